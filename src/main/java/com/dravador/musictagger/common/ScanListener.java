/*
 * Logs each path the media scanner reports as scanned, under the tag "scanFile".
 */
package com.dravador.musictagger.common;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public final void onScanCompleted(String path, Uri uri) {
		Log.i("scanFile", "Scanned "+path);
	}
}
