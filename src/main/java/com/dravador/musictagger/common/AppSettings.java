/*
 * Process-wide settings held in static fields: the player-link flag read from the default shared
 * preferences under "playerLink", the device locale and model, and one shared current TrackData.
 * Values become available once loadSettings has run.
 */
package com.dravador.musictagger.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class AppSettings {
	
	private static boolean playerLink = false, pendingFlag = false, ready = false, initialized = false;
	private static TrackData currentTrack = new TrackData();
	public static AppSettings INSTANCE = new AppSettings();
	private static String deviceModel;
	private static Locale locale;
	
	private AppSettings() {
	}
	
	public static void ensureInitialized(Context context) {
		if (!initialized) {
			loadSettings(context);
		}
	}
	
	public static void setPlayerLinkEnabled(boolean enabled) {
		// This changes only the in-memory flag. The next loadSettings replaces it with the stored
		// preference whenever that key exists.
		playerLink = enabled;
	}
	
	public static boolean isPlayerLinkEnabled() {
		return playerLink;
	}

	public static Locale getLocale() {
	    // Null until loadSettings has run.
	    return locale;
    }

	public static void loadSettings(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The current in-memory value is the fallback when the preference key is missing.
		playerLink = sp.getBoolean("playerLink", playerLink);
		locale = context.getResources().getConfiguration().locale;
		deviceModel = Build.MODEL;
	}

	public static TrackData getCurrentTrack() {
		return currentTrack;
	}
}
