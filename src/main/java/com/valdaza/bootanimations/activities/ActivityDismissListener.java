/*
 * Dialog button handler that closes whichever dialog was clicked, whatever button index arrives;
 * it also keeps a reference to the owning activity.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnClickListener {
    final BootAnimationActivity activity;

    ActivityDismissListener(BootAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
