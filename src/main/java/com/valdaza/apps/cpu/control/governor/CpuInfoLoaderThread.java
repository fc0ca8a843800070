/*
 * A background thread that reads the current max and min frequency, the frequency steps and the
 * governors into the static fields of ProfileEditor.
 */
package com.valdaza.apps.cpu.control.governor;

import android.os.Looper;

import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;

class CpuInfoLoaderThread extends Thread {
	final ProfileEditor outer;
	CpuInfoLoaderThread(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		Looper.prepare();
		ProfileEditor.selectedMax = CpuUtil.getMaxFreqMhz();
		ProfileEditor.selectedMin = CpuUtil.getMinFreqMhz();
		ProfileEditor.frequencies = CpuUtil.getFrequencyValuesMhz();
		ProfileEditor.governors = CpuUtil.getAvailableGovernors();
		// maxFreq and minFreq start as copies of the selected pair, so both pairs are equal right
		// after loading.
		ProfileEditor.maxFreq = ProfileEditor.selectedMax;
		ProfileEditor.minFreq = ProfileEditor.selectedMin;
	}
}
