package com.valdaza.apps.icon.changer.themes;

import android.os.Looper;

/**
 * Builds the icon items in the background and posts the result to the UI.
 */
class IconLoadThread extends Thread {

    final IconChangerView owner;

	IconLoadThread(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void run() {
		// Gives this thread a Looper, so any code in buildIconItems that needs one here does not
		// throw.
		Looper.prepare();
        owner.iconItems = owner.buildIconItems();
        owner.handler.post(owner.loadedRunnable);
	}
}
