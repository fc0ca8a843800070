/*
 * Clears the panel's touching flag when the delayed post made after a slider drag runs.
 */
package com.valdaza.apps.cpu.control.governor;

class BusyClearer implements Runnable {

	final CpuControlPanel	panel;

	BusyClearer(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.touching = false;
	}

}
