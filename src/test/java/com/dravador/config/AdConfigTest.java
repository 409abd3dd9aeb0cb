/*
 * Tests AdConfig's parsing of the encrypted config file and its getters. writeConfig encrypts text
 * the same way the app's file is encrypted, and load also checks that no decrypted copy is left
 * beside the file. The cases cover per-locale ad units picked in turn, option and update lines,
 * defaults for bad values, a mismatched conf_version that stops reading, and dropped incomplete
 * units. They also check that MyApp.startApp keeps the old config when loading fails. The default
 * locale is reset after each test because several cases change it.
 */
package com.dravador.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.dravador.crypto.FileDecryptor;
import com.dravador.crypto.KeyHolder;
import com.dravador.musictagger.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Context ctx = RuntimeEnvironment.getApplication();

    /** Encrypts the text as the app's config file is encrypted. */
    public static void writeConfig(File file, String text) throws Exception {
        // The bare "DESede" name leaves mode and padding to the provider's defaults; the app's
        // decryption must use the same ones for loading to succeed.
        Cipher cipher = Cipher.getInstance("DESede");
        cipher.init(Cipher.ENCRYPT_MODE, KeyHolder.getKey());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private AdConfig load(String text) throws Exception {
        File file = tmp.newFile();
        writeConfig(file, text);
        AdConfig config = AdConfig.loadFromFile(file);
        // Loading must not leave a decrypted "_plain" copy beside the file, even on success.
        assertFalse(new File(file.getPath() + "_plain").exists());
        return config;
    }

    @After
    public void resetLocale() {
        // The default locale is JVM-wide, so it goes back to US to keep other tests unaffected.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void loadsUnitsPerLocaleThatRotatePerContentId() throws Exception {
        // The leading "# ads" line is tolerated, and conf_version 5.3 lets reading go on, unlike
        // 5.2 below.
        AdConfig config = load("# ads\nconf_version: 5.3\n"
                + "adconf_kor: ad=admob, aid=k1, impsec=30, banner=y, fullpage=n\n"
                + "adconf_kor: ad=cauly, aid=k2, impsec=40, banner=y, fullpage=y\n"
                + "adconf_ook: ad=cauly, aid=o1, impsec=50, banner=y, fullpage=y\n"
                + "option: ad_banner_imp_sec=20, ad_fullpage_imp_rate_sec=90\n"
                + "update: url=http://update.example/app, version=9.9\n");
        // Under the US locale only the adconf_ook unit applies, so both picks give o1 with its
        // impsec of 50.
        assertEquals("o1", config.pickAdUnit(ctx, "Banner").unitId);
        assertEquals(50, config.pickAdUnit(ctx, "Banner").impSec);
        // Under Korea the adconf_kor units are used and successive picks alternate: k1, k2, k1,
        // then k2 for the Banner pick that follows.
        Locale.setDefault(Locale.KOREA);
        assertEquals("k1", config.pickAdUnit(ctx, "FullPage").unitId);
        assertEquals("k2", config.pickAdUnit(ctx, "FullPage").unitId);
        assertEquals("k1", config.pickAdUnit(ctx, "FullPage").unitId);
        assertEquals("k2", config.pickAdUnit(ctx, "Banner").unitId);
        // The option line overrides the defaults 1800 and 180 with 20 and 90.
        assertEquals(20, config.getBannerImpSec());
        assertEquals(90, config.getFullpageImpRateSec());
        assertEquals("http://update.example/app", config.getUpdateUrl());
        // Update version 9.9 is above the app's version name, so an update is reported.
        assertTrue(config.isUpdateAvailable(ctx));
    }

    @Test
    public void gettersFallBackToTheirDefaults() throws Exception {
        // A default-built config: the default network, the defaults 1800 and 180, no update URL
        // and no update.
        AdConfig defaults = new AdConfig();
        assertEquals("admob", defaults.pickAdUnit(ctx, "Banner").network);
        assertEquals(1800, defaults.getBannerImpSec());
        assertEquals(180, defaults.getFullpageImpRateSec());
        assertNull(defaults.getUpdateUrl());
        assertFalse(defaults.isUpdateAvailable(ctx));
        assertNull(AdConfig.loadFromFile(new File(tmp.getRoot(), "missing")));

        // A non-numeric option value falls back to 1800, and update version 0.1 is below the app's
        // version, so no update is reported.
        AdConfig config = load("option: ad_banner_imp_sec=x\nupdate: version=0.1");
        assertEquals(1800, config.getBannerImpSec());
        assertFalse(config.isUpdateAvailable(ctx));

        // Sets the version name to 1.10 to show that versions compare part by part as numbers: 1.9
        // is older and 1.11 newer. A string or decimal comparison would rank 1.9 above 1.10.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "1.10";
        assertFalse(load("update: version=1.9").isUpdateAvailable(ctx));
        assertTrue(load("update: version=1.11").isUpdateAvailable(ctx));
        // decryptFile reports a missing input file with an IOException.
        assertThrows(IOException.class, () -> FileDecryptor.decryptFile(tmp.getRoot() + "/missing", tmp.getRoot() + "/out"));
    }

    @Test
    public void aWrongVersionStopsReadingAndBadUnitsAreDropped() throws Exception {
        // conf_version 5.2 stops reading: the option line before it still applies (20), but the
        // adconf_ook line after it is never read, so the default unit is used.
        AdConfig config = load("option: ad_banner_imp_sec=20\nconf_version: 5.2\n"
                + "adconf_ook: ad=cauly, aid=o1, impsec=50, banner=y, fullpage=y\n");
        assertEquals(20, config.getBannerImpSec());
        assertEquals("admob", config.pickAdUnit(ctx, "Banner").network);

        // Units with an empty ad value or impsec 0 are dropped; with none left, the default unit
        // is used.
        config = load("adconf_ook: ad=, aid=o1, impsec=50, banner=y, fullpage=y\n"
                + "adconf_ook: ad=cauly, aid=o2, impsec=0, banner=y, fullpage=y\n");
        assertEquals("admob", config.pickAdUnit(ctx, "Banner").network);

        // o3 lacks the fullpage field and is dropped, so o4 is the only unit and every pick
        // returns it.
        config = load("adconf_ook: ad=cauly, aid=o3, impsec=50, banner=y\n"
                + "adconf_ook: ad=cauly, aid=o4, impsec=50, banner=y, fullpage=n\n");
        assertEquals("o4", config.pickAdUnit(ctx, "Banner").unitId);
        assertEquals("o4", config.pickAdUnit(ctx, "Banner").unitId);
    }

    @Test
    public void startAppLoadsTheFileOrKeepsTheCurrentConfig() throws Exception {
        // Built but not set up; only its files folder is needed.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        MyApp app = MyApp.instance;
        AdConfig builtIn = app.getAdConfig();
        // No config file exists yet, so the built-in instance is kept.
        app.startApp(activity);
        assertSame(builtIn, app.getAdConfig());

        File file = new File(activity.getFilesDir(), MyApp.AD_CONFIG_FILE);
        writeConfig(file, "adconf_ook: ad=cauly, aid=o1, impsec=50, banner=y, fullpage=y\n");
        app.startApp(activity);
        AdConfig loaded = app.getAdConfig();
        assertEquals("o1", loaded.pickAdUnit(activity, "Banner").unitId);

        file.delete();
        // A directory in place of the file can't be read, so the loaded config stays.
        file.mkdir();
        app.startApp(activity);
        assertSame(loaded, app.getAdConfig());
    }
}
