/*
 * Runs on the UI handler after loading, giving the loaded voltages to the adapter and list, and
 * shows the failure message when none were read.
 */
package com.valdaza.apps.voltage.control.controller;

import com.valdaza.apps.ResourceIds;

class LoadFinishedRunnable implements Runnable {
	final LoadThread owner;
	LoadFinishedRunnable(LoadThread owner) { 
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.hideEmptyState();
		VoltageActions.adapter.setVoltages(VoltageActions.volts);
		owner.owner.listView.setAdapter(VoltageActions.adapter);
		owner.owner.setEmptyState(VoltageActions.volts.isEmpty(), ResourceIds.failed_getting_voltages);
	}
}
