/*
 * Poll loop started by UiUpdater. Once a second, while panel.polling holds, it reads the current
 * frequency and posts a CurFreqUpdater; under the condition below it also reads max, min and
 * governor and posts a CpuValuesUpdater.
 */
package com.valdaza.apps.cpu.control.governor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class CpuPollThread extends Thread {

	final CpuControlPanel	panel;

	CpuPollThread(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();

		panel.pollCount = 0;

		while (panel.polling) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			final String refresh = CpuUtil.getCurFreqString();
			CpuControlPanel.mainHandler.post(new CurFreqUpdater(this, refresh));
			// Full values are read only when no slider is being dragged, and then either on every
			// pass when refresh is enabled or only once per thread start, since pollCount starts
			// at 0.
			if (!panel.touching && panel.refreshEnabled || !panel.touching && panel.pollCount < 1) {
				String govRefresh = CpuUtil.getCurrentGovernor();
				int maxRefresh = CpuUtil.getMaxFreq();
				int minRefresh = CpuUtil.getMinFreq();
				panel.pollCount += 1;
				CpuControlPanel.mainHandler.post(new CpuValuesUpdater(this, maxRefresh, minRefresh, govRefresh));
			}
		}
	}
}
