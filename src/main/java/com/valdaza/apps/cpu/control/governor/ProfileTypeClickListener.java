package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

class ProfileTypeClickListener implements DialogInterface.OnClickListener {
	final ProfileEditor outer;
	ProfileTypeClickListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int position) {
		// Entry 0 edits the chosen profile. Entry 1 deletes it and reloads the list while the
		// database is open.
		if (position == 0) {
			outer.showEditDialog();
		} else if (position == 1) {
        	ProfileEditor.db.open(true);
        	ProfileEditor.db.deleteProfile(ProfileEditor.profileId);
			outer.loadProfiles();
        	ProfileEditor.db.close();
		}
		dialog.dismiss();
		// Reset to 999 afterwards, so a later save inserts a new profile. The edit dialog still
		// needs the id to save, so after an edit its dismiss listener resets it instead.
		if (position != 0) ProfileEditor.profileId = 999;
	}
}
