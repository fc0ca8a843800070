/*
 * Updates the current-frequency label on the main thread, touching the view only when the polled
 * string differs from the last one shown.
 */
package com.valdaza.apps.cpu.control.governor;

class CurFreqUpdater implements Runnable {

	private final String	curFreqText;
	final CpuPollThread		poller;

	CurFreqUpdater(CpuPollThread poller, String curFreq) {
		this.poller = poller;
		curFreqText = curFreq;
	}

	public void run() {
		if (!curFreqText.equals(poller.panel.curFreq)) {
			poller.panel.curFreq = curFreqText;
			// curFreq is shown as read with MHz appended and no division, unlike the max and min
			// labels.
			poller.panel.curText.setText(poller.panel.curFreq + "MHz");
		}
	}
}
