/*
 * Shows or hides a row's seek bar on each click and records the choice in the model, so rebinding
 * restores it.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.view.View;

import com.valdaza.apps.voltage.control.model.Voltage;

class ToggleClickListener implements View.OnClickListener {
	
	final ViewHolder holder;
	
	private final Voltage volt;
	
	ToggleClickListener(ViewHolder holder, Voltage volt) {
		this.holder = holder;
		this.volt = volt;
	}
	
	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as collapsed.
		if (holder.seekBar.getVisibility() == View.VISIBLE) {
			holder.seekBar.setVisibility(View.GONE);
			volt.setExpanded(false);
		} else {
			holder.seekBar.setVisibility(View.VISIBLE);
			volt.setExpanded(true);
		}
	}
}
