/*
 * Builds a RecoveryScriptWriter script from the pre-install choices and finishes it.
 * installZipsWithOptions hands it to showRebootConfirm on the "twrp" branch, so it only runs after
 * the reboot is confirmed.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptWriter;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class RecoveryZipInstallAction implements InstallCallback {
	final RecoveryManager owner;
	private final boolean timestamped;
	private final boolean wipe;
	private final boolean dalvik;
	private final String[] paths;

	RecoveryZipInstallAction(RecoveryManager recoveryManager, boolean timestamped, boolean wipe, boolean dalvik, String[] paths) {
		this.owner = recoveryManager;
		this.timestamped = timestamped;
		this.wipe = wipe;
		this.dalvik = dalvik;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    RecoveryScriptWriter rsw = new RecoveryScriptWriter(owner.context);
	    if (timestamped) {
		// A fresh 19-character timestamp goes to setTarget only when a backup was requested.
		String timestamp =  new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
		rsw.setTarget(timestamp);
	    }
	    if (wipe) {
		rsw.formatData();
		rsw.formatCache();
	    }
	    if (dalvik) {
		rsw.wipeDalvikCache();
	    }
	    // Each zip path is normalized separately and queued in array order after the wipe steps.
	    for (String path : paths) {
		rsw.installZip(RomUtils.normalizeSdcardPath(path));
	    }
	    // finish comes after every step has been queued. An empty paths array still reaches it.
	    rsw.finish();
	}

	@Override
	public void onCancel() {
	}
}
