/*
 * Each call to start runs one stage, chosen from the dataDone and apkDone flags: first the
 * dataFile download, then the apkFile download if one applies, then post-processing. Steps,
 * progress and outcome go to the DownloadListener2 passed to start, and cancel sets a flag that
 * PostDownloadThread checks.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.box.androidlib.a.a;
import com.box.androidlib.a_2;
import com.box.androidlib.e.d;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.box.BoxHelper;

import java.io.File;

/**
 * Downloads one cloud backup in up to two steps, then restores it on a worker thread. The download
 * callbacks call start again after each finished step.
 */
public class AppDownloader {
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that first
	 * initializes this class.
	 */
	static final Handler mainHandler = new Handler();
	private BoxHelper session;
	private a_2 api;
	d transfer;
	CloudAppHelper cloud;
	private String accCheck;
	private SharedPreferences prefs;

	Context context;
	CloudApp app;
	File dataFile, apkFile;
	boolean dataDone, apkDone;
	/**
	 * Recorded before any download so that PostDownloadThread deletes only files this run created.
	 */
	boolean dataFileExists, apkFileExists;
	private long dataSize;
	long apkSize, dataTotal, extraTotal;
	private int totalSteps, currentStep;
	DownloadListener2 listener;
	private boolean cancelled;
	boolean apkEnabled = true;
	/**
	 * When true, downloaded files are kept after post-processing.
	 */
	boolean keepFiles;

	public AppDownloader(BoxHelper session) {
		this.session = session;
		this.context = session.getContext();
		this.cloud = new CloudAppHelper(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		this.api = this.session.getClient();
		this.accCheck = this.session.getAuthToken();
		keepFiles = CloudAppHelper.verbose;
	}

	private void prepareDownload() {
		dataFile = AccessChecker.getApkBackupFile(prefs, app.system, app.packageName);
		apkFile = AccessChecker.getDataBackupFile(prefs, app.packageName);
		dataFileExists = dataFile.exists();
		apkFileExists = apkFile.exists();
		// -1 means unknown; an apkSize still -1 after both sources drops the second step here, in
		// start and in PostDownloadThread.
		dataSize = -1;
		apkSize = -1;
		dataTotal = -1;
		extraTotal = -1;

		// The listing stores the backup's files as { json, apk, tar.gz, png }
		if (app.tag != null && app.tag instanceof a[]) {
			final a[] files = (a[]) app.tag;
			if (files.length == 4) {
				dataSize = files[1].a();
				apkSize = files[2] != null ? files[2].a() : -1;
				dataTotal = files[1].c();
				extraTotal = files[2] != null ? files[2].c() : -1;
			}
		}

		// EntryParseThread also stores these values as decimal strings in apkPath and tarGzPath.
		// If parsing fails, dataSize stays -1 and start reports onError.
		if (dataSize == -1) {
			try {
				dataSize = Long.parseLong(app.apkPath);
				apkSize = Long.parseLong(app.tarGzPath);
				dataTotal = app.bytesTotal;
				extraTotal = app.bytesDone;
			} catch (NumberFormatException e) {
			}
		}

		// One step for dataFile, plus one when apkSize is known; e.g. apkSize 42 gives totalSteps
		// 2, and onStepStart is called with (2,0) and then (2,1).
		totalSteps = 1;
		currentStep = 0;

		if (apkSize != -1)
			totalSteps++;
	}

	private void downloadData() {
		listener.onStepStart(totalSteps, currentStep);
		currentStep++;
		transfer = api.a(accCheck, dataSize, dataFile, null,
				new DataDownloadCallback(this));
	}

	private void downloadApk() {
		listener.onStepStart(totalSteps, currentStep);
		currentStep++;
		transfer = api.a(accCheck, apkSize, apkFile, null,
				new ApkDownloadCallback(this));
	}

	/**
	 * Delivers onCancelled through the main handler, not from the worker thread, and returns the
	 * flag so the caller can stop.
	 */
	final boolean notifyIfCancelled() {
		if (cancelled) {
			mainHandler.post(new CancelRunnable(this));
		}
		return cancelled;
	}

	private void startPostProcess() {
		listener.onStart();

		new PostDownloadThread(this).start();
	}

	public void cancel() {
		cancelled = true;

		if (transfer != null)
			transfer.a();
	}

	public void start(final CloudApp app, final DownloadListener2 listener) {
		this.app = app;
		this.listener = listener;

		// dataFile stays set after the first call, so later calls from the download callbacks skip
		// prepareDownload and keep its sizes and step counter.
		if (dataFile == null) {
			prepareDownload();

			if (dataSize == -1) {
				this.listener.onError();
				return;
			}
		}

		if (!dataDone) {
			downloadData();
		} else if (!apkDone && apkSize != -1 && apkEnabled) {
			downloadApk();
		} else {
			startPostProcess();
		}
	}
}
