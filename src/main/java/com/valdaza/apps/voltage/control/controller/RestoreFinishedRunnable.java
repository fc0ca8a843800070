/*
 * Runs on the UI handler after a restore, showing the applied toast and reloading the table so the
 * list shows the written values.
 */
package com.valdaza.apps.voltage.control.controller;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class RestoreFinishedRunnable implements Runnable {
	final RestoreThread owner;
	
	RestoreFinishedRunnable(RestoreThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.owner.owner.context, ResourceIds.tst_applied_volts, Toast.LENGTH_LONG).show();
		owner.owner.owner.loadVoltages();
	}
}
