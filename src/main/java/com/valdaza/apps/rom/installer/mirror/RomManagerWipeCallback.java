/*
 * Handles the pre-install options dialog on the "cwr" path when ROM Manager can run scripts. It
 * queues backup, wipes and zips in one ROM Manager script and executes it at once, with no reboot
 * confirmation.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.os.RemoteException;
import android.widget.Toast;

import com.external.rommanager.api.RomManagerScript;
import com.valdaza.apps.rom.installer.recovery.DalvikCacheScript;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class RomManagerWipeCallback implements OptionsCallback {
	final RecoveryManager owner;
	private final String[] paths;

	RomManagerWipeCallback(RecoveryManager recoveryManager, String[] paths) {
		this.owner = recoveryManager;
		this.paths = paths;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onOptions(boolean backupSelections, boolean wipeSelections, boolean wipeDalvikSelections) {
	    try {
		// romManager is used without a null check. installZips creates this callback only after
		// seeing a non-null romManager that can run scripts.
		RomManagerScript s = owner.romManager.newScript();
		if (backupSelections) {
		    s.backup();
		}
		if (wipeSelections) {
		    s.format("/data");
		    s.format("/cache");
		}
		if (wipeDalvikSelections) {
		    // DalvikCacheScript first writes its helper script file, then ROM Manager is told to
		    // run that file.
		    DalvikCacheScript.wipeDalvikCache(owner.context);
		    s.runScript(DalvikCacheScript.scriptFile.getPath(), null);
		}
		for (String path : paths) {
		    s.installZip(RomUtils.normalizeSdcardPath(path));
		}
		s.execute();
	    } catch (RemoteException e) {
		e.printStackTrace();
		Toast.makeText(owner.context, "Failed connecting with ROM Manager",
			Toast.LENGTH_LONG).show();
	    }
	}
}
