/*
 * Install outcome callback: it shows a long failure toast when the install is dismissed and a
 * completion toast when it is installed, then finishes the activity it reaches through its click
 * listener owner.
 */
package com.valdaza.bootanimations.activities;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.bootanimations.actions.InstallCallback;

class InstallResultListener implements InstallCallback {
	final InstallClickListener owner;
	InstallResultListener(InstallClickListener activity) {
		this.owner = activity;
	}
	@Override
	public void onDismissed() {
		// The toast uses the application context because the activity finishes on the next line
		// and the toast must outlive it.
		Toast.makeText(owner.parent.activity.getApplicationContext(), ResourceIds.tst_install_failed, Toast.LENGTH_LONG).show();
		owner.parent.activity.finish();
	}
	@Override
	public void onInstalled(boolean isInstalled) {
		Toast.makeText(owner.parent.activity.getApplicationContext(), ResourceIds.tst_install_complete, Toast.LENGTH_LONG).show();
		owner.parent.activity.finish();
	}
}
