/*
 * Backs up each installed binary into the assets cache when not yet cached and makes it executable
 * with a root chmod. Then sends message 1 so the handler finishes the install.
 */
package com.valdaza.apps.app.manager.support;

import android.os.Looper;

import com.valdaza.apps.root.shell.ShellUtils;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

class AssetPermissionThread extends Thread {
	
	final AssetInstaller owner;
	
	AssetPermissionThread(AssetInstaller assetInstaller) {
		this.owner = assetInstaller;
	}

	@Override
	public void run() {
    	Looper.prepare();
    	owner.assetsDir.mkdirs();
    	for (String asset : AssetInstaller.ASSET_NAMES) {
    		File binary = new File(owner.filesDir, asset);
    		// Binaries still missing are skipped without error.
    		if (binary.exists()) {
    			File cachedBinary = new File(owner.assetsDir, asset);
    			if (!cachedBinary.exists()) {
    				FileNameUtils.copyFile(binary, cachedBinary);
    			}
    			ShellUtils.runRootCommand("chmod 0755 " + binary);
    		}
    	}
    	owner.handler.sendEmptyMessage(1);
	}

}
