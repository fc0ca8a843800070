/*
 * Keeps the edit dialog's interval in step with the spinner and shows the weekday table only while
 * Weekly is chosen.
 */
package com.valdaza.apps.alarmhelper;

import android.view.View;
import android.widget.AdapterView;

final class WeekdaySpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final AlarmEditDialog dialog;
	
	WeekdaySpinnerListener(AlarmEditDialog d) {
		dialog = d;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, 
			int position, long id) {
		// The position indexes RepeatInterval.values() directly, which holds because the dialog
		// fills the spinner labels in that same order.
		dialog.interval = RepeatInterval.values()[position];
		if (dialog.interval == RepeatInterval.Weekly) {
			dialog.daysTable.setVisibility(View.VISIBLE);
		} else {
			dialog.daysTable.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parentView) {}
}
