/*
 * Background thread that reads governors, the I/O scheduler and frequency data into the panel's
 * fields, then posts the panel's UiUpdater to the main handler so it can build the widgets. All
 * fields are written before the post, and UiUpdater reads every one of them.
 */
package com.valdaza.apps.cpu.control.governor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class CpuInfoLoader extends Thread {

	final CpuControlPanel	panel;

	CpuInfoLoader(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();

		panel.refreshEnabled = panel.prefs.getBoolean("refresh_cpu_info", false);
		panel.bootEnabled = panel.prefs.getBoolean("setCPUBoot_enabled", false);

		panel.governors = CpuUtil.getAvailableGovernors();
		panel.governor = CpuUtil.getCurrentGovernor();

		panel.ioSchedulerInfo = CpuUtil.getIoScheduler();

		panel.frequencies = CpuUtil.getAvailableFrequencyValues();
		panel.maxFreq = CpuUtil.getMaxFreq();
		panel.minFreq = CpuUtil.getMinFreq();
		panel.curFreq = CpuUtil.getCurFreqString();
		// This index bounds both slider ranges and the index searches; an empty frequency list
		// gives -1.
		panel.lastFreqIndex = panel.frequencies.length - 1;

		CpuControlPanel.mainHandler.post(panel.uiUpdater);
	}
}
