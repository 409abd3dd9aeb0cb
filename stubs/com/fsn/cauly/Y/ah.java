/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.Y;

import android.content.Context;

import java.util.HashMap;

/** The core's ad settings. */
public class ah {
    public Context b;
    public boolean t;
    public Object o;
    public HashMap params;

    public void a(HashMap params) {
        this.params = params;
    }

    public void a() {
    }

    public void b() {
    }
}
