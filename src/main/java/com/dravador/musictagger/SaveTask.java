/*
 * Worker job that writes the edited tags to the file. A media scan is requested only if writing
 * succeeded, and SAVED is posted with the boolean result.
 */
package com.dravador.musictagger;

import com.dravador.musictagger.common.MetadataUtils;

/**
 * Writes the tags on a worker thread and hands the result to the editor's handler.
 */
final class SaveTask implements Runnable {
	private final EditorActivity activity;

	SaveTask(EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean saved = MetadataUtils.writeTags(activity, activity.tagData);
		if (saved) {
			MetadataUtils.scanFile(activity, activity.tagData.getPath());
		}
		// The boolean is boxed into msg.obj, and EditorHandler unboxes it.
		activity.handler.obtainMessage(EditorHandler.SAVED, saved).sendToTarget();
	}
}
