/*
 * One-shot thread that writes panel.minFreq to the paths in CpuUtil.MIN_FREQ_PATHS through a root
 * shell, saving it for boot when that option is on.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;

class MinFreqApplier extends Thread {

	final CpuControlPanel	panel;

	MinFreqApplier(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();
		for (String path : CpuUtil.MIN_FREQ_PATHS) {
			if (new File(path).exists()) {
				String[] cmd = new String[]{"echo " + panel.minFreq + " > " + path};
				Shell.SU.run(cmd);
				// The boot value is saved inside the loop, once for each path written, and is not
				// saved at all when the first path is missing.
				if (panel.bootEnabled) {
					SharedPreferences.Editor edit = panel.prefs.edit();
					edit.putInt("setCPU_min", panel.minFreq);
					edit.commit();
				}
			} else {
				break;
			}
		}
	}
}
