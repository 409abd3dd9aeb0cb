/*
 * Robolectric tests of AdManager, driven by idling the main looper. An interstitial is ready only
 * after queued work runs, and a reset clears it. Showing a ready one stores a value in the app's
 * shared preferences and finishes the activity. A reported banner failure makes the manager
 * replace the container's ad view.
 */
package com.dravador.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.dravador.musictagger.MyApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdManager manager = new AdManager();

    @Test
    public void anInterstitialIsReadyOnceLoadedAndItsCloseFinishesTheActivity() {
        // Null container, since the full-page case uses none.
        manager.start(activity, null, MyApp.instance, AdType.FullPage);
        assertFalse(manager.isInterstitialReady());
        // Runs the queued load, after which the interstitial is ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isInterstitialReady());
        manager.resetInterstitial();
        assertFalse(manager.isInterstitialReady());
        // After the reset nothing is shown, so the activity keeps running.
        manager.showInterstitial();
        assertFalse(activity.isFinishing());

        // Stopping and starting again gives a fresh load that can be shown.
        manager.stop();
        manager.start(activity, null, MyApp.instance, AdType.FullPage);
        shadowOf(Looper.getMainLooper()).idle();
        manager.showInterstitial();
        // The value under this key must be positive once an interstitial has been shown.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getLong("rc_it4fpa", 0) > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedBannerLoadIsRetried() {
        FrameLayout container = new FrameLayout(activity);
        manager.start(activity, container, MyApp.instance, AdType.Banner);
        shadowOf(Looper.getMainLooper()).idle();
        Object first = container.getChildAt(0);
        // A new listener over the same manager reports the failure, as the ad view's own listener
        // would.
        new AdManagerListener(manager).onAdFailed(false);
        // The retry happens within 100 ms of looper time: the container then holds exactly one
        // view, and not the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
    }
}
