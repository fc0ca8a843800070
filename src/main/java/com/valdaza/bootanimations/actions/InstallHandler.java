/*
 * Handles InstallThread's messages on the installer's thread: 0 dismisses the progress dialog
 * unless it was minimized. Message 1 passes the 'result' flag to the callback or, when no callback
 * is set, shows a success or failure toast.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class InstallHandler extends Handler {
	private final AnimationInstaller installer;

	InstallHandler(AnimationInstaller installer) {
		this.installer = installer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle b = msg.getData();
			boolean result = b.getBoolean("result");
			// When a callback is set, it replaces the toasts entirely.
			if (installer.callback != null)
				installer.callback.onInstalled(result);
			else {
				if (result) {
					Toast.makeText(installer.context,
							ResourceIds.tst_install_complete,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(installer.context,
							ResourceIds.tst_install_failed,
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 0:
			if (!installer.minimized && installer.progressDialog != null)
				installer.progressDialog.dismiss();
			break;
		}
	}
}
