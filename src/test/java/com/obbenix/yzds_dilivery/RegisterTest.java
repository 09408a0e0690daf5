package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.presenter.RegisterPresenter;
import com.obbenix.yzds_dilivery.view.activity.LoginActivity;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;
import com.obbenix.yzds_dilivery.view.activity.RegisterActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Changes the password of 13800000003, which no other test uses. */
public class RegisterTest extends AppTest {

    static void type(RegisterActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void finish(RegisterActivity a, String code, String pwd, String newPwd) {
        type(a, R.id.edt_code, code);
        type(a, R.id.edt_password, pwd);
        type(a, R.id.edt_password2, newPwd);
        a.findViewById(R.id.bt_accomplish).performClick();
    }

    /** Asks for a code for the phone and reads it where it is sent: the server's log. */
    static String askCode(RegisterActivity a, final String phone) throws Exception {
        type(a, R.id.edt_userword, phone);
        a.findViewById(R.id.tv_code_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "短信发送成功".equals(LoginTest.tip());
            }
        });
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(serverLog());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    @Test
    public void aCodeAndTheCurrentPasswordChangeIt() throws Exception {
        MainActivity main = MainTest.main(103, "13800000003");
        RegisterActivity reg = start(RegisterActivity.class, null);
        String code = askCode(reg, "13800000003");
        TextView send = (TextView) reg.findViewById(R.id.tv_code_send);
        assertFalse(send.isEnabled());
        assertFalse(reg.findViewById(R.id.edt_userword).isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重发"));

        finish(reg, "", "123456", "654321");
        assertEquals("验证码不能为空", toast());
        finish(reg, code + "1", "123456", "654321");
        assertEquals("验证码输入错误", toast());
        finish(reg, code, "", "654321");
        assertEquals("请输入密码", LoginTest.tip());
        finish(reg, code, "000000", "654321");
        OrderDetailTest.waitToast("原密码错误");
        finish(reg, code, "123456", "654321");
        OrderDetailTest.waitToast("密码修改成功");
        assertEquals(LoginActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(reg.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertTrue(reg.findViewById(R.id.edt_userword).isEnabled());

        final LoginActivity login = LoginTest.fill("13800000003", "654321", R.id.cb_dilibery);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void thePhoneIsCheckedBeforeACodeIsAsked() {
        RegisterActivity reg = start(RegisterActivity.class, null);
        reg.findViewById(R.id.tv_code_send).performClick();
        assertEquals("请输入手机号", LoginTest.tip());
        type(reg, R.id.edt_userword, "1380000000");
        reg.findViewById(R.id.tv_code_send).performClick();
        assertEquals("请输入正确的联系电话", LoginTest.tip());
        assertTrue(reg.findViewById(R.id.tv_code_send).isEnabled());
    }

    @Test
    public void aRefusedCodeIsShownAndNoCodeOpensNothing() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        type(reg, R.id.edt_userword, "13900000000");
        reg.findViewById(R.id.tv_code_send).performClick();
        OrderDetailTest.waitToast("该手机号未注册");
        assertFalse(latestDialog().isShowing());
        finish(reg, "0", "123456", "654321");
        assertEquals("验证码输入错误", toast());
    }

    @Test
    public void theSmsSdkSendsAndVerifiesACode() throws Exception {
        Robolectric.buildActivity(RegisterActivity.class).setup().destroy();
        RegisterActivity reg = start(RegisterActivity.class, null);
        askCode(reg, "13800000001");
        Field field = RegisterActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        RegisterPresenter presenter = (RegisterPresenter) field.get(reg);

        presenter.sendSms();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送成功", toast());
        assertEquals(1, ShadowToast.shownToastCount());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String sdkCode = logs.get(logs.size() - 1).msg.replaceAll(".*: ", "");

        type(reg, R.id.edt_code, sdkCode + "9");
        presenter.smsVerify();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发送失败：验证码错误", toast());

        type(reg, R.id.edt_code, sdkCode);
        presenter.smsVerify();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", LoginTest.tip());
    }
}
