/*
 * Dialog button handler that closes the mode dialog without acting on the choice recorded in
 * selectedOption.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class ModeDismissListener implements DialogInterface.OnClickListener {
    final BootAnimationPrefs prefs;

    ModeDismissListener(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
