/*
 * Dialog button handler that closes the dialog and then starts installing the boot animation it
 * was built with. It uses the context and theme id of the owning DetailsDialog.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

import com.valdaza.bootanimations.model.BootAnimation;

class ActionInstallListener implements DialogInterface.OnClickListener {

    private final BootAnimation animation;

    final DetailsDialog owner;

    ActionInstallListener(DetailsDialog owner, BootAnimation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before install runs, so it closes whatever install goes on to
        // do.
        dialog.dismiss();
        new BootAnimationActions(owner.context, owner.themeId).install(animation);
    }

}
