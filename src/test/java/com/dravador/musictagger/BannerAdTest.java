/*
 * Robolectric tests of the banner in the editor's ad region, run on a 480x800 dp screen so that
 * layout gives real heights. Each test registers the test media store and opens EditorActivity
 * with a player's intent. It then checks, through banner(), that the region holds exactly one
 * visible child. One test follows the built-in AdMob unit through a timed swap and teardown; the
 * other writes an ad config file before launch, so that a Cauly view serves instead.
 */
package com.dravador.musictagger;

import static com.dravador.musictagger.SongFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dravador.config.AdConfigTest;
import com.fsn.cauly.CaulyAdView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BannerAdTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        mediaStore();
    }

    /**
     * Fails the calling test unless the region holds exactly one visible child, and returns that
     * child so callers can check its type or compare it over time.
     */
    private static View banner(EditorActivity editor) {
        ViewGroup region = editor.findViewById(R.id.rgn_adView);
        assertEquals(1, region.getChildCount());
        View banner = region.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Laid out, the banner is a banner's height and leaves the artwork view room.
        assertEquals(50, region.getHeight());
        assertTrue(editor.artworkView.getHeight() > 0);
        return banner;
    }

    @Test
    public void theEditorShowsTheBuiltInAdmobBannerAndTheNextAfterItsImpSec() {
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, editorIntent(app, 1, "Old Title", "Old Artist", "Old Album")).setup();
        EditorActivity editor = controller.get();
        View first = banner(editor);
        assertTrue(first instanceof AdView);
        // A minute of main-looper time must pass the built-in unit's impsec, so a new banner view
        // replaces the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotSame(first, banner(editor));
        // A pause and resume must keep the ad manager; only the destroy below drops it and empties
        // the region.
        controller.pause().resume();
        assertNotNull(editor.adManager);
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.rgn_adView)).getChildCount());
        assertNull(editor.adManager);
    }

    @Test
    public void aLoadedCaulyUnitServesTheBanner() throws Exception {
        // The config is written before the editor is built, so that its setup already sees the
        // Cauly unit.
        AdConfigTest.writeConfig(new File(app.getFilesDir(), MyApp.AD_CONFIG_FILE),
                "conf_version: 5.3\nadconf_ook: ad=cauly, aid=c1, impsec=30, banner=y, fullpage=n\n");
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, editorIntent(app, 1, "Old Title", "Old Artist", "Old Album")).setup().get();
        assertTrue(banner(editor) instanceof CaulyAdView);
    }
}
