/*
 * Posted 7 s after a banner init. If no callback has set bannerShown by then, it schedules a load
 * in 100 ms, replacing the impSec rotation.
 */
package com.dravador.ads;

final class AdTimeoutTask implements Runnable {
	final AdManager manager;

	AdTimeoutTask(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (!manager.bannerShown) {
			manager.scheduleTimeout(100L);
		}
	}
}
