package com.dravador.ads;

public abstract interface AdProviderListener {
	/**
	 * result false means the ad arrived but is not usable. interstitial separates full-page from
	 * banner callbacks.
	 */
	public abstract void onAdResult(AdProvider provider, boolean result, boolean interstitial);

	public abstract void onAdFailed(boolean interstitial);
}
