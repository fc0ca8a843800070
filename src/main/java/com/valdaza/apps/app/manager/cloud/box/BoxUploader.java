package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.box.androidlib.a_2;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.root.RootUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An uploader that handles uploading an app's apk, data backup, icon and
 * info json to a Box folder. Missing local files are created first on a
 * separate thread, then each existing file is uploaded in turn. When all
 * files are uploaded an UPLOADED_CLOUD_APP broadcast is sent and the local
 * files are cleaned up on another thread.
 * 
 * @see #start()
 */
public class BoxUploader {

	/**
	 * Created when the class loads, so it posts to the looper of the thread that first uses
	 * BoxUploader. Work posted from PrepareUploadThread and CleanupThread runs there.
	 */
	final static Handler handler = new Handler();
	final static File backupDir = new File(RootUtils.getExternalStorage(), ".box_backup");
	
	/**
	 * Static and overwritten by every constructor from the "box_backup_location" preference, so
	 * all uploaders share the value read last.
	 */
	public static String backupLocation = "Cloud Backups";
	
	private final AppInfo appInfo;
	private final Context context;
	
	private final BoxHelper manager;
	
	CloudAppHelper cloudClient;
	private SharedPreferences preferences;
	
	File apkFile;
	File dataFile;
	File pngFile;
	File jsonFile;
	
	List<File> filesToUpload;
	
	com.box.androidlib.DAO.BoxFolder session;
	/**
	 * Index of the next entry in filesToUpload. It is advanced before each upload starts, so after
	 * the last file succeeds it equals the list size.
	 */
	int fileIndex;
	
	com.box.androidlib.DAO.BoxFile apkResult;
	com.box.androidlib.DAO.BoxFile dataResult;
	com.box.androidlib.DAO.BoxFile pngResult;
	com.box.androidlib.DAO.BoxFile jsonResult;
	
	/**
	 * Set only when this uploader had to create the apk backup. deleteLocalFiles checks it before
	 * removing the apk and data.
	 */
	boolean createdNew;
	
	private boolean backupData = true;
	boolean keepFiles = true;
	boolean cancelled;
	
	UploadCallback callback;
	
	private com.box.androidlib.e.d uploadTask;

	/**
	 * Instantiates a new cloud uploader for an app.
	 * 
	 * @param manager The Box helper which provides the client, auth token and context.
	 * @param appInfo The meta-data for the app which will be uploaded.
	 */
	public BoxUploader(BoxHelper manager, AppInfo appInfo) {
		this.appInfo = appInfo;
		this.manager = manager;
		context = manager.getContext();
		cloudClient = new CloudAppHelper(context);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		apkFile = appInfo.getApkFile(preferences);
		dataFile = appInfo.getDataFile(preferences);
		pngFile = new File(backupDir, appInfo.packageName + ".png");
		jsonFile = new File(backupDir, appInfo.packageName + ".json");
		
		filesToUpload = new ArrayList<File>();
		backupData = CloudAppHelper.cacheIcons;
		keepFiles = CloudAppHelper.autoSave;
		backupLocation = preferences.getString("box_backup_location", "Cloud Backups");
	}
	
	/**
	 * Runs on PrepareUploadThread. Files that still don't exist after the create attempts are left
	 * out, so the list can hold fewer than four entries.
	 */
	final void prepareFiles() {
		cancelled = false;
		
		// Prepare apk and data for upload
		if (!apkFile.exists()) {
			// Create it
			AccessChecker.createApkBackup(context, appInfo, apkFile);
			createdNew = true;
		}
		
		if (!dataFile.exists() && backupData) {
			// Create it
			AccessChecker.createDataBackup(context, appInfo, dataFile);
		}
		
		// Prepare icon for upload
		if (!pngFile.exists()) {
			// Create it
			cloudClient.saveIcon(appInfo, pngFile);
		}
		
		// Prepare json for upload
		cloudClient.writeInfoJson(appInfo, jsonFile);
		
		// This order (apk, data, icon, json) is the upload order.
		for (File f : new File[] {apkFile, dataFile, pngFile, jsonFile}) {
			if (f.exists()) {
				filesToUpload.add(f);
			}
		}
		
		// Continue on the handler's thread instead of this worker thread.
		handler.post(new PostUploadRunnable(this));
	}
	
	final void findFolder() {
		// Find folder to upload to
		manager.getClient().a(manager.getAuthToken(), 0L, backupLocation, false, new UploadSessionListener(this));
	}
	
	/**
	 * Expects fileIndex < filesToUpload.size(). The index is advanced before the upload starts.
	 */
	final void uploadNext() {
		File f = filesToUpload.get(fileIndex);
		fileIndex++;
		a_2 client = manager.getClient();
		String auth = manager.getAuthToken();
		String uploadName = f.getName();
		long id = session.getId();
		if (callback != null) {
			callback.onFileStarted(f);
		}
		// Kept so that cancel() can call a() on the running upload.
		uploadTask = client.a(auth, "upload", f, uploadName, id, new FileUploadListener(this, f));
	}
	
	final void startCleanup() {
		new CleanupThread(this).start();
	}
	
	/**
	 * The icon and json are always removed. The apk and data are removed only when createdNew is
	 * true and keepFiles is false. Clearing uploadTask stops cancel() from reaching the finished task.
	 */
	final void deleteLocalFiles() {
		// Delete the created local files
		uploadTask = null;
		pngFile.delete();
		jsonFile.delete();
		if (createdNew && !keepFiles) {
			dataFile.delete();
			apkFile.delete();
		}
	}
	
	/**
	 * Each stored result fills one pair of CloudApp fields; a missing result leaves its pair
	 * unset. Any exception skips the broadcast without reporting it.
	 */
	final void notifyUploaded() {
		try {
			CloudApp uploadedApp = CloudApp.fromAppInfo(context, appInfo);
			uploadedApp.provider = CloudProvider.Box;

			if (apkResult != null) {
				uploadedApp.apkPath = Long.toString(apkResult.getId());
				uploadedApp.bytesTotal = apkResult.getSize();
			}
			if (dataResult != null) {
				uploadedApp.tarGzPath = Long.toString(dataResult.getId());
				uploadedApp.bytesDone = dataResult.getSize();
			}
			if (pngResult != null) {
				uploadedApp.pngPath = Long.toString(pngResult.getId());
				uploadedApp.cachedBytes = pngResult.getSize();
			}
			if (jsonResult != null) {
				uploadedApp.jsonPath = Long.toString(jsonResult.getId());
				uploadedApp.remoteBytes = jsonResult.getSize();
			}
			
			Intent intent = new Intent();
			intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
			intent.putExtra("appinfo", appInfo);
			intent.putExtra("cloud_apps", uploadedApp);
			context.sendBroadcast(intent);
		} catch (NullPointerException e) {
		} catch (Exception e) {}
	}
	
	/**
	 * Sets the upload callbacks to use while uploading. This allows listening on
	 * progress, so that you can update a progress bar if you'd like, and is also
	 * used to detect when the upload has finished.
	 * 
	 * @param callback A callback for various stages.
	 * @return This object.
	 * @see UploadCallback
	 */
	public BoxUploader setCallback(UploadCallback callback) {
		this.callback = callback;
		return this;
	}
	
	/**
	 * Sets whether to backup data and upload. If app data already exists for the
	 * app that is being uploaded then it will still be uploaded. This just
	 * determines whether to create the data if it does not already exist.
	 * 
	 * @param backupData true to create the data, false to only upload data
	 *        that already exists.
	 * @return This object.
	 */
	public BoxUploader setBackupData(boolean backupData) {
		this.backupData = backupData;
		return this;
	}
	
	/**
	 * The flag is read by PostUploadRunnable and UploadSessionListener. It takes effect only at
	 * those checks or through the running upload task.
	 */
	public void cancel() {
		cancelled = true;
		if (uploadTask != null) {
			uploadTask.a();
		}
	}
	
	/**
	 * Starts the upload process on a new thread. When all files have been
	 * uploaded a UPLOADED_CLOUD_APP action intent is broadcast. This intent
	 * includes two parcelables, one that's the AppInfo tagged as appinfo, and
	 * one that's the CloudApp tagged as cloud_apps.
	 */
	public void start() {
		// onStarted runs on the caller's thread before preparation begins.
		if (callback != null) {
			callback.onStarted();
		}
		new PrepareUploadThread(this).start();
	}
}
