/*
 * "twrp" branch of flashRecovery: after the reboot is confirmed, it passes the path to setTarget
 * and finishes a RecoveryScriptWriter script. The path stays bare, not joined to the backup
 * folder.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptWriter;

class ZipFlashAction implements InstallCallback {
	final RecoveryManager owner;
	private final String path;

	ZipFlashAction(RecoveryManager recoveryManager, String path) {
		this.owner = recoveryManager;
		this.path = path;
	}

	@Override
	public void onConfirm() {
	    new RecoveryScriptWriter(owner.context)
		    .setTarget(path)
		    .finish();
	}

	@Override
	public void onCancel() {
	}
}
