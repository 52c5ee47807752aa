/*
 * Builds the level-choice dialog for ActivityWordMatching.openDialog. For option 0, the b callback
 * saves the selected index under "k64" and restarts the activity so startNewGame reads the new
 * grid size; for other options, both a and b forward to the activity's dialog handlers with -1.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;

import com.rey.material.app.SimpleDialog;

import prefs.PrefsHelper;

class LevelDialogBuilder extends SimpleDialog.Builder {

	final ActivityWordMatching activity;

	final int option;

	LevelDialogBuilder(ActivityWordMatching mActivity, int mTheme, int mOption){

		super(mTheme);
		activity = mActivity;
		option = mOption;
	}

	@Override
	public final void a(com.rey.material.app.DialogFragment paramDialogFragment){

		super.a(paramDialogFragment);

		if (option != 0) activity.handleDialogNegative(option, -1);
	}

	@Override
	public final void b(com.rey.material.app.DialogFragment paramDialogFragment){

		super.b(paramDialogFragment);

		int selected = k();

		if (option != 0) {
			activity.handleDialogAction(option, -1);
			return;
		}

		// A negative selection k() means nothing is chosen, which falls back to level 0.
		if(selected<0)
			selected = 0;

		PrefsHelper.putInt(activity, selected, "k64");

		activity.finish();
		activity.startActivity(new Intent(activity, ActivityWordMatching.class));
	}
}
