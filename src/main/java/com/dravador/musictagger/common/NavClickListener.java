/*
 * Handles clicks for the views bound in ActivityViews. The config and about ids each start their
 * activity from the application context, and any other id, such as the root view, does nothing.
 */
package com.dravador.musictagger.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravador.musictagger.AboutActivity;
import com.dravador.musictagger.ConfigActivity;
import com.dravador.musictagger.R;

final class NavClickListener implements View.OnClickListener {
	
	private final Activity activity;

	NavClickListener(Activity activity) {
	    this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.config:
			Intent intentConfig = new Intent(activity.getApplicationContext(), ConfigActivity.class);
			activity.startActivity(intentConfig);
			// Zero animation resources, right after startActivity, turn off the transition
			// animation.
			activity.overridePendingTransition(0, 0);
			break;
		case R.id.about:
			Intent intentAbout = new Intent(activity.getApplicationContext(), AboutActivity.class);
			activity.startActivity(intentAbout);
			activity.overridePendingTransition(0, 0);
			break;
		}
	}
	
}
