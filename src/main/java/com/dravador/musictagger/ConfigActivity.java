/*
 * Builds the settings screen. Stored settings are loaded first so the check box can show the
 * current player-link value, then the buttons and the listener that stores changes are wired.
 */
package com.dravador.musictagger;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;

import com.dravador.musictagger.common.ActivityViews;
import com.dravador.musictagger.common.AppSettings;

/**
 * The settings screen and the app's launcher: the player-link setting under the settings and
 * about buttons.
 */
public class ConfigActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.config);

		// Must run before the check box is set, because isPlayerLinkEnabled reads the loaded
		// value.
		AppSettings.loadSettings(this);

		ActivityViews.bindButtons(this);

		CheckBox playerLink = (CheckBox) findViewById(R.id.playerLink);
		playerLink.setChecked(AppSettings.isPlayerLinkEnabled());
		// Attached after setChecked, so setting the initial state does not fire the listener and
		// write back to preferences.
		playerLink.setOnCheckedChangeListener(new PlayerLinkListener(this));
	}
}
