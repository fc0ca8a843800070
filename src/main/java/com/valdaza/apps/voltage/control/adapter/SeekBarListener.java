/*
 * Maps seek bar positions onto a list of voltage values, updating the row's label and the model
 * when the user drags the bar.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.widget.SeekBar;

import com.valdaza.apps.voltage.control.model.Voltage;

import java.util.List;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ViewHolder holder;
	
	/**
	 * Voltage options indexed directly by seek bar progress.
	 */
	private final List values;
	private final Voltage volt;
	
	SeekBarListener(ViewHolder holder, List values, Voltage volt) {
		this.holder = holder;
		this.values = values;
		this.volt = volt;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by code during binding is ignored here, so only user drags change the
		// model.
		if (fromUser == true) {
			holder.voltageText.setText(String.format("%dmV", values.get(progress)));
			volt.setVoltage(Integer.toString((Integer) values.get(progress)));
		}			
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
