/*
 * Ends the owner's action mode whenever an action it was given to reports onCanceled.
 */
package com.valdaza.apps.app.manager.menu;

import com.valdaza.apps.app.manager.action.ActionCancelListener;

class AppSelectionFinisher implements ActionCancelListener {

	final AppSelectionCallback owner;

	AppSelectionFinisher(AppSelectionCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCanceled() {
		owner.finishActionMode();
	}
}
