package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.obbenix.yzds_dilivery.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppTest {

    static void push(String action, String key, String value) {
        Intent intent = new Intent(action).setPackage(app().getPackageName()).putExtra(key, value);
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomMessageIsLoggedAndAnOpenedNoticeStartsMain() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "新订单");
        assertTrue(ShadowLog.getLogsForTag("JpushReceiver").toString().contains("消息内容是：新订单"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_ALERT, "订单已送达");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
