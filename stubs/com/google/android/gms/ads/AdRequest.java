/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt): serves a plain ad, reporting each load
 * to its listener on the main thread as received.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
