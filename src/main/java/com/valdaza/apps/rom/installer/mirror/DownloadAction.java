/*
 * InstallCallback that, on confirmation, starts a RecoveryDownloader for the recovery name given
 * at construction, using the installer's context; cancelling does nothing.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryDownloader;

class DownloadAction implements InstallCallback {

	/* package */ final RecoveryManager installer;
	private final String name;

	DownloadAction(RecoveryManager installer, String name) {
		this.installer = installer;
		this.name = name;
	}

	@Override
	public void onConfirm() {
		new RecoveryDownloader(installer.context)
				.setName(name)
				.start();
	}

	@Override
	public void onCancel() {
		// No op
	}

}
