/*
 * Links a dialog to its PlanView so that every dismissal of the dialog, however it is closed,
 * calls the owner's disconnect.
 */
package com.valdaza.apps.rom.installer.upgrade;

import android.content.DialogInterface;

class PlanDismissListener implements DialogInterface.OnDismissListener {
    private final PlanView owner;

    PlanDismissListener(PlanView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.disconnect();
    }
}
