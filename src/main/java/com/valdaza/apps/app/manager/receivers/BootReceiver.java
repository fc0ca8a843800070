/*
 * Reads every stored schedule from the schedules database and registers alarms through
 * ScheduleHelper for the enabled ones. Nothing is scheduled when the database file is absent or
 * unreadable, and any exception is logged instead of being thrown out of onReceive.
 */
package com.valdaza.apps.app.manager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdaza.apps.app.manager.schedules.ScheduleInfo;
import com.valdaza.apps.app.manager.schedules.ScheduleDatabase;
import com.valdaza.apps.app.manager.schedules.ScheduleHelper;

import java.io.File;
import java.util.List;

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    try {
      // Schedules
      File databaseFile = context.getDatabasePath("schedules_info.db");
      // The file name matches the one ScheduleDbHelper gives its database, so this tests whether
      // that database has been created yet.
      if (!databaseFile.exists() || !databaseFile.canRead()) {
        Log.e("BootReceiver", "Database not created yet. Skipping schedules");
        return;
      }

      ScheduleHelper helper = new ScheduleHelper(context);

      ScheduleDatabase database = new ScheduleDatabase(context);
      database.open(false);
      List<ScheduleInfo> schedules = database.getSchedules();
      // The whole list is read before closing, so the loop below runs without an open database.
      database.close();

      Log.e("BootReceiver", "Scheduling events...");

      for (ScheduleInfo schedule : schedules) {
        // Only enabled schedules get their alarms.
        if (schedule.enabled)
          helper.setSchedule(schedule);
      }
    } catch (Exception e) {
      Log.e("BootReceiver", "Failed loading schedules", e);
    }
  }

}
