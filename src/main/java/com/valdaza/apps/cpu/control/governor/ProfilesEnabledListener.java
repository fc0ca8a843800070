/*
 * Toggles the CPU profiles service. It always stops the service and stores the profiles_enabled
 * choice, then starts the service only when enabled, so turning it on begins a fresh run.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.service.CpuProfilesService;

class ProfilesEnabledListener implements CompoundButton.OnCheckedChangeListener
	{
		final ProfileEditor outer;
		ProfilesEnabledListener(ProfileEditor outer) {
			this.outer = outer;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			outer.context.stopService(new Intent(outer.context, CpuProfilesService.class));
			SharedPreferences.Editor eSvcs = ProfileEditor.prefs.edit();
			eSvcs.putBoolean("profiles_enabled", isChecked);
			eSvcs.commit();
			if (isChecked) outer.context.startService(new Intent(outer.context, CpuProfilesService.class));
		}
	}
