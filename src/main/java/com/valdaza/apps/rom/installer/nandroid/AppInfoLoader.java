/*
 * Builds, on a background thread, the app list shown by the restore view. It first resets the
 * view's three shared static collections. Then, for each file whose name ends in ".apk", it
 * derives a package name and reads an icon and label from the APK archive. If that yields no icon,
 * it tries an online JSON lookup, and after that falls back to defaults. The result is cached as
 * {icon, label, isInstalled} keyed by the file path. Matching files go into displayedFiles, which
 * is sorted by label, and an UpdateListRunnable is then posted to the main handler to refresh the
 * list.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;

import com.valdaza.apps.graphics.icons.IconHelper;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.util.download.HttpUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class AppInfoLoader extends Thread {
	final NandroidRestoreView owner;
	private final List<FileInfo> files;

	AppInfoLoader(NandroidRestoreView owner, List<FileInfo> files) {
		this.owner = owner;
		this.files = files;
	}

	@Override
	public void run() {
		// Prepares a Looper so that code on this thread which requires one does not throw; loop()
		// is never called.
		Looper.prepare();

		// The collections are static and shared with the view, the adapter and the selection
		// callback, so each run replaces the previous results; selectedFiles ends up holding the
		// whole input list.
		NandroidRestoreView.selectedFiles.clear();
		NandroidRestoreView.appInfoCache.clear();
		NandroidRestoreView.displayedFiles.clear();
		NandroidRestoreView.selectedFiles.addAll(files);

		// get some info we'll need later
		PackageManager pm = owner.getPackageManager();
		Resources res = owner.getResources();
		String yourPackageName = owner.getContext().getPackageName();

		// get app info
		for (FileInfo file : NandroidRestoreView.selectedFiles) {
			if (file.name.toLowerCase().endsWith(".apk")) {
				String packageName = null;
				Drawable icon = null;
				String appLabel = null;
				boolean isInstalled = false;

				// May be null when the name matches no known pattern; then getApplicationInfo
				// throws and the backup path is resolved instead, and TextUtils.equals treats null
				// as not equal to this app's name.
				packageName = owner.derivePackageName(file);

				// skip this app itself
				if (!TextUtils.equals(packageName, yourPackageName)) {
					File apkFile;
					try {
						// use the installed apk path if the package is installed
						ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
						apkFile = new File(applicationInfo.sourceDir);
						isInstalled = true;
					} catch (Exception e) {
						apkFile = owner.resolveApkFile(pm, file, packageName);
					}

					if (apkFile.exists() && apkFile.canRead()) {
						try {
							PackageInfo pi = pm.getPackageArchiveInfo(file.path, 0);
							packageName = pi.packageName;
							// Pointing both source paths at the archive lets loadIcon and
							// loadLabel read resources from it; any failure, including a null
							// PackageInfo, leaves icon and label null for the fallbacks below.
							pi.applicationInfo.sourceDir = file.path;
							pi.applicationInfo.publicSourceDir = file.path;
							icon = IconHelper.scaleIcon(res, pi.applicationInfo.loadIcon(pm));
							appLabel = pi.applicationInfo.loadLabel(pm).toString();
						} catch (Exception e) {}
					}
					// look up the icon and name online
					if (packageName != null && icon == null) {
						try {
							String appInfoUrl = String.format(
									"http://dev.appaware.com/1/app/show.json?p=%s&client_token=YOUR_CLIENT_TOKEN",
									packageName);
							JSONObject json = new JSONObject(HttpUtils.fetchUrlText(appInfoUrl));
							String iconUrl = json.getString("icon_full");
							appLabel = json.getString("name");
							icon = Drawable.createFromStream((InputStream) new URL(iconUrl).getContent(),
									"src name");
						} catch (Exception e) {
						}
					}

					if (icon == null) {
						icon = IconHelper.getDefaultIcon(res);
					}

					// Every cached entry ends with a non-null label, which LabelComparator depends
					// on when sorting.
					if (appLabel == null) {
						appLabel = packageName != null ? packageName : file.name;
					}

					// Readers index this array: 0 is the icon, 1 the label, 2 the installed flag.
					Object[] info = new Object[] { icon, appLabel, isInstalled };
					NandroidRestoreView.appInfoCache.put(file.path, info);
					NandroidRestoreView.displayedFiles.add(file);
				}
			}
		}
		Collections.sort(NandroidRestoreView.displayedFiles,
				new LabelComparator(this));

		// List and adapter changes must run on the main thread, so they are posted rather than
		// done here.
		NandroidRestoreView.mainHandler.post(new UpdateListRunnable(this));
	}
}
