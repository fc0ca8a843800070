/*
 * Reads the logo manifest for the panel's device off the calling thread, then posts the panel's
 * LoadLogosTask to show the result.
 */
package com.valdaza.boot.logos.actions;

import android.os.Looper;

import com.valdaza.boot.logos.core.BootLogoUtils;
import com.valdaza.boot.logos.core.LogoManifestReader;

class LogoLoaderThread extends Thread {
	final LogoPanel owner;			
	LogoLoaderThread(LogoPanel owner) {
		super();
		this.owner=owner;
	}
	@Override
	public void run() {				
		Looper.prepare();				
		owner.logos=LogoManifestReader.readManifest(BootLogoUtils.getManifestUrl(owner.device));
		// The handler was created on the thread that built the panel, so the grid update runs
		// there and not on this thread.
		owner.handler.post(owner.loadLogosTask);
	}
};
