/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.Y;

import com.fsn.cauly.blackdragoncore.a;

/** A timer that sends a message to the core after a wait. */
public class bd {
    public final int wait;
    public a core;
    public int message;

    public bd(int wait) {
        this.wait = wait;
    }

    public void a(a core) {
        this.core = core;
    }

    public void a(int message) {
        this.message = message;
    }

    public void l() {
    }

    public void m() {
    }
}
