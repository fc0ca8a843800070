/*
 * Single-choice handler that stores the tapped row index in the screen's shared selectedOption
 * field, leaving the dialog open, so ModeSelectListener can act on it later.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class ModeChoiceListener implements DialogInterface.OnClickListener {

    final BootAnimationPrefs prefs;

    ModeChoiceListener(BootAnimationPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefs.selectedOption = which;
    }
}
