/*
 * Handles the OK button of the floating task manager info dialog: records that the info was seen,
 * then opens the floating manager.
 */
package com.valdaza.apps.task.manager.ui;

import android.content.DialogInterface;

class FloatingInfoOkListener implements DialogInterface.OnClickListener {
    
    final TaskListView owner;

    FloatingInfoOkListener(TaskListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // showFloatingInfo checks this same key, so after one OK the dialog is skipped and the
        // floating manager opens directly.
        this.owner.prefs.putBoolean("showed_floating_task_manager_info", true);
        this.owner.showFloatingManager();
    }
}
