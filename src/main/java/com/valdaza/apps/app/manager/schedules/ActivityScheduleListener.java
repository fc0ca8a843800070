/*
 * Keeps the schedule screen's action bar in step with the enabled schedules after each schedule
 * result. It uses the static hasEnabledSchedules flag to tell the first enabled schedule from
 * later ones.
 */
package com.valdaza.apps.app.manager.schedules;

class ActivityScheduleListener implements ScheduleResultListener {

  final ScheduleActivity activity;

  ActivityScheduleListener(ScheduleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScheduleResult(boolean success, Schedule schedule,
      AlarmItemView itemView) {
    if (activity.getEnabledSchedules().isEmpty()) {
      ScheduleActivity.hasEnabledSchedules = false;
      // get rid of the ab
      activity.actionBarController.finishActionMode();
    } else if (!ScheduleActivity.hasEnabledSchedules) {
      ScheduleActivity.hasEnabledSchedules = true;

      // start ab
      activity.actionBarController.startActionMode();
    } else {
      // Action mode is already running, so only the shown count needs refreshing.
      activity.actionBarController.updateCount();
    }

  }
}
