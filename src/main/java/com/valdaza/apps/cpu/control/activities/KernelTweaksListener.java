/*
 * Reacts to any screen selection on the KernelTweaksLite screen by showing its unlock dialog.
 */
package com.valdaza.apps.cpu.control.activities;

import com.valdaza.apps.cpu.control.cpuinfo.ScreenId;
import com.valdaza.apps.cpu.control.cpuinfo.ScreenSelectListener;

class KernelTweaksListener implements ScreenSelectListener {
	final KernelTweaksLite lite;
	KernelTweaksListener(KernelTweaksLite klite) {
		lite = klite;
	}
	
	@Override
	public void onScreenSelected(ScreenId id) {
		// The selected ScreenId is ignored, so every screen choice leads to the same dialog.
		lite.showUnlockDialog();
	}
}
