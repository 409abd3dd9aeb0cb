/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.blackdragoncore.utils;

/** The core's log. */
public final class m {
    /** The log level that was set. */
    public static o level;

    public static void a(o level) {
        m.level = level;
    }
}
