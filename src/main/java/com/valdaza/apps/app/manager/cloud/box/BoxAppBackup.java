/*
 * Backs up one app to Box. It creates the local APK, an optional data archive, an icon PNG and
 * JSON metadata, then uploads each of these that exists into a named Box folder and broadcasts the
 * result. execute fires onStart and runs startBackup on a worker thread. Control then posts to the
 * Handler, calls makeBackupDir, and chains uploadNext from each upload's completion callback until
 * every file is sent; finishBackup follows. Each ending (finish, failure or cancel) runs cleanUp,
 * which deletes the temporary files and, when deletion is enabled, only the local backups this
 * instance created. Setters must be called before execute.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.DAO.BoxFolder;
import com.box.androidlib.ResponseListeners.CreateFolderListener;
import com.box.androidlib.ResponseListeners.FileUploadListener;
import com.box.androidlib.Utils.Cancelable;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.root.Root;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class BoxAppBackup {

    /**
     * Preference key for the name of the Box folder that receives backups.
     */
    public static final String PREF_BACKUP_FOLDER = "box_backup_location";

    /**
     * A Handler built with no Looper binds to the thread that first loads this class, so the posts
     * below reach the UI thread only if the class is first loaded there.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Holds the generated icon and JSON files; cleanUp deletes both after every run.
     */
    static final File TEMP_DIR =
            new File(Root.getSdcardPath(), ".box_backup");
    
    /**
     * Static and mutable: every constructor overwrites it from preferences, so all instances use
     * the most recently read name.
     */
    public static String BOX_BACKUP_FOLDER = "ValdaZa Apps";

    private AppInfo mAppInfo;
    private BoxHelper mBoxHelper;
    /**
     * Folder returned by createFolder; its id is the destination for every upload.
     */
    private BoxFolder mBoxFolder;
    /**
     * Box records for the four files, each set only after that file uploads successfully and left
     * null otherwise; sendUploadedBroadcast reads them.
     */
    private BoxFile mApkBoxFile;
    private BoxFile mTarGzBoxFile;
    private BoxFile mPngBoxFile;
    private BoxFile mJsonBoxFile;
    private File mApkFile;
    private File mTarGzFile;
    private File mPngFile;
    private File mJsonFile;
    private CloudAppHelper mHelper;
    private SharedPreferences mSharedPrefs;
    /**
     * Local files that exist after startBackup, in the order APK, data, icon, JSON.
     */
    private List<File> mFilesToUpload;
    /**
     * Handle of the transfer in progress, which cancel uses to abort it; cleanUp sets it to null.
     */
    private Cancelable mUpload;
    private Context mContext;
    /**
     * Index of the next file to send. It is incremented before the transfer starts, so inside the
     * callback it equals the number of files sent so far.
     */
    private int mUploadPos;
    private boolean mBackupData = true;
    private boolean mDeleteLocalBackup = true;
    private boolean mCancelUpload;
    /**
     * True only when startBackup wrote the APK itself.
     */
    private boolean mPerformedLocalBackup;
    /**
     * True only when startBackup wrote the data archive itself.
     */
    private boolean mPerformedDataBackup;

    /**
     * Callbacks arrive in this order: onStart, then onStartUploading once, then onStartUploadFile
     * and onProgress for each file, ending with onFinished, onFailed or onCancelled.
     */
    public interface OnUploadBackupListener {
        public void onStart();
        public void onStartUploading(List<File> files);
        public void onStartUploadFile(File file);
        public void onProgress(File file, long numBytes);
        public void onCleanUp();
        public void onFinished();
        public void onFailed(String error);
        public void onCancelled();
    }

    private OnUploadBackupListener mOnUploadBackupListener;

    /**
     * The context comes from the helper. The APK and data archive paths are resolved from AppInfo
     * and the default preferences, while the icon and JSON are named after the package inside
     * TEMP_DIR.
     */
    public BoxAppBackup(BoxHelper helper, AppInfo appInfo) {
        mAppInfo = appInfo;
        mBoxHelper = helper;
        mContext = helper.getContext();
        mHelper = new CloudAppHelper(mContext);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // local backup locations
        mApkFile = appInfo.getApkBackupFile(mSharedPrefs);
        mTarGzFile = appInfo.getDataBackupFile(mSharedPrefs);
        mPngFile = new File(TEMP_DIR, mAppInfo.packageName + ".png");
        mJsonFile = new File(TEMP_DIR, mAppInfo.packageName + ".json");
        mFilesToUpload = new ArrayList<File>();
        // These constructor values replace the field initialisers; setBackupData and
        // setDeleteLocalBackup override them afterwards.
        mBackupData = CloudAppHelper.UPLOAD_APPLICATION_DATA;
        mDeleteLocalBackup = CloudAppHelper.DELETE_BACKUP_AFTER_UPLOAD;
        BOX_BACKUP_FOLDER = mSharedPrefs.getString(PREF_BACKUP_FOLDER,
                "ValdaZa Apps");
    }

    public BoxAppBackup setOnUploadBackupListener(
            OnUploadBackupListener listener) {
        mOnUploadBackupListener = listener;
        return this;
    }

    public BoxAppBackup setBackupData(boolean backupData) {
        mBackupData = backupData;
        return this;
    }

    public BoxAppBackup setDeleteLocalBackup(boolean deleteLocalBackup) {
        mDeleteLocalBackup = deleteLocalBackup;
        return this;
    }

    /**
     * Sets the flag first, so a cancel made before uploading begins is caught at the next check. A
     * running transfer is aborted directly, and its listener then receives a status that
     * uploadNext handles.
     */
    public void cancel() {
        mCancelUpload = true;
        if (mUpload != null) {
            mUpload.cancel();
        }
    }

    /**
     * onStart runs synchronously on the caller's thread before the worker starts.
     */
    public void execute() {
        mCancelUpload = false;
        if (mOnUploadBackupListener != null) {
            mOnUploadBackupListener.onStart();
        }
        new Thread() {
            public void run() {
                Looper.prepare();
                startBackup();
            }
        }.start();
    }

    private void startBackup() {
        // Records that the APK was created here. Only then does cleanUp() delete the local APK, and
        // the data archive only if it was also created here, so backups the user already had are kept.
        if (!mApkFile.exists()) {
            AppUtils.backupApk(mContext, mAppInfo, mApkFile);
            mPerformedLocalBackup = true;
        }
        // The data archive is built only when data backup is enabled and no archive already
        // exists.
        if (!mTarGzFile.exists() && mBackupData) {
            AppUtils.backupAppDataToTarGz(mContext, mAppInfo, mTarGzFile);
            mPerformedDataBackup = true;
        }
        if (!mPngFile.exists()) {
            mHelper.saveAppIconToFile(mAppInfo, mPngFile);
        }
        // The JSON is rewritten on every run, while the icon is saved only when it is absent.
        mHelper.saveAppDataToJSON(mAppInfo, mJsonFile);
        File[] files = new File[] { mApkFile, mTarGzFile, mPngFile, mJsonFile };
        // Files that could not be created are skipped. For example, with data disabled and no
        // earlier archive, the list is APK, PNG and JSON.
        for (File file : files) {
            if (file.exists()) {
                mFilesToUpload.add(file);
            }
        }
        // everything is on the UI thread from this point
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCancelUpload) {
                    if (mOnUploadBackupListener != null) {
                        mOnUploadBackupListener.onCancelled();
                    }
                    cleanUp();
                } else {
                    // Announces a newly created APK only when it will be kept locally.
                    if (mPerformedLocalBackup && !mDeleteLocalBackup) {
                        mHelper.sendBackupCompleteBroadcast(mApkFile);
                    }
                    makeBackupDir();
                }
            }
        });
    }

    private void makeBackupDir() {
        // Parent id 0L is Box's root folder, so the backup folder is created at the top level.
        mBoxHelper.getApi().createFolder(mBoxHelper.getAuthToken(),
                0L, BOX_BACKUP_FOLDER, false,
                new CreateFolderListener() {
                    @Override
                    public void onComplete(BoxFolder folder, String responseStatus) {
                        if (mCancelUpload) {
                            if (mOnUploadBackupListener != null) {
                                mOnUploadBackupListener.onCancelled();
                            }
                            cleanUp();
                        } else {
                            if (mOnUploadBackupListener != null) {
                                mOnUploadBackupListener
                                        .onStartUploading(mFilesToUpload);
                            }
                            // The folder is stored and the index reset before the first upload,
                            // because uploadNext reads both.
                            mBoxFolder = folder;
                            mUploadPos = 0;
                            uploadNext();
                        }
                    }

                    @Override
                    public void onIOException(IOException e) {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onFailed("Error creating backup folder: "
                                    + e.getMessage());
                        }
                        cleanUp();
                    }
                });
    }

    private void uploadNext() {
        final File file = mFilesToUpload.get(mUploadPos);
        mUploadPos++;
        Box api = mBoxHelper.getApi();
        String token = mBoxHelper.getAuthToken();
        String fileName = file.getName();
        long folderId = mBoxFolder.getId();
        if (mOnUploadBackupListener != null) {
            mOnUploadBackupListener.onStartUploadFile(file);
        }
        // Keeps the returned Cancelable so that cancel can abort this transfer.
        mUpload = api.upload(token, "upload", file, fileName,
                folderId, new FileUploadListener() {
                    @Override
                    public void onComplete(final BoxFile uploadedFile, String responseStatus) {
                        if (responseStatus.equals("upload_ok")) {
                            // Identity comparison works because the list holds the same File
                            // objects as these fields.
                            if (file == mApkFile) {
                                mApkBoxFile = uploadedFile;
                            } else if (file == mTarGzFile) {
                                mTarGzBoxFile = uploadedFile;
                            } else if (file == mPngFile) {
                                mPngBoxFile = uploadedFile;
                            } else if (file == mJsonFile) {
                                mJsonBoxFile = uploadedFile;
                            }
                            // With four files, for example, the fourth callback sees mUploadPos 4
                            // >= 4, so it broadcasts and finishes instead of chaining.
                            if (mUploadPos >= mFilesToUpload.size()) {
                                sendUploadedBroadcast();
                                finishBackup();
                            } else {
                                uploadNext();
                            }
                        } else if (responseStatus.equals("upload_cancelled")) {
                            // cancelled
                            if (mOnUploadBackupListener != null) {
                                mOnUploadBackupListener.onCancelled();
                            }
                            cleanUp();
                        } else {
                            if (mOnUploadBackupListener != null) {
                                mOnUploadBackupListener
                                        .onFailed("Error uploading: "
                                                + responseStatus);
                            }
                            cleanUp();
                        }
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException e) {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onFailed(file + " not found.");
                        }
                        cleanUp();
                    }

                    @Override
                    public void onIOException(IOException e) {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onFailed("Error while uploading "
                                            + file + ": " + e.getMessage());
                        }
                        cleanUp();
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException e) {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onFailed("Malformed URL: " + e.getMessage());
                        }
                        cleanUp();
                    }

                    @Override
                    public void onProgress(long numBytes) {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onProgress(file, numBytes);
                        }
                    }
                });
    }

    private void finishBackup() {
        // File deletion runs off the UI thread; onFinished is posted back through the Handler only
        // after cleanUp returns.
        new Thread() {
            public void run() {
                Looper.prepare();
                cleanUp();
                // run on the UI thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnUploadBackupListener != null) {
                            mOnUploadBackupListener.onFinished();
                        }
                    }
                });
            }
        }.start();
    }

    private void cleanUp() {
        mUpload = null;
        mPngFile.delete();
        mJsonFile.delete();
        // If the APK already existed, mPerformedLocalBackup is false, so nothing is deleted, even
        // a data archive created during this run.
        if (mPerformedLocalBackup && mDeleteLocalBackup) {
            if (mPerformedDataBackup) {
                mTarGzFile.delete();
            }
            mApkFile.delete();
        }
    }

    private void sendUploadedBroadcast() {
        try {
            // Box file ids are stored as decimal strings in the path fields; any file that did not
            // upload leaves its path and size unset.
            CloudApp app = CloudApp.convertAppInfoToDropboxApp(mContext, mAppInfo);
            app.cloudService = CloudApp.CloudService.Box;
            if (mApkBoxFile != null) {
                app.apkPath = Long.toString(mApkBoxFile.getId());
                app.apkSize = mApkBoxFile.getSize();
            }
            if (mTarGzBoxFile != null) {
                app.tarPath = Long.toString(mTarGzBoxFile.getId());
                app.tarSize = mTarGzBoxFile.getSize();
            }
            if (mPngBoxFile != null) {
                app.iconPath = Long.toString(mPngBoxFile.getId());
                app.pngSize = mPngBoxFile.getSize();
            }
            if (mJsonBoxFile != null) {
                app.jsonPath = Long.toString(mJsonBoxFile.getId());
                app.jsonSize = mJsonBoxFile.getSize();
            }
            Intent intent = new Intent();
            intent.setAction("com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP");
            intent.putExtra("appinfo", mAppInfo);
            intent.putExtra("cloud_apps", app);
            // Any exception while building or sending the broadcast is swallowed, so finishBackup
            // still runs.
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            // ignore
        }
    }

}
