/*
 * Tracks Cauly interstitial readiness in adReady and reports results to the provider's listener.
 * When closeOnDismiss is set, it finishes the host activity on close or leave.
 */
package com.dravador.ads;

import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;

final class CaulyInterstitialListener implements CaulyInterstitialAdListener {
	final CaulyAdProvider provider;

	CaulyInterstitialListener(CaulyAdProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onClosedInterstitialAd(CaulyInterstitialAd ad) {
		if (provider.closeOnDismiss && provider.activity != null
				&& !provider.activity.isFinishing()) {
			provider.activity.finish();
		}
	}

	@Override
	public final void onFailedToReceiveInterstitialAd(CaulyInterstitialAd ad, int errorCode, String errorMsg) {
		// AdManager schedules no reload for an interstitial failure.
		provider.adReady = false;
		if (provider.listener != null) {
			provider.listener.onAdFailed(true);
		}
	}

	@Override
	public final void onLeaveInterstitialAd(CaulyInterstitialAd ad) {
		if (provider.closeOnDismiss && provider.activity != null
				&& !provider.activity.isFinishing()) {
			provider.activity.finish();
		}
	}

	@Override
	public final void onReceiveInterstitialAd(CaulyInterstitialAd ad, boolean isChargeableAd) {
		// A non-chargeable ad is reported as a failure and adReady is left unchanged. When the
		// listener is null, it falls to the else branch and becomes ready without any report.
		if (!isChargeableAd && provider.listener != null) {
			provider.listener.onAdFailed(true);
		} else {
			provider.adReady = true;
			if (provider.listener != null) {
				provider.listener.onAdResult(provider, isChargeableAd, true);
			}
		}
	}
}
