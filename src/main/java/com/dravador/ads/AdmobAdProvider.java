/*
 * Adapts AdMob to AdProvider. init builds either a hidden AdView in the container or an
 * InterstitialAd, and the two listener objects forward load results to AdManager's listener. A
 * banner becomes visible only when AdManager calls showBanner after a successful load. An
 * interstitial shows only after its listener has set adReady.
 */
package com.dravador.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dravador.config.AdUnit;

public final class AdmobAdProvider extends AdProvider {
	private AdView admobBanner;
	private InterstitialAd admobInterstitial;
	private AdListener bannerListener = new AdmobBannerListener(this);
	private AdListener interstitialListener = new AdmobInterstitialListener(this);

	public AdmobAdProvider() {
		super();
	}

	@Override
	public final void resume() {
		if (admobBanner != null) {
			admobBanner.resume();
		}
	}

	@Override
	public final boolean init(Activity activity, ViewGroup container,
			AdUnit adConfig, AdProviderListener listener, AdType adType,
			boolean closeOnDismiss) {
		// Units for other networks fail init, which AdManager turns into a 100 ms retry.
		if (adConfig == null || !"admob".equals(adConfig.network))
			return false;

		super.init(activity, container, adConfig, listener, adType, closeOnDismiss);
		boolean success = false;

		// With a null container no view is built, yet init still succeeds; no callback follows, so
		// AdTimeoutTask's 7 s check triggers the retry.
		if (adType == AdType.Banner && adConfig.banner) {
			if (container != null) {
				admobBanner = new AdView(activity);
				admobBanner.setAdUnitId(adConfig.unitId);
				admobBanner.setAdSize(AdSize.SMART_BANNER);
				admobBanner.setAdListener(bannerListener);
				container.addView(admobBanner);
				admobBanner.loadAd(new AdRequest.Builder().build());
				// Hidden right after loading; ShowBannerTask makes it visible after onAdLoaded.
				hideBanner();
			}
			success = true;
		} else if (adType == AdType.FullPage && adConfig.fullpage) {
			admobInterstitial = new InterstitialAd(activity);
			admobInterstitial.setAdUnitId(adConfig.unitId);
			admobInterstitial.setAdListener(interstitialListener);
			if (admobInterstitial != null) {
				adReady = false;
				admobInterstitial.loadAd(new AdRequest.Builder().build());
			}
			success = true;
		}

		// False when the type and unit flags disagree, for example FullPage with fullpage false.
		return success;
	}

	@Override
	public final void destroy() {
		// Errors while removing or destroying the view are swallowed, so super.destroy still
		// clears the references.
		try {
			if (admobBanner != null) {
				container.removeView(admobBanner);
				admobBanner.destroy();
				admobBanner = null;
			}
		} catch (Throwable e) {
		}
		super.destroy();
	}

	@Override
	public final void hideBanner() {
		if (admobBanner != null) {
			admobBanner.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showBanner() {
		if (admobBanner != null) {
			admobBanner.setVisibility(View.GONE);
			admobBanner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void showInterstitial() {
		// adReady is set by the interstitial listener on load and cleared on failure or by
		// resetShown.
		if (admobInterstitial != null && adReady) {
			admobInterstitial.show();
		}
	}

	@Override
	public final void pause() {
		if (admobBanner != null) {
			admobBanner.pause();
		}
	}
}
