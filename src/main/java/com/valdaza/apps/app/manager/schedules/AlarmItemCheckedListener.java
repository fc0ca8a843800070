/*
 * Reacts to the repeat, enabled and vibrate toggles of one alarm row. Each change is copied into
 * the row's Schedule and written to ScheduleDatabase, which opens and closes for that change. For
 * repeat and enabled changes, the system alarm is then rescheduled or cancelled.
 */
package com.valdaza.apps.app.manager.schedules;

import android.widget.CompoundButton;

class AlarmItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final AlarmItemView owner;

	AlarmItemCheckedListener(AlarmItemView itemView) {
		this.owner = itemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton b, boolean checked) {

		if (b == owner.repeatBox) {
			owner.intervalSpinner.setEnabled(checked);
			owner.schedule.repeat = checked;
			ScheduleDatabase sql = new ScheduleDatabase(owner.context);
			sql.open(false);
			sql.updateRepeating(owner.schedule);
			sql.close();
			owner.rescheduleAlarm();
		} else if (b == owner.enabledSwitch) {
			// The flag must be set before rescheduleAlarm runs, because that method returns early
			// while the schedule is disabled.
			owner.schedule.enabled = checked;
			owner.applyEnabledAlpha();
			ScheduleDatabase sql = new ScheduleDatabase(owner.context);
			sql.open(false);
			sql.updateEnabled(owner.schedule);
			sql.close();
			if (checked) {
				owner.rescheduleAlarm();
			} else {
				owner.cancelScheduledAlarm();
			}
		} else if (b == owner.vibrateBox) {
			owner.schedule.notify = checked;
			ScheduleDatabase sql = new ScheduleDatabase(owner.context);
			sql.open(false);
			sql.updateVibrate(owner.schedule);
			sql.close();
		}
	}

}
