/*
 * Adapts the Cauly SDK to AdProvider. init builds one ad info from the unit id, then either a
 * hidden CaulyAdView in the container or an interstitial request. The listener objects created
 * with the provider forward results. Unlike the AdMob adapter, a banner with no container or
 * activity fails init, so AdManager retries in 100 ms. destroy releases the banner view,
 * interstitial and close ad before clearing the base references.
 */
package com.dravador.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;
import com.fsn.cauly.CaulyInterstitialAd;
import com.fsn.cauly.CaulyInterstitialAdListener;
import com.dravador.config.AdUnit;

public final class CaulyAdProvider extends AdProvider {
	private CaulyAdInfo adInfo;
	CaulyAdView bannerView;
	private CaulyInterstitialAd interstitialAd;
	private CaulyCloseAd closeAd;
	final int resultOk = 0;
	final int retryShort = 100;
	final int retryMedium = 200;
	final int retryLong = 400;
	final int retryLonger = 500;
	final int retryFastNeg = -200;
	final int retryNeg = -100;

	private CaulyCloseAdListener closeAdListener = new CaulyCloseListener(this);
	private CaulyAdViewListener bannerListener = new CaulyBannerListener(this);
	private CaulyInterstitialAdListener interstitialListener = new CaulyInterstitialListener(
			this);

	public CaulyAdProvider() {
		super();
	}

	@Override
	public final void resume() {
		if (bannerView != null)
			bannerView.resume();
		if (closeAd != null)
			closeAd.resume(activity);
	}

	@Override
	public final boolean init(Activity activity, ViewGroup container,
			AdUnit adConfig, AdProviderListener listener, AdType adType,
			boolean closeOnDismiss) {
		if (adConfig == null || !"cauly".equals(adConfig.network))
			return false;

		super.init(activity, container, adConfig, listener, adType,
				closeOnDismiss);

		// Built before the type check, so the banner path and the interstitial path share it.
		adInfo = new CaulyAdInfoBuilder(adConfig.unitId).effect("FadeIn")
				.allowcall(false).reloadInterval(60).dynamicReloadInterval(false)
				.build();

		if (adType == AdType.Banner && adConfig.banner) {
			if (container != null && adInfo != null && activity != null) {
				bannerView = new CaulyAdView(activity);
				bannerView.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				bannerView.setAdInfo(adInfo);
				bannerView.setAdViewListener(bannerListener);
				container.addView(bannerView);
				// Stays hidden until ShowBannerTask runs after a chargeable onReceiveAd.
				hideBanner();
			} else {
				return false;
			}

		} else if (adType == AdType.FullPage && adConfig.fullpage) {
			// A missing activity or ad info fails init, which AdManager turns into a retry.
			if (adInfo == null || activity == null) {
				return false;
			}

			interstitialAd = new CaulyInterstitialAd();
			interstitialAd.setAdInfo(adInfo);
			interstitialAd.setInterstialAdListener(interstitialListener);
			if (interstitialAd != null && activity != null) {
				// adReady starts false; CaulyInterstitialListener sets it when a chargeable ad
				// arrives.
				adReady = false;
				interstitialAd.requestInterstitialAd(activity);
			}
		} else
			return false;

		return true;
	}

	@Override
	public final void destroy() {
		try {
			if (bannerView != null) {
				container.removeView(bannerView);
				bannerView.destroy();
				bannerView = null;
			}
			if (interstitialAd != null) {
				interstitialAd.cancel();
				interstitialAd = null;
			}
			if (closeAd != null) {
				closeAd.cancel();
				closeAd = null;
			}
		} catch (Throwable e) {
		}
		super.destroy();
	}

	@Override
	public final void hideBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showBanner() {
		if (bannerView != null) {
			bannerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void showInterstitial() {
		// Same readiness gate as the AdMob adapter.
		if (interstitialAd != null && adReady) {
			interstitialAd.show();
		}
	}
}
