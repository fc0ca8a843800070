/*
 * Saves the apps checked in a StartupKillerPanel when its dialog is confirmed. It rebuilds the
 * panel's selectedApps and the stored package list from the AppEntry checked flags, then refreshes
 * the boot receiver state and the panel list.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

import com.valdaza.apps.task.manager.receivers.BootReceiver;

import java.util.ArrayList;
import java.util.List;

class IgnoreListSaver implements DialogInterface.OnClickListener {
    
    final StartupKillerPanel dialog;
    
    IgnoreListSaver(StartupKillerPanel panel) {
        this.dialog = panel;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        List<String> packages = new ArrayList<String>();
        // selectedApps is emptied first so it ends up matching exactly the entries checked now;
        // with nothing checked, it and the saved array are both empty.
        this.dialog.selectedApps.clear();
        for (AppEntry entry : this.dialog.apps) {
            if (entry.checked) {
                packages.add(entry.info.packageName);
                this.dialog.selectedApps.add(entry);
            }
        }

        // Stored packages are cleared before the new set is written, and both happen before
        // applyBootReceiverState runs.
        this.dialog.prefs.clearCheckedPackages();
        this.dialog.prefs.saveCheckedPackages(packages.toArray(new String[0]));
        BootReceiver.applyBootReceiverState(this.dialog.context);
        this.dialog.updateList();
        dialogInterface.dismiss();
    }
}
