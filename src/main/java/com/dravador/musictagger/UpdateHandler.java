/*
 * A Handler bound to the editor activity that overrides no method, so posted Runnables simply run
 * on its looper.
 */
package com.dravador.musictagger;

import android.os.Handler;

/**
 * Carries the editor's deferred work, such as the ResumeTask post.
 */
final class UpdateHandler extends Handler {
	final EditorActivity activity;

	UpdateHandler(EditorActivity activity) {
		this.activity = activity;
	}
}
