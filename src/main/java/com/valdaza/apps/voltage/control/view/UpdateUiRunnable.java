/*
 * Runs on the handler thread after LoadTableThread. It hides the loading status, gives the new
 * table to the adapter, attaches the adapter to the list, and passes whether the table is empty
 * along with the no-table message.
 */
package com.valdaza.apps.voltage.control.view;

import com.valdaza.apps.StringIds;

final class UpdateUiRunnable implements Runnable {
	
	final LoadTableThread owner;

	UpdateUiRunnable(LoadTableThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.hideStatus();
		VoltageControlView.adapter.setVoltages(
				VoltageControlView.voltageTable);
		owner.owner.listView.setAdapter(VoltageControlView.adapter);
		owner.owner.showMessageRes(VoltageControlView.voltageTable.isEmpty(),
				StringIds.noVoltageTable);
	}
}
