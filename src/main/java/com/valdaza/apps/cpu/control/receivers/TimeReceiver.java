/*
 * Forwards a time-profile broadcast to CpuProfilesService as an ACTION_TIME start. It does so only
 * when profiles_enabled is set and CpuProfiles.mUpdatingTime is false, so broadcasts that arrive
 * while BootService is registering the time alarms are dropped.
 */
package com.valdaza.apps.cpu.control.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.cpu.control.data.CpuProfiles;
import com.valdaza.apps.cpu.control.service.CpuProfilesService;

import io.torverel.commons.android.MM_PendingIntentHelper;

public class TimeReceiver extends BroadcastReceiver {

    public static final String ACTION_TIME = "com.valdaza.apps.intent.action.TIMESERVICE";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("profiles_enabled", false)) {
            if (CpuProfiles.mUpdatingTime == false) {
                Intent i = new Intent(context, CpuProfilesService.class);
                i.setAction(ACTION_TIME);
                try {
                    PendingIntent pendingIntent = PendingIntent.getService(context, 0, i
					 , MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    // Sending the PendingIntent starts the service at once; if the PendingIntent
                    // has been cancelled, the exception is only printed and this broadcast is
                    // lost.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
