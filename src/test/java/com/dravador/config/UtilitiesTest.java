/*
 * Tests small helpers against the Robolectric application. For AppUtils: the device id stored in a
 * file, the version name, the toast and the Korea check. For PrefsHelper: defaults for absent or
 * mistyped keys. For PressStateDrawable: the press effect, which applies only to bitmap drawables.
 */
package com.dravador.config;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.dravador.musictagger.R;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void appUtilsKeepsOneDeviceIdAndKnowsVersionToastAndKorea() {
        String id = AppUtils.getDeviceUniqueId(ctx);
        assertEquals(36, id.length());
        // A second call returns the same id, read back from the stored file.
        assertEquals(id, AppUtils.getDeviceUniqueId(ctx));
        new File(ctx.getFilesDir(), "MyDeviceUniqueId").delete();
        // Deleting the MyDeviceUniqueId file makes the next call create a different id.
        assertNotEquals(id, AppUtils.getDeviceUniqueId(ctx));

        // The version name comes from the package info; AdConfigTest compares update versions
        // against it.
        assertEquals("1.0", AppUtils.getVersionName(ctx));
        AppUtils.showToast(ctx, R.string.app_name);
        assertEquals("Music Tagger", ShadowToast.getTextOfLatestToast());
        try {
            // Korean language with country US gives false, so language alone is not enough.
            Locale.setDefault(Locale.KOREA);
            assertTrue(AppUtils.isKorea());
            Locale.setDefault(new Locale("ko", "US"));
            assertFalse(AppUtils.isKorea());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void prefsGiveTheDefaultForAMissingKeyOrAWrongType() {
        // Absent keys give 0 for ints and the given default for strings.
        assertEquals(0, PrefsHelper.getIntPref(ctx, "n"));
        assertEquals("d", PrefsHelper.getStringPref(ctx, "s", "d"));
        // A String is stored under n and an int under s, the wrong types for their getters, so
        // both still give the defaults; the int under i is read normally.
        ctx.getSharedPreferences(ctx.getPackageName(), 0).edit().putString("n", "5").putInt("s", 5).putInt("i", 7).commit();
        assertEquals(0, PrefsHelper.getIntPref(ctx, "n"));
        assertEquals("d", PrefsHelper.getStringPref(ctx, "s", "d"));
        assertEquals(7, PrefsHelper.getIntPref(ctx, "i"));
    }

    @Test
    public void pressEffectNeedsABitmap() {
        ImageView view = new ImageView(ctx);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new BitmapDrawable(ctx.getResources(), bitmap));
        // Replaces the bitmap drawable with a StateListDrawable whose pressed state shows a
        // PressStateDrawable.
        PressStateDrawable.applyPressEffect(view);
        StateListDrawable states = (StateListDrawable) view.getDrawable();
        view.setPressed(true);
        Drawable pressed = states.getCurrent();
        view.setPressed(false);
        // The unpressed state shows a different drawable, and the list keeps the bitmap's 4 by 4
        // size.
        assertNotSame(pressed, states.getCurrent());
        assertTrue(pressed instanceof PressStateDrawable);
        assertEquals(4, states.getIntrinsicWidth());
        assertEquals(4, states.getIntrinsicHeight());

        ColorDrawable color = new ColorDrawable(0xff000000);
        view.setImageDrawable(color);
        // A non-bitmap drawable is left in place unchanged.
        PressStateDrawable.applyPressEffect(view);
        assertSame(color, view.getDrawable());
    }
}
