/*
 * Backs up installed apps to Dropbox, and lists, restores and deletes those backups. upload builds
 * or reuses the local apk and tar.gz backups and writes icon and JSON metadata into a temp folder.
 * It then pushes each file to BACKUP_DIR plus package name plus extension. listBackupsOnDropbox
 * turns the uploaded JSON files back into CloudApp records, whose stored paths restoreCloudApp and
 * delete then use. The network work runs on the caller's thread, while listener callbacks and
 * broadcasts are posted through one static Handler. The constructor copies preferences into static
 * fields here and in CloudAppHelper, so the latest instance's settings apply to every instance.
 */
package com.valdaza.apps.app.manager.cloud.dropbox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.RESTUtility;
import com.dropbox.client2.exception.DropboxException;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.apps.util.main.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DropboxBackupUtil {

	/**
	 * For a restore, onStart comes first and onFinished last. onInstalledApk and onRestoredData
	 * are posted only when their download step did not throw, whether or not the install or
	 * restore succeeded.
	 */
	public interface OnCloudAppRestoreListener {
		void onStart(CloudApp app);

		void onInstalledApk(CloudApp app);

		void onRestoredData(CloudApp app);

		void onFinished(CloudApp app);
	}

	/**
	 * onFound is posted once per parsed backup as it is found; onFinished receives the same list
	 * that listBackupsOnDropbox returns.
	 */
	public interface ListDropboxBackupsListener {
		void onFound(CloudApp app);
		void onFinished(List<CloudApp> backups);
	}

	public static final String KEY_DROPBOX_BACKUP_LOC = "dropbox_backup_location";
	private static final String TAG = "DropboxBackupUtil";
	/**
	 * Built with no Looper argument, so it binds to the looper of the thread that first loads this
	 * class, and every posted callback runs there.
	 */
	private static final Handler mHandler = new Handler();
	/**
	 * Holds the per-upload icon and JSON files, which upload deletes at the end of each call.
	 */
	private static final File TEMP_DIR = new File(Root.getSdcardPath(),
			".dropbox_backup");
	/**
	 * Milliseconds between Dropbox progress callbacks, returned from progressInterval.
	 */
	private static final int UPDATE_INTERVAL = 500;
	/**
	 * Static and overwritten by every constructor from the dropbox_backup_location preference. It
	 * must end with a separator, because upload appends the package name directly.
	 */
	public static String BACKUP_DIR = "/Example Studio/Apps/";
	/**
	 * Kept in a field so the progress callback can abort the request that is currently running.
	 */
	private DropboxAPI.UploadRequest mUploadRequest;
	private PackageManager mPackageManager;
	private CloudAppHelper mCloudHelper;
	private boolean mSendBroadcast = true;
	/**
	 * Once set it is never cleared, so later uploads on this instance stop after their first file.
	 */
	private boolean mCancelUpload;
	private Context mContext;

	/**
	 * The upload-deletion flag is the inverse of the keep-local-backups preference: keeping local
	 * backups (true) means they are not deleted after upload.
	 */
	public DropboxBackupUtil(Context context) {
		this.mContext = context;
		this.mCloudHelper = new CloudAppHelper(context);
		Prefs prefs = new Prefs(context);
		BACKUP_DIR = prefs.getString(KEY_DROPBOX_BACKUP_LOC, "/Example Studio/Apps/");
		CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD = !prefs
				.getBoolean("cloud_backups_local_backups", false);
		CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING = prefs.getBoolean(
				"cloud_backups_save_when_restoring", false);
		CloudAppHelper.UPLOAD_APPLICATION_DATA = prefs.getBoolean(
				"cloud_backup_app_data", true);
	}

	/**
	 * Returns this for chaining. When false, successful uploads post no UPLOADED_CLOUD_APP
	 * broadcast.
	 */
	public DropboxBackupUtil setSendBroadcast(boolean sendBroadcast) {
		mSendBroadcast = sendBroadcast;
		return this;
	}

	/**
	 * Only sets the flag. The running request is aborted at its next progress callback, and the
	 * file loop stops after the current file.
	 */
	public void cancelUpload() {
		mCancelUpload = true;
	}

	/**
	 * The shorter overloads take their defaults from the CloudAppHelper statics that the
	 * constructor set.
	 */
	public void upload(DropboxAPI<?> api, AppInfo appInfo) {
		upload(api, appInfo, CloudAppHelper.UPLOAD_APPLICATION_DATA,
				CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, null);
	}

	public void upload(DropboxAPI<?> api, AppInfo appInfo,
			CloudAppHelper.OnUploadListener listener) {
		upload(api, appInfo, CloudAppHelper.UPLOAD_APPLICATION_DATA,
				CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, listener);
	}

	public void upload(DropboxAPI<?> api, AppInfo appInfo,
			boolean uploadAppData, CloudAppHelper.OnUploadListener listener) {
		upload(api, appInfo, uploadAppData,
				CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD, listener);
	}

	public void upload(DropboxAPI<?> api, AppInfo appInfo,
			boolean uploadAppData, boolean deleteBackupAfterUpload,
			CloudAppHelper.OnUploadListener listener) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		File apkFile = appInfo.getApkBackupFile(prefs);
		File tarFile = appInfo.getDataBackupFile(prefs);
		File iconFile = new File(TEMP_DIR, appInfo.packageName + ".png");
		File jsonFile = new File(TEMP_DIR, appInfo.packageName + ".json");
		// Parallel arrays: index i pairs a file with its remote extension, and i + 1 is the
		// one-based file number given to the listener.
		File[] files = { apkFile, tarFile, iconFile, jsonFile };
		String[] exts = { "apk", "tar.gz", "png", "json" };
		boolean uploaded = false;
		boolean uploadSuccessful = true;

		CloudAppHelper.onStartUpload(listener, appInfo, files);

		// An apk is created only when no local backup exists. The flag marks it as made for this
		// upload, so it may be removed afterwards.
		boolean deleteApkAfterUpload = false;
		if (!apkFile.exists()) {
			AppUtils.backupApk(mContext, appInfo, apkFile);
			deleteApkAfterUpload = true;
		}

		boolean deleteTarAfterUpload = false;
		if (!tarFile.exists()) {
			if (uploadAppData) {
				AppUtils.backupAppDataToTarGz(mContext, appInfo, tarFile);
				deleteTarAfterUpload = true;
			}
		}

		// A freshly created apk that will be kept is announced as a new local backup.
		if (deleteApkAfterUpload && !deleteBackupAfterUpload) {
			mCloudHelper.sendBackupCompleteBroadcast(apkFile);
		}

		if (!iconFile.exists()) {
			mCloudHelper.saveAppIconToFile(appInfo, iconFile);
		}

		// The JSON is written on every call, unlike the icon, which is reused if it already
		// exists.
		mCloudHelper.saveAppDataToJSON(appInfo, jsonFile);

		// If neither the apk nor the tar.gz exists, nothing is uploaded and the result stays
		// false.
		if (apkFile.exists() || tarFile.exists()) {
			for (int i = 0; i < 4; i++) {
				CloudAppHelper.onStartUploadingFile(listener, files[i], i + 1);
				// The listener is still told about the tar file before it is skipped when app data
				// is excluded.
				if (files[i] == tarFile && !uploadAppData) {
					continue;
				}

				if (files[i].exists()) {
					// Example: "/Example Studio/Apps/" + "com.foo" + "." + "tar.gz" gives
					// "/Example Studio/Apps/com.foo.tar.gz".
					String filePath = BACKUP_DIR + appInfo.packageName + "."
							+ exts[i];

					try {
						final long length = files[i].length();
						// The overwrite request replaces any remote file already at that path.
						mUploadRequest = api.putFileOverwriteRequest(filePath,
								new FileInputStream(files[i]), length,
								new ProgressListener() {

									@Override
									public long progressInterval() {
										return UPDATE_INTERVAL;
									}

									@Override
									public void onProgress(long bytes, long total) {
										// Rounds to the nearest percent against the local file
										// length: 337 of 1000 bytes gives 33.7 + 0.5 = 34.2, which
										// becomes 34.
										int progress = (int) (bytes * 100.0 / length + 0.5);
										CloudAppHelper.onUploadProgressUpdate(listener, progress);

										// Aborting from inside the progress callback makes
										// upload() throw, which the catch below records as a
										// failure.
										if (mCancelUpload) {
											if (mUploadRequest != null) {
												mUploadRequest.abort();
											}
										}
									}

								});

						if (mUploadRequest != null) {
							mUploadRequest.upload();
						}

					} catch (Exception e) {
						// A failed file marks the whole upload unsuccessful, but the loop goes on
						// to the remaining files unless cancelled.
						uploadSuccessful = false;
					}

				}

				// Cancellation is checked only between files, after the current one ends.
				if (mCancelUpload) {
					uploadSuccessful = false;
					break;
				}
			}

			uploaded = uploadSuccessful;
		}

		// The listener gets the result before any local files are cleaned up.
		CloudAppHelper.onFinishedUpload(listener, appInfo, uploaded);
		if (mSendBroadcast && uploaded) {
			sendBroadcast(appInfo);
		}
		iconFile.delete();
		jsonFile.delete();
		// Local backups are removed only when this call created the apk and deletion was
		// requested. A tar made here is removed only together with such an apk.
		if (deleteApkAfterUpload && deleteBackupAfterUpload) {
			if (deleteTarAfterUpload) {
				tarFile.delete();
			}
			apkFile.delete();
		}
	}

	/**
	 * Ignores a null listener; otherwise posts onFound to the Handler's thread.
	 */
	private void onFound(final ListDropboxBackupsListener listener,
			final CloudApp app) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFound(app);
			}
		});
	}

	private void onFinished(final ListDropboxBackupsListener listener,
			final List<CloudApp> apps) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinished(apps);
			}
		});
	}

	public List<CloudApp> listBackupsOnDropbox(DropboxAPI<?> api) {
		return listBackupsOnDropbox(api, false, null);
	}

	public List<CloudApp> listBackupsOnDropbox(DropboxAPI<?> api,
			boolean loadIcons) {
		return listBackupsOnDropbox(api, loadIcons, null);
	}

	/**
	 * Downloads every JSON file in BACKUP_DIR, parses it, and pairs it with the matching apk and
	 * tar.gz entries from the same listing.
	 */
	public List<CloudApp> listBackupsOnDropbox(DropboxAPI<?> api,
			boolean loadIcons,
			ListDropboxBackupsListener listDropboxBackupsListener) {
		List<CloudApp> cloudApps = new ArrayList<CloudApp>();
		try {
			boolean system;
			long size;
			boolean apkBackup;
			boolean dataBackup;
			Log.i(TAG, "Listing dropbox files in " + BACKUP_DIR + " ...");
			// Requests the folder listing with up to 2000 entries.
			DropboxAPI.Entry entries = api.metadata(BACKUP_DIR, 2000, null, true, null);
			// Returns null rather than an empty list, and posts no onFinished, when the path is
			// not a folder or has no contents.
			if (!entries.isDir || entries.contents == null) {
				return null;
			}

			File cacheDir = Paths.getExternalCacheDir(mContext);
			cacheDir = new File(cacheDir, "dropbox");
			// JSON files are downloaded into a "dropbox" folder under the external cache,
			// overwriting earlier copies of the same name.
			cacheDir.mkdirs();

			String app, pkg;
			String baseName, apkPath, jsonPath, tarPath, iconPath;
			for (DropboxAPI.Entry e : entries.contents) {
				// Each backup is identified by its .json file; any other entry is only used when
				// sizing.
				if (!e.fileName().endsWith(".json")) {
					continue;
				}

				try {
					// strip the ".json" extension
					baseName = e.fileName().substring(0,
							e.fileName().length() - 5);
				} catch (IndexOutOfBoundsException js) {
					continue;
				}

				tarPath = BACKUP_DIR + File.separator + baseName + ".tar.gz";
				apkPath = BACKUP_DIR + File.separator + baseName + ".apk";
				iconPath = BACKUP_DIR + File.separator + baseName + ".png";
				jsonPath = BACKUP_DIR + File.separator + baseName + ".json";

				FileOutputStream os = null;

				try {
					File json = new File(cacheDir, e.fileName());
					os = new FileOutputStream(json);
					api.getFile(e.path, null, os, null);
					String data = FileUtil.readFile(json);

					// Unreadable JSON skips this backup; the finally block still closes the
					// stream.
					if (data == null) {
						continue;
					}

					try {
						JSONObject jObj = new JSONObject(data);
						pkg = jObj.getString("package_name");
						app = jObj.getString("label");
						String nameVersion = jObj.getString("version_name");
						int codeVersion = jObj.getInt("version_code");

						system = jObj.getBoolean("system");

						size = 0;
						apkBackup = false;
						dataBackup = false;
						// The size adds only the apk and tar.gz sizes: an apk of 2,000,000 bytes
						// and a tar of 500,000 bytes give 2,500,000. The icon and JSON are not
						// counted.
						for (DropboxAPI.Entry content : entries.contents) {
							String name = content.fileName();
							if (name.equals(baseName + ".apk")) {
								size += content.bytes;
								apkBackup = true;
							}

							if (name.equals(baseName + ".tar.gz")) {
								size += content.bytes;
								dataBackup = true;
							}
						}

						// Taken from the JSON entry's modified time; it stays -1 when the date
						// cannot be parsed.
						long lastModified = -1;
						try {
							lastModified = RESTUtility.parseDate(e.modified).getTime();
						} catch (Exception x) {
						}

						CloudApp cloudApp = new CloudApp();
						cloudApp.cloudService = CloudApp.CloudService.Dropbox;
						cloudApp.label = app;
						cloudApp.packageName = pkg;
						cloudApp.versionName = nameVersion;
						cloudApp.versionCode = codeVersion;
						cloudApp.isSystemApp = system;
						cloudApp.apkPath = apkPath;
						cloudApp.tarPath = tarPath;
						cloudApp.iconPath = iconPath;
						cloudApp.jsonPath = jsonPath;
						cloudApp.hasApkBackup = apkBackup;
						cloudApp.hasDataBackup = dataBackup;
						cloudApp.size = size;
						// Keeps the raw Dropbox entry of the JSON file.
						cloudApp.data = e;
						cloudApp.lastModified = lastModified;

						if (loadIcons) {
							cloudApp.loadIcon(mContext);
						}

						cloudApps.add(cloudApp);
						// Posted as each backup is added, so the listener sees results before the
						// scan ends.
						onFound(listDropboxBackupsListener, cloudApp);
					} catch (JSONException ex) {
						Log.e(TAG, "Failed parsing JSON for " + baseName, ex);
						continue;
					}

				} catch (DropboxException dbe) {
					Log.e(TAG, "Something went wrong while downloading.");
				} catch (FileNotFoundException fne) {
					Log.e(TAG, "File not found.");
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (IOException ignore) {
						}
					}
				}

			}
		} catch (DropboxException dbe) {
			// A Dropbox or other error ends the scan; apps found up to that point are still
			// returned and reported.
			Log.i(TAG, "Dropbox error", dbe);
		} catch (Exception x) {
			Log.i(TAG, "Error listing dropbox directory", x);
		}

		onFinished(listDropboxBackupsListener, cloudApps);

		return cloudApps;
	}

	/**
	 * Decodes the cached file first. Only if that yields nothing does it download a 64x64 PNG
	 * thumbnail into the same file and decode it. Returns null if both fail.
	 */
	public static Drawable loadIcon(DropboxAPI<?> api, File file,
			String iconPath) {
		Drawable icon = null;
		if (file.exists()) {
			try {
				icon = Drawable.createFromPath(file.getAbsolutePath());
			} catch (Exception ignore) {
			}
		}

		if (icon == null) {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(file);
				api.getThumbnail(iconPath, os, DropboxAPI.ThumbSize.ICON_64x64,
						DropboxAPI.ThumbFormat.PNG, null);
				icon = Drawable.createFromPath(file.getAbsolutePath());
			} catch (Exception ignore) {
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ignore) {
					}
				}
			}
		}
		return icon;
	}

	/**
	 * Conversion and the broadcast both run on the Handler's thread, carrying the AppInfo and the
	 * matching Dropbox CloudApp.
	 */
	private void sendBroadcast(final AppInfo appInfo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				CloudApp app = CloudApp.convertAppInfoToDropboxApp(mContext,
						appInfo);
				app.cloudService = CloudApp.CloudService.Dropbox;
				Intent i = new Intent();
				i.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
				i.putExtra("appinfo", appInfo);
				i.putExtra("cloud_apps", app);
				mContext.sendBroadcast(i);
			}
		});
	}

	private void onStartCloudRestore(final OnCloudAppRestoreListener listener,
			final CloudApp app) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(app);
			}
		});
	}

	private void onFinishCloudRestore(final OnCloudAppRestoreListener listener,
			final CloudApp app) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFinished(app);
			}
		});
	}

	private void onInstallApkFromCloud(final OnCloudAppRestoreListener listener,
			final CloudApp app) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInstalledApk(app);
			}
		});
	}

	private void onRestoreDataFromCloud(
			final OnCloudAppRestoreListener listener, final CloudApp app) {
		if (listener == null) {
			return;
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRestoredData(app);
			}
		});
	}

	/**
	 * Returns {apkDone, dataDone}: whether the root install and the data restore each reported
	 * success.
	 */
	public boolean[] restoreCloudApp(DropboxAPI<?> api, CloudApp app,
			OnCloudAppRestoreListener listener) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		File apkBackupFile = AppUtils.getApkBackupFile(prefs, app.isSystemApp,
				app.packageName);
		File tarFile = AppUtils.getTarGzBackupFile(prefs, app.packageName);

		boolean apkDone = false;
		boolean dataDone = false;

		onStartCloudRestore(listener, app);

		// Records whether each local file existed beforehand, so only files created by this
		// restore are deleted or announced.
		boolean deleteApkAfter = !apkBackupFile.exists();
		boolean deleteDataAfter = !tarFile.exists();

		if (app.hasApkBackup) {
			FileOutputStream os = null;
			try {

				File parentDir = apkBackupFile.getParentFile();
				if (parentDir != null && !parentDir.exists()) {
					parentDir.mkdirs();
				}

				os = new FileOutputStream(apkBackupFile);

				// The apk is downloaded into the local backup path and then installed with root
				// from there.
				api.getFile(app.apkPath, null, os, null);
				apkDone = AppUtils
						.installApkWithRoot(apkBackupFile.getAbsolutePath())
						.success();

				onInstallApkFromCloud(listener, app);

			} catch (DropboxException ignore) {
				Log.e(TAG, "Failed restoring " + app.apkPath, ignore);
			} catch (FileNotFoundException ignore) {
				Log.e(TAG, "Failed restoring " + app.apkPath, ignore);
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ignore) {
					}
				}
			}

		}

		if (app.hasDataBackup) {
			FileOutputStream os = null;
			try {
				File parentDir = tarFile.getParentFile();
				if (parentDir != null && !parentDir.exists()) {
					parentDir.mkdirs();
				}

				os = new FileOutputStream(tarFile);

				api.getFile(app.tarPath, null, os, null);
				// The tar.gz is downloaded into the local backup path and then restored from
				// there.
				dataDone = AppUtils.restoreTarGz(mContext, tarFile).success();

				try {
					// Waits 100 ms, then looks up the package to fix its permissions. If the
					// package is not found or the sleep is interrupted, the fix is skipped
					// silently.
					Thread.sleep(100);
					PackageManager pm = getPackageManager();
					PackageInfo packageInfo = pm.getPackageInfo(app.packageName, 0);
					AppInfo appInfo = new AppInfo(packageInfo);
					AppUtils.fixPermissionsWithRoot(mContext, appInfo);
				} catch (PackageManager.NameNotFoundException e) {
				} catch (InterruptedException e) {
				}

				onRestoreDataFromCloud(listener, app);

			} catch (DropboxException ignore) {
				Log.e(TAG, "Failed restoring " + app.apkPath, ignore);
			} catch (FileNotFoundException ignore) {
				Log.e(TAG, "Failed restoring " + app.apkPath, ignore);
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException ignore) {
					}
				}
			}

		}

		// Unless saving while restoring is enabled, files downloaded only for this restore are
		// deleted.
		if (!CloudAppHelper.SAVE_BACKUP_WHEN_RESTORING) {
			if (deleteApkAfter) {
				apkBackupFile.delete();
			}

			if (deleteDataAfter) {
				tarFile.delete();
			}
		}
		
		// An apk that did not exist before and was kept is announced as a new local backup.
		if (deleteApkAfter && apkBackupFile.exists()) {
			mCloudHelper.sendBackupCompleteBroadcast(apkBackupFile);
		}

		onFinishCloudRestore(listener, app);

		return new boolean[] { apkDone, dataDone };
	}

	public boolean delete(DropboxAPI<?> api, final CloudApp app) {
		// Starts all true, so an apk or tar that the app does not have counts as deleted.
		boolean[] deleted = { true, true, true, true };

		deleted[0] = delete(api, app.jsonPath);
		deleted[1] = delete(api, app.iconPath);

		if (app.hasApkBackup) {
			deleted[2] = delete(api, app.apkPath);
		}

		if (app.hasDataBackup) {
			deleted[3] = delete(api, app.tarPath);
		}

		boolean allDeleted = false;
		// Ends on the first false, or true when every entry is true.
		for (boolean d : deleted) {
			allDeleted = d;
			if (!allDeleted) {
				break;
			}
		}

		// The DELETED_CLOUD_APP broadcast is sent only when every remote file was removed.
		if (allDeleted) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Intent i = new Intent(
							"com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
					i.putExtra("cloud_apps", app);
					mContext.sendBroadcast(i);
				}

			});

		}

		return allDeleted;
	}

	/**
	 * Returns false on any DropboxException and true otherwise.
	 */
	public static boolean delete(DropboxAPI<?> api, String path) {
		try {
			api.delete(path);
		} catch (DropboxException ignore) {
			return false;
		}
		return true;
	}

	/**
	 * Fetched from the context on first use and cached for later calls.
	 */
	protected PackageManager getPackageManager() {
		if (mPackageManager == null) {
			mPackageManager = mContext.getPackageManager();
		}
		return mPackageManager;
	}

}
