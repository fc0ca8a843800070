package com.valdaza.apps.root;

import android.content.Context;

import com.valdaza.apps.util.main.Util;

import java.io.File;

/**
 * Root set-up the reboot dialogs run first: the app's own busybox (the "busybox" asset, as the main
 * screen's start-up copies it) must be in its files folder, since the hot reboot and status bar
 * restart fall back to it through {@link BinaryLocator#findInAppData}.
 */
public class RootHelper {

	private final Context context;

	public RootHelper(Context context) {
		this.context = context;
	}

	public void initBusybox() {
		File busybox = new File(context.getFilesDir(), "busybox");
		if (!busybox.exists() && Util.transferAsset(context, "busybox")) {
			busybox.setExecutable(true, false);
		}
	}
}
