/*
 * Item click handler for the locations list dialog; picking any entry just closes the dialog.
 */
package com.valdaza.bootanimations.activities;

import android.content.DialogInterface;

class LocationsDismissListener implements DialogInterface.OnClickListener {
    final LocationsHandler handler;

    LocationsDismissListener(LocationsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
