/*
 * Click handler that opens the owner's preset dialog through showPresetDialog.
 */
package com.valdaza.apps.task.manager.ui;

import android.view.View;

class SetupClickListener implements View.OnClickListener {
	final MinfreeView owner;

	SetupClickListener(MinfreeView mv) {
		owner = mv;
	}

	@Override
	public void onClick(View v) {
		owner.showPresetDialog();
	}
}
