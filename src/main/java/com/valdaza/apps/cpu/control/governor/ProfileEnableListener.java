/*
 * Saves a profile row's enabled state whenever its checkbox toggles, taking the row id from the
 * view tag and writing 1 or 0; checkboxes without a tag are ignored.
 */
package com.valdaza.apps.cpu.control.governor;

import android.widget.CompoundButton;

class ProfileEnableListener implements CompoundButton.OnCheckedChangeListener {
	final ProfileViewHolder owner;

	ProfileEnableListener(ProfileViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getTag() != null) {
			int activated = isChecked ? 1 : 0;
			ProfileEditor.db.open(true);
			ProfileEditor.db.setProfileEnabled(((Integer) buttonView.getTag()).intValue(), activated);
			ProfileEditor.db.close();
		}
	}
}
