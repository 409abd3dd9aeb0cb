/*
 * Runnable that starts the app later: when run, it calls startApp on the stored app with the
 * stored activity.
 */
package com.dravador.musictagger;

import android.app.Activity;

final class AppStartTask implements Runnable {
	private final Activity activity;
	final MyApp app;
	
	AppStartTask(MyApp app, Activity activity) {
	    this.app = app;
	    this.activity = activity;
    }

	@Override
	public final void run() {
		app.startApp(activity);
	}
}
