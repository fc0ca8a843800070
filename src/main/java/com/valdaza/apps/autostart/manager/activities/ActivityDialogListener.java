/*
 * Forwards a lister Callback's completion to the main activity, so finishing that work opens the
 * upgrade dialog.
 */
package com.valdaza.apps.autostart.manager.activities;

import com.valdaza.apps.autostart.manager.lister.Callback;

final class ActivityDialogListener implements
        Callback {

    final AutoStartMainActivity activity;

    ActivityDialogListener(AutoStartMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.showUpgradeDialog();
    }
}
