/*
 * Confirm handler for the recovery prompt. It closes the dialog, runs Special_Reboot_Recovery and
 * shows a long toast on the factory's context only when the command reports failure.
 */
package com.valdaza.rebooter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdaza.apps.root.RebootType;
import com.valdaza.liberty.toolbox.R;

final class RecoveryFailureListener implements DialogInterface.OnClickListener {
	
	final RebootDialogFactory menu;
	
	RecoveryFailureListener(RebootDialogFactory m) {
		menu = m;
	}
	
	@Override
	public final void onClick(DialogInterface confirmDialog, int whichButton) {
		confirmDialog.dismiss();
		if (!com.valdaza.apps.root.RebootHelper.performReboot(RebootType.Special_Reboot_Recovery)) {
			Toast.makeText(menu.context, R.string.reboot_recovery_failed, Toast.LENGTH_LONG).show();
		}
	}
}
