/*
 * Receives the three pre-install choices for "cwr_unofficial" and asks for a reboot confirmation,
 * passing an UnofficialNandroidBackupAction that holds those choices. Its onConfirm is empty.
 */
package com.valdaza.apps.rom.installer.mirror;

class UnofficialWipeCallback implements OptionsCallback {
	final RecoveryManager owner;
	private final String[] paths;

	UnofficialWipeCallback(RecoveryManager recoveryManager, String[] paths) {
		this.owner = recoveryManager;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onOptions(boolean backupSelections, boolean wipeSelections, boolean wipeDalvikSelections) {
	    owner.showRebootConfirm(new UnofficialNandroidBackupAction(UnofficialWipeCallback.this,
		    backupSelections,
		    wipeSelections,
		    wipeDalvikSelections,
		    paths));
	}
}
