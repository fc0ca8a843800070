/*
 * Runs on the installer's handler thread and restarts downloadAsset for the asset whose cached
 * copy failed to copy.
 */
package com.valdaza.apps.app.manager.support;

class AssetRetryRunnable implements Runnable {
	
	final AssetCopyThread owner;
	private final String assetName;
	
	AssetRetryRunnable(AssetCopyThread assetCopyThread, String asset) {
		this.owner = assetCopyThread;
		this.assetName = asset;
	}

	@Override
	public void run() {
		owner.owner.downloadAsset(assetName);
	}

}
