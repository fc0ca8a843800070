/*
 * Copies the applied profile values into the panel's fields and posts the panel's uiUpdater to its
 * own handler if one exists. Any exception is caught and ignored.
 */
package com.valdaza.apps.cpu.control.service;

import android.os.Handler;

import com.valdaza.apps.cpu.control.governor.CpuControlPanel;

class ProfileUiUpdater implements Runnable {

	@Override
	public void run() {
		try {
			panel.maxFreq = CpuProfilesService.profileMax;
			panel.minFreq = CpuProfilesService.profileMin;
			panel.governor = applier.service.profileGovernor;
			Handler handler = CpuControlPanel.getHandler();
			if (handler != null)
				handler.post(panel.uiUpdater);
		} catch (Exception ignore) {}
	}

	private final CpuControlPanel panel;
	final ProfileApplier applier;

	ProfileUiUpdater(ProfileApplier applier, CpuControlPanel panel) {
		this.applier = applier;
		this.panel = panel;
	}

}
