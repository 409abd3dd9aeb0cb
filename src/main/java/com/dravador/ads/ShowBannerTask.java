/*
 * Runs on the manager's handler to call showBanner after a banner load; it does nothing if stop()
 * has already cleared the provider.
 */
package com.dravador.ads;

final class ShowBannerTask implements Runnable {
	final AdManagerListener listener;

	ShowBannerTask(AdManagerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.manager.showBanner();
	}
}
