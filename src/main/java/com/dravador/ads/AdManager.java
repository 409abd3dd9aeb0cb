/*
 * Rotates ads from a configured network into a view container, driven by a Handler loop. start()
 * schedules message 901, which the handler turns into loadNextAd(). loadNextAd() picks an ad unit
 * for the current AdType, initialises an AdMob or Cauly provider and swaps it in for the previous
 * one. Provider callbacks arrive through AdManagerListener, which either posts ShowBannerTask or
 * asks for another load. Each load request goes through scheduleTimeout, which keeps at most one
 * load message pending. stop() cancels all queued work and drops the activity.
 */
package com.dravador.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dravador.config.AdUnit;
import com.dravador.config.ConfigProvider;
import com.dravador.config.NetworkUtils;

public final class AdManager {
	Activity activity;
	private ViewGroup container;
	private ConfigProvider config;
	private AdProvider provider;
	private AdType adType;
	private View providerView;
	/**
	 * Static, so it is shared by every AdManager; written by showInterstitial.
	 */
	private static long lastShownTime = 0;
	/**
	 * Set only by start() and passed to providers as their closeOnDismiss flag.
	 */
	private boolean started;
	/**
	 * Reset to false just before a provider's init and set by its first result or failure
	 * callback; AdTimeoutTask reads it.
	 */
	boolean bannerShown = false;

	private AdProviderListener providerListener = new AdManagerListener(this);
	final Handler handler = new AdManagerHandler(this);

	/**
	 * Replaces any pending load with one due after timeout ms. Offline, the delay becomes 10000 ms
	 * whatever was asked, so a 100 ms retry waits 10 s.
	 */
	final void scheduleTimeout(long timeout) {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			timeout = 10000;
		}
		handler.removeMessages(901);
		Message message = handler.obtainMessage(901, null);
		handler.sendMessageDelayed(message, timeout);
	}

	/**
	 * Runs on the handler's thread through message 901. Any failure below, whether a thrown check
	 * or a failed init, lands in the catch and retries 100 ms later.
	 */
	final synchronized void loadNextAd() {
		if (activity == null)
			return;

		try {
			AdUnit adUnit = config.getAdConfig().pickAdUnit(activity, adType.name());
			// A missing unit, or one that lacks the requested format, is skipped; the retry calls
			// pickAdUnit again.
			if (adUnit == null
					|| (adType == AdType.Banner && !adUnit.banner)
					|| (adType == AdType.FullPage && !adUnit.fullpage)) {
				throw new Exception("just next ad");
			}

			if (adType == AdType.Banner
					&& adUnit.banner
					&& config.getAdConfig().getBannerImpSec() <= 0) {
				throw new Exception("ad_banner_imp_sec <= 0");
			}

			if (adType == AdType.FullPage
					&& adUnit.fullpage
					&& config.getAdConfig().getFullpageImpRateSec() <= 0) {
				throw new Exception("ad_fullpage_imp_rate_sec <= 0");
			}

			AdProvider newProvider = null;

			if ("admob".equals(adUnit.network)) {
				newProvider = new AdmobAdProvider();
			} else if ("cauly".equals(adUnit.network)) {
				newProvider = new CaulyAdProvider();
			} else {
				Log.e(getClass().getSimpleName(), "Invalid Ad name: " + adUnit.network);
			}

			if (newProvider == null) {
				// Unknown network name: retry in 500 ms and keep the current provider in place.
				scheduleTimeout(500L);
			} else {
				// Cleared before init so that AdTimeoutTask sees only callbacks from this new
				// provider.
				bannerShown = false;

				if (!newProvider.init(activity, container, adUnit, providerListener, adType, started)) {
					throw new Exception("failed to init " + adUnit.network);
				}

				if (adType == AdType.Banner) {
					// retry if the banner reports no result in time
					handler.postDelayed(new AdTimeoutTask(this), 7000L);
					// Next rotation after impSec seconds, so impSec 30 gives 30000 ms. After a
					// successful full-page init, nothing here schedules another load.
					scheduleTimeout(adUnit.impSec * 1000);
				}

				// The old provider is hidden and destroyed only after the new one has initialised,
				// so a failed init leaves the current ad in place.
				if (provider != null) {
					hideCurrent();
					provider.destroy();
				}

				provider = newProvider;
			}
		} catch (Throwable e) {
			// Catches any throwable, including the control-flow exceptions above.
			scheduleTimeout(100L);
		}
	}

	private void hideCurrent() {
		if (provider != null) {
			provider.hideBanner();
			if (providerView != null) {
				providerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Removing all callbacks and messages also drops pending AdTimeoutTask and ShowBannerTask
	 * runs.
	 */
	public final synchronized void stop() {
		handler.removeCallbacksAndMessages(null);
		hideCurrent();
		if (container != null) {
			container.removeAllViews();
		}
		if (provider != null) {
			provider.destroy();
			provider = null;
		}

		// While activity is null, loadNextAd returns at once.
		this.activity = null;
		this.container = null;
		this.providerView = null;
		this.config = null;
	}

	/**
	 * The first load happens on the next handler turn, not inside this call. Calling start again
	 * overwrites the fields and reschedules.
	 */
	public final synchronized void start(Activity activity, ViewGroup container, ConfigProvider config, AdType adType) {
		this.activity = activity;
		this.container = container;
		this.config = config;
		this.adType = adType;
		this.started = true;
		scheduleTimeout(0);
	}

	public final void resume() {
		if (this.provider != null) {
			this.provider.resume();
		}
	}

	public final void pause() {
		if (this.provider != null) {
			this.provider.pause();
		}
	}

	public final void showBanner() {
		if (provider != null) {
			provider.showBanner();
			if (providerView != null) {
				providerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Acts only once the provider has set adReady. The show time is persisted with a synchronous
	 * commit.
	 */
	public final void showInterstitial() {
		if (provider != null && provider.isShown()) {
			provider.showInterstitial();
			lastShownTime = System.currentTimeMillis();

			// activity is set here: a provider exists only between a load, which needs activity,
			// and stop(), which clears both.
			SharedPreferences savedPref = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = savedPref.edit();
			editor.putLong("rc_it4fpa", lastShownTime);
			editor.commit();
		}
	}

	public final boolean isInterstitialReady() {
		return provider != null && provider.isShown();
	}

	/**
	 * Clears adReady, so showInterstitial does nothing until the provider reports another load.
	 */
	public final void resetInterstitial() {
		if (provider != null) {
			provider.resetShown();
		}
	}


}
