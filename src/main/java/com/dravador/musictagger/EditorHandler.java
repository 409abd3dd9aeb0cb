/*
 * Main-thread receiver for the editor's worker results. Every message first hides the progress
 * indicator. SAVED then finishes the editor on success, SONG_INFO copies fetched tags into the
 * fields and artwork, and ALBUM_ART shows a downloaded picture.
 */
package com.dravador.musictagger;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dravador.musictagger.common.ActivityViews;
import com.dravador.musictagger.lyrics.LyricsResult;

/**
 * Takes the results of the editor's background work on the main thread.
 */
final class EditorHandler extends Handler {
	/**
	 * Message codes shared with SaveTask, FillTagInfoTask and DownloadAlbumArtTask.
	 */
	static final int SAVED = 1, SONG_INFO = 2, ALBUM_ART = 3;
	final EditorActivity activity;

	EditorHandler(EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Done for every message, including null results, so a failed fetch also ends the wait.
		ActivityViews.hideProgress();
		switch (msg.what) {
		case SAVED:
			// On failure the editor stays open with the user's edits.
			if ((Boolean) msg.obj) {
				activity.saveResultAndFinish();
			}
			break;
		case SONG_INFO:
			LyricsResult info = (LyricsResult) msg.obj;
			// Null when the provider had no row for the track; the fields are then left as they
			// were.
			if (info != null) {
				activity.tagData.setSongInfo(info);
				activity.titleEdit.setText(info.title);
				activity.albumEdit.setText(info.album);
				activity.artistEdit.setText(info.artist);
				// Artwork is replaced only when the fetched result carries a picture.
				if (info.image != null) {
					showArtwork(info.image);
				}
			}
			break;
		case ALBUM_ART:
			if (msg.obj != null) {
				showArtwork((Bitmap) msg.obj);
			}
			break;
		}
	}

	/**
	 * Keeps tagData and the view in step; invalidate makes the view redraw with the new bitmap.
	 */
	private void showArtwork(Bitmap bitmap) {
		activity.tagData.setArtwork(bitmap);
		activity.artworkView.setBitmap(bitmap);
		activity.artworkView.invalidate();
	}
}
