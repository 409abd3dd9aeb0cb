/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): serves a plain ad, reporting each load
 * to its listener on the main thread as received.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
