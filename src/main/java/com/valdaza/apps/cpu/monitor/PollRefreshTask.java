/*
 * PollThread posts one of these each pass; on the UI thread it redraws the state rows, total time,
 * memory and battery.
 */
package com.valdaza.apps.cpu.monitor;

class PollRefreshTask implements Runnable {
	final PollThread poller;
	PollRefreshTask(PollThread poller) {
		this.poller = poller;
	}
	@Override
	public void run() {
        poller.panel.updateCpuStates();
        poller.panel.updateTotalTime();
        poller.panel.showMemory();
        poller.panel.showBattery();
	}	
}
