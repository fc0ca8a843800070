package com.valdaza.apps.cpu.control.governor;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;

/**
 * Loosens sysfs modes through root, but only for files the app cannot already read. Each check
 * covers cpu0 only.
 */
class PermissionFixer extends Thread {

	final CpuControlPanel	panel;

	PermissionFixer(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		// Check permission on CPU current speed
		File f = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
		if (!f.canRead()) {
			RootUtils.runCommand(new String[]{"chmod 0666 "
					+ "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"});
		}
		// Check permission on available CPU frequencies
		f = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
		if (!f.canRead()) {
			// The directory gets 777 and its entries gain read for all, so both the listing and each
			// file become readable. The root shell expands the glob.
			String cmd = "chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/";
			Shell.SU.run(new String[]{cmd});
			cmd = "chmod a+r /sys/devices/system/cpu/cpu0/cpufreq/*";
			Shell.SU.run(new String[]{cmd});
		}
		// Check permission on stats
		f = new File("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state");
		if (!f.canRead()) {
			String cmd = "chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/stats/";
			Shell.SU.run(new String[]{cmd});
			cmd = "chmod 666 /sys/devices/system/cpu/cpu0/cpufreq/stats/*";
			Shell.SU.run(new String[]{cmd});
		}
	}
}
