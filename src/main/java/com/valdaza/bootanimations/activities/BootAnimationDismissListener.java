/*
 * Dialog button handler that closes the clicked dialog, whichever button was pressed, while
 * holding a reference to the boot animation activity.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class BootAnimationDismissListener implements DialogInterface.OnClickListener {
    final BootAnimationActivity activity;

    BootAnimationDismissListener(BootAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
