/*
 * InstallCallback that, on confirmation, builds a recovery script with a header and a backup step
 * for the stored file's path, then calls installAndReboot; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;

import java.io.File;

class FlashFileAction implements InstallCallback {

	/* package */ final RecoveryManager installer;

	private final File file;

	FlashFileAction(RecoveryManager installer,
			File file) {
		this.installer = installer;
		this.file = file;
	}

	@Override
	public void onConfirm() {
		new RecoveryScriptBuilder(installer.context)
				.addHeader()
				.backupRom(file.getPath())
				.installAndReboot();
	}

	@Override
	public void onCancel() {
		// No op
	}

}
