/*
 * Runs on the UI thread through uiHandler. It copies SliderPanel's static strings into the panel's
 * text views with labels such as "Temp: ", writes slotInfo as it stands, then marks phoneView
 * selected.
 */
package com.valdaza.apps.cpu.monitor;

class PanelUpdateTask implements Runnable {
	final SliderPanel panel;
	PanelUpdateTask(SliderPanel panel) {
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.phoneView.setText("Model: " + SliderPanel.model);
		panel.tempView.setText("Temp: " + SliderPanel.temperature);
		panel.curFreqView.setText("Current Freq: " + SliderPanel.currentFreq);
		panel.maxFreqView.setText("Max Freq: " + SliderPanel.maxFreq);
		panel.minFreqView.setText("Min Freq: " + SliderPanel.minFreq);
		panel.governorView.setText("Governor: " + SliderPanel.governor);
		panel.slotView.setText(SliderPanel.slotInfo);
		panel.phoneView.setSelected(true);
	}
}
