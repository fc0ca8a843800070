/*
 * Sets the action bar icon from the static cachedIcon at run time, so it shows whatever was stored
 * last.
 */
package com.valdaza.apps.rom.installer.content;

import com.actionbarsherlock.app.ActionBar;

class IconUpdateRunnable implements Runnable {

	private final ActionBar actionBar;
	
	final IconLoaderThread loaderThread;
	
	IconUpdateRunnable(IconLoaderThread loaderThread, ActionBar actionBar) {
		this.loaderThread = loaderThread;
		this.actionBar = actionBar;
	}
	
	@Override
	public void run() {
		actionBar.setIcon(RomDetailsContent.cachedIcon);
	}
}
