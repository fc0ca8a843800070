/*
 * One-shot thread that writes panel.maxFreq to the paths in CpuUtil.MAX_FREQ_PATHS through a root
 * shell, then saves the value for boot when that option is on.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;

class MaxFreqApplier extends Thread {

	final CpuControlPanel	panel;

	MaxFreqApplier(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();
		for (String path : CpuUtil.MAX_FREQ_PATHS) {
			// The loop stops at the first missing path, so later paths are not written even if
			// they exist; for example, if the second path is absent, only the first gets the
			// value.
			if (new File(path).exists()) {
				String[] cmd = new String[]{"echo " + panel.maxFreq + " > " + path};
				Shell.SU.run(cmd);
			} else {
				break;
			}
		}
		if (panel.bootEnabled) {
			SharedPreferences.Editor ed = panel.prefs.edit();
			ed.putInt("setCPU_max", panel.maxFreq);
			ed.commit();
		}
	}
}
