/*
 * Reboot menu handler: the tapped row index picks an entry from the RebootType array given at
 * construction, and that reboot is performed. The array order must match the order of the listed
 * items.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class RootChoiceListener implements DialogInterface.OnClickListener {
    private final RebootType[] choices;

    RootChoiceListener(RebootType[] choices) {
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new RebootHelper(choices[which]).performReboot();
        dialog.dismiss();
    }
}
