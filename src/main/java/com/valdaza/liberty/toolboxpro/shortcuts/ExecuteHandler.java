/*
 * On each message, closes the shortcut's progress dialog, then either shows its toast message and
 * finishes the activity, or, when no message is set, shows dialog 0.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ExecuteHandler extends Handler {

	final ExecuteShortcut shortcut;

	ExecuteHandler(ExecuteShortcut shortcut) {
		this.shortcut = shortcut;
	}

	@Override
	public final void handleMessage(Message msg) {
		shortcut.progressDialog.dismiss();
		if (shortcut.toastMessage != null) {
			Toast.makeText(shortcut.getApplicationContext(), shortcut.toastMessage,
					Toast.LENGTH_LONG).show();
			shortcut.finish();
		} else
			shortcut.showDialog(0);
	}
}
