/*
 * Runs worker results on the manager's thread: what 0 closes the progress dialog if one exists,
 * what 1 toasts the toast_msg text from the message bundle; other codes are ignored.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
	final BackupManager owner;

	ToastHandler(BackupManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.pdlg != null) owner.pdlg.dismiss();
			break;
		case 1:
			Bundle b = msg.getData();
			if (b != null)
				if (b.getString("toast_msg") != null)
					Toast.makeText(owner.context, b.getString("toast_msg"), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
