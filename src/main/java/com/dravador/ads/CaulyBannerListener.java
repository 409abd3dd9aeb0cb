/*
 * Relays CaulyAdView events to the provider's listener and ignores them once destroy() has cleared
 * the view or the listener.
 */
package com.dravador.ads;

import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

final class CaulyBannerListener implements CaulyAdViewListener {
	final CaulyAdProvider provider;

	CaulyBannerListener(CaulyAdProvider provider) {
		this.provider = provider;
		if (provider.bannerView != null) {
			provider.bannerView.reload();
		}
	}

	@Override
	public final void onCloseLandingScreen(CaulyAdView adView) {
	}

	@Override
	public final void onFailedToReceiveAd(CaulyAdView adView, int code, String msg) {
		if (provider.bannerView == null || provider.listener == null) {
			return;
		}

		// Banner failure: AdManager retries in 100 ms.
		provider.listener.onAdFailed(false);
	}

	@Override
	public final void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
		if (provider.listener == null || provider.bannerView == null) {
			return;
		}

		// isChargeableAd is passed as result, so a non-chargeable ad takes AdManager's failure
		// path and is replaced after 100 ms instead of being shown.
		provider.listener.onAdResult(provider, isChargeableAd, false);
	}

	@Override
	public final void onShowLandingScreen(CaulyAdView adView) {
	}
}
