/*
 * InstallCallback that asks the RecoveryManager, on confirmation, to flash the stored path as the
 * "cwr_unofficial" recovery; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

class CwrAction implements InstallCallback {

	/* package */ final RecoveryManager installer;
	private final String path;

	CwrAction(RecoveryManager installer, String path) {
		this.installer = installer;
		this.path = path;
	}

	@Override
	public void onConfirm() {
		installer.flashRecovery("cwr_unofficial", path);
	}

	@Override
	public void onCancel() {
		// No op
	}

}
