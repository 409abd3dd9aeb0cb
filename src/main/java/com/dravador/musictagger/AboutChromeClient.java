/*
 * A WebChromeClient that keeps the activity it was made for but overrides no callback, so it acts
 * as the default.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.webkit.WebChromeClient;

final class AboutChromeClient extends WebChromeClient {
	final Activity activity;

	AboutChromeClient(Activity activity) {
		this.activity = activity;
	}
}
