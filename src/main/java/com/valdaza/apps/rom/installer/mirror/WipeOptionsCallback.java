/*
 * Receives the "twrp" pre-install choices from the options dialog and asks for a reboot
 * confirmation, passing a WipeOptionsAction that holds them. Its onConfirm is empty.
 */
package com.valdaza.apps.rom.installer.mirror;

class WipeOptionsCallback implements OptionsCallback {
	final RecoveryManager owner;
	private final String[] paths;

	WipeOptionsCallback(RecoveryManager recoveryManager, String[] paths) {
		this.owner = recoveryManager;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onOptions(boolean backupSelections, boolean wipeSelections, boolean wipeDalvikSelections) {
	    owner.showRebootConfirm(new WipeOptionsAction(WipeOptionsCallback.this,
		    backupSelections,
		    wipeSelections,
		    wipeDalvikSelections,
		    paths));
	}
}
