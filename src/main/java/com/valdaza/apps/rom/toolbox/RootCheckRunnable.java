/*
 * Shows the root check failure dialog, offering the user a choice to exit or continue.
 */
package com.valdaza.apps.rom.toolbox;

import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.liberty.toolbox.R;

final class RootCheckRunnable implements Runnable {

    final RomToolboxActivity activity;
    
    RootCheckRunnable(RomToolboxActivity activity) {
        this.activity = activity;
    }
    /**
     * Returns early when the activity is finishing or destroyed, since there is no live window to
     * show the dialog in; otherwise exit maps to the positive button and continue to the neutral
     * one.
     */
    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new DialogBuilder(activity)
                .setCheckable(false)
                .setAutoCancel(false)
                .setTitle(R.string.dt_root_check_failed)
                .setSubtitle(R.string.dm_root_check_failed)
                .setPositiveButton(R.string.db_exit, new ExitClickListener(this))
                .setNeutralButton(R.string.db_continue, new DismissClickListener(this))
                .show();
    }
}
