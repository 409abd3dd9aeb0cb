/*
 * Dispatches the editor's clicks. Text fields open an edit dialog, and clear and OK act on the
 * activity. The two fetch actions show progress and start a worker thread; its result comes back
 * through EditorHandler, which hides the progress again.
 */
package com.dravador.musictagger;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dravador.musictagger.common.ActivityViews;

import java.io.File;

/**
 * The editor's clicks. A click on the artwork does nothing.
 */
final class EditorClickListener implements View.OnClickListener {
	/**
	 * A fixed name in the app's files folder, so each art download overwrites the last one.
	 */
	static final String DOWNLOADED_ART_FILE = "albumart_download.tmp";
	final EditorActivity activity;

	EditorClickListener(EditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Ids not listed, such as the artwork view, fall through with no action.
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
			// Progress is shown before saving; the SAVED message later hides it, whether saving
			// succeeded or not.
			ActivityViews.showProgress(activity);
			activity.applyTagEdits();
			break;
		case R.id.fillTagInfoFromServer:
			ActivityViews.showProgress(activity);
			// The track id is read here on the main thread and handed to the task by value.
			final long trackId = activity.tagData.getTrackId();
			new Thread(new FillTagInfoTask(activity, trackId)).start();
			break;
		case R.id.downloadAlbumart:
			ActivityViews.showProgress(activity);
			// Joins title and artist with one space; for example "Song" and "Band" give "Song
			// Band".
			final String query = activity.titleEdit.getText() + " " + activity.artistEdit.getText();
			// The art is downloaded into this file, and the task then decodes it from there.
			final File file = new File(activity.getFilesDir(), DOWNLOADED_ART_FILE);
			new Thread(new DownloadAlbumArtTask(activity, query, file)).start();
			break;
		}
	}

	// A dialog with a text box holding the field's value; OK puts the typed value in the field.
	private void editField(final EditText field) {
		final EditText input = new EditText(activity);
		input.setText(field.getText());
		new AlertDialog.Builder(activity)
				.setView(input)
				.setPositiveButton(android.R.string.ok, new EditFieldListener(field, input))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
