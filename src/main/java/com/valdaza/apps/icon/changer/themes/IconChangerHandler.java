/*
 * Main-thread handler that maps the loader threads' message codes to ThemeBrowser actions: 0
 * rebuilds the adapters, 1 starts the backup scan, 2 notifies the adapters of changes, and 3
 * reports the category to the callback if one is set; other codes are ignored.
 */
package com.valdaza.apps.icon.changer.themes;

import android.os.Handler;
import android.os.Message;

class IconChangerHandler extends Handler {
	final ThemeBrowser owner;

	IconChangerHandler(ThemeBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.updateAdapters();
			break;
		case 1:
			owner.startBackupScan();
			break;
		case 2:
			owner.notifyAdaptersChanged();
			break;
		case 3:
			if (owner.callback != null)
				owner.callback.onResult(owner.category);
			break;
		}
	}
}
