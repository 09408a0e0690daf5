package im.fir.sdk;

import android.content.Context;

/**
 * Stand-in for the fir.im crash-reporting SDK, which can't be had here: init does nothing, and
 * crashes go to the log as usual.
 */
public class FIR {

    public static void init(Context context) {
    }
}
