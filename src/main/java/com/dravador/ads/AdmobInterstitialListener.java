/*
 * Tracks interstitial readiness in adReady and, when closeOnDismiss is set, finishes the host
 * activity when the ad closes or sends the user out.
 */
package com.dravador.ads;

import com.google.android.gms.ads.AdListener;

final class AdmobInterstitialListener extends AdListener {
	final AdmobAdProvider provider;

	AdmobInterstitialListener(AdmobAdProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onAdClosed() {
		// The activity is null after the provider's destroy(), and one that is already finishing
		// is left alone.
		if (provider.closeOnDismiss && provider.activity != null && !provider.activity.isFinishing()) {
			provider.activity.finish();
		}
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		// Cleared so showInterstitial will not show a failed ad; AdManager schedules no reload for
		// this failure.
		provider.adReady = false;
		if (provider.listener != null) {
			provider.listener.onAdFailed(true);
		}
	}

	@Override
	public final void onAdLeftApplication() {
		if (provider.closeOnDismiss && provider.activity != null && !provider.activity.isFinishing()) {
			provider.activity.finish();
		}
	}

	@Override
	public final void onAdLoaded() {
		// Set before notifying, so isInterstitialReady is already true when the listener runs.
		provider.adReady = true;
		if (provider.listener != null) {
			provider.listener.onAdResult(provider, true, true);
		}
	}

	@Override
	public final void onAdOpened() {
	}
}
