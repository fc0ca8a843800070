/*
 * Closes the dialog on any button click; the click position and the stored preferences are not
 * used.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    DialogDismissListener(AppManagerPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
