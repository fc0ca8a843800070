package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery2.RecoveryPickListener;

/**
 * Receives the recovery chosen in the picker that flashRecovery opens, then calls flashRecovery
 * again with that name and the same path. A null result opens the picker again.
 */
class ZipFlashCallback implements RecoveryPickListener {
	final RecoveryManager owner;
	private final String path;

	ZipFlashCallback(RecoveryManager recoveryManager, String path) {
		this.owner = recoveryManager;
		this.path = path;
	}

	@Override
	public void onRecoveryPicked(String result) {
	    owner.flashRecovery(result, path);
	}
}
