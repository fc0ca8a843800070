/*
 * Puts the helper binaries named in ASSET_NAMES into the app's files directory, copying from a
 * cache under filesDir/assets when present and downloading otherwise, then makes them executable
 * as root. downloadAsset handles one asset at a time asynchronously; AssetInstallHandler advances
 * downloadIndex and calls verifyAssets once all three are present. installBinaries does the same
 * work inline in one call.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.download.HttpUtils;
import com.valdaza.file.manager.thumbnail.FileDownloader;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;

public class AssetInstaller {
	
	final File assetsDir;
	
	
	private static final Handler HANDLER = new Handler();
	public static final String[] ASSET_NAMES = { "busybox", "sqlite3", "zipalign" };
	
	Context context;
	File filesDir;
	
	CustomDialog dialog;
	InstallCallback callback;
	/**
	 * Built with the no-argument Handler constructor, so its messages run on the Looper of the
	 * thread that constructs this installer, and that thread must have one.
	 */
	Handler handler = new AssetInstallHandler(this);
	/**
	 * Position in ASSET_NAMES of the asset being installed; only the handler moves it forward.
	 */
	int downloadIndex;
	
	public AssetInstaller(Context context) {
		this.context = context;
		filesDir = context.getFilesDir();
		assetsDir = new File(filesDir, "assets");
		this.downloadIndex = 0;
	}
	
	private void showMessage(String message) {
		// Message 0 carries the asset name under "msg", which the handler shows as dialog text.
		Message msg = handler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putString("msg", message);
		msg.setData(data);
		msg.setTarget(handler);
		msg.sendToTarget();
	}
	
	final void downloadAsset(String asset) {
		File cachedDownload = new File(assetsDir, asset);
		File destination = new File(filesDir, asset);
		
		// A cached copy is copied in on a worker thread; otherwise the file is fetched on a new
		// thread whose downloader reports to the same handler.
		if (cachedDownload.exists()) {
			new AssetCopyThread(this, cachedDownload, destination, asset).start();
		} else {
			String url = "https://downloads.example/rootbrowser/assets/" + asset;
			File downloadDest = new File(context.getFilesDir(), asset);
			FileDownloader downloader = 
				new FileDownloader(url, downloadDest.getAbsolutePath());
			downloader.setHandler(handler);
			showMessage(asset);
			new Thread(downloader).start();
		}
	}
	
	final void verifyAssets() {
		new AssetPermissionThread(this).start();
	}
	
	public void installBinaries() {
        final int count = ASSET_NAMES.length;
        final String[] perms = new String[count];
        
        if (!filesDir.exists()) {
        	filesDir.mkdirs();
        }
        for (int i = 0; i < ASSET_NAMES.length; i++) {
        	String asset = ASSET_NAMES[i];
        	File binary = new File(filesDir, asset);
        	if (!binary.exists()) {
        		File cachedBinary = new File(assetsDir, asset);
        		if (cachedBinary.exists()) {
        			FileNameUtils.copyFile(cachedBinary, binary);
        		} else {
        			HttpUtils.downloadIfChanged("https://downloads.example/rootbrowser/assets/" + asset, binary.getAbsolutePath());
        		}
        	}
        	// A chmod command is built for every asset, whether it was present or just fetched,
        	// and all run together in one root call below.
        	perms[i] = "chmod 0755 \"" + binary + "\"";
        }
        
        RootUtils.runCommand(perms);
	}

}
