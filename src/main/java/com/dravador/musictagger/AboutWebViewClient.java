/*
 * Ties a WebView's page loading to the shared progress indicator in ActivityViews: it is shown
 * when a page starts and hidden when the page finishes.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravador.musictagger.common.ActivityViews;

/**
 * Shows the progress dialog while a page loads.
 */
final class AboutWebViewClient extends WebViewClient {
	private final Activity activity;

	AboutWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		ActivityViews.showProgress(activity);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Takes no activity, unlike showProgress, so it acts on whatever ActivityViews is showing.
		ActivityViews.hideProgress();
	}
}
