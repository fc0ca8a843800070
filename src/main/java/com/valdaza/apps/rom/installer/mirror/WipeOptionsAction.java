/*
 * Builds and finishes a RecoveryScriptWriter script from the options chosen on the "twrp" path of
 * installZips. WipeOptionsCallback hands it to showRebootConfirm, so it only runs after the reboot
 * is confirmed.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptWriter;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class WipeOptionsAction implements InstallCallback {
	final WipeOptionsCallback owner;
	private final boolean timestamped;
	private final boolean wipe;
	private final boolean dalvik;
	private final String[] paths;

	WipeOptionsAction(WipeOptionsCallback wipeOptionsCallback, boolean timestamped, boolean wipe, boolean dalvik, String[] paths) {
		this.owner = wipeOptionsCallback;
		this.timestamped = timestamped;
		this.wipe = wipe;
		this.dalvik = dalvik;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    // owner.owner is the RecoveryManager that supplies the context.
	    RecoveryScriptWriter rsw = new RecoveryScriptWriter(owner.owner.context);
	    if (timestamped) {
		// The 19-character timestamp goes to setTarget only when a backup was chosen.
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
	    // Each path is normalized and queued in array order after the wipes, then finish closes
	    // the script.
	    for (String path : paths) {
		rsw.installZip(RomUtils.normalizeSdcardPath(path));
	    }
	    rsw.finish();
	}

	@Override
	public void onCancel() {
	}
}
