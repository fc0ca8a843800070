/*
 * Once a recovery is picked, calls wipeTarget on the RecoveryManager with that recovery and the
 * name stored at construction.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery2.RecoveryPickListener;

class OutputListener implements RecoveryPickListener {

	/* package */ final RecoveryManager installer;
	private final String name;

	OutputListener(RecoveryManager installer,
			String name) {
		this.installer = installer;
		this.name = name;
	}

	@Override
	public void onRecoveryPicked(String recovery) {
		installer.wipeTarget(recovery, name);
	}

}
