/*
 * Reads single values from the preferences file named after the app package, the same file
 * AdConfig.pickAdUnit writes its rotation counters to.
 */
package com.dravador.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

	public static int getIntPref(Context ctx, String id) {
		int val = 0;
		SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
		try {
			val = prefs.getInt(id, 0);
		} catch (Throwable t) {}
		return val;
	}

	public static String getStringPref(Context ctx, String id, String defVal) {
		SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
		String val = defVal;
		try {
			val = prefs.getString(id, defVal);
		} catch (Throwable t) {}
		return val;
	}

}
