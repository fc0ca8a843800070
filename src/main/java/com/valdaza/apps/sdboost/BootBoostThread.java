/*
 * On a background thread, if the boot preference is on, writes the saved boost value into the
 * block device read-ahead setting through a root command, then signals the service's handler with
 * message 0.
 */
package com.valdaza.apps.sdboost;

import android.os.Looper;

import com.valdaza.apps.root.RootUtils;

/**
 * Thread that applies the saved SD boost value at boot
 */
class BootBoostThread extends Thread {
	private final BootService service;
	
	BootBoostThread(BootService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		if (service.prefs.getBoolean("apply_sd_boost_at_boot", false)) {
			RootUtils.runCommand(new String[]{"echo " + 
					service.prefs.getString("sdboost_value", null) + 
					" > /sys/devices/virtual/bdi/179:0/read_ahead_kb"});
		}
		service.handler.sendEmptyMessage(0);
	};
}
