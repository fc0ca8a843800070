/*
 * Carries out a schedule once its app list is ready. It plays the schedule's ringtone, vibrates
 * when the schedule asks for notification, and then starts the batch service for the schedule's
 * action over the given apps.
 */
package com.valdaza.apps.app.manager.receivers;

import android.util.Log;

import com.valdaza.apps.app.manager.applist.AppBatchUtils;

import java.util.ArrayList;

class ScheduleStarter implements Runnable {

  final ScheduleThread thread;
  private final ArrayList apps;

  ScheduleStarter(ScheduleThread thread, ArrayList apps) {
    this.thread = thread;
    this.apps = apps;
  }

  @Override
  public void run() {
    Log.d("ScheduleReceiver", "Starting service...");
    thread.receiver.playRingtone(thread.receiver.schedule.actionName);
    if (thread.receiver.schedule.notify)
      thread.receiver.vibrate2();

    AppBatchUtils.startBatchService(
        thread.receiver.context,
        thread.receiver.actionStringId,
        apps);
  }
}
