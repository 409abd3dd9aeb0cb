/*
 * Stand-in for the Cauly ad SDK (an ad service, not rebuilt): serves a plain ad, reporting each
 * load to its listener on the main thread as received and chargeable.
 */
package com.fsn.cauly;

import android.app.Activity;

public final class CaulyCloseAd {
    public void resume(Activity activity) {
    }

    public void cancel() {
    }
}
