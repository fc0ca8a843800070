/*
 * Holds a list row's views and binds a Voltage to them, building the seek bar's value list, its
 * starting position and its click and drag listeners.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.voltage.control.model.Voltage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewHolder {
	
	final VoltageAdapter adapter;
	
	/**
	 * These must be set before bind runs, because bind uses them without null checks.
	 */
	TextView frequencyText, voltageText;
	SeekBar seekBar;
	
	public ViewHolder(VoltageAdapter adapter){
		this.adapter = adapter;
	}
	
	final void bind(View view, Voltage volt) {
		frequencyText.setText(volt.getFrequency() + "MHz");
		voltageText.setText(volt.getVoltage() + "mV");
		view.setOnClickListener(new ToggleClickListener(this, volt));

		// Both strings must parse as integers, or bind throws NumberFormatException.
		int stock = Integer.parseInt(volt.getDefaultVoltage());
		int current = Integer.parseInt(volt.getVoltage());
		int vProgress;

		// Selectable voltages in 25mV steps, plus the stock and current values
		List<Integer> vValues = new ArrayList<Integer>();

		// 600 to 1600 inclusive gives 41 entries; a stock value of 1012 would add a 42nd, sorted
		// between 1000 and 1025.
		for (int i = 600; i <= 1600; i += 25)
			vValues.add(i);
		if (vValues.contains(stock) == false)
			vValues.add(Integer.valueOf(stock));
		if (vValues.contains(current) == false)
			vValues.add(Integer.valueOf(current));

		Collections.sort(vValues);

		int size = vValues.size();

		// Finds the index of the current value, which the step above always adds; for example,
		// current 1000 with no extra values gives progress 16.
		for (vProgress = 0; vProgress < size; vProgress++) {
			if (vValues.get(vProgress) == current)
				break;
		}
		if (vProgress >= size)
			vProgress = 0;
		
		seekBar.setVisibility(volt.isExpanded() ? View.VISIBLE : View.GONE);
		seekBar.setMax(size - 1);
		seekBar.setProgress(vProgress);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, vValues, volt));
	}
}
