/*
 * Saves the profile being edited inside an open database session. Id 999 inserts a new profile,
 * and any other id updates the existing one. Afterwards it reloads the list and confirms with a
 * toast. When profiles are enabled, it asks the profiles service to process them again.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.valdaza.apps.StringResources;
import com.valdaza.apps.cpu.control.service.CpuProfilesService;

class ProfileSaveClickListener implements DialogInterface.OnClickListener {
	final ProfileEditor outer;
	ProfileSaveClickListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
		ProfileEditor.db.open(true);
        if (ProfileEditor.profileId == 999)
        	outer.insertProfile();
        else
        	outer.updateProfile();
		ProfileEditor.db.close();
		outer.loadProfiles();
		Toast.makeText(outer.context, StringResources.tst_profile_saved, Toast.LENGTH_LONG).show();
		if (ProfileEditor.prefs.getBoolean("profiles_enabled", false)) {
			Intent cpuProfiles = new Intent(outer.context, CpuProfilesService.class);
			cpuProfiles.setAction("com.valdaza.apps.service.intent.PROCESS_CPU_PROFILES");
			outer.context.startService(cpuProfiles);
		}
	}
}
