/*
 * Stores the time chosen in a time picker as hour and minute in the editor's shared startTime
 * array and shows it, formatted, on the editor's start button.
 */
package com.valdaza.apps.cpu.control.governor;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.valdaza.apps.cpu.control.cpuinfo.TimeUtils;

class TimeSetListener2 implements TimePickerDialog.OnTimeSetListener {
  final ProfileEditor owner;

  TimeSetListener2(ProfileEditor owner) {
    this.owner = owner;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    ProfileEditor.startTime[0] = hourOfDay;
    ProfileEditor.startTime[1] = minute;
    owner.startButton.setText(TimeUtils.formatHourMinute(hourOfDay, minute));
  }
}
