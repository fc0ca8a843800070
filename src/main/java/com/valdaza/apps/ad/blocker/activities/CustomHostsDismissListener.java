/*
 * Dialog button handler that only closes its dialog, whichever button was pressed.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.DialogInterface;

final class CustomHostsDismissListener implements DialogInterface.OnClickListener {

    final AdBlockerPrefs prefs;

    CustomHostsDismissListener(AdBlockerPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
