/*
 * Delivers one scanned package's report and its index to the scanner's listener. The report is
 * carried to the thread this runnable is posted to, and the listener must be set because there is
 * no null check.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.pm.PackageInfo;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

class PackageResultRunnable implements Runnable
{
	final AppScanner scanner;
	private final PackageInfo packageInfo;
	private final AppAdReport entry;
	private final int index;
	
	PackageResultRunnable(AppScanner appscanner, PackageInfo packageinfo, AppAdReport appadreport, int i)
	{
		scanner = appscanner;
		packageInfo = packageinfo;
		entry = appadreport;
		index = i;
	}

	@Override
	public void run()
	{
		scanner.listener.onPackageResult(packageInfo, entry, index);
	}
}
