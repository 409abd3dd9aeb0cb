/*
 * Reacts to the player-link check box. It updates the in-memory setting, then writes the value
 * under "playerLink" in the default shared preferences.
 */
package com.dravador.musictagger;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.dravador.musictagger.common.AppSettings;

/**
 * The settings screen's player-link check box: keeps the setting and stores it in the default
 * shared preferences.
 */
final class PlayerLinkListener implements CompoundButton.OnCheckedChangeListener {
	private final ConfigActivity activity;

	PlayerLinkListener(ConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		AppSettings.setPlayerLinkEnabled(checked);
		// commit writes synchronously on the calling thread, here the main thread, before the
		// listener returns.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("playerLink", checked).commit();
	}
}
