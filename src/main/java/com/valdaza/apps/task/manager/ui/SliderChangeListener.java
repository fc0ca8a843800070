/*
 * Connects one slider to one MemoryLimit: every progress change rewrites that entry's value and
 * refreshes the row's label. The entry object is the one held in MinfreeView.entries, so slider
 * moves change that list in place.
 */
package com.valdaza.apps.task.manager.ui;

import android.widget.SeekBar;
import android.widget.TextView;

class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {

	final MinfreeView owner;
	private final MemoryLimit entry;
	private final TextView valueLabel;
	
	SliderChangeListener(MinfreeView owner, MemoryLimit entry, TextView valueLabel) {
		this.owner = owner;
		this.entry = entry;
		this.valueLabel = valueLabel;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Convert megabytes to 4 KB pages
		entry.value = progress * 1024 / 4;
		valueLabel.setText(String.format("%d MB", progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
