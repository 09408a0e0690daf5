/*
 * Application subclass that records itself as the static instance in onCreate, then sets up the
 * HTTP client with a 30 * 1000 timeout, the SMS SDK with keys from string resources, the FIR SDK
 * and JPush in debug mode. APP() returns that instance; if called before onCreate, it constructs a
 * bare TApp instead.
 */
package com.obbenix.yzds_dilivery.app;

import android.app.Application;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.model.http.OkHttpTools;

import im.fir.sdk.FIR;

/**
 * app入口
 */


public class TApp extends Application {

    private static TApp instance;

    public TApp() {
    }

    public static TApp APP() {
        if (instance == null) {
            synchronized (TApp.class) {
                if (instance == null) {
                    instance = new TApp();
                }
            }

        }
        return instance;
    }

    //震动
    public Vibrator mVibrator;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup so that code reaching TApp.APP() during initialization
        // gets this Application.
        instance = this;

        //网络框架初始化
        OkHttpTools.getOkHttp().Init();
        OkHttpTools.getOkHttp().setTimeOut(30 * 1000L);

        //SMSSDK
        SMSSDK.initSDK(this, getString(R.string.mob_sms_appkey), getString(R.string.mob_sms_appsecret));

        //fir初始化
        FIR.init(this);

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

}
