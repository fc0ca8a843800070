/*
 * After a schedule change, syncs the static ScheduleActivity.alarmsEnabled flag with whether any
 * schedule is enabled: none clears it and finishes reminderManager, the first enabled one sets it
 * and calls start, and later changes only call updateTitle.
 */
package com.valdaza.apps.app.manager.schedules;

 final class ScheduleChangeListener implements ScheduleChangeListener2 {

    final ScheduleActivity activity;
    ScheduleChangeListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScheduleChanged() {
        if (activity.getEnabledSchedules().isEmpty()) {
            ScheduleActivity.alarmsEnabled = false;
            activity.reminderManager.finish();
        } else {
            if (!ScheduleActivity.alarmsEnabled) {
                ScheduleActivity.alarmsEnabled = true;
                activity.reminderManager.start();
            } else {
                activity.reminderManager.updateTitle();
            }
        }
    }

}
