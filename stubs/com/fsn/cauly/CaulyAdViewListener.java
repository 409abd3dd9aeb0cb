/*
 * Stand-in for the Cauly ad SDK (an ad service, not rebuilt): serves a plain ad, reporting each
 * load to its listener on the main thread as received and chargeable.
 */
package com.fsn.cauly;

public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);

    void onShowLandingScreen(CaulyAdView adView);

    void onCloseLandingScreen(CaulyAdView adView);
}
