/*
 * Forwards message 901 to AdManager.loadNextAd on the Looper of the thread that built the
 * AdManager; other codes are ignored.
 */
package com.dravador.ads;

import android.os.Handler;
import android.os.Message;

final class AdManagerHandler extends Handler {
	final AdManager manager;

	AdManagerHandler(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 901:
			manager.loadNextAd();
			break;
		}
	}
}
