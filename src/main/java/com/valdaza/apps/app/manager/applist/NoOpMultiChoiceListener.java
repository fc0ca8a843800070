/*
 * Multi-choice listener whose onClick does nothing, so toggling an item causes no work beyond the
 * dialog's own checked state.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;

class NoOpMultiChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {

	final PhoneDataBackup owner;

	NoOpMultiChoiceListener(PhoneDataBackup backup) {

		this.owner = backup;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {

	}
}
