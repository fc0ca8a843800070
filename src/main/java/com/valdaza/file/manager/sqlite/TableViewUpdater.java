/*
 * Runs on the UI thread after TableLoaderThread finishes. It sets up the pager, hides the progress
 * bar and the progress dialog, and tells the pager adapter that its data has changed.
 */
package com.valdaza.file.manager.sqlite;

class TableViewUpdater implements Runnable {
	
	final TableLoaderThread loader;
	TableViewUpdater(TableLoaderThread loader) {
		this.loader = loader;
	}

	public void run() {
		loader.viewer.setupPager();
		loader.viewer.setSupportProgressBarVisibility(false);
		loader.viewer.progressDialog.dismiss();
		loader.viewer.pagerAdapter.notifyDataSetChanged();
	}
}
