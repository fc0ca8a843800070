/*
 * Reports a schedule from its row view, with a flag for deletion.
 */
package com.valdaza.apps.app.manager.schedules;

public interface ScheduleResultListener {
	public void onScheduleResult(boolean delete, Schedule schedule, AlarmItemView itemView);
}
