/*
 * A background thread that reads the available governors and the current governor's tweaks into
 * static fields. It then posts GovernorLoadedRunnable to the handler, so the views update there.
 */
package com.valdaza.apps.cpu.control.governor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class GovernorLoaderThread extends Thread {
	final GovernorTweaks outer;
	GovernorLoaderThread(GovernorTweaks outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		Looper.prepare();
		GovernorTweaks.govs = CpuUtil.getAvailableGovernors();
		// Reads the current governor's tweaks
		GovernorTweaks.tw = GovernorTweaks.readGovernorTweaks();
		GovernorTweaks.handler.post(new GovernorLoadedRunnable(this));
	}

}
