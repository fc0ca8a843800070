/*
 * Confirm button for the mode dialog: it closes the dialog and starts the task that matches
 * selectedOption, where 0 is setup, 1 is remove and 2 is restore.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class ModeSelectListener implements DialogInterface.OnClickListener {
    final BootAnimationPrefs prefs;

    ModeSelectListener(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any value outside 0 to 2 closes the dialog and starts no task.
        if (prefs.selectedOption == 0) {
            prefs.startSetupTask();
        } else if (prefs.selectedOption == 1) {
            prefs.startRemoveTask();
        } else if (prefs.selectedOption == 2) {
            prefs.startRestoreTask();
        }

    }
}
