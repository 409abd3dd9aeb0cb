/*
 * Background job. It looks up an album-art URL for the query, downloads it into the given file,
 * decodes it, and always posts an ALBUM_ART message to the editor's handler.
 */
package com.dravador.musictagger;

import android.graphics.Bitmap;

import com.dravador.config.HttpUtils;
import com.dravador.musictagger.common.MetadataUtils;

import java.io.File;

/**
 * Finds and downloads the album art for the query on a worker thread and hands the picture to the
 * editor's handler.
 */
final class DownloadAlbumArtTask implements Runnable {
	private final EditorActivity activity;
	private final String query;
	private final File file;

	DownloadAlbumArtTask(EditorActivity activity, String query, File file) {
		this.activity = activity;
		this.query = query;
		this.file = file;
	}

	@Override
	public final void run() {
		// Stays null when no URL is found or the download fails; the handler then skips the
		// picture but still hides the progress indicator.
		Bitmap bitmap = null;
		String url = MetadataUtils.fetchAlbumArtUrl(query);
		// With true as the third argument the file is fetched even if it exists, as HttpTest
		// shows, so a stale earlier download is replaced.
		if (url != null && HttpUtils.downloadFile(url, file, true, false)) {
			bitmap = MetadataUtils.decodeSampledBitmap(file.getPath());
		}
		// Posted in every case, so the progress shown by the click listener is always hidden.
		activity.handler.obtainMessage(EditorHandler.ALBUM_ART, bitmap).sendToTarget();
	}
}
