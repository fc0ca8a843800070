/*
 * Starts a batch download of one or more files and picks what opens once it finishes. The parallel
 * arrays of urls, paths, names and optional checksums share one index per file and go to a
 * Downloader that is sent to a service; the finish intent is chosen from the file count and the
 * file extension.
 */
package com.valdaza.apps.rom.installer.installer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.rom.installer.activities.FlashImageActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallQueueActivity;
import com.valdaza.apps.util.download.Downloader;

import java.io.File;

public class RomDownload {
	private Context mContext;
	/**
	 * Public parallel arrays, one entry per file; the constructors store the caller's arrays as
	 * given without checking their lengths.
	 */
	public String[] mDownloadNames;
	public String[] mDownloadPaths;
	public String[] mMd5Sums;
	public String[] mUrls;

	public RomDownload(Context context, String[] urls, String[] downloadPaths, String[] downloadNames) {
		this(context, urls, downloadPaths, downloadNames, null);
	}

	public RomDownload(Context context, String[] urls, String[] downloadPaths, String[] downloadNames, String[] md5sums) {
		mContext = context;
		mUrls = urls;
		mDownloadPaths = downloadPaths;
		mDownloadNames = downloadNames;
		mMd5Sums = md5sums;
	}

	public void start() {
		new Downloader(mDownloadNames, mUrls, mDownloadPaths, mMd5Sums)
				.setFinishDownloadIntent(getInstallIntent())
				.sendToService(mContext)
				.download();
	}

	private Intent getInstallIntent() {
		// Any count other than one goes to the install queue; only a single file is checked by
		// extension, case-insensitively, so a lone path ending in .APK gives a package install
		// view intent.
		if (mUrls.length != 1) {
			Intent intent = new Intent(mContext, RomInstallQueueActivity.class);
			intent.putExtra("romnames", mDownloadNames);
			intent.putExtra("rompaths", mDownloadPaths);
			return intent;
		}

		if (mDownloadPaths[0].toLowerCase().endsWith(".apk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(mDownloadPaths[0])), "application/vnd.android.package-archive");
			return intent;
		} else if (mDownloadPaths[0].toLowerCase().endsWith(".img")) {
			Intent intent = new Intent(mContext, FlashImageActivity.class);
			intent.putExtra(FlashImageActivity.EXTRA_FILEPATH, mDownloadPaths[0]);
			// Only image paths containing boot- get the boot partition preset; other images leave
			// the partition extra unset.
			if (mDownloadPaths[0].contains("boot-")) {
				intent.putExtra(FlashImageActivity.EXTRA_PARTITION_NAME, "boot");
			}
			return intent;
		} else {
			Intent intent = new Intent(mContext, RomInstallQueueActivity.class);
			intent.putExtra("romnames", mDownloadNames);
			intent.putExtra("rompaths", mDownloadPaths);
			return intent;
		}
	}
}
