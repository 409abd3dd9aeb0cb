/*
 * Robolectric tests of the smaller screens: the about page, the settings screen the launcher opens
 * with its player link checkbox, and the exception report dialog. launch() resolves the package's
 * launch intent, checks that it targets ConfigActivity and builds that activity, so these tests
 * also cover the launcher entry. Web view and dialog state are read through Robolectric shadows,
 * so no page is really fetched or drawn.
 */
package com.dravador.musictagger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import com.dravador.musictagger.common.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static ConfigActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dravador.musictagger");
        assertEquals(ConfigActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(ConfigActivity.class, launcher).setup().get();
    }

    @Test
    public void aboutShowsItsPageWithoutATitle() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(about.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        WebView webView = about.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://www.app-vendor.example/musictagger_about.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getWebChromeClient() instanceof AboutChromeClient);
        // The shadow web view never loads a page, so the test calls the client's start and finish
        // callbacks itself; the progress dialog must show on the first and be dismissed on the
        // second.
        shadow.getWebViewClient().onPageStarted(webView, shadow.getLastLoadedUrl(), null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBarsButtonsOpenSettingsAndAbout() {
        ConfigActivity config = launch();
        // R.id.main starts nothing from this screen, while about and config each start their
        // activity, config even from ConfigActivity itself.
        config.findViewById(R.id.main).performClick();
        assertNull(shadowOf(config).getNextStartedActivity());
        config.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        config.findViewById(R.id.config).performClick();
        assertEquals(ConfigActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayerLinkSettingLastsAcrossARestart() {
        // Forcing the setting off first makes the box start unchecked; one click must then turn it
        // on in AppSettings.
        AppSettings.setPlayerLinkEnabled(false);
        CheckBox box = launch().findViewById(R.id.playerLink);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(AppSettings.isPlayerLinkEnabled());
        // Resetting the flag and launching again shows that the checkbox takes its state from the
        // stored playerLink preference and writes it back into AppSettings.
        AppSettings.setPlayerLinkEnabled(false);
        assertTrue(((CheckBox) launch().findViewById(R.id.playerLink)).isChecked());
        assertTrue(AppSettings.isPlayerLinkEnabled());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("playerLink", false));
    }

    @Test
    public void theExceptionReportShowsItsCaptionThenTheReport() throws Exception {
        // The dialog opens with its caption and a collecting message; later the message is
        // replaced by a report holding the device id and the exception text, so the test polls for
        // it.
        new ExceptionReportDialog(launch(), "java.lang.IllegalStateException: boom");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error report", shadowOf(dialog).getTitle().toString());
        assertEquals("Collecting information about the error…", shadowOf(dialog).getMessage().toString());
        String deviceId = com.dravador.config.AppUtils.getDeviceUniqueId(RuntimeEnvironment.getApplication());
        SongFixtures.waitFor(() -> shadowOf(dialog).getMessage().toString().contains(deviceId));
        assertTrue(shadowOf(dialog).getMessage().toString().contains("boom"));
    }
}
