/*
 * Turns provider callbacks into AdManager actions: a successful banner is shown through a posted
 * ShowBannerTask, and failures schedule another load in 100 ms.
 */
package com.dravador.ads;

final class AdManagerListener implements AdProviderListener {
	final AdManager manager;

	AdManagerListener(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onAdResult(AdProvider provider, boolean result, boolean interstitial) {
		// Any callback sets bannerShown, so AdTimeoutTask will not retry; an interstitial success
		// does nothing more.
		manager.bannerShown = true;

		if (!result || provider == null) {
			manager.scheduleTimeout(100L);
			return;
		}

		if (!interstitial && manager.activity != null) {
			manager.handler.post(new ShowBannerTask(this));
		}
	}

	@Override
	public final void onAdFailed(boolean interstitial) {
		manager.bannerShown = true;
		// An interstitial failure schedules no reload.
		if (!interstitial) {
			manager.scheduleTimeout(100L);
		}
	}
}
