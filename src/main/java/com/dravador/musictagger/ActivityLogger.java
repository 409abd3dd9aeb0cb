/*
 * Writes the given screen name to the info log under the ActivityLogger tag.
 */
package com.dravador.musictagger;

import android.util.Log;

final class ActivityLogger {

	static void log(String screenName) {
		Log.i("ActivityLogger", screenName);
	}
}
