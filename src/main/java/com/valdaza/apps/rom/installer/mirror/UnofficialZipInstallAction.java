/*
 * Runs when "try anyway" is pressed in the ROM Manager error dialog from installZipsWithOptions.
 * It reruns the same request as "cwr_unofficial", which leads to a reboot confirmation and
 * NandroidBackupAction; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

class UnofficialZipInstallAction implements InstallCallback {
	final RecoveryManager owner;
	private final boolean timestamped;
	private final boolean wipe;
	private final boolean dalvik;
	private final String[] paths;

	UnofficialZipInstallAction(RecoveryManager recoveryManager, boolean timestamped, boolean wipe, boolean dalvik, String[] paths) {
		this.owner = recoveryManager;
		this.timestamped = timestamped;
		this.wipe = wipe;
		this.dalvik = dalvik;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    owner.installZipsWithOptions("cwr_unofficial", timestamped, wipe, dalvik, paths);
	}

	@Override
	public void onCancel() {
	}
}
