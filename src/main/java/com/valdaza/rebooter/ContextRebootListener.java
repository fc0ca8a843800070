/*
 * Positive-button handler for the reboot-now prompt. It closes the dialog, readies busybox and
 * then issues a plain reboot straight away.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootHelper;

final class ContextRebootListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final RebootCallback listener = null;

	ContextRebootListener(Context c) {
		context = c;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		// Busybox setup runs before performReboot, so the reboot command runs after this
		// preparation.
		new RootHelper(context).initBusybox();
		boolean res = com.valdaza.apps.root.RebootHelper.performReboot(RebootType.Reboot);
		if (listener != null) {
			listener.onCommandDone(RebootType.Reboot, res);
		}
	}
}
