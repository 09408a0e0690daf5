/*
 * Splash screen. Two seconds after it is created, it opens the login screen when AppData holds no
 * user, and the main screen otherwise, then finishes itself. The delayed jump runs from jumpTimer,
 * which onDestroy cancels. A click skips the wait and goes straight to the main screen. A separate
 * countdown chains one-shot timer tasks through mhandler, which moves each tick onto the main
 * thread to update tv_time and hides the countdown views when the count reaches zero.
 */
package com.obbenix.yzds_dilivery.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivenex.ioc.annotation.InjectLayer;
import cn.mivenex.ioc.annotation.InjectView;

import com.obbenix.yzds_dilivery.R;
import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.view.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

@InjectLayer(R.layout.activity_launch)
public class LaunchActivity extends BaseActivity implements View.OnClickListener {
    @InjectView
    ImageButton bt_tiao;
    @InjectView
    ImageView iv;
    @InjectView
    TextView tv_appname;
    @InjectView
    TextView tv_appver;
    @InjectView
    TextView tv_time;
    @InjectView
    TextView tv_times;

    /**
     * Seconds left on the countdown, decremented once per tick on the timer thread and read back
     * in stopTime.
     */
    private int countdown = 3;
    //定时
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Held in a field so onDestroy can cancel the pending jump.
     */
    private Timer jumpTimer = null;
    boolean isRunning = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delay2Second();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the jump, e.g. by back, cancels it.
        jumpTimer.cancel();
    }

    //-------------------------《跳转页面》---------------------------------------

    public void delay2Second() {
        jumpTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                jumpNextPage();
            }
        };

        //调用schedule()方法使task延时2000毫秒执行
        jumpTimer.schedule(task, 2000);
    }
    //-------------》定时（开始）-------------------------------------------------------------------


    public void startTime() {//定时开始
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so the new value is posted to mhandler
                // rather than written to the views here.
                countdown--;
                Message msg = mhandler.obtainMessage();
                msg.arg1 = countdown;
                mhandler.sendMessage(msg);
            }
        };
        // A one-shot task one second out, not a repeating one; mhandler reschedules it after each
        // tick so the countdown keeps going.
        timer.schedule(timerTask, 1000);
    }

    public void stopTime() {
        // Acts only on the last tick. For example, from 3 the ticks deliver 2, 1, 0, and only the
        // handler call that receives 0 cancels the timer and hides both labels.
        if (countdown == 0) {
            timer.cancel();
            tv_time.setVisibility(View.GONE);
            tv_times.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread, so it may touch the views.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_time.setText(msg.arg1 + "");
            // startTime must come before stopTime. At zero, stopTime cancels the timer that
            // startTime has just created; in the other order a further tick would push the count
            // to -1 and never stop.
            startTime();
            stopTime();
        }
    };
    //------------------------《定时（结束）》------------------------------------------------------

    /**
     * 未登录时跳转到登录页，否则跳转到主页
     */
    private void jumpNextPage() {
        // A null user means no saved login, so the user goes to LoginActivity; otherwise they go
        // to MainActivity. Each branch finishes the splash so that back does not return to it.
        if (AppData.Init().getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            LaunchActivity.this.finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            LaunchActivity.this.finish();
        }
    }


    @Override
    public void onClick(View v) {
        isRunning = true;
        startActivity(new Intent(this, MainActivity.class));
        LaunchActivity.this.finish();
    }
}
