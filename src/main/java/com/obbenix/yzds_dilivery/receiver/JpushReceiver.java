/*
 * Handles JPush broadcasts by logging every action it receives. For custom messages it logs the
 * message and its extras. When the user opens a notification, it logs the title, alert and extras
 * and then starts MainActivity. Registration-ID and notification-received broadcasts match a
 * branch but nothing happens for them. Any other action is logged as unhandled.
 */
package com.obbenix.yzds_dilivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.obbenix.yzds_dilivery.view.activity.MainActivity;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JpushReceiver";
    private int cameraPort;
    private String cameraUser;
    private String cameraPassworrd;
    private String cameraIp;
    private String content;
    private String famPhone;
    private String eventId;
    private String extras;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //自定义消息
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // This writes the extras field, whereas the notification-opened branch writes only its
            // local variable.
            extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e(TAG, "收到了自定义消息。消息内容是：" + message + "#####extras=" + extras);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            // This local variable hides the extras field, so opening a notification leaves the
            // field unchanged.
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

            Log.e(TAG, "收到了通知:" + title + ";" + content + ";" + extras);

            Intent intent1 = new Intent(context, MainActivity.class);
            // A context that is not an activity needs this flag to start an activity, because
            // there is no existing task to place it in.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//FLAG_ACTIVITY_NEW_TASK  用在在activity以外的地方开启activity弹出
            context.startActivity(intent1);

        } else {
            Log.i(TAG, "Unhandled intent - " + intent.getAction());
        }
    }


}
