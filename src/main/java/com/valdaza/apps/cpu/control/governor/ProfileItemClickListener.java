/*
 * Tapping a profile row stores that profile's id in the static ProfileEditor.profileId and opens
 * the edit dialog. Because the id is not 999, a later save updates this profile instead of
 * inserting a new one.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.widget.AdapterView;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	final ProfileListPopulator outer;
	private final CpuProfileAdapter adapter;
	ProfileItemClickListener(ProfileListPopulator outer, CpuProfileAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Profile profile = adapter.getProfile(position);
		ProfileEditor.profileId = profile.id;
		outer.outer.showEditDialog();
	}
}
