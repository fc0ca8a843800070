/*
 * Runs on the thread of the handler that ScheduleRunThread posts it to, and alerts the user before
 * starting the scheduled action. It reads the context, schedule and action id through the shared
 * ScheduleReceiver held by the runner. It tries the ringtone first, then the vibration, and then
 * hands the selected apps to AppActionUtils.
 */
package com.valdaza.apps.app.manager.receivers;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.valdaza.apps.app.manager.groups.AppActionUtils;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.util.ArrayList;

final class ScheduleAlertRunnable implements Runnable {
    final ScheduleRunThread scheduleRunner;
    private final ArrayList<AppInfo> apps;

    ScheduleAlertRunnable(ScheduleRunThread scheduleRunnerVal,
            ArrayList<AppInfo> appsVal) {
        this.scheduleRunner = scheduleRunnerVal;
        this.apps = appsVal;
    }

    @Override
    public final void run() {
        Log.d("ScheduleReceiver", "Starting service...");

        // The ringtone is only tried when a URI is stored. Any error from parsing or playing it is
        // caught here, so the vibration and the action still run.
        if (scheduleRunner.receiver.schedule.ringtoneUri != null) {
            try {
                Ringtone ringtone = RingtoneManager.getRingtone(
                        this.scheduleRunner.receiver.context,
                        Uri.parse(this.scheduleRunner.receiver.schedule.ringtoneUri));
                // RingtoneManager.getRingtone returns null when the URI cannot be loaded.
                if (ringtone != null)
                    ringtone.play();
            } catch (Exception e) {
            }
        }

        if (this.scheduleRunner.receiver.schedule.vibrateEnabled) {
            Vibrator v = (Vibrator) this.scheduleRunner.receiver.context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // The duration is in milliseconds.
            v.vibrate(300);
        }

        // The action starts after the alerts, whether or not the ringtone played.
        AppActionUtils.startAction(this.scheduleRunner.receiver.context,
                this.scheduleRunner.receiver.actionStringId.intValue(),
                this.apps);
    }
}
