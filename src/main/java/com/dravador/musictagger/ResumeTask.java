/*
 * Runs AppStartTask in place on the current thread, then starts the editor's ad view, so the
 * banner starts only after that run returns.
 */
package com.dravador.musictagger;

/**
 * Runs on every resume of the editor: loads the ad config, then starts the banner.
 */
final class ResumeTask implements Runnable {
	private final EditorActivity activity;

	ResumeTask(EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AppStartTask(MyApp.instance, activity).run();
		EditorActivity.startAdView(activity);
	}
}
