/*
 * Ties the owner's dialog close button to a checkbox: checking it shows the button and unchecking
 * it hides it.
 */
package com.valdaza.apps.app.manager.applist;

import android.widget.CompoundButton;

class BackupCheckListener implements
		CompoundButton.OnCheckedChangeListener {

	final PhoneDataBackup owner;

	BackupCheckListener(PhoneDataBackup backup) {

		this.owner = backup;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		owner.dialog.setShowCloseButton(isChecked);
	}
}
