/*
 * Finishes an activity when external media is unmounted or ejected: register builds the filter and
 * registers a receiver bound to that activity.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Closes the activity when external storage is unmounted or ejected, since its song is gone.
 */
final class MediaIntentReceiver extends BroadcastReceiver {
	private final Activity activity;

	private MediaIntentReceiver(Activity activity) {
		this.activity = activity;
	}

	static void register(Activity activity) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		// Media broadcasts carry a file: data URI, and a filter with no data scheme matches only
		// intents without data, so this scheme is needed for any match.
		filter.addDataScheme("file");
		activity.registerReceiver(new MediaIntentReceiver(activity), filter);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any matching broadcast finishes the activity; which volume went away is not checked.
		activity.finish();
	}
}
