/*
 * Stores the picked hour at index 0 and the minute at index 1 of the shared
 * ProfileEditor.pickerTime array. It then shows the formatted time on the end button.
 */
package com.valdaza.apps.cpu.control.governor;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.valdaza.apps.cpu.control.util.TimeUtil;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ProfileEditor outer;
	TimeSetListener(ProfileEditor outer) {
		this.outer = outer;
	}
	@Override
	public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
		ProfileEditor.pickerTime[0] = selectedHour;
		ProfileEditor.pickerTime[1] = selectedMinute;
		outer.endButton.setText(TimeUtil.formatHourMinute(selectedHour, selectedMinute));
	}
}
