/*
 * Produces and reports cloud backups of installed apps. It writes an app's icon as a PNG and its
 * metadata as a small JSON file, and it posts completion broadcasts and upload-listener callbacks.
 * All posted work goes through one static Handler, so callbacks run on that Handler's thread. The
 * static upload helpers do nothing when the listener is null.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.valdaza.apps.app.manager.appicon.AppIcon;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.InvalidApkException;
import com.valdaza.apps.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

public class CloudAppHelper {

    private static final String TAG = "CloudAppHelper";

    /**
     * Static, so a change applies process-wide to every instance.
     */
    public static boolean DELETE_BACKUP_AFTER_UPLOAD = true;
    public static boolean SAVE_BACKUP_WHEN_RESTORING = false;
    public static boolean UPLOAD_APPLICATION_DATA = true;

    public static final String ACTION_BACKUP_COMPLETE = "com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE";
    public static final String EXTRA_APPINFO = "appinfo";
    public static final String KEY_UPLOAD_APP_DATA = "cloud_backup_app_data";
    public static final String KEY_CREATE_LOCAL_BACKUP = "cloud_backups_local_backups";
    public static final String KEY_SAVE_WHEN_RESTORING = "cloud_backups_save_when_restoring";

    protected Context mContext;
    private PackageManager mPackageManager;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that thread
     * must have a Looper.
     */
    static final Handler mHandler = new Handler();

    public CloudAppHelper(Context context) {
        mContext = context;
    }

	/**
	 * Fetched from the context on first use and then reused.
	 */
	public PackageManager getPackageManager() {
        if (mPackageManager == null) {
            mPackageManager = mContext.getPackageManager();
        }
        return mPackageManager;
	}

    /**
     * The mkdirs result is not checked, so a failure shows up later when the file is opened.
     */
    private static void createParent(File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
    }

    /**
     * Backslashes are escaped before quotes so that the backslashes added for quotes are not
     * doubled again; for example, a"b becomes a\"b.
     */
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Returns true only after the PNG is written and the stream closed. Returns false when no
     * bitmap can be made or when writing fails, which is logged. The quality value 100 has no
     * effect on lossless PNG.
     */
    public boolean saveAppIconToFile(AppInfo appInfo, File file) {
        Resources res = mContext.getResources();
        PackageManager packageManager = getPackageManager();
        Drawable drawable = appInfo.getAppIcon(res, packageManager);
        Bitmap bitmap = AppIcon.drawableToBitmap(drawable);
        if (bitmap != null) {
            try {
                CloudAppHelper.createParent(file);
                final FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                return true;
            } catch (Exception e) {
                Log.e("CloudAppHelper", "Failed saving the app icon to " + file, e);
            }
        }
        return false;
    }

    /**
     * The JSON is built by hand. The package name goes in unescaped, the label and version name
     * are escaped, and the version code and system flag are written as a bare number and boolean,
     * e.g. "version_code": 12, "system": false. The result is whatever FileUtil.writeNewFile
     * returns.
     */
    public boolean saveAppDataToJSON(AppInfo appInfo, File file) {
        String packageName = appInfo.packageName;
        String appName = appInfo.getAppName(getPackageManager());
        String versionName = appInfo.packageInfo.versionName;
        int versionCode = appInfo.packageInfo.versionCode;
        boolean isSystemApp = appInfo.isSystemApp();

        CloudAppHelper.createParent(file);
        StringBuilder jsonBuilder = new StringBuilder();
        String json = jsonBuilder
                .append("{\n" +
                        "\t" + "\"" + JsonKeys.PACKAGE_NAME +"\": \"" + packageName + "\",")
                .append("\n" +
                        "\t" + "\"" + JsonKeys.LABEL +"\": \"" + escapeJson(appName) + "\",")
                .append("\n" +
                        "\t" + "\"" + JsonKeys.VERSION_NAME +"\": \"" + escapeJson(versionName) + "\",")
                .append("\n" +
                        "\t" + "\"" + JsonKeys.VERSION_CODE +"\": " + Integer.toString(versionCode) + ",")
                .append("\n" +
                        "\t" + "\"" + JsonKeys.SYSTEM +"\": " + (isSystemApp ? "true" : "false") + "\n}")
                .toString();
        return FileUtil.writeNewFile(file, json);
    }

    /**
     * Parses the apk archive into an AppInfo, then broadcasts on the Handler thread. An unparsable
     * apk throws InvalidApkException, which is swallowed, so no broadcast is sent. The literal
     * action and extra strings equal ACTION_BACKUP_COMPLETE and EXTRA_APPINFO.
     */
    public void sendBackupCompleteBroadcast(File apkFile) {
        try {
            final AppInfo backupInfo = AppLoader.getAppArchiveInfo(getPackageManager(), apkFile, PackageManager.GET_PERMISSIONS);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent complete = new Intent("com.valdaza.apps.app.manager.actions.BACKUP_COMPLETE");
                    complete.putExtra("appinfo", backupInfo);
                    mContext.sendBroadcast(complete);
                }
            });
        } catch (InvalidApkException e) {
        }
    }

    /**
     * saveAppDataToJSON writes five of these keys; APPINFO is not among them.
     */
    public static final class JsonKeys {
        public static final String PACKAGE_NAME = "package_name";
        public static final String LABEL = "label";
        public static final String VERSION_NAME = "version_name";
        public static final String VERSION_CODE = "version_code";
        public static final String APPINFO = "appinfo";
        public static final String SYSTEM = "system";
    }

    /**
     * The static helpers below deliver these callbacks through mHandler, passing filesRemaining
     * and percent through unchanged.
     */
    public static interface OnUploadListener {
        public void onStart(final AppInfo appInfo, final File[] files);
        public void onStartUploadFile(final File file, final int filesRemaining);
        public void onProgressUpdate(final int percent);
        public void onFinished(final AppInfo appInfo, final boolean failed);
    }

    /**
     * Each helper captures its arguments and posts a Runnable, so it returns before the listener
     * runs, and events arrive on the Handler thread in posting order.
     */
    public static void onStartUpload(final OnUploadListener onUploadListener, final AppInfo appInfo, final File[] files) {
        if (onUploadListener == null) { return; }
        mHandler.post(new Runnable() {
            @Override public void run() {
                onUploadListener.onStart(appInfo, files);
            }
        });
    }

    public static void onFinishedUpload(final OnUploadListener onUploadListener, final AppInfo appInfo, final boolean failed) {
        if (onUploadListener == null) { return; }
        mHandler.post(new Runnable() {
            @Override public void run() {
                onUploadListener.onFinished(appInfo, failed);
            }
        });
    }

    public static void onStartUploadingFile(final OnUploadListener onUploadListener, final File file, final int filesRemaining) {
        if (onUploadListener == null) { return; }
        mHandler.post(new Runnable() {
            @Override public void run() {
                onUploadListener.onStartUploadFile(file, filesRemaining);
            }
        });
    }

    public static void onUploadProgressUpdate(final OnUploadListener onUploadListener, final int percentUploaded) {
        if (onUploadListener == null) { return; }
        mHandler.post(new Runnable() {
            @Override public void run() {
                onUploadListener.onProgressUpdate(percentUploaded);
            }
        });
    }
}
