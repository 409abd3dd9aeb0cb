/*
 * Callback from a provider: result false counts as failure, and interstitial separates full-page
 * events from banner events.
 */
package com.dravador.ads;

public interface AdProviderListener {
	void onAdResult(AdProvider provider, boolean result, boolean interstitial);

	void onAdFailed(boolean interstitial);
}
