package com.valdaza.apps.ad.blocker.hosts;

import android.os.Looper;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.ArrayList;

class BackgroundSetupThread extends Thread {
	final AppScanner scanner;
	private final boolean enable;

	BackgroundSetupThread(AppScanner appscanner, boolean enable) {
		super();
		scanner = appscanner;
		this.enable = enable;
	}

	@Override
	public void run() {
		// Gives this worker thread a Looper so Looper-bound objects can be created during the
		// scan.
		Looper.prepare();
		// Any exception from the scan ends it, and the results are then posted as an empty list.
		try {
			scanner.scanInstalledPackages(this.enable);
		} catch (Exception e) {
			scanner.postResults(new ArrayList<AppAdReport>());
		}
	}
}
