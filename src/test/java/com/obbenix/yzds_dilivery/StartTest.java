package com.obbenix.yzds_dilivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obbenix.yzds_dilivery.view.activity.LaunchActivity;
import com.obbenix.yzds_dilivery.view.activity.LoginActivity;
import com.obbenix.yzds_dilivery.view.activity.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    static String landsOn() throws Exception {
        final LaunchActivity splash = start(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutAUserAndMainWithOne() throws Exception {
        assertEquals(LoginActivity.class.getName(), landsOn());
        session(101, "13800000001");
        assertEquals(MainActivity.class.getName(), landsOn());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() throws Exception {
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }
}
