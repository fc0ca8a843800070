/*
 * One-shot thread that writes the panel's current I/O scheduler to mmcblk0's queue/scheduler
 * through a root shell, and stores it under io_scheduler when boot apply is on.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.root.shell.Shell;

class IoSchedulerApplier extends Thread {

	final CpuControlPanel	panel;

	IoSchedulerApplier(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();
		// ioSchedulerInfo.current must already hold the new choice; onItemSelected sets it before
		// starting this thread.
		String cmd = "/sys/block/mmcblk0/queue/scheduler";
		Shell.SU.run(new String[]{"echo " + panel.ioSchedulerInfo.current + " > " + cmd});
		if (panel.bootEnabled) {
			SharedPreferences.Editor edit = panel.prefs.edit();
			edit.putString("io_scheduler", panel.ioSchedulerInfo.current);
			edit.commit();
		}
	}

}
