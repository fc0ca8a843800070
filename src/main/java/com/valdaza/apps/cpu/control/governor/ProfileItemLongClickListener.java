/*
 * A long press on a profile row selects it for the profile menu. It stores the profile's id and a
 * text description in ProfileEditor's static fields, then shows the menu.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ProfileListPopulator outer;
	private final CpuProfileAdapter adapter;
	
	ProfileItemLongClickListener(ProfileListPopulator outer, CpuProfileAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Profile profile = adapter.getProfile(position);
		ProfileEditor.selectedFile = "";
		ProfileEditor.db.open(true);
		ProfileEditor.db.getCursor().moveToPosition(position);
		ProfileEditor.profileId = profile.id;
		ProfileEditor.selectedFile = ProfileEditor.describeProfile(outer.outer.context, profile.type, profile.governor, profile.maxFreq, profile.minFreq, profile.priority);
		ProfileEditor.db.close();
		outer.outer.showProfileMenu();
		// Returning true consumes the long press, so the normal item click does not also fire.
		return true;
	}
}
