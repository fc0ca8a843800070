/*
 * Receives the ROM Manager binder after bindRomManager and stores its interface proxy in the
 * owner's romManager. Every "cwr" branch in RecoveryManager reads that field.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.external.rommanager.api.RomManagerServiceStub;

class RomManagerServiceConnection implements ServiceConnection {
	final RecoveryManager owner;

	RomManagerServiceConnection(RecoveryManager recoveryManager) {
		this.owner = recoveryManager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	    owner.romManager = RomManagerServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	    Log.d("RomInstaller", "onServiceDisconnected");
	}
}
