/*
 * Worker job that queries the app's provider for the track id and reads the first row into a
 * LyricsResult. It then closes the cursor and posts SONG_INFO to the editor's handler, with null
 * when there is no cursor or no row.
 */
package com.dravador.musictagger;

import android.database.Cursor;

import com.dravador.musictagger.lyrics.LyricsResult;

/**
 * Reads the song's tags from the app's own provider on a worker thread and hands them to the
 * editor's handler.
 */
final class FillTagInfoTask implements Runnable {
	private final EditorActivity activity;
	private final long trackId;

	FillTagInfoTask(EditorActivity activity, long trackId) {
		this.activity = activity;
		this.trackId = trackId;
	}

	@Override
	public final void run() {
		LyricsResult info = null;
		// Null is handled, because the provider answers null for an unknown song.
		Cursor cursor = MediaLibrary.queryProviderById(activity, trackId);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				info = MediaLibrary.readSongInfo(cursor);
			}
			// The task owns the cursor and closes it after reading just the first row.
			cursor.close();
		}
		activity.handler.obtainMessage(EditorHandler.SONG_INFO, info).sendToTarget();
	}
}
