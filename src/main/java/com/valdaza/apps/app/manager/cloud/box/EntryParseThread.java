/*
 * Parses one downloaded backup json on a worker thread into a CloudApp, adds it to the listing's
 * shared apps list and posts AddAppRunnable to the main handler. Whether or not parsing worked, it
 * then checks the listing's completion state. If no entries are pending, it sets allLoaded and
 * posts ListReadyRunnable.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.os.Looper;
import android.util.Log;

import com.box.androidlib.DAO.BoxFile;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.util.files.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class EntryParseThread extends Thread {
	final BoxListing owner;
	private final File jsonFile;
	private final BoxFile[] files;
	private final String entryName;

	EntryParseThread(BoxListing owner, File jsonFile, BoxFile[] files,
			String entry) {
		this.owner = owner;
		this.jsonFile = jsonFile;
		this.files = files;
		this.entryName = entry;
	}

	@Override
	public void run() {
		// Prepares a Looper for this thread so that Handlers created by calls made here can attach
		// to it; run never calls loop().
		Looper.prepare();
		String text = FileUtils.readFile(jsonFile);
		if (text != null) {
			try {
				BoxFile json = files[0];
				BoxFile apk = files[1];
				BoxFile tarGz = files[2];
				BoxFile png = files[3];
				final JSONObject object = new JSONObject(text);
				// A missing key throws JSONException, so the entry is logged and dropped, but the
				// completion check below still runs.
				final String packageName = object.getString("package_name");
				final String appName = object.getString("label");
				final String versionName = object.getString("version_name");
				final int versionCode = object.getInt("version_code");
				final boolean system = object.getBoolean("system");
				final boolean hasDataBackup = (apk != null);
				final boolean hasAppBackup = (tarGz != null);

				Log.d("Box.com", "Found " + appName + " on Drive");
				long size = 0;
				// E.g. a 3000-byte apk and a 500-byte tar.gz give 3500, and a missing tar.gz gives
				// 3000.
				if (apk != null)
					size += apk.getSize();
				if (tarGz != null)
					size += tarGz.getSize();

				// parseListing adds only entries that have an apk, so apk is non-null here for
				// those entries.
				final long timestamp = apk.f();

				final CloudApp app = new CloudApp();
				app.provider = CloudProvider.Box;
				app.appName = appName;
				app.packageName = packageName;
				app.versionName = versionName;
				app.versionCode = versionCode;
				app.system = system;
				app.hasDataBackup = hasDataBackup;
				app.hasAppBackup = hasAppBackup;
				app.sizeBytes = size;
				app.tag = files;
				app.timestamp = timestamp;
				app.icon = owner.iconLoader.getDrawable(owner.context
						.getResources(), entryName);

				// Remote ids are stored as decimal strings that AppDownloader parses back with
				// Long.parseLong, and these sizes become its dataTotal and extraTotal.
				if (apk != null) {
					app.apkPath = Long.toString(apk.getId());
					app.bytesTotal = apk.getSize();
				}
				if (tarGz != null) {
					app.tarGzPath = Long.toString(tarGz.getId());
					app.bytesDone = tarGz.getSize();
				}
				if (png != null) {
					app.pngPath = Long.toString(png.getId());
					app.cachedBytes = png.getSize();
				}
				if (json != null) {
					app.jsonPath = Long.toString(json.getId());
					app.remoteBytes = json.getSize();
				}
				owner.apps.add(app);

				Log.d("Box.com", "Added " + appName + " to list");

				BoxListing.mainHandler.post(new AddAppRunnable(this, app));
			} catch (JSONException e) {
				Log.e("Box.com", "Failed parsing JSON for " + entryName, e);
			}
		}
		if (!owner.allLoaded) {
			if (!owner.hasPendingEntries()) {
				owner.allLoaded = true;
				BoxListing.mainHandler.post(new ListReadyRunnable(this));
			}
		}
	}
}
