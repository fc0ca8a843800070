/*
 * Click handler that toggles a row's seek bar between shown and gone, and mirrors the new state
 * into that row's Voltage expanded flag.
 */
package com.valdaza.apps.voltage.control.adapter;

import android.view.View;

import com.valdaza.apps.voltage.control.data.Voltage;

final class VisibilityToggleListener implements View.OnClickListener {
	
	final ViewHolder holder;
	private final Voltage voltage;

	VisibilityToggleListener(ViewHolder holder, Voltage voltage) {
		this.holder = holder;
		this.voltage = voltage;
	}

	@Override
	public final void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the click shows
		// the bar.
		if (holder.seekBar.getVisibility() == View.VISIBLE) {
			holder.seekBar.setVisibility(View.GONE);
			voltage.setExpanded(false);
		} else {
			holder.seekBar.setVisibility(View.VISIBLE);
			voltage.setExpanded(true);
		}
	}
}
