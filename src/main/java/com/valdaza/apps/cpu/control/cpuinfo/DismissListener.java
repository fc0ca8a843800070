/*
 * A dialog button listener that only closes the dialog it belongs to.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
