/*
 * Background loop for SliderPanel. Every delayMs it reads temperature, current, maximum and
 * minimum frequency and the governor through CpuUtil into SliderPanel's static strings. It then
 * posts updateRunnable to uiHandler so the views are updated on the UI thread.
 */
package com.valdaza.apps.cpu.monitor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class FrequencyPollThread extends Thread {
	final SliderPanel panel;
	private final int delayMs;
	FrequencyPollThread(SliderPanel panel, int delayMs) {
		this.panel = panel;
		this.delayMs = delayMs;
	}
	@Override
	public synchronized void start() {
		// Set here, so startPolling alone begins the loop; stopPolling ends it after the
		// current sleep.
		panel.running = true;
		super.start();
	}
    @Override
    public void run() {
    		Looper.prepare();
            // Copies this thread's interval into the panel, where resumePolling reuses it for its
            // next thread.
            panel.delayMs = delayMs;
            // running is checked only here, after each post. If it goes false during a sleep, one
            // more read and post still happen before the loop ends.
            while(panel.running) {
                    try {
                            sleep(panel.delayMs);
                    } catch (InterruptedException e) {
                            e.printStackTrace();
                    }
                    SliderPanel.temperature = CpuUtil.getTempString(panel.context);
    				SliderPanel.currentFreq = String.valueOf(CpuUtil.getCurFreqMhz()) + "MHz";
    				SliderPanel.maxFreq = String.valueOf(CpuUtil.getMaxFreqMhz()) + "MHz";
    				SliderPanel.minFreq = String.valueOf(CpuUtil.getMinFreqMhz()) + "MHz";
    				SliderPanel.governor = CpuUtil.getCurrentGovernor();
                    SliderPanel.uiHandler.post(panel.updateRunnable);
            }
    }
}
