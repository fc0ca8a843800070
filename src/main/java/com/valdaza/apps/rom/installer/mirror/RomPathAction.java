/*
 * InstallCallback that, on confirmation, builds a recovery script with a header and a format2 step
 * for the stored path, then calls installAndReboot; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;

class RomPathAction implements InstallCallback {

	/* package */ final RecoveryManager installer;
	private final String path;

	RomPathAction(RecoveryManager installer, String path) {
		this.installer = installer;
		this.path = path;
	}

	@Override
	public void onConfirm() {
		new RecoveryScriptBuilder(installer.context)
				.addHeader()
				.format2(path)
				.installAndReboot();
	}

	@Override
	public void onCancel() {
		// No op
	}

}
