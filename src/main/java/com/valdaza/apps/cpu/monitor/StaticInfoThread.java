/*
 * Fills SliderPanel's static strings in one pass: the model, temperature, three frequencies and
 * governor, plus slotInfo listing each available frequency. It then posts updateRunnable to
 * uiHandler.
 */
package com.valdaza.apps.cpu.monitor;

import android.os.Build;
import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class StaticInfoThread extends Thread {
	final SliderPanel panel;
	StaticInfoThread(SliderPanel panel) {
		this.panel = panel;
	}
	@Override
    public void run() {
            Looper.prepare();
            SliderPanel.model = Build.MODEL;
            SliderPanel.temperature = CpuUtil.getTempString(panel.context);
            SliderPanel.currentFreq = String.valueOf(CpuUtil.getCurFreqMhz()) + "MHz";
            SliderPanel.maxFreq = String.valueOf(CpuUtil.getMaxFreqMhz()) + "MHz";
            SliderPanel.minFreq = String.valueOf(CpuUtil.getMinFreqMhz()) + "MHz";
            SliderPanel.governor = CpuUtil.getCurrentGovernor();
            // Reset first, because the loop below appends and the static field survives earlier
            // runs.
            SliderPanel.slotInfo = "";
    		String[] freqs = CpuUtil.getAvailableFrequenciesMhz();
    		// Slots are numbered from 1, so frequencies {"300","600"} give "Slot
    		// 1:\n300MHz\n\nSlot 2:\n600MHz\n\n".
    		for(int i = 1; i <= freqs.length; i++) {
    			SliderPanel.slotInfo += String.format("Slot %d:\n%sMHz\n\n", i, freqs[i - 1]);
    		}
            SliderPanel.uiHandler.post(panel.updateRunnable);
    }
}
