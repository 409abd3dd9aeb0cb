/*
 * Relays AdView load events to the provider's current listener; once destroy() has cleared it,
 * events are dropped.
 */
package com.dravador.ads;

import com.google.android.gms.ads.AdListener;

final class AdmobBannerListener extends AdListener {
	final AdmobAdProvider provider;

	AdmobBannerListener(AdmobAdProvider provider) {
		this.provider = provider;
	}

	@Override
	public final void onAdClosed() {
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
		if (provider.listener != null) {
			// Reported as a banner failure, so AdManager retries in 100 ms.
			provider.listener.onAdFailed(false);
		}
	}

	@Override
	public final void onAdLeftApplication() {
	}

	@Override
	public final void onAdLoaded() {
		// Success leads AdManager to post ShowBannerTask.
		if (provider.listener != null)
			provider.listener.onAdResult(provider, true, false);
	}

	@Override
	public final void onAdOpened() {
	}
}
