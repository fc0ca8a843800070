/*
 * Reads the current voltage table on a background thread into the shared VoltageActions.volts
 * list, then posts the UI update.
 */
package com.valdaza.apps.voltage.control.controller;

import android.os.Looper;

import com.valdaza.apps.voltage.control.model.Voltage;
import com.valdaza.apps.voltage.control.model.VoltageStore;

import java.util.ArrayList;
import java.util.List;

class LoadThread extends Thread {
	final VoltageActions owner;
	LoadThread(VoltageActions owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Each load assigns a fresh list, so a null read leaves it empty and the empty-state
		// message appears.
		VoltageActions.volts = new ArrayList<Voltage>();
		List<Voltage> write = VoltageStore.readCurrent();
		if (write != null) 
			VoltageActions.volts.addAll(write);
		
		VoltageActions.handler.post(new LoadFinishedRunnable(this));
	}
}
