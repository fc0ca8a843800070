/*
 * Handles a tap on one weekday button: it flips the button, refreshes the day summary, rebuilds
 * schedule.days from the seven toggles, saves it and reschedules.
 */
package com.valdaza.apps.app.manager.schedules;

import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

class DayToggleClickListener implements View.OnClickListener {

	final AlarmItemView owner;
	private final ToggleButton dayToggle;

	DayToggleClickListener(AlarmItemView itemView, ToggleButton toggle) {
		this.owner = itemView;
		this.dayToggle = toggle;
	}

	// When any of the days of the week are clicked
	@Override
	public void onClick(View v) {
		// The listener sits on the group around the toggle, so the toggle state is flipped here by
		// hand.
		dayToggle.toggle();
		owner.updateDaysText();
		List<Integer> tempDays = new ArrayList<Integer>();
		// Index 0 is Sunday, matching DAY_OF_WEEK - 1 in rescheduleAlarm; with Monday and Friday
		// checked, days becomes {1, 5}.
		for (int i = 0; i < 7; i++) {
			if (owner.dayToggles[i].isChecked()) {
				tempDays.add(i);
			}
		}
		int[] days = new int[tempDays.size()];
		for (int i = 0; i < tempDays.size(); i++) {
			int day = tempDays.get(i);
			days[i] = day;
		}
		owner.schedule.days = days;
		ScheduleDatabase sql = new ScheduleDatabase(owner.context);
		sql.open(false);
		sql.updateDays(owner.schedule);
		sql.close();
		owner.rescheduleAlarm();
	}

}
