/*
 * Feeds a list of Voltage rows to a ListView, one row per CPU frequency showing its MHz and its
 * pending mV value. Each row has a seek bar, shown or hidden by tapping the row, whose positions
 * map to a sorted list of millivolt values. Moving it writes the chosen value back into the
 * Voltage as its new mV. The list comes from outside through setListItems and must be set before
 * the list view asks for counts or rows.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.voltage.control.util.VoltageHelper.Voltage;
import com.jrummyapps.cpucontrol.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoltageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Shared with the caller by reference, so values set here through setNewMv are seen by code
	 * holding the same list.
	 */
	private List<Voltage> mVoltages;

	public VoltageAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mVoltages.size();
	}

	@Override
	public Voltage getItem(int position) {
		return mVoltages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A ViewHolder keeps references to children views to avoid unneccessary
		// calls to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need to re-inflate it. We only inflate a new View when the
		// convertView supplied by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.voltage_item, null);
			holder = new ViewHolder();
			holder.mFrequency = (TextView) convertView.findViewById(R.id.cpu_frequency);
			holder.mVoltage = (TextView) convertView.findViewById(R.id.voltage);
			holder.mSeekBar = (SeekBar) convertView.findViewById(R.id.seekbar);

			// Bind the ViewHolder object to the tag of the convertView
			convertView.setTag(holder);
		} else {
			// We only need to get the ViewHolder from the tag
			holder = (ViewHolder) convertView.getTag();
		}

		if (position >= mVoltages.size()) {
			Log.d("VoltageAdapter", "position out of range in adapter");
			return null;
		}

		final Voltage voltage = getItem(position);

		holder.setVoltage(convertView, voltage);

		return convertView;
	}

	public List<Voltage> getListItems() {
		return mVoltages;
	}

	/**
	 * Holds one row's views. setVoltage rebinds them and replaces the listeners each time, so a
	 * recycled row only edits the Voltage it was last bound to.
	 */
	public class ViewHolder {
		private TextView mFrequency;
		private TextView mVoltage;
		private SeekBar mSeekBar;

		private void setVoltage(View v, final Voltage voltage) {

			mFrequency.setText(voltage.getMhz() + "MHz");
			mVoltage.setText(voltage.getNewMv() + "mV");

			// The tap state is stored in the Voltage as well as the view, so a row scrolled away
			// and rebound keeps its seek bar open or closed.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mSeekBar.getVisibility() == View.VISIBLE) {
						mSeekBar.setVisibility(View.GONE);
						voltage.setShowSeekBar(false);
					} else {
						mSeekBar.setVisibility(View.VISIBLE);
						voltage.setShowSeekBar(true);
					}
				}

			});

			// Both strings must be plain integers, or parseInt throws here.
			int defaultMv = Integer.parseInt(voltage.getMv());
			final int currentMv = Integer.parseInt(voltage.getNewMv());
			final int STEP = 25;
			int steps[] = { defaultMv, currentMv };
			List<Integer> list = new ArrayList<>();
			// 600 to 1600 in steps of 25 gives 41 values. The default and current mV are added
			// when they fall off this grid, and sorting keeps them in order. For a current value
			// of 1012 the list grows to 42 entries, and 1012 lands at index 17, between 1000 and
			// 1025.
			for (int i = 600; i <= 1600; i += STEP) {
				list.add(i);
			}

			for (int n : steps) {
				if (!list.contains(n))
					list.add(n);
			}
			Collections.sort(list);

			final List<Integer> finalList = list;

			// currentMv is always in the list, so the search always finds it; index 0 is only the
			// starting value.
			int index = 0;
			for (int i = 0, max = finalList.size(); i < max; i++) {
				if (finalList.get(i) == currentMv) {
					index = i;
					break;
				}
			}

			mSeekBar.setVisibility(voltage.showSeekBar() ? View.VISIBLE : View.GONE);
			// The bar's range 0..size-1 maps each position one to one onto finalList.
			mSeekBar.setMax(finalList.size() - 1);
			mSeekBar.setProgress(index);
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Only user drags write back, so the setProgress call during binding never
					// changes the Voltage.
					if (fromUser) {
						mVoltage.setText(String.format("%dmV", finalList.get(progress)));
						voltage.setNewMv(Integer.toString(finalList.get(progress)));
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});

		}

	}

	public void setListItems(List<Voltage> list) {
		mVoltages = list;
	}

}
