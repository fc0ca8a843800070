/*
 * Turns every broadcast it receives, whatever its action, into one enqueued UpdateService run. It
 * is the target of the alarms and boot-time intent that BootReceiver builds.
 */
package com.valdaza.apps.rom.installer.updates;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UpdateReceiver extends BroadcastReceiver {

    public static final String CHECK_ROM_UPDATES = "com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("UpdateReceiver", "Starting service to check for ROM updates...");
        UpdateService.start(context);
    }
}
