/*
 * Carries out the reboot picked from a CustomDialog list. After dismissing the dialog, it hands
 * the clicked item's RebootType to RebootHelper.performReboot and reports the type and the boolean
 * result to the optional callback.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;

class RebootItemClickListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;
	
    RebootItemClickListener(RebootCallback listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface d, int which) {
        d.dismiss();
        // d must be a CustomDialog, and the item tag must be a RebootType or null, or the casts
        // throw ClassCastException.
        RebootType cmd = (RebootType) ((CustomDialog) d).getItem(which).tag;
        boolean result = RebootHelper.performReboot(cmd);
        if (listener != null) {
            listener.onCommandDone(cmd, result);
        }
    }
}
