/*
 * Keeps static references to one activity's root view, its config and about buttons, and a
 * progress dialog, so the static methods can act on them without being passed views. bindButtons
 * looks the views up with findViewById, so it needs the activity's layout to be set already.
 * showProgress replaces the stored dialog each time, and hideProgress acts only on the latest one.
 */
package com.dravador.musictagger.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageButton;

import com.dravador.musictagger.R;

public final class ActivityViews {
	
	private static View mainView;
	private static ProgressDialog progressDialog;
	private static View.OnClickListener clickListener;
	private static ImageButton configButton, aboutButton;
	
	public static void hideProgress() {
		if (progressDialog != null) {
			// hide() keeps the dialog object, and the next showProgress builds a new one in its
			// place.
			progressDialog.hide();
		}
	}
	
	public static void showProgress(final Activity activity) {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(null);
		progressDialog.setMessage(activity.getString(R.string.dialogProcessCaption));
		progressDialog.show();
	}

	/**
	 * One NavClickListener serves all three views. mainView is the layout's root, id main.
	 */
	public static void bindButtons(Activity activity) {
		mainView = activity.findViewById(R.id.main);
		configButton = (ImageButton)activity.findViewById(R.id.config);
		aboutButton = (ImageButton) activity.findViewById(R.id.about);
		clickListener = new NavClickListener(activity);
		mainView.setOnClickListener(clickListener);
		configButton.setOnClickListener(clickListener);
		aboutButton.setOnClickListener(clickListener);
    }
}
