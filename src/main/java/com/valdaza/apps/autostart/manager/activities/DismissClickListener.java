/*
 * Dialog button handler that closes the dialog for any button index, whatever was chosen, and does
 * nothing else.
 */
package com.valdaza.apps.autostart.manager.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DismissClickListener implements OnClickListener {

    final AutoStartMainActivity activity;

    DismissClickListener(AutoStartMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
