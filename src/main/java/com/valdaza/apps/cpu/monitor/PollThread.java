/*
 * Repeating refresher for CpuInfoView. While resumed is true, it sleeps pollIntervalMs, rereads
 * time in state, memory and battery, and recomputes core names and total time. It then posts a
 * PollRefreshTask; the polling flag marks it as alive.
 */
package com.valdaza.apps.cpu.monitor;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class PollThread extends Thread {
	final CpuInfoView panel;
	PollThread(CpuInfoView panel) {
		this.panel = panel;
	}
    @Override
    public void run() {
        panel.polling = true;
        while(panel.resumed) {
            try {
				sleep(panel.pollIntervalMs);
			} catch (InterruptedException e) { }
            CpuInfoView.allCpuStates = CpuUtil.getTimeInStateForAllCpus(panel.context);
			if(!CpuInfoView.allCpuStates.isEmpty()) {
				CpuInfoView.coreStates = CpuInfoView.allCpuStates.get(0);
			}
            panel.memoryInfo = CpuUtil.getMemInfo();
    		panel.batteryInfo = panel.buildBatteryText();
    		panel.coreNames = panel.buildCoreNames();
    		panel.totalTime = panel.getTotalTime();
            panel.mainHandler.post(new PollRefreshTask(this));
        }
        // Cleared once the loop ends, so onResume or RefreshTask can start a new poller.
        panel.polling = false;
    }
}
