/*
 * Runs when "try anyway" follows a failed "cwr" installZips. It reruns the request as
 * "cwr_unofficial", which opens the pre-install options dialog again.
 */
package com.valdaza.apps.rom.installer.mirror;

class UnofficialZipInstallFallback implements InstallCallback {
	final RecoveryManager owner;
	private final String[] paths;

	UnofficialZipInstallFallback(RecoveryManager recoveryManager, String[] paths) {
		this.owner = recoveryManager;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    owner.installZips("cwr_unofficial", paths);
	}

	@Override
	public void onCancel() {
	}
}
