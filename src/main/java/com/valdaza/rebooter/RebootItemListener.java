/*
 * Handles a tap on a reboot menu item. It closes the dialog, reads the RebootType from the tapped
 * item's tag, runs that reboot and reports the type and result to the callback. A long failure
 * toast shows when the command fails or the tag holds no RebootType.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.root.RebootType;
import com.valdaza.liberty.toolbox.R;

final class RebootItemListener implements DialogInterface.OnClickListener {
	private final RebootCallback listener;
	private final Context context;

	RebootItemListener(RebootCallback l, Context context) {
		listener = l;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		boolean res = false;
		// Assumes the dialog is a ConfigurableDialog, which is true when this listener was
		// attached through DialogBuilder.setItems.
		ConfigurableDialog configurableDialog = (ConfigurableDialog) dialog;
		Object tag = configurableDialog.getItem(whichButton).tag;
		// A null tag, or one that is not a RebootType, skips both the reboot and the callback and
		// leaves res false, so the toast still shows.
		if (tag != null && tag instanceof RebootType) {
			RebootType type = (RebootType) tag;
			Log.i("RebootHelper", "Performing reboot option: " + type);
			res = com.valdaza.apps.root.RebootHelper.performReboot(type);
			if (listener != null) {
				listener.onCommandDone(type, res);
			}
		}
		if (!res) {
			Toast.makeText(context, R.string.reboot_failed, Toast.LENGTH_LONG).show();
		}
	}
}
