/*
 * Checks MainActivity's drawer, toolbar title, header and dialogs, with a user saved beforehand by
 * main. menu feeds a drawer item straight to onNavigationItemSelected and runs the looper so that
 * fragment changes take effect; shown returns the first visible fragment. The tests cover
 * switching pages and titles, the change-password item opening RegisterActivity, dialing the help
 * line and cancelling back. They also cover logout clearing the user and push alias and opening
 * LoginActivity, and the update dialog starting a download view.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.view.activity.LoginActivity;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;
import com.obbenix.yzds_dilivery.view.activity.RegisterActivity;
import com.obbenix.yzds_dilivery.view.fragment.OrderFragment;
import com.obbenix.yzds_dilivery.view.fragment.WorkFragment;

import java.util.concurrent.Callable;

import org.junit.Test;

public class MainTest extends AppTest {

    /**
     * The user is saved before the activity starts, so the drawer header can show the saved
     * username.
     */
    static MainActivity main(int id, String phone) {
        session(id, phone);
        return start(MainActivity.class, null);
    }

    static void menu(MainActivity main, int item) {
        NavigationView nav = (NavigationView) main.findViewById(R.id.navigationView);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        // Without idling, the fragment change that the selection triggers may not have run when
        // shown is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment is visible; if several are visible, the first in the manager's
     * list wins.
     */
    static Fragment shown(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void menuSwitchesPagesAndTitleAndHeaderShowsTheUser() throws Exception {
        MainActivity main = main(101, "13800000001");
        assertEquals("订单", title(main));
        assertTrue(shown(main) instanceof OrderFragment);
        NavigationView nav = (NavigationView) main.findViewById(R.id.navigationView);
        // The header shows the username, which session set to the phone.
        assertEquals("13800000001", ((TextView) nav.getHeaderView(0).findViewById(R.id.tv_head_phone)).getText().toString());

        menu(main, R.id.nav_work);
        assertEquals("工作记录", title(main));
        assertTrue(shown(main) instanceof WorkFragment);
        menu(main, R.id.nav_message);
        assertEquals("消息", title(main));
        menu(main, R.id.nav_order);
        assertTrue(shown(main) instanceof OrderFragment);

        menu(main, R.id.nav_changa_pwd);
        // Change password opens another activity rather than a page inside this one.
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.ll_kefu).performClick();
        // The help line asks in a dialog first; confirming starts an ACTION_DIAL intent, which
        // only opens the dialer.
        clickDialog("确定");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-12345678", dial.getDataString());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        clickDialog("取消");
        // Cancelling the back dialog leaves the activity running.
        assertTrue(!main.isFinishing());
    }

    @Test
    public void logoutClearsTheUserAndAliasAndOpensLogin() {
        // An alias is stored first so the test can see logout reset it to an empty string.
        app().getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", "101").commit();
        MainActivity main = main(101, "13800000001");
        main.findViewById(R.id.ll_logout).performClick();
        clickDialog("退出");
        assertNull(AppData.Init().getUserInfo());
        assertEquals("", app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionIsOfferedForDownload() throws Exception {
        final MainActivity main = main(101, "13800000001");
        // The update dialog appears only after the version check is answered, so the test waits
        // for a dialog with that title instead of reading the latest dialog at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // latestDialog is null until some dialog has been shown.
                TextView title = latestDialog() == null ? null : (TextView) latestDialog().findViewById(R.id.txt_title);
                return title != null && "有新版本更新".contentEquals(title.getText());
            }
        });
        clickDialog("下载");
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.appserver.example/download/delivery-2.apk", view.getDataString());
    }
}
