/*
 * Backs up installed apps to a Google Drive folder, restores them from it, and lists what is
 * stored there. Each app is stored as four Drive files named after its package: an .apk, a .tar.gz
 * data archive, a .png icon and a .json stats file. Uploading builds any missing local files,
 * updates Drive files whose titles already match and inserts the rest. Restoring downloads into
 * the local backup paths, installs and unpacks with root, then removes downloads that were not
 * already there. Listener callbacks and result broadcasts are all posted through one static
 * handler instead of being called directly, and the static Drive listing is replaced under the
 * class lock.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.gdrive.DriveFile;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.apps.util.main.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveBackupUtil {

	private static final String TAG = "DriveBackupUtil";

	/**
	 * Holds the icon and JSON generated for an upload; every upload deletes both when it finishes,
	 * whether or not it succeeded.
	 */
	private static final File TEMP_DIR = new File(Root.getSdcardPath(), ".gdrive_backups");

	/**
	 * A no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so every posted callback and broadcast runs on that thread.
	 */
	private static final Handler mHandler = new Handler();
	/**
	 * Replaced as a whole, under the DriveBackupUtil class lock, by each upload and each listing.
	 */
	private static List<DriveFile> mDriveFiles = new ArrayList<DriveFile>();

	/**
	 * Call order in listCloudApps: onStartListingDrive, onParsingFiles only when the file listing
	 * succeeded, onAddedCloudApp once per parsed app, then onFinishedListingDrive in every case.
	 */
	public static interface OnListCloudAppListener {
		public void onStartListingDrive();
		public void onParsingFiles(List<DriveFile> files);
		public void onAddedCloudApp(CloudApp cloudApp);
		public void onFinishedListingDrive(List<CloudApp> apps);
	}

	/**
	 * onStart comes first and onFinished always comes last, including on the early return after a
	 * failed APK download.
	 */
	public static interface OnCloudAppRestoreListener {
		public void onStart(CloudApp cloudApp);
		public void onInstalledApk(CloudApp cloudApp);
		public void onRestoredData(CloudApp cloudApp);
		public void onFinished(CloudApp cloudApp);
	}

	private CloudAppHelper mCloudHelper;
	
	private Context mContext;
	private DriveHelper mService;

	/**
	 * The three flags are static on CloudAppHelper, so each new instance overwrites them for all
	 * instances. Keeping local backups switches DELETE_BACKUP_AFTER_UPLOAD off.
	 */
	public DriveBackupUtil(Context context, DriveHelper service) {
		Prefs prefs = new Prefs(context);
		CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD = !prefs.getBoolean("cloud_backups_local_backups", false);
		CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING = prefs.getBoolean("cloud_backups_save_when_restoring", false);
		CloudAppHelper.UPLOAD_APPLICATION_DATA = prefs.getBoolean("cloud_backup_app_data", true);
		mCloudHelper = new CloudAppHelper(context);
		mContext = context;
		mService = service;
	}

	public void upload(AppInfo appInfo) {
		// The overloads without flags read the static values set by the most recent constructor
		// call.
		upload(appInfo, CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, CloudAppHelper.UPLOAD_APPLICATION_DATA, null);
	}

	public void upload(AppInfo appInfo, CloudAppHelper.OnUploadListener listener) {
		upload(appInfo, CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, CloudAppHelper.UPLOAD_APPLICATION_DATA, listener);
	}

	public void upload(AppInfo appInfo, boolean deleteBackups, boolean uploadData) {
		upload(appInfo, deleteBackups, uploadData, null);
	}

	public void upload(final AppInfo appInfo, boolean deleteBackups, boolean uploadData, CloudAppHelper.OnUploadListener listener) {
		// Index order apk, tar.gz, png, json is shared by fileNames, files, onlineFiles and the
		// DriveCloudApp fields set later.
		String[] fileNames = new String[] {
				appInfo.packageName+".apk",
				appInfo.packageName+".tar.gz",
				appInfo.packageName+".png",
				appInfo.packageName+".json"
		};
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final File apkFile = appInfo.getApkBackupFile(prefs);
		final File dataFile = appInfo.getDataBackupFile(prefs);
		File iconFile = new File(TEMP_DIR, fileNames[2]);
		File statsFile = new File(TEMP_DIR, fileNames[3]);
		File[] files = new File[] {
				apkFile,
				dataFile,
				iconFile,
				statsFile
		};
		final DriveFile[] onlineFiles = new DriveFile[files.length];
		// Local backups created only for this upload are removed afterwards
		boolean deleteWhenFinished = deleteBackups && ! apkFile.exists();
		// Recorded before any backup is made, so the cleanup removes only an archive created by
		// this call.
		boolean dataExisted = dataFile.exists();
		CloudAppHelper.onStartUpload(listener, appInfo, files);
		boolean apkCreated = false;
		boolean uploaded = false;
		if (! apkFile.exists()) {
			// Without an APK nothing is uploaded: the listener is told the upload failed, and no
			// temp files exist yet to clean up.
			if (! AppUtils.backupApk(mContext, appInfo, apkFile).success()) {
				CloudAppHelper.onFinishedUpload(listener, appInfo, false);
				return;
			} else {
				apkCreated = true;
			}
		}
		if (! dataFile.exists() && uploadData) {
			// The result is ignored; if the archive is not written, the file loop below finds it
			// missing and skips it.
			AppUtils.backupAppDataToTarGz(mContext, appInfo, dataFile, true);
		}
		// Announced only when a new APK was made and will be kept on the device.
		if (apkCreated && ! deleteBackups) {
			mCloudHelper.sendBackupCompleteBroadcast(apkFile);
		}
		if (! iconFile.exists()) {
			// An existing icon is reused, but the JSON is rewritten on every upload so its stats
			// are current.
			mCloudHelper.saveAppIconToFile(appInfo, iconFile);
		}
		mCloudHelper.saveAppDataToJSON(appInfo, statsFile);
		try {
			String valdazaAppsFolderId = DriveHelper.createValdaZaAppsFolder(mService);
			// A null folder id leaves uploaded false, but the cleanup below still runs.
			if (valdazaAppsFolderId != null) {
				List<DriveFile> driveFiles;
				synchronized (DriveBackupUtil.class) {
					driveFiles = DriveHelper.getFiles(mService, valdazaAppsFolderId);
					mDriveFiles = driveFiles;
				}
				if (driveFiles != null) {
					for (DriveFile driveFile : driveFiles) {
						for (int j = 0; j < fileNames.length; j++) {
							// Matched by exact title. If several Drive files share a title, the
							// one listed last wins.
							if (driveFile.title.equals(fileNames[j])) {
								onlineFiles[j] = driveFile;
							}
						}
					}
					for (int i = 0; i < files.length; i++) {
						// Progress is reported with a 1-based index for each of the four slots,
						// even for files that are then skipped.
						CloudAppHelper.onStartUploadingFile(listener, files[i], i+1);
						// A missing file, or the archive when data upload is off, keeps whatever
						// Drive file was matched for that slot, so the broadcast can still point
						// at an older online copy.
						if (! files[i].exists() || (files[i] == dataFile && ! uploadData)) {
							continue;
						}
						DriveFile file = onlineFiles[i];
						if (file == null) {
							file = DriveHelper.insertFile(mService, valdazaAppsFolderId, files[i]);
						} else {
							// The DriveFile returned by insert or update replaces the slot, so the
							// broadcast carries the ids and URLs after the upload.
							file = DriveHelper.updateFile(mService, file.fileId, file.title, file.description,
									file.mimeType, files[i].getAbsolutePath(), false);
						}
						onlineFiles[i] = file;
					}
					mHandler.post(new Runnable() {
						public void run() {
							// The CloudApp is built on the handler thread. For any slot that is
							// still null, the URL entry and path are left null.
							CloudApp app = CloudApp.convertAppInfoToDropboxApp(mContext, appInfo);
							app.cloudService = CloudApp.CloudService.GoogleDrive;
							CloudApp.DriveCloudApp d = new CloudApp.DriveCloudApp();
							d.apk = onlineFiles[0];
							d.tarGz = onlineFiles[1];
							d.png = onlineFiles[2];
							d.json = onlineFiles[3];
							String[] urls = new String[4];
							if (d.apk != null) {
								urls[0] = d.apk.downloadUrl;
								app.apkPath = d.apk.fileId;
							}
							if (d.tarGz != null) {
								urls[1] = d.tarGz.downloadUrl;
								app.tarPath = d.tarGz.fileId;
							}
							if (d.png != null) {
								urls[2] = d.png.downloadUrl;
								app.iconPath = d.png.fileId;
							}
							if (d.json != null) {
								urls[3] = d.json.downloadUrl;
								app.jsonPath = d.json.fileId;
							}
							app.downloadUrls = urls;
							Intent i = new Intent();
							i.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
							i.putExtra("appinfo", appInfo);
							i.putExtra("cloud_apps", app);
							mContext.sendBroadcast(i);
						}
					});
					// Set once the loop ends, even if some files were skipped.
					uploaded = true;
				}
			}
		} catch (IOException e) {
			// Only IOException is caught here, so the temp-file and backup cleanup below still
			// runs after network errors. Other exceptions skip it.
			e.printStackTrace();
		}
		iconFile.delete();
		statsFile.delete();
		// Example: with deleteBackups true and no APK before the call, the APK made here is
		// deleted. The archive is deleted too unless it already existed.
		if (deleteWhenFinished) {
			apkFile.delete();
			if (! dataExisted) {
				dataFile.delete();
			}
		}
		CloudAppHelper.onFinishedUpload(listener, appInfo, uploaded);
	}

	/**
	 * A null id counts as deleted. For example, an app with no tarPath whose other three deletions
	 * succeed returns true and is broadcast as deleted.
	 */
	public boolean delete(final CloudApp cloudApp) {
		String[] paths = new String[] {
				cloudApp.apkPath,
				cloudApp.tarPath,
				cloudApp.iconPath,
				cloudApp.jsonPath
		};
		final boolean[] deleted = new boolean[] {
				true,
				true,
				true,
				true
		};
		for (int i = 0; i < paths.length; i++) {
			if (paths[i] == null) continue;
			deleted[i] = DriveHelper.deleteFile(mService, paths[i]);
		}
		boolean allDeleted = false;
		// The broadcast is sent only when all four deletions succeeded. A partial failure returns
		// false but leaves the deleted files gone.
		if (deleted[0] && deleted[1] && deleted[2] && deleted[3]) {
			allDeleted = true;
		}
		if (allDeleted) {
			mHandler.post(new Runnable() {
				public void run() {
					Intent i = new Intent();
					i.setAction("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
					i.putExtra("cloud_apps", cloudApp);
					mContext.sendBroadcast(i);
				}
			});
		}
		return allDeleted;
	}
	
	/**
	 * This and the next three helpers do nothing for a null listener. Otherwise they post the
	 * matching callback to the handler thread rather than calling it on the caller's thread.
	 */
	private void onStartCloudRestore(final OnCloudAppRestoreListener listener, final CloudApp cloudApp) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onStart(cloudApp);
			}
		});
	}
	
	private void onFinishCloudRestore(final OnCloudAppRestoreListener listener, final CloudApp cloudApp) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onFinished(cloudApp);
			}
		});
	}
	
	private void onInstallApkFromCloud(final OnCloudAppRestoreListener listener, final CloudApp cloudApp) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onInstalledApk(cloudApp);
			}
		});
	}
	
	private void onRestoreDataFromCloud(final OnCloudAppRestoreListener listener, final CloudApp cloudApp) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onRestoredData(cloudApp);
			}
		});
	}

	/**
	 * Returns {apkInstalled, dataRestored}. downloadUrls must have at least two entries, because
	 * slots 0 and 1 are read here even when a backup is absent.
	 */
	public boolean[] restore(final CloudApp cloudApp, OnCloudAppRestoreListener listener) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		File apkFile = AppUtils.getApkBackupFile(prefs, cloudApp.isSystemApp, cloudApp.packageName);
		File dataFile = AppUtils.getTarGzBackupFile(prefs, cloudApp.packageName);
		// Captured before downloading so the cleanup only deletes files that this restore created.
		boolean apkExisted = apkFile.exists();
		boolean dataExisted = dataFile.exists();
		String downloadApkUrl = cloudApp.downloadUrls[0];
		String downloadDataUrl = cloudApp.downloadUrls[1];
		boolean apkInstalled = false;
		boolean dataRestored = false;
		onStartCloudRestore(listener, cloudApp);
		if (cloudApp.hasApkBackup) {
			try {
				File dir = apkFile.getParentFile();
				if (dir != null && ! dir.exists()) {
					dir.mkdirs();
				}
				boolean downloadedApk = DriveHelper.downloadFile(mService, downloadApkUrl, apkFile);
				if (! downloadedApk) {
					// A failed APK download ends the whole restore: the data archive is not tried,
					// and a partially written APK is left in place.
					onFinishCloudRestore(listener, cloudApp);
					return new boolean[] { false, false };
				}
				apkInstalled = AppUtils.installApkWithRoot(apkFile.getAbsolutePath()).success();
				// Fires even when the root install failed; apkInstalled holds the real result.
				onInstallApkFromCloud(listener, cloudApp);
			} catch (Exception e) {
				// A failed APK step does not stop the data restore below.
				Log.e(TAG, "Failed restoring "+cloudApp.apkPath, e);
			}
		}
		if (cloudApp.hasDataBackup) {
			try {
				File dir = dataFile.getParentFile();
				if (dir != null && ! dir.exists()) {
					dir.mkdirs();
				}
				boolean downloadedData = DriveHelper.downloadFile(mService, downloadDataUrl, dataFile);
				if (downloadedData) {
					// After unpacking, the code waits briefly and looks up the installed package
					// to fix its file permissions with root. If the package is not installed, the
					// lookup throws and the fix is skipped without error.
					dataRestored = AppUtils.restoreTarGz(mContext, dataFile).success();
					try {
						Thread.sleep(100);
						PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(cloudApp.packageName, 0);
						AppInfo info = new AppInfo(packageInfo);
						AppUtils.fixPermissionsWithRoot(mContext, info);
					} catch (PackageManager.NameNotFoundException e) {
					} catch (InterruptedException e) { }
					onRestoreDataFromCloud(listener, cloudApp);
				}
			} catch (Exception e) {
				Log.e(TAG, "Failed restoring "+cloudApp.apkPath, e);
			}
		}
		// Example: with saving off and neither file present before, both downloads are deleted
		// here, so the broadcast below is not sent.
		if (! CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING) {
			if (! apkExisted) {
				apkFile.delete();
			}
			if (! dataExisted) {
				dataFile.delete();
			}
		}
		// Announces a newly downloaded APK only when it was kept as a local backup.
		if (! apkExisted && apkFile.exists()) {
			mCloudHelper.sendBackupCompleteBroadcast(apkFile);
		}
		onFinishCloudRestore(listener, cloudApp);
		return new boolean[] {
				apkInstalled,
				dataRestored
		};
	}

	/**
	 * The listing hooks follow the same pattern as the restore hooks: null listeners are ignored
	 * and calls are posted to the handler.
	 */
	private void onStartListingDrive(final OnListCloudAppListener listener) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onStartListingDrive();
			}
		});
	}

	private void onParsingFiles(final OnListCloudAppListener listener, final List<DriveFile> files) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onParsingFiles(files);
			}
		});
	}

	private void onAddedCloudApp(final OnListCloudAppListener listener, final CloudApp cloudApp) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onAddedCloudApp(cloudApp);
			}
		});
	}

	private void onFinishedListingDrive(final OnListCloudAppListener listener, final List<CloudApp> cloudApps) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				listener.onFinishedListingDrive(cloudApps);
			}
		});
	}

	public List<CloudApp> listCloudApps(boolean loadIcons) {
		return listCloudApps(loadIcons, null);
	}

	/**
	 * Each .json file anchors one app, and only JSON files that have a matching .apk are kept. The
	 * method returns whatever was parsed before any IOException ends the listing.
	 */
	public List<CloudApp> listCloudApps(boolean loadIcons, OnListCloudAppListener listener) {
		List<CloudApp> cloudApps = new ArrayList<CloudApp>();
		onStartListingDrive(listener);
		try {
			// The folder id is passed on without a null check, unlike in upload.
			String valdazaAppsId = DriveHelper.createValdaZaAppsFolder(mService);
			List<DriveFile> driveFiles;
			synchronized (DriveBackupUtil.class) {
				driveFiles = DriveHelper.getFiles(mService, valdazaAppsId);
				mDriveFiles = driveFiles;
			}
			if (driveFiles != null) {
				onParsingFiles(listener, driveFiles);
				AppIconCache iconCache = AppIconCache.getInstance();
				Resources resources = mContext.getResources();
				File gDriveCacheDir = new File(Paths.getExternalCacheDir(mContext), "gdrive");
				gDriveCacheDir.mkdirs();
				for (DriveFile file : driveFiles) {
					if (file.title.endsWith(".json")) {
						String id = null;
						try {
							// Removes the five-character ".json" suffix, so "com.example.json"
							// gives id "com.example".
							int length = file.title.length()-5;
							id = file.title.substring(0, length);
						} catch (IndexOutOfBoundsException e){
							continue;
						}
						DriveFile apk = null;
						DriveFile tar = null;
						DriveFile png = null;
						DriveFile json = file;
						// Companions are found by title. The break is reached only on a
						// non-matching file after all three have been found.
						for (DriveFile f : driveFiles) {
							if (f.title.equals(id+".apk")) {
								apk = f;
							} else if (f.title.equals(id+".tar.gz")) {
								tar = f;
							} else if (f.title.equals(id+".png")) {
								png = f;
							} else if (apk != null && tar != null && png != null) {
								break;
							}
						}
						if (apk == null) {
							continue;
						}
						CloudApp app = new CloudApp();
						// The JSON is cached under the external cache's gdrive folder and
						// overwritten on every listing.
						File jsonDataFile = new File(gDriveCacheDir, id+".json");
						boolean downloaded = false;
						try {
							downloaded = DriveHelper.downloadFile(mService, json.downloadUrl, jsonDataFile);
						} catch (IOException e) {
							Log.e(TAG, "Failed downloading JSON from Drive", e);
						}
						if (! downloaded) {
							continue;
						}
						// If the file cannot be read, the app is skipped without a log entry.
						String jsonData = FileUtil.readFile(jsonDataFile);
						if (jsonData != null) {
							try {
								JSONObject obj = new JSONObject(jsonData);
								String packageName = obj.getString("package_name");
								String label = obj.getString("label");
								String versionName = obj.getString("version_name");
								int versionCode = obj.getInt("version_code");
								boolean isSystem = obj.getBoolean("system");
								// Always true at this point, since apps without an APK were
								// skipped above.
								boolean hasApkBackup = apk != null;
								boolean hasDataBackup = tar != null;
								// Only the APK and the archive count toward size. For example,
								// 2,000,000 plus 5,000,000 bytes gives 7,000,000.
								long size = 0;
								if (apk != null) {
									size += apk.size;
								}
								if (tar != null) {
									size += tar.size;
								}
								// The app's date comes from the APK file, not from the JSON or the
								// archive.
								long lastModified = apk.modifiedDate;
								String[] urls = new String[4];
								CloudApp.DriveCloudApp d = new CloudApp.DriveCloudApp();
								d.apk = apk;
								d.tarGz = tar;
								d.png = png;
								d.json = json;
								if (apk != null) {
									urls[0] = apk.downloadUrl;
									app.apkPath = apk.fileId;
								}
								if (tar != null) {
									urls[1] = tar.downloadUrl;
									app.tarPath = tar.fileId;
								}
								if (png != null) {
									urls[2] = png.downloadUrl;
									app.iconPath = png.fileId;
								}
								if (json != null) {
									urls[3] = json.downloadUrl;
									app.jsonPath = json.fileId;
								}
								app.cloudService = CloudApp.CloudService.GoogleDrive;
								app.label = label;
								app.packageName = packageName;
								app.versionName = versionName;
								app.versionCode = versionCode;
								app.isSystemApp = isSystem;
								app.hasApkBackup = hasApkBackup;
								app.hasDataBackup = hasDataBackup;
								app.size = size;
								app.data = d;
								app.lastModified = lastModified;
								app.downloadUrls = urls;
								// The icon cache is keyed by the file-title stem, not by the
								// package_name read from the JSON.
								app.icon = iconCache.get(resources, id);
								if (loadIcons) {
									if (app.icon == null) {
										app.loadIcon(mContext);
									}
								}
								onAddedCloudApp(listener, app);
								cloudApps.add(app);
							} catch (JSONException e) {
								// A missing or mistyped key, such as no version_code, throws here
								// and only this app is skipped.
								Log.e(TAG, "Failed parsing JSON for "+id, e);
							}
						}
					}
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "Error reading Drive", e);
		}
		// Sent even after an IOException, with whatever apps were parsed before the error.
		onFinishedListingDrive(listener, cloudApps);
		return cloudApps;
	}

}
