/*
 * Shows a remote About page inside a WebView, with no window title and a fade transition. Any
 * exception thrown while setting up the WebView is shown through ExceptionReportDialog instead of
 * crashing the activity.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.dravador.musictagger.common.ActivityViews;
import com.dravador.musictagger.common.AppSettings;

public class AboutActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swaps the activity's opening animation for a cross-fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); //창띄우는 방식 변경
        // This must be called before setContentView, because window features can't be requested
        // once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 화면 제목없애기
        setContentView(R.layout.about);

        AppSettings.loadSettings(this);

        ActivityViews.bindButtons(this);

        webView = (WebView) findViewById(R.id.webview);
        try {
        	// The page relies on JavaScript. The chrome and view clients receive this activity so
        	// that they can act on it.
        	webView.getSettings().setJavaScriptEnabled(true); //자바 스크립트 활성화
	        webView.setWebChromeClient(new AboutChromeClient(this)); //WebChromeClient 설정
	        webView.setWebViewClient(new AboutWebViewClient(this));
	        webView.loadUrl("http://www.app-vendor.example/musictagger_about.html");
        } catch (Exception e) {
        	new ExceptionReportDialog(this, e.toString());
        }
	}
}
