/*
 * Writes the current profile's maximum and minimum frequency and its governor into sysfs through
 * root commands, using static profile fields of CpuProfilesService. It then cancels the service's
 * pending processRunnable and, if a control panel exists, posts a ProfileUiUpdater so the sliders
 * show the new values.
 */
package com.valdaza.apps.cpu.control.service;

import android.util.Log;

import com.valdaza.apps.cpu.control.activities.TweaksFragment;
import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.cpu.control.governor.CpuControlPanel;
import com.valdaza.apps.root.RootUtils;

import java.io.File;

class ProfileApplier implements Runnable {

	@Override
	public void run() {
		Log.i("ProfilesService", "Sending CMD for profile (" + CpuProfilesService.profileStatus + ")");
		// Records the applied profile before any command runs.
		CpuProfilesService.previousProfile = CpuProfilesService.profileStatus;
		for (String path : CpuUtil.MAX_FREQ_PATHS) {
			// Writing stops at the first missing path, as in the minimum loop below.
			if (!new File(path).exists()) break;
			RootUtils.runCommand(new String[]{"echo " + CpuProfilesService.profileMax + " > " + path});
		}
		for (String path : CpuUtil.MIN_FREQ_PATHS) {
			if (!new File(path).exists()) break;
			RootUtils.runCommand(new String[]{"echo " + CpuProfilesService.profileMin + " > " + path});
		}
		RootUtils.runCommand(new String[]{"echo " + service.profileGovernor + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
		Log.i("ProfilesService", "Sent, max:" + CpuProfilesService.profileMax + ", min:" + CpuProfilesService.profileMin + ", gov:" + service.profileGovernor);
		// Removes any queued processRunnable from the shared handler once the values are written.
		CpuProfilesService.handler.removeCallbacks(service.processRunnable);
		CpuControlPanel panel = TweaksFragment.getCpuSliders();
		// When getCpuSliders returns null, only the UI refresh is skipped; the values are already
		// written.
		if (panel != null)
			CpuProfilesService.handler.post(new ProfileUiUpdater(this, panel));
	}

	final CpuProfilesService service;

	ProfileApplier(CpuProfilesService service) {
		this.service = service;
	}

}
