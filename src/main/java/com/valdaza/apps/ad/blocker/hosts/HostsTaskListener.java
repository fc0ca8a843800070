/*
 * Callbacks for an app scan: progress by position, a per-package report with its index, the full
 * result list, and the end of the scan.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.pm.PackageInfo;

import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.List;

public interface HostsTaskListener
{

	public abstract void onFinished();

	public abstract void onProgress(int i);

	public abstract void onPackageResult(PackageInfo packageinfo, AppAdReport appadreport, int i);

	public abstract void onResults(List<AppAdReport> list);
}
