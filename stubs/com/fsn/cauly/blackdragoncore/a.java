/*
 * Stand-in for a class of the Cauly ad core that AdHandler drives (an ad service, not rebuilt). It
 * keeps what AdHandler hands it and does nothing more.
 */
package com.fsn.cauly.blackdragoncore;

import android.os.Handler;

import com.fsn.cauly.Y.ah;
import com.fsn.cauly.Y.bd;

import java.util.ArrayList;

/** The core instance that AdHandler holds. */
public class a {
    /** When the last ad was requested, shared by every instance. */
    public static long f_2;

    public ah a_3;
    public Handler n;
    public bd h_2;
    public boolean l_2;
    /** The current ad, one of the Y classes. */
    public Object b;
    /** The ad requests waiting to be served. */
    public ArrayList<Integer> m_2 = new ArrayList<Integer>();

    /** Releases the core. */
    public void a() {
    }

    public Object a(Object param1, Object param2) {
        return null;
    }

    public void b() {
    }

    public void a(boolean now) {
    }

    public void a(boolean first, boolean second) {
    }

    public void a(int request, boolean first, boolean second) {
    }
}
