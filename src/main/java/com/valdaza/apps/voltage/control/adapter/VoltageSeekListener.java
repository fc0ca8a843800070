/*
 * Seek-bar listener that turns a slider position into a level from the levels list, then shows it
 * in the row's text and stores it on the row's Voltage.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.widget.SeekBar;

import com.valdaza.apps.voltage.control.data.Voltage;

import java.util.List;

final class VoltageSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final ViewHolder holder;
	private final List<Integer> levels;
	private final Voltage voltage;

	VoltageSeekListener(ViewHolder holder, List<Integer> levels, Voltage voltage) {
		this.holder = holder;
		this.levels = levels;
		this.voltage = voltage;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags count, so programmatic progress changes leave the text and Voltage
		// untouched. Progress must be a valid index into levels: for example, progress 3 with
		// levels.get(3) = 1050 shows "1050mV" and stores "1050".
		if (fromUser) {
			holder.mvText.setText(String.format("%dmV", levels.get(progress)));
			voltage.setVoltage(Integer.toString(levels.get(progress)));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
