/*
 * Runs on the UI handler after an apply, refreshing the list and showing the applied-voltages
 * toast.
 */
package com.valdaza.apps.voltage.control.controller;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class ApplyFinishedRunnable implements Runnable {
	final ApplyThread owner;
	
	ApplyFinishedRunnable(ApplyThread owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		VoltageActions.adapter.notifyDataSetChanged();
		Toast.makeText(owner.owner.context, ResourceIds.tst_applied_volts, Toast.LENGTH_LONG).show();
	}
}
