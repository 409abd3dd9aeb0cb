package com.dravador.musictagger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.dravador.config.HttpUtils;
import com.dravador.musictagger.common.ActivityViews;
import com.dravador.musictagger.common.MetadataUtils;
import com.dravador.musictagger.lyrics.LyricsResult;

import java.io.File;

/**
 * The editor's clicks. A click on the artwork does nothing.
 */
final class EditorClickListener implements View.OnClickListener {
	static final String DOWNLOADED_ART_FILE = "albumart_download.tmp";
	final EditorActivity activity;

	EditorClickListener(EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
		case R.id.artist:
		case R.id.album:
			editField((EditText) v);
			break;
		case R.id.clearAlbumart:
			activity.clearArtwork();
			break;
		case R.id.ok:
			ActivityViews.showProgress(activity);
			activity.applyTagEdits();
			break;
		case R.id.fillTagInfoFromServer:
			ActivityViews.showProgress(activity);
			final long trackId = activity.tagData.getTrackId();
			new Thread(new Runnable() {
				@Override
				public void run() {
					LyricsResult info = null;
					Cursor cursor = MediaLibrary.queryProviderById(activity, trackId);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							info = MediaLibrary.readSongInfo(cursor);
						}
						cursor.close();
					}
					activity.handler.obtainMessage(EditorHandler.SONG_INFO, info).sendToTarget();
				}
			}).start();
			break;
		case R.id.downloadAlbumart:
			ActivityViews.showProgress(activity);
			final String query = activity.titleEdit.getText() + " " + activity.artistEdit.getText();
			final File file = new File(activity.getFilesDir(), DOWNLOADED_ART_FILE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					String url = MetadataUtils.fetchAlbumArtUrl(query);
					if (url != null && HttpUtils.downloadFile(url, file, true, false)) {
						bitmap = MetadataUtils.decodeSampledBitmap(file.getPath());
					}
					activity.handler.obtainMessage(EditorHandler.ALBUM_ART, bitmap).sendToTarget();
				}
			}).start();
			break;
		}
	}

	// A dialog with a text box holding the field's value; OK puts the typed value in the field.
	private void editField(final EditText field) {
		final EditText input = new EditText(activity);
		input.setText(field.getText());
		new AlertDialog.Builder(activity)
				.setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						field.setText(input.getText());
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
