/*
 * Long-pressing any part of an alarm row toggles its selection, recolours the row and reports the
 * new state to the change listener if one is set.
 */
package com.valdaza.apps.app.manager.schedules;

import android.view.View;

class AlarmItemLongClickListener implements View.OnLongClickListener {

	final AlarmItemView owner;

	AlarmItemLongClickListener(AlarmItemView itemView) {
		this.owner = itemView;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.schedule.active = !owner.schedule.active;
		if (owner.schedule.active) {
			owner.root.setBackgroundColor(owner.selectedColor);
		} else {
			owner.root.setBackgroundColor(owner.whiteColor);
		}
		if (owner.changeListener != null) {
			owner.changeListener.onScheduleResult(
					owner.schedule.active,
					owner.schedule,
					owner
			);
		}
		// Returning true consumes the press, so no click follows it.
		return true;
	}

}
