/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): serves a plain ad, a banner-high block
 * of one colour, reporting each load to its listener on the main thread as received.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFF1E88E5);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports a load and fetches nothing, unlike AdMob, which requests an ad and can report
     * a failure.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        listener = null;
    }
}
