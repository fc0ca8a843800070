/*
 * Shows each voltage level as a list row with its frequency and pending voltage, and writes the
 * user's edits straight into the VoltageLevel objects it was given. The list passed to setEntries
 * is used in place, so changes made through a row show up in the caller's list. bind builds a seek
 * bar over a sorted grid of voltages; dragging it sets the level's default voltage, and tapping
 * the row toggles the bar and the level's enabled flag.
 */
package com.valdaza.apps.voltage.control.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.voltage.control.cpu.VoltageHelper.VoltageLevel;
import com.jrummyapps.g.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoltageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until setEntries is called; getCount and getEntry dereference it, so the list must be
	 * set before the adapter is attached.
	 */
	private List<VoltageLevel> entries;

	public VoltageAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public VoltageLevel getEntry(int position) {
		return entries.get(position);
	}

	public List<VoltageLevel> getEntries() {
		return entries;
	}

	public void setEntries(List<VoltageLevel> entries) {
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup container) {
		ViewHolder viewHolder;
		if (v == null) {
			v = inflater.inflate(R2.layout.voltage_item, null);
			viewHolder = new ViewHolder();
			viewHolder.frequencyText = (TextView) v.findViewById(R2.id.cpu_frequency);
			viewHolder.voltageText = (TextView) v.findViewById(R2.id.voltage);
			viewHolder.seekBar = (SeekBar) v.findViewById(R2.id.seekbar);
			v.setTag(viewHolder);
		} else viewHolder = (ViewHolder) v.getTag();

		if (position >= entries.size()) {
			Log.d("VoltageAdapter", "position out of range in adapter");
			v = null;
		} else viewHolder.bind(v, getEntry(position));

		return v;
	}

	public class ViewHolder {

		private TextView  frequencyText;
		private TextView  voltageText;
		private SeekBar	 seekBar;

		/**
		 * Listeners are replaced on every bind, so a recycled row always acts on the level it
		 * currently shows.
		 */
		private void bind(View view, final VoltageLevel level) {
			frequencyText.setText(level.getFrequency()+"MHz");
			voltageText.setText(level.getDefaultVoltage()+"mV");

			// Tapping the row toggles the seek bar for this level
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clicked) {
					if (seekBar.getVisibility() == View.VISIBLE) {
						seekBar.setVisibility(View.GONE);
						level.setEnabled(false);
					} else {
						seekBar.setVisibility(View.VISIBLE);
						level.setEnabled(true);
					}
				}
			});

			// Both values must be plain integers; a non-numeric string makes parseInt throw
			// NumberFormatException while binding.
			final int currentVoltage = Integer.parseInt(level.getVoltage());
			final int defaultVoltage = Integer.parseInt(level.getDefaultVoltage());
			final List<Integer> voltList = new ArrayList<Integer>();

			// Selectable voltages in 25mV steps, plus the level's own values
			for (int volt = 600; volt <= 1600; volt += 25)
				voltList.add(volt);

			// The grid 600..1600 in 25 mV steps holds 41 values; an off-grid level such as 1012 is
			// added so it stays selectable, giving 42 entries.
			if (!voltList.contains(currentVoltage)) voltList.add(currentVoltage);
			if (!voltList.contains(defaultVoltage)) voltList.add(defaultVoltage);
			Collections.sort(voltList);

			// Progress is an index into the sorted list: with default 1025 and no extra values,
			// pos is (1025 - 600) / 25 = 17.
			int pos = 0;
			for (int i = 0, size = voltList.size(); i < size; i++)
				if (voltList.get(i) == defaultVoltage) {
					pos = i;
					break;
				}

			seekBar.setVisibility(level.isEnabled()?View.VISIBLE:View.GONE);
			seekBar.setMax(voltList.size() - 1);
			seekBar.setProgress(pos);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onStartTrackingTouch(SeekBar bar) {}

					@Override
					public void onStopTrackingTouch(SeekBar bar) {}

					@Override
					public void onProgressChanged(SeekBar bar, int progress, boolean user) {
						// setProgress during bind also reaches this listener with user false, so
						// only real drags rewrite the level.
						if (user) {
							voltageText.setText(String.format("%dmV", voltList.get(progress)));
							level.setDefaultVoltage(Integer.toString(voltList.get(progress)));
						}
					}
				});
		}
	}
}
