/*
 * Drives LoginActivity's form. fill types a phone and a password, optionally ticks a role box and
 * presses login, and tip reads the message of the latest dialog. The tests check that a courier
 * login opens MainActivity, finishes the login screen and stores the user id, the account and a
 * push alias equal to the id. They check that the local input checks fire in a fixed order: empty
 * phone, malformed phone, blank password, then no role. They also check that a wrong role or
 * password shows the server's message as a toast and saves no user, and that close and back both
 * end the screen.
 */
package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.view.activity.LoginActivity;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

public class LoginTest extends AppTest {

    /**
     * Each call starts a new LoginActivity; role 0 leaves the role boxes untouched.
     */
    static LoginActivity fill(String phone, String pwd, int role) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        if (role != 0) {
            login.findViewById(role).performClick();
        }
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /**
     * Returns an empty string when the latest dialog has no txt_msg view.
     */
    static String tip() {
        TextView msg = (TextView) latestDialog().findViewById(R.id.txt_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    @Test
    public void courierLogsInAndMainOpens() throws Exception {
        final LoginActivity login = fill("13800000001", "123456", R.id.cb_dilibery);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(101, AppData.Init().getUserInfo().getId());
        assertEquals("13800000001", AppData.Init().getAccount());
        // The alias in the jpush preferences is the user id as text, "101".
        assertEquals("101", app().getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void checksComeInOrderAndARefusalShowsTheServersMessage() throws Exception {
        fill("", "", 0);
        assertEquals("请输入手机号", tip());
        fill("12345", "", 0);
        assertEquals("请输入正确的联系电话", tip());
        // Two spaces count as an empty password.
        fill("13800000001", "  ", 0);
        assertEquals("密码不能为空", tip());
        // With a valid phone and password but no role ticked, the role check is the last to fire.
        fill("13800000001", "123456", 0);
        assertEquals("请选择您的身份", tip());
        // the service role clears the courier box; this account is a courier
        final LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.cb_dilibery).performClick();
        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
        login.findViewById(R.id.cb_service).performClick();
        login.findViewById(R.id.bt_login).performClick();
        // The server's refusal of the role comes as a toast, not as a dialog like the local
        // checks.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "身份不符，请重新选择".equals(toast());
            }
        });
        fill("13800000001", "wrong", R.id.cb_dilibery);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(toast());
            }
        });
        // Neither refused login saved a user.
        assertNull(AppData.Init().getUserInfo());
    }

    @Test
    public void closeAndBackLeaveTheApp() {
        Activity login = start(LoginActivity.class, null);
        // The close button ends the screen at once, with no dialog.
        login.findViewById(R.id.ib_close).performClick();
        assertTrue(login.isFinishing());

        login = start(LoginActivity.class, null);
        // Back asks first, and only the confirming button finishes the screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要离开？", tip());
        clickDialog("确定");
        assertTrue(login.isFinishing());
    }
}
