/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.Y;

import android.content.Context;

/** The core's shared settings. */
public final class as {
    public static boolean a;
    /** The least time between two ad requests, in milliseconds. */
    public static long e;
    public static Context context;

    public static void g(Context context) {
        as.context = context;
    }
}
