/*
 * Base for ad network adapters. It holds what init received, plus the adReady flag that
 * interstitial listeners set and AdManager reads through isShown.
 */
package com.dravador.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.dravador.config.AdUnit;

public abstract class AdProvider {
	protected Activity activity;
	protected ViewGroup container;
	protected AdUnit adConfig;
	protected AdProviderListener listener;
	protected AdType adType;
	protected boolean closeOnDismiss;
	protected boolean adReady;

	public AdProvider() {
	}

	public void resume() {
	}

	/**
	 * Stores the arguments and clears adReady. It always returns false, so subclasses ignore it
	 * and report success themselves.
	 */
	public boolean init(Activity activity, ViewGroup container,
			AdUnit adConfig, AdProviderListener listener, AdType adType,
			boolean closeOnDismiss) {
		this.activity = activity;
		this.container = container;
		this.adConfig = adConfig;
		this.listener = listener;
		this.adType = adType;
		this.closeOnDismiss = closeOnDismiss;
		this.adReady = false;
		return false;
	}

	/**
	 * With listener null, later SDK callbacks that check it do nothing.
	 */
	public void destroy() {
		this.activity = null;
		this.container = null;
		this.adConfig = null;
		this.listener = null;
	}

	public abstract void hideBanner();

	public abstract void showBanner();

	public abstract void showInterstitial();

	public void pause() {
	}

	public final boolean isShown() {
		return adReady;
	}

	public final void resetShown() {
		adReady = false;
	}
}
