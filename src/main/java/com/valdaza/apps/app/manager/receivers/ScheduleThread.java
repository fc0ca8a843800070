/*
 * Runs the work of one fired schedule on a separate thread. It records the run in the schedules
 * database and builds the list of apps the schedule's action applies to from installed apps and
 * backups. A non-empty list is handed to a ScheduleStarter posted on the receiver's shared static
 * handler.
 */
package com.valdaza.apps.app.manager.receivers;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.applist.AppListProvider;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.schedules.ScheduleDatabase;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ScheduleThread extends Thread {

  final ScheduleReceiver receiver;

  ScheduleThread(ScheduleReceiver receiver) {
    super();
    this.receiver = receiver;
  }

  @Override
  public void run() {
    // Gives this worker thread its own Looper before the loaders and helpers below run on it.
    Looper.prepare();

    // Update last run time/enabled pref
    ScheduleDatabase db = new ScheduleDatabase(receiver.context);
    db.open(false);
    // Disable since no repeats
    if (!receiver.schedule.repeat) {
      receiver.schedule.enabled = false;
      db.updateEnabled(receiver.schedule);
    }
    // Last run time
    receiver.schedule.lastRunTime = (new Date()).getTime();
    db.updateLastRun(receiver.schedule);
    db.close();

    // Load apps to backup
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(receiver.context);
    AppListLoader loader = new AppListLoader(receiver.context);
    String backupDir = AccessChecker.getBackupDirectory(prefs);
    List<AppInfo> installedApps = loader.loadInstalledApps();
    List<AppInfo> backups = loader.loadDirectory(backupDir, true);
    AppListProvider provider = new AppListProvider(
        receiver.context,
        installedApps,
        backups);    

    ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    // AppListProvider picks apps by the schedule's action id. The result is copied into an
    // ArrayList because ScheduleStarter takes that type.
    appList.addAll(provider.getAppList(receiver.actionStringId));

    // start service
    if (appList == null || appList.isEmpty()) {
      Log.d("ScheduleReceiver", "No apps for this schedule!");
    } else {
      ScheduleReceiver.handler.post(new ScheduleStarter(this, appList));
    }
  }
}
