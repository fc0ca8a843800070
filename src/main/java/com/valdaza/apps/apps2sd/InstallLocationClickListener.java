/*
 * On a dialog choice, passes the chosen item's index straight to Apps2SDHelper.setInstallLocation,
 * then dismisses the dialog.
 */
package com.valdaza.apps.apps2sd;

import android.content.DialogInterface;

class InstallLocationClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Apps2SDHelper.setInstallLocation(which);
        dialog.dismiss();
    }
}
