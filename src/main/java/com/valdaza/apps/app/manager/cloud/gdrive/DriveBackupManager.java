/*
 * Backs up apps to a Google Drive app folder as up to four files per package: the package name
 * plus .apk, .tar.gz, .png and .json. listBackups rebuilds CloudApp records from the JSON files.
 * uploadAppWithOptions builds any missing local pieces, then uploads or updates each file.
 * deleteApp removes files by their stored ids, and restoreApp downloads and applies the APK and
 * the data. Work runs on the caller's thread, while listener events and broadcasts are posted to
 * the static HANDLER; listing and uploading both replace the static cachedDriveFiles list.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.cloud.CloudAppListener;
import com.valdaza.apps.app.manager.cloud.CloudClients;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.gdrive.DriveFile;
import com.valdaza.apps.gdrive.DriveManager;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.files.CacheLocations;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.prefs.PrefStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriveBackupManager {
	/**
	 * Staging folder for the generated icon and JSON before upload. uploadAppWithOptions deletes
	 * both files after each attempt.
	 */
	private static final File BACKUP_DIR;
	static {
		BACKUP_DIR = new File(RootUtils.getExternalStorage(), ".gdrive_backups");
	}

	Context context;
	/**
	 * Handler() with no Looper argument binds to the Looper of the thread that initializes this
	 * class, and that thread must have one. Every posted runnable runs there, in the order it was
	 * posted.
	 */
	private static final Handler HANDLER;
	static {
		HANDLER = new Handler();
	}

	private DriveManager driveClient;

	public DriveBackupManager(Context context, DriveManager driveClient) {
		// These preferences set static fields on CloudAppHelper, so they affect every user of
		// those fields, not just this instance. The defaults give autoSave true, verbose false and
		// cacheIcons true. uploadApp passes autoSave as deleteLocalBackup and cacheIcons as
		// backupData, and restoreApp reads verbose.
		PrefStore prefStore = new PrefStore(context);
		boolean saveBackupsOnCloud = prefStore.getBoolean("cloud_backups_local_backups", false);
		CloudAppHelper.autoSave = !saveBackupsOnCloud;
		CloudAppHelper.verbose = prefStore.getBoolean("cloud_backups_save_when_restoring", false);
		CloudAppHelper.cacheIcons = prefStore.getBoolean("cloud_backup_app_data", true);

		backupBroadcaster = new CloudAppHelper(context);
		this.context = context;
		this.driveClient = driveClient;
	}

	private CloudAppHelper backupBroadcaster;

	/**
	 * Each post helper drops the event when the listener is null; otherwise it queues one runnable
	 * on HANDLER. The callback therefore runs later on the handler thread, possibly after the
	 * calling method has moved on.
	 */
	private void postAppStart(DriveAppListener listener, CloudApp cloudApp) {
		if (listener != null) HANDLER.post(new AppStartRunnable(this, listener, cloudApp));
	}

	private void postFinish(CloudOperationListener listener) {
		if (listener != null) HANDLER.post(new FinishRunnable(this, listener));
	}

	private void postAppEvent(CloudOperationListener listener, CloudApp cloudApp) {
		if (listener != null) HANDLER.post(new CloudAppNotifier(this, listener, cloudApp));
	}

	private void postAppList(CloudOperationListener listener, List<DriveFile> fileList) {
		if (listener != null) HANDLER.post(new AppListRunnable(this, listener, fileList));
	}

	private void postAppProgress(DriveAppListener listener, CloudApp cloudApp) {
		if (listener != null) HANDLER.post(new AppProgressRunnable(this, listener, cloudApp));
	}

	private void postListLoaded(CloudOperationListener listener, List<CloudApp> cloudApps) {
		if (listener != null) HANDLER.post(new ListLoadedRunnable(this, listener, cloudApps));
	}

	private void postAppDone(DriveAppListener listener, CloudApp cloudApp) {
		if (listener != null) HANDLER.post(new AppDoneRunnable(this, listener, cloudApp));
	}

	private void postAppFailed(DriveAppListener listener, CloudApp cloudApp) {
		if (listener != null) HANDLER.post(new AppFailedRunnable(this, listener, cloudApp));
	}

	/**
	 * Shared by all instances. Each refresh replaces the whole list inside CACHE_LOCK rather than
	 * editing it in place.
	 */
	private static List<DriveFile> cachedDriveFiles = new ArrayList<DriveFile>();

	private static final Object CACHE_LOCK = new Object();

	/**
	 * List backups currently on Google Drive.
	 * <p>
	 * This method operates synchronously and will return the complete list of
	 * all app backups on Google Drive when it completes. This will take a
	 * variable amount of time based on network latency.
	 * <p>
	 * If your Activity needs to guarantee responsiveness this method should be
	 * called from within a helper thread. Progress is reported via the
	 * CloudOperationListener callback.
	 * 
	 * @param loadIcons if true, icons that are not cached are loaded.
	 */
	public List<CloudApp> listBackups(boolean loadIcons, CloudOperationListener listener) {
		List<CloudApp> cloudList = new ArrayList<CloudApp>();
		// Posted before any Drive call, so the listener's onStart runs first.
		postFinish(listener);
		try {
			// Gets the folder id from DriveManager; the folder's files are then listed and cached.
			String folderId = DriveManager.createAppFolder(driveClient);
			synchronized (CACHE_LOCK) {
				cachedDriveFiles = DriveManager.getFiles(driveClient, folderId);
			}
			if (cachedDriveFiles != null) {
				Log.d("DriveBackupUtil", "Parsing " + cachedDriveFiles.size() + " files from Google Drive...");
				// The raw file list, including non-JSON files, goes to onAppsLoaded before any
				// parsing.
				postAppList(listener, cachedDriveFiles);
				IconCache iconCache = IconCache.getInstance();
				Resources res = context.getResources();
				File icacheDir = CacheLocations.getCacheDir(context);
				// Downloaded JSON files are saved in a gdrive folder under the app cache dir,
				// named by their Drive title.
				File downloadDir = new File(icacheDir, "gdrive");
				downloadDir.mkdirs();
				for (DriveFile file : cachedDriveFiles) {
					// Only JSON files start an entry. The package name is the title minus its
					// suffix, for example com.example.app.json gives com.example.app.
					if (!file.title.endsWith(".json")) continue;
					Log.d("DriveBackupUtil", "Found JSON file (id=" + file.fileId + ")");
					final String packageName;
					try {
						packageName = file.title.substring(0, file.title.length() - ".json".length());
					} catch (IndexOutOfBoundsException e) {
						Log.d("DriveBackupUtil", "Failed getting packagename from " + file.title);
						continue;
					}
					// Find the other files on cloud.
					DriveFile apkDriveFile = null;
					DriveFile dataDriveFile = null;
					DriveFile iconDriveFile = null;
					DriveFile jsonDriveFile = file;
					// Companion files are matched by exact title. The early break is checked only
					// on a file that matches none of the three names, and only after all three
					// have been found.
					for (final DriveFile driveFile : cachedDriveFiles) {
						if (driveFile.title.equals(packageName + ".apk")) {
							apkDriveFile = driveFile;
						} else if (driveFile.title.equals(packageName + ".tar.gz")) {
							dataDriveFile = driveFile;
						} else if (driveFile.title.equals(packageName + ".png")) {
							iconDriveFile = driveFile;
						} else if (apkDriveFile != null && dataDriveFile != null && iconDriveFile != null) {
							break;
						}
					}
					// An entry with no APK on Drive is skipped before its JSON is downloaded.
					if (apkDriveFile == null) {
						Log.d("DriveBackupUtil", "No APK file for " + packageName + " on Drive");
						continue;
					}

					File dest = new File(downloadDir, file.title);
					boolean downloadSuccess = false;
					try {
						downloadSuccess = DriveManager.downloadFile(driveClient, file.downloadUrl, dest);
					} catch (IOException e) {
						Log.e("DriveBackupUtil", "Failed downloading JSON from Drive", e);
					}
					// A failed download or an unreadable file skips only this entry.
					if (downloadSuccess == false) continue;
					String json = FileUtils.readFile(dest);
					if (json == null) continue;
					try {
						// All five keys are required. A missing or wrongly typed key throws
						// JSONException and skips only this app.
						JSONObject appJson = new JSONObject(json);
						String packageName_json = appJson.getString("package_name");
						String appName = appJson.getString("label");
						String versionName = appJson.getString("version_name");
						int versionCode = appJson.getInt("version_code");
						boolean system = appJson.getBoolean("system");

						// hasDataBackup follows whether the APK is present, and hasAppBackup
						// whether the archive is present. restoreApp reads them the same way: the
						// first gates the APK download and the second gates the data restore.
						boolean hasDataBackup = apkDriveFile != null ? true : false;
						boolean hasAppBackup = dataDriveFile != null ? true : false;

						Log.d("DriveBackupUtil", "Found " + appName + " on Drive");

						// Size counts only the APK and the data archive; for example, 2,000,000 +
						// 500,000 bytes gives 2,500,000. The icon and JSON are left out.
						long size = 0;
						if (apkDriveFile != null) size += apkDriveFile.size;
						if (dataDriveFile != null) size += dataDriveFile.size;

						// The APK is non-null at this point, so its modified date serves as the
						// backup timestamp.
						long modifiedDate = apkDriveFile.modifiedDate;
						// The CloudClients slots hold the Drive files: dropbox holds the APK, box
						// the archive, googleDrive the icon and backup the JSON.
						// UploadedBroadcastRunnable fills them the same way.
						final CloudClients cloudClients = new CloudClients();
						cloudClients.dropbox = apkDriveFile;
						cloudClients.box = dataDriveFile;
						cloudClients.googleDrive = iconDriveFile;
						cloudClients.backup = jsonDriveFile;

						// urls holds download URLs at index 0 for the APK, 1 for the archive, 2
						// for the icon and 3 for the JSON; restoreApp reads slots 0 and 1. The
						// Path fields keep the Drive file ids that deleteApp uses.
						String[] urls = new String[4];
						CloudApp cloudApp = new CloudApp();
						if (apkDriveFile != null) {
							urls[0] = apkDriveFile.downloadUrl;
							cloudApp.apkPath = apkDriveFile.fileId;
						}
						if (dataDriveFile != null) {
							urls[1] = dataDriveFile.downloadUrl;
							cloudApp.tarGzPath = dataDriveFile.fileId;
						}
						if (iconDriveFile != null) {
							urls[2] = iconDriveFile.downloadUrl;
							cloudApp.pngPath = iconDriveFile.fileId;
						}
						if (jsonDriveFile != null) {
							urls[3] = jsonDriveFile.downloadUrl;
							cloudApp.jsonPath = jsonDriveFile.fileId;
						}
						cloudApp.provider = CloudProvider.GoogleDrive;
						cloudApp.appName = appName;
						cloudApp.packageName = packageName_json;
						cloudApp.versionName = versionName;
						cloudApp.versionCode = versionCode;
						cloudApp.system = system;
						cloudApp.hasDataBackup = hasDataBackup;
						cloudApp.hasAppBackup = hasAppBackup;
						cloudApp.sizeBytes = size;
						cloudApp.tag = cloudClients;
						cloudApp.timestamp = modifiedDate;
						cloudApp.fileIds = urls;
						// Icons come from the shared IconCache. A cache miss calls getIcon only
						// when loadIcons is set.
						cloudApp.icon = iconCache.getDrawable(res, packageName);
						if (loadIcons && cloudApp.icon == null) {
							cloudApp.getIcon(context);
						}
						postAppEvent(listener, cloudApp);
						cloudList.add(cloudApp);
					} catch (JSONException e) {
						Log.e("DriveBackupUtil", "Failed parsing JSON for " + packageName, e);
					}
				}
			}
		} catch (Exception e) {
			// Any other failure stops parsing, but the apps parsed so far are still returned and
			// posted below.
			Log.e("DriveBackupUtil", "Error reading Drive", e);
		}
		// Make sure to post completion
		postListLoaded(listener, cloudList);
		return cloudList;
	}

	/**
	 * Backup an app. Synchronous operation.
	 * <p>
	 * This method will operate synchronously and return once the upload
	 * is complete
	 */
	public void uploadApp(AppInfo app, CloudAppListener listener) {
		// The options come from the static CloudAppHelper flags set in the constructor.
		uploadAppWithOptions(app, 
				       /* deleteLocalBackup */ CloudAppHelper.autoSave,
				                 /* backupData */ CloudAppHelper.cacheIcons,
				                   listener);
	}

	/**
	 * Backup an app to Google Drive.
	 */
	public void uploadAppWithOptions(AppInfo appInfo, boolean deleteLocalBackup, boolean backupData, CloudAppListener listener) {
		Log.d("DriveBackupUtil", "Uploading " + appInfo.packageName + " to Google Drive. "
				       + "(delete_local_backup:" + deleteLocalBackup + ":"
				       + "backup_data:" + backupData + ")");
		// The index order here fixes the meaning of filesToUpload and uploadedFiles: 0 is the APK,
		// 1 the data archive, 2 the icon and 3 the JSON.
		String[] destNames = new String[] {
				appInfo.packageName + ".apk",
				appInfo.packageName + ".tar.gz",
				appInfo.packageName + ".png",
				appInfo.packageName + ".json"
			  };
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The APK and data paths come from AppInfo and the preferences; the icon and JSON are
		// staged in BACKUP_DIR.
		final File apkFile = appInfo.getApkFile(prefs);
		final File tmpDataFile = appInfo.getDataFile(prefs);
		final File iconFile = new File(BACKUP_DIR, destNames[2]);
		final File jsonFile = new File(BACKUP_DIR, destNames[3]);
		final File[] filesToUpload = new File[] { apkFile, tmpDataFile, iconFile, jsonFile };
		boolean uploadSuccess = false;
		final DriveFile[] uploadedFiles = new DriveFile[destNames.length];

		boolean deleteAfterUpload;
		// Decided before any backup is made: only an APK missing before this call is removed
		// afterwards, and only when deleteLocalBackup is set.
		if (deleteLocalBackup && !apkFile.exists()) {
			deleteAfterUpload = true;
		} else {
			deleteAfterUpload = false;
		}
		boolean localBackup = false;
		// Recorded before any data copy, so cleanup deletes the data file only if this call could
		// have created it.
		final boolean dataFileExisted = tmpDataFile.exists();

		// The listener sees all four target files up front, before any of them is created.
		CloudAppHelper.notifyIconsSaved(listener, appInfo, filesToUpload);

		if (!apkFile.exists()) {
			// If the local backup cannot be made, the method returns without uploading and without
			// calling notifyBackupResult.
			boolean created = AccessChecker.createBackup(context, appInfo, apkFile).execute();
			if (!created) return;
			localBackup = true;
		}

		// The copy result is not checked; the exists test in the upload loop decides whether the
		// archive is sent.
		if (!tmpDataFile.exists() && backupData) {
			AccessChecker.copyDataToBackup(context, appInfo, tmpDataFile, true);
		}

		if (localBackup && !deleteLocalBackup) {
			// A backup was created for this upload and is kept locally.
			Log.d("DriveBackupUtil", "Sending broadcat for new backup (" + appInfo.packageName + ")");
			backupBroadcaster.sendBackupComplete(apkFile);
		}

		// The icon is normally regenerated on each call, because the staged copy is deleted at the
		// end.
		if (!iconFile.exists()) {
			backupBroadcaster.saveIcon(appInfo, iconFile);
		}

		// Always generate a JSON backup file.
		backupBroadcaster.writeInfoJson(appInfo, jsonFile);

		try {
			// A null folder id uploads nothing and leaves uploadSuccess false.
			final String folderId = DriveManager.createAppFolder(driveClient);
			if (folderId != null) {
				synchronized (CACHE_LOCK) {
					cachedDriveFiles = DriveManager.getFiles(driveClient, folderId);
				}
				if (cachedDriveFiles != null) {
					// Existing Drive files are paired with destNames by exact title, so a matching
					// file is updated rather than uploaded again. When titles are duplicated, the
					// last one listed wins.
					for (final DriveFile file : cachedDriveFiles) {
						for (int i = 0; i < destNames.length; i++) {
							if (file.title.equals(destNames[i])) {
								uploadedFiles[i] = file;
							}
						}
					}
					// notifyFileSaved fires for every slot with a 1-based position, even when that
					// file is then skipped. Examples are the archive when backupData is false, or
					// a file that does not exist.
					for (int i = 0; i < destNames.length; i++) {
						CloudAppHelper.notifyFileSaved(listener, filesToUpload[i], i + 1);
						if (!filesToUpload[i].exists()) continue;
						if (filesToUpload[i] == tmpDataFile && !backupData) continue;
						// A file not yet on Drive is uploaded as new. Otherwise it is updated in
						// place by id, keeping its title, description and MIME type.
						if (uploadedFiles[i] == null) {
							uploadedFiles[i] = DriveManager.uploadFile(driveClient, folderId,
									        filesToUpload[i]);
						} else {
							uploadedFiles[i] = DriveManager.updateFile(driveClient,
									uploadedFiles[i].fileId, uploadedFiles[i].title,
									uploadedFiles[i].description, uploadedFiles[i].mimeType,
									filesToUpload[i].getAbsolutePath(), false);
						}
					}
					// Set once every slot has been handled without an IOException; the DriveFile
					// values returned are not inspected.
					uploadSuccess = true;
					// The broadcast is queued with the uploadedFiles array as filled above.
					HANDLER.post(new UploadedBroadcastRunnable(this, appInfo, uploadedFiles));
				}
			}
		} catch (IOException e) {
			// Only IOException is caught here. It marks the upload as failed but still lets the
			// cleanup below run.
			e.printStackTrace();
			uploadSuccess = false;
		}

		// The staged icon and JSON are removed whatever the outcome.
		iconFile.delete();
		jsonFile.delete();

		if (deleteAfterUpload) {
			// We performed this backup just to upload. Delete local backup files.
			Log.d("DriveBackupUtil", "Deleting newly created backup for " + appInfo.packageName);
			apkFile.delete();
			// A data archive that existed on entry is kept, even when the APK is removed.
			if (!dataFileExisted) {
				tmpDataFile.delete();
			}
		}

		CloudAppHelper.notifyBackupResult(listener, appInfo, uploadSuccess);
	}

	/**
	 * Delete a cloud app backup.
	 * <p>
	 * This class of method are synchronous and will block on the client 
	 * thread until the operation is complete.
	 * 
	 * @param cloudApp The app to remove from the remote server.
	 * @return true if the operation was successful.
	 */
	public boolean deleteApp(CloudApp cloudApp) {
		// The ids follow the same order as uploads: APK, archive, icon, JSON.
		final String[] fileIds = new String[] { cloudApp.apkPath, cloudApp.tarGzPath,
				                                            cloudApp.pngPath, cloudApp.jsonPath };
		// Slots start as true, so a null id counts as success. For example, with no archive,
		// tarGzPath is null and slot 1 stays true.
		boolean[] results = new boolean[] { true, true, true, true };
		for (int i = 0; i < fileIds.length; i++) {
			final String id = fileIds[i];
			if (id == null) continue;
			final boolean result = DriveManager.deleteFile(driveClient, id);
			results[i] = result;
		}
		// All four slots must succeed for the method to return true and post the deleted
		// broadcast. A failure on one id does not stop deletion of the rest.
		boolean result = results[0] == true
				      && results[1] == true
				      && results[2] == true
				      && results[3] == true;
		if (result == true) {
			HANDLER.post(new DeletedBroadcastRunnable(this, cloudApp));
		}
		return result;
	}

	/**
	 * Synchronously download and restore an app from Google Drive.
	 * 
	 * @param cloudApp The app to restore from Google Drive.
	 * @param listener The callback to notify with progress events.
	 * @return whether the APK and the data were restored.
	 */
	public boolean[] restoreApp(CloudApp cloudApp, DriveAppListener listener) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The destination paths come from AccessChecker and the preferences.
		final File destApkFile = AccessChecker.getApkFile(prefs, cloudApp.system, cloudApp.packageName);
		final File destDataFile = AccessChecker.getDataFile(prefs, cloudApp.packageName);
		// Captured before any download, so the cleanup below removes only files that this call
		// created.
		final boolean apkFileExists = destApkFile.exists();
		final boolean dataFileExists = destDataFile.exists();

		boolean apkRestored = false, dataRestored = false;
		// Slots 0 and 1 of fileIds hold download URLs, not file ids.
		final String apkUrl = cloudApp.fileIds[0];
		final String dataUrl = cloudApp.fileIds[1];
		postAppStart(listener, cloudApp);
		// hasDataBackup gates the APK step, matching how listBackups sets it from the APK file.
		if (cloudApp.hasDataBackup) {
			try {
				File parent = destApkFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// If the download returns false, the method returns {false, false} at once, with
				// no further events and no cleanup.
				if (!DriveManager.downloadFile(driveClient, apkUrl, destApkFile)) {
					return new boolean[] { false, false };
				}
				apkRestored = AccessChecker.createExtract(destApkFile.getAbsolutePath()).execute();
				// onAppFailed is posted after extraction, whether or not the extraction succeeded.
				postAppDone(listener, cloudApp);
			} catch (Exception e) {
				// An exception here is logged, and the data step still runs.
				Log.e("DriveBackupUtil", "Failed restoring " + cloudApp.apkPath, e);
			}
		}

		if (cloudApp.hasAppBackup) {
			try {
				File parent = destDataFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// A failed data download still runs the cleanup below.
				if (DriveManager.downloadFile(driveClient, dataUrl, destDataFile)) {
					// After the restore there is a 100 ms pause, then the installed package is
					// looked up so its access can be reapplied. A package that is not installed is
					// skipped silently.
					dataRestored = AccessChecker.createRestore(context, destDataFile, new String[0]).execute();
					try {
						Thread.sleep(100);
						PackageInfo packageInfo = context.getPackageManager()
																	  .getPackageInfo(cloudApp.packageName, 0);
						AppInfo appInfo = new AppInfo(packageInfo);
						AccessChecker.restoreAccess(context, appInfo);
					} catch (PackageManager.NameNotFoundException anfe) {
					} catch (InterruptedException ie) {
					}
					// onAppCancelled follows every downloaded archive, whatever the value of
					// dataRestored.
					postAppFailed(listener, cloudApp);
				}
			} catch (Exception e) {
				Log.e("DriveBackupUtil", "Failed restoring " + cloudApp.apkPath, e);
			}
		}

		// Unless verbose is set, downloaded files that were not present before this call are
		// deleted.
		if (!CloudAppHelper.verbose) {
			if (!apkFileExists) {
				destApkFile.delete();
			}
			if (!dataFileExists) {
				destDataFile.delete();
			}
		}

		// A newly created APK that still exists is announced as a new local backup; normally this
		// happens only when verbose is set.
		if (!apkFileExists) {
			if (destApkFile.exists()) {
				backupBroadcaster.sendBackupComplete(destApkFile);
			}
		}

		// onAppComplete is the final event on every path that reaches this point.
		postAppProgress(listener, cloudApp);

		// Index 0 reports the APK extraction and index 1 the data restore.
		return new boolean[] { apkRestored, dataRestored };
	}
}
