/*
 * Hosts a DownloadListView built on a fresh LinearLayout and forwards the lifecycle to it; loading
 * starts after the content view is set, and pause and destroy reach the list before the
 * superclass.
 */
package com.valdaza.apps.util.download.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ManageDownloadsActivity extends Activity {
	
	private DownloadListView downloads;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		downloads = new DownloadListView(this, new LinearLayout(this));
		setContentView(downloads.getRootView());
		downloads.load();
	}
	
	@Override
	public void onDestroy() {
		downloads.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		downloads.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		downloads.onResume();
	}

}
