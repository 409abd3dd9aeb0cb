/*
 * Stand-in for the Cauly ad SDK (an ad service, not rebuilt): serves a plain ad, a banner-high
 * block of one colour, reporting each load to its listener on the main thread as received and
 * chargeable.
 */
package com.fsn.cauly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

/** Loads its ad when it is attached to a window, and again on reload(). */
public class CaulyAdView extends LinearLayout {
    private CaulyAdViewListener listener;

    public CaulyAdView(Context context) {
        super(context);
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(0xFFFB8C00);
    }

    /**
     * Empty in this stub, which ignores the ad info; Cauly uses it to request ads.
     */
    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reload();
    }

    public void reload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Never calls onFailedToReceiveAd, unlike Cauly when no ad is available.
                    listener.onReceiveAd(CaulyAdView.this, true);
                }
            }
        });
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
