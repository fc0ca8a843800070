/*
 * Handles one firing of a schedule off the main thread. It first updates the stored schedule:
 * one-shot schedules are disabled, and the trigger time is recorded. It then loads the installed
 * apps and the APKs in the backup directory, and asks AppSelector which of them fit the schedule's
 * action id. Only when at least one app is found does it post ScheduleAlertRunnable to
 * ScheduleReceiver.handler, which reads the same receiver through this thread.
 */
package com.valdaza.apps.app.manager.receivers;

import android.os.Looper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.groups.AppSelector;
import com.valdaza.apps.app.manager.loader.ApkUtils;
import com.valdaza.apps.app.manager.loader.AppLoader;
import com.valdaza.apps.app.manager.schedules.ScheduleDatabase;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ScheduleRunThread extends Thread {
    final ScheduleReceiver receiver;

    ScheduleRunThread(ScheduleReceiver receiverVal) {
        super();
        this.receiver = receiverVal;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper so that any Handler created during the loading calls has one
        // to attach to. loop() is not called here.
        Looper.prepare();

        // disable schedule from db if repeat is false
        ScheduleDatabase db = new ScheduleDatabase(this.receiver.context);
        db.open(false);
        // The in-memory schedule is changed before it is written. Later readers of
        // receiver.schedule therefore also see it as disabled.
        if (!this.receiver.schedule.repeatEnabled) {
            this.receiver.schedule.enabled = false;
            db.setEnabled(this.receiver.schedule);
        }
        // update last time this schedule was ran in the db
        this.receiver.schedule.lastTriggerTime = new Date().getTime();
        db.setLastRun(this.receiver.schedule);
        db.close();

        // get selections for the schedule
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this.receiver.context);
        AppLoader loader = new AppLoader(this.receiver.context);
        // The backup directory comes from the default shared preferences.
        String remoteDir = ApkUtils.getBackupLocation(prefs);
        List<AppInfo> installed = loader.loadAllInstalled();
        List<AppInfo> backedUp = loader.loadApkDirectory(remoteDir);

        AppSelector appSelector = new AppSelector(this.receiver.context,
                installed,
                backedUp);
        // The result is copied into an ArrayList because ScheduleAlertRunnable takes that type.
        ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
        selectedApps
                .addAll(appSelector
                        .getAppsForAction(this.receiver.actionStringId
                                .intValue()));

        // Returning here skips the sound, vibration and action, but the database updates above
        // have already been saved.
        if (selectedApps.isEmpty()) {
            Log.d("ScheduleReceiver", "No apps for this schedule!");
            return;
        }

        // alert the user and start the action on the handler's thread
        ScheduleReceiver.handler.post(new ScheduleAlertRunnable(this,
                selectedApps));
    }

}
