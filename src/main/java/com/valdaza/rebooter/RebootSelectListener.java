/*
 * Runs the reboot chosen in the one-off menu. It closes the dialog, prepares busybox, takes the
 * RebootType from the selected item's tag and reports the type and result to the callback.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogItem;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootHelper;

final class RebootSelectListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final RebootCallback listener;

	RebootSelectListener(Context context, RebootCallback l) {
		this.context = context;
		listener = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new RootHelper(context).initBusybox();
		ConfigurableDialog configurableDialog = (ConfigurableDialog) dialog;
		DialogItem item = configurableDialog.getItem(which);
		// No tag check or toast here: a tag that is not a RebootType throws ClassCastException,
		// and a failure is reported only through the callback.
		boolean res = com.valdaza.apps.root.RebootHelper.performReboot((RebootType) item.tag);
		if (listener != null) {
			listener.onCommandDone((RebootType) item.tag, res);
		}
	}
}
