/*
 * One-shot loader for CpuInfoView. It reads time in state for all CPUs, CPU info, kernel version,
 * memory, battery and board text, then posts updateTask to the main handler.
 */
package com.valdaza.apps.cpu.monitor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class InitThread extends Thread {
	final CpuInfoView view;
	InitThread(CpuInfoView view) {
		this.view = view;
	}
	@Override
    public void run() {
    	Looper.prepare();
    	CpuInfoView.allCpuStates = CpuUtil.getTimeInStateForAllCpus(view.context);
		if(!CpuInfoView.allCpuStates.isEmpty()) {
			CpuInfoView.coreStates = CpuInfoView.allCpuStates.get(0);	
		}
		view.cpuInfo = CpuUtil.getCpuInfo();
		view.kernelVersion = CpuUtil.getKernelVersion();
		view.memoryInfo = CpuUtil.getMemInfo();
		view.batteryInfo = view.buildBatteryText();
		view.romInfo = view.buildBoardInfo();
		// Runs after coreStates is set because getTotalTime sums it, and buildCoreNames needs
		// allCpuStates.
		view.totalTime = view.getTotalTime();
		view.coreNames = view.buildCoreNames();
		view.mainHandler.post(view.updateTask);
    }
}
