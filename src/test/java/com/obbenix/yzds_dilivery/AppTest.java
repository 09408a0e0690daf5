package com.obbenix.yzds_dilivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.app.AppData;
import com.obbenix.yzds_dilivery.model.bean.UserInfo;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers for tests that run the app under Robolectric against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys what a test started, so that its presenters leave the bus. */
    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        started.clear();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the activity that the given one asked for. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Saves a session as a login would. */
    public static UserInfo session(int id, String phone) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setUsername(phone);
        user.setPic("/pic/" + id + ".png");
        AppData.Init().saveUserInfo(user);
        return user;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the latest dialog's button with that text. */
    public static void clickDialog(String text) {
        Dialog dialog = latestDialog();
        int[] ids = {R.id.btn_pos, R.id.btn_neg};
        for (int id : ids) {
            TextView button = (TextView) dialog.findViewById(id);
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The texts and hints of the shown text views under root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** What the stand-in server has logged so far. */
    public static String serverLog() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/.run/server.log")), StandardCharsets.UTF_8);
    }

    /**
     * Keeps the stand-in server busy, as a slow network would, until the socket closes: its
     * handler waits for a body that this request never sends.
     */
    public static Socket holdServer() throws Exception {
        Socket socket = new Socket("127.0.0.1", 80);
        socket.getOutputStream().write("POST /api/hold HTTP/1.1\r\nHost: hold\r\nContent-Length: 1\r\n\r\n"
                .getBytes(StandardCharsets.US_ASCII));
        Thread.sleep(500);
        return socket;
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
