/*
 * InstallCallback that calls wipeTarget on the RecoveryManager, on confirmation, with the
 * "cwr_unofficial" recovery and the stored path; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

class CwrLegacyAction implements InstallCallback {

	/* package */ final RecoveryManager installer;
	private final String path;

	CwrLegacyAction(RecoveryManager installer, String path) {
		this.installer = installer;
		this.path = path;
	}

	@Override
	public void onConfirm() {
		installer.wipeTarget("cwr_unofficial", path);
	}

	@Override
	public void onCancel() {
		// No op
	}

}
