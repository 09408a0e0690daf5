package com.obbenix.yzds_dilivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The start command (not part of the test run): launches the app as the launcher would, lets the
 * splash pass and prints the screen it lands on with its texts.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().resolveActivity(main, 0);
        final Activity splash = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        System.out.println("== " + app().getClass().getSimpleName() + " started; " + splash.getClass().getSimpleName()
                + " shows:\n" + texts(splash.getWindow().getDecorView()));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        Activity screen = next(splash);
        System.out.println("== landed on " + screen.getClass().getSimpleName() + ", which shows:\n"
                + texts(screen.getWindow().getDecorView()));
    }
}
