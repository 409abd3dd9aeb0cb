/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): serves a plain ad, reporting each load
 * to its listener on the main thread as received.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /** Reports the ad opened, then closed. */
    public void show() {
        // Nothing is shown; AdMob reports the close only once the user dismisses the ad.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
