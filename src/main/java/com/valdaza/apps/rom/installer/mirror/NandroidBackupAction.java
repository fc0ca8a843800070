/*
 * Turns the pre-install choices into a RecoveryScriptBuilder script that ends with
 * installAndReboot. RecoveryManager hands it to showRebootConfirm on its "cwr_unofficial" branch,
 * so the script is only built after the user confirms the reboot.
 */
package com.valdaza.apps.rom.installer.mirror;

import com.valdaza.apps.rom.installer.recovery.RecoveryScriptBuilder;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class NandroidBackupAction implements InstallCallback {
	final RecoveryManager owner;
	private final boolean timestamped;
	private final boolean wipe;
	private final boolean dalvik;
	private final String[] paths;

	NandroidBackupAction(RecoveryManager recoveryManager, boolean timestamped, boolean wipe, boolean dalvik, String[] paths) {
		this.owner = recoveryManager;
		this.timestamped = timestamped;
		this.wipe = wipe;
		this.dalvik = dalvik;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	    RecoveryScriptBuilder rsb = new RecoveryScriptBuilder(owner.context);
	    if (timestamped) {
		// The pattern yields a 19-character name of zero-padded digits joined by five dashes, with
		// no spaces or colons. It becomes a folder under the settings' backup folder.
		final String timestamp = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss").format(new Date());
		rsb.backupRom(new File(owner.storage.getBackupFolder(),
			timestamp).getPath());
	    }
	    if (wipe) {
		rsb.formatData();
		rsb.formatCache();
	    }
	    if (dalvik) {
		rsb.wipeDalvikCache();
	    }
	    // Zips are queued in array order after the backup and wipe steps. An empty array queues no
	    // zip but still reaches installAndReboot.
	    for (String path : paths) {
		rsb.installZip(RomUtils.normalizeSdcardPath(path));
	    }
	    rsb.installAndReboot();
	}

	@Override
	public void onCancel() {
	}
}
