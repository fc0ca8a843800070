/*
 * Main-thread runnable posted by CpuInfoLoader that turns the loaded panel fields into widget
 * state. Within each run it fills the sliders, spinners and checkbox before attaching their
 * listeners, then reveals the layout, starts CpuPollThread and reports onLoadDone. The panel's
 * fields must all be set before it runs.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import com.valdaza.apps.Anim;

class UiUpdater implements Runnable {

	final CpuControlPanel	panel;

	UiUpdater(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.appearAnimation = AnimationUtils.loadAnimation(panel.context, Anim.appear);
		panel.disappearAnimation = AnimationUtils.loadAnimation(panel.context, Anim.disappear);

		// One pass finds both indices and stops at the max, so a min listed after the max is not
		// found. For example, frequencies {200000, 500000, 1000000} with min 500000 and max
		// 1000000 give minIndex 1 and maxIndex 2.
		for (int i = 0; i <= panel.lastFreqIndex; i++) {
			if (panel.frequencies[i] == panel.minFreq)
				panel.minIndex = i;
			if (panel.frequencies[i] == panel.maxFreq) {
				panel.maxIndex = i;
				break;
			}
		}

		panel.curText.setText(panel.curFreq + "MHz");
		panel.maxText.setText((panel.maxFreq / 1000) + "MHz");
		panel.minText.setText((panel.minFreq / 1000) + "MHz");
		// Both sliders span indices 0 to lastFreqIndex, so progress maps straight into
		// frequencies.
		panel.maxSeek.setMax(panel.lastFreqIndex);
		panel.minSeek.setMax(panel.lastFreqIndex);
		panel.maxSeek.setProgress(panel.maxIndex);
		panel.minSeek.setProgress(panel.minIndex);
		panel.maxSeek.setOnSeekBarChangeListener(panel);
		panel.minSeek.setOnSeekBarChangeListener(panel);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(panel.context,
				android.R.layout.simple_spinner_item, panel.ioSchedulerInfo.options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		panel.schedulerSpinner.setAdapter(adapter);
		panel.schedulerSpinner.setSelection(panel.ioSchedulerInfo.selectedIndex);

		ArrayAdapter<String> aa = new ArrayAdapter<String>(panel.context,
				android.R.layout.simple_spinner_item, panel.governors);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		panel.governorSpinner.setAdapter(aa);
		// If the governor is not in the list, no selection is made and the spinner keeps its
		// default position.
		for (int i = 0; i < panel.governors.length; i++) {
			if (panel.governors[i].equals(panel.governor)) {
				panel.governorSpinner.setSelection(i);
				break;
			}
		}

		panel.governorSpinner.setOnItemSelectedListener(panel);
		panel.schedulerSpinner.setOnItemSelectedListener(panel);

		panel.bootCheckBox.setChecked(panel.bootEnabled);
		// Each run creates a new BootCheckListener, which replaces any earlier one on the
		// checkbox.
		panel.bootCheckBox.setOnCheckedChangeListener(new BootCheckListener(this));

		panel.mainLayout.setVisibility(View.VISIBLE);
		panel.mainLayout.startAnimation(panel.appearAnimation);

		// Polling starts only after the views are filled, because CurFreqUpdater and
		// CpuValuesUpdater write into them.
		panel.startPolling();
		if (panel.panelListener != null)
			panel.panelListener.onLoadDone();
	}
}
