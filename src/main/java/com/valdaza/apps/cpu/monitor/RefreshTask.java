/*
 * First UI pass after InitThread. It reveals the section titles, fills every section from the
 * loaded fields, then starts the PollThread unless one is already polling.
 */
package com.valdaza.apps.cpu.monitor;

class RefreshTask implements Runnable {
	final CpuInfoView panel;
	RefreshTask(CpuInfoView panel) {
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.showContent();
		panel.updateCpuStates();
		panel.updateTotalTime();
		panel.showKernelVersion();
		panel.showCpuInfo();
		panel.showMemory();
		panel.showBattery();
		panel.showRom();
		if(!panel.polling) {
			panel.startPolling();
		}
	}
}
