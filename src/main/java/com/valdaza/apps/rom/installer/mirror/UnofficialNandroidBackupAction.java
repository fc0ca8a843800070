/*
 * Same script as NandroidBackupAction, built with RecoveryScriptBuilder and ended with
 * installAndReboot. It is reached through UnofficialWipeCallback after the options dialog and the
 * reboot confirmation.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class UnofficialNandroidBackupAction implements InstallCallback {
	final UnofficialWipeCallback owner;
	private final boolean timestamped;
	private final boolean wipe;
	private final boolean dalvik;
	private final String[] paths;

	UnofficialNandroidBackupAction(UnofficialWipeCallback unofficialWipeCallback, boolean timestamped, boolean wipe, boolean dalvik, String[] paths) {
		this.owner = unofficialWipeCallback;
		this.timestamped = timestamped;
		this.wipe = wipe;
		this.dalvik = dalvik;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    // owner.owner is the RecoveryManager behind the UnofficialWipeCallback; it supplies the
	    // context and the backup folder.
	    RecoveryScriptBuilder rsb = new RecoveryScriptBuilder(
		owner.owner.context);
	    if (timestamped) {
		// Gives a 19-character folder name of digits and dashes, joined under the backup folder
		// only when a backup was chosen.
		final String timestamp = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss").format(new Date());
		rsb.backupRom(new File(owner.owner.storage.getBackupFolder(),
			timestamp).getPath());
	    }
	    if (wipe) {
		rsb.formatData();
		rsb.formatCache();
	    }
	    if (dalvik) {
		rsb.wipeDalvikCache();
	    }
	    // Zips are queued in array order after the wipes. An empty array still ends in
	    // installAndReboot.
	    for (String path : paths) {
		rsb.installZip(RomUtils.normalizeSdcardPath(path));
	    }
	    rsb.installAndReboot();
	}

	@Override
	public void onCancel() {
	}
}
