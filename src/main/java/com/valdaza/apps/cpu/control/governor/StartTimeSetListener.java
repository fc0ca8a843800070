/*
 * Copies the picked hour and minute into the shared static array ProfileEditor.startTime, with
 * index 0 for the hour and 1 for the minute, and shows them formatted on the owner's start button.
 */
package com.valdaza.apps.cpu.control.governor;

import android.widget.TimePicker;

import com.valdaza.apps.cpu.control.cpuinfo.TimeUtils;

final class StartTimeSetListener
    implements android.app.TimePickerDialog.OnTimeSetListener
{

    public final void onTimeSet(TimePicker timepicker, int i, int j)
    {
        ProfileEditor.startTime[0] = i;
        ProfileEditor.startTime[1] = j;
        owner.startButton.setText(TimeUtils.formatTimeOfDay(i, j));
    }

    final ProfileEditor owner;

    StartTimeSetListener(ProfileEditor profileeditor)
    {
        super();
        owner = profileeditor;
    }
}
