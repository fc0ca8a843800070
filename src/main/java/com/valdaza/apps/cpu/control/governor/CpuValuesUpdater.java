/*
 * Main-thread runnable that copies kernel values read by CpuPollThread into the panel and moves
 * the widgets to match.
 */
package com.valdaza.apps.cpu.control.governor;

class CpuValuesUpdater implements Runnable {

	private final int		newMax;
	private final int		newMin;
	private final String	newGovernor;
	final CpuPollThread		poller;

	CpuValuesUpdater(CpuPollThread poller, int max, int min, String gov) {
		this.poller = poller;
		newMax = max;
		newMin = min;
		newGovernor = gov;
	}

	public void run() {
		// touching is checked again here because a drag may start between the poll and this run;
		// only the sliders are guarded, and the governor spinner is updated either way.
		if (!poller.panel.touching) {
			if (newMax != poller.panel.maxFreq) {
				poller.panel.maxFreq = newMax;
				// Linear search for the new max's slider index; if the value is not in
				// frequencies, the field changes but the slider stays where it is.
				for (int i = 0; i <= poller.panel.lastFreqIndex; i++) {
					if (poller.panel.frequencies[i] == poller.panel.maxFreq) {
						poller.panel.maxIndex = i;
						poller.panel.maxSeek.setProgress(poller.panel.maxIndex);
						break;
					}
				}
			}
			if (newMin != poller.panel.minFreq) {
				poller.panel.minFreq = newMin;
				for (int i = 0; i <= poller.panel.lastFreqIndex; i++) {
					if (poller.panel.frequencies[i] == poller.panel.minFreq) {
						poller.panel.minIndex = i;
						poller.panel.minSeek.setProgress(poller.panel.minIndex);
						break;
					}
				}
			}
		}
		if (!newGovernor.equals(poller.panel.governor)) {
			poller.panel.governor = newGovernor;
			for (int i = 0; i < poller.panel.governors.length; i++) {
				if (poller.panel.governors[i].equals(poller.panel.governor)) {
					// setSelection fires onItemSelected, which finds the name already equal to
					// governor and applies nothing.
					poller.panel.governorSpinner.setSelection(i);
					break;
				}
			}
		}
	}
}
