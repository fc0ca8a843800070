/*
 * Dialog button handler that closes the dialog and then calls the boot animation activity's
 * onStartSearch, so the screen runs its search again.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class DismissAndRefreshListener implements DialogInterface.OnClickListener {
    final BootAnimationActivity activity;

    DismissAndRefreshListener(BootAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onStartSearch();
    }
}
