/*
 * Stand-in for the Cauly ad SDK (an ad service, not rebuilt): serves a plain ad, reporting each
 * load to its listener on the main thread as received and chargeable.
 */
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class CaulyInterstitialAd {
    private CaulyInterstitialAdListener listener;

    /**
     * Ignores the ad info here, unlike Cauly, which requests with it.
     */
    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestInterstitialAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveInterstitialAd(CaulyInterstitialAd.this, true);
                }
            }
        });
    }

    /** Shows the ad; it closes at once. */
    public void show() {
        listener.onClosedInterstitialAd(this);
    }

    public void cancel() {
        listener = null;
    }
}
