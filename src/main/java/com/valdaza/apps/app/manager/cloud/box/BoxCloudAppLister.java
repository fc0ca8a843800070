/*
 * Lists app backups stored in a Box folder and turns each one into a CloudApp for a listener
 * supplied by the caller. list() first asks Box to create the backup folder under folder id 0,
 * then fetches that folder's direct contents. loadCloudApps groups the files by package, using
 * each manifest's name, and readApp downloads every manifest into the local cache at once. Each
 * successful download is parsed on its own worker thread. markDone, guarded by the instance lock,
 * tracks which packages are settled so that onFinished is posted once. onFound and onFinished go
 * through the shared static handler, while onFailed and the empty-folder onFinished come straight
 * from the Box callback.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.DAO.BoxFolder;
import com.box.androidlib.ResponseListeners.CreateFolderListener;
import com.box.androidlib.ResponseListeners.FileDownloadListener;
import com.box.androidlib.ResponseListeners.GetAccountTreeListener;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.file.Paths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxCloudAppLister {
    private static final String TAG = "Box.com";
    /**
     * A Handler built with no arguments binds to the Looper of the thread that first initializes
     * this class. onFound and onFinished are posted to it, so that thread must have a Looper.
     */
    static final Handler mHandler = new Handler();

    private BoxHelper mBoxHelper;
    /**
     * The backup folder on Box stays null until createFolder succeeds, and list() uses it to
     * choose between creating the folder and listing it.
     */
    private BoxFolder mFolder;
    private List<CloudApp> mCloudApps;
    /**
     * Holds the packages found in the latest listing; each one needs a true entry in
     * mDownloadHistory before onFinished can be sent.
     */
    private List<BoxAppInfo> mBoxAppList;
    private File mBoxCacheDir;
    private AppIconCache mAppIconCache;
    /**
     * Maps package name to a done flag. markDone only ever stores true, so a missing key means the
     * package is still pending.
     */
    private HashMap<String, Boolean> mDownloadHistory;
    private OnListCloudAppListener mOnListCloudAppListener;
    /**
     * mSentFinished limits onFinished to a single post per listing; loadCloudApps resets it.
     */
    private boolean mFailedCreatingDir, mSentFinished;
    private Context mContext;

    /**
     * Callbacks for one listing: onFound for each parsed app, then onFinished with the collected
     * list, or onFailed if the folder can't be created or listed.
     */
    public interface OnListCloudAppListener {

        public void onFinished(List<CloudApp> appList);

        public void onFound(CloudApp app);

        public void onFailed();
    }

    /**
     * Downloaded manifests go under a box.com directory in the external cache, and that directory
     * is created here before any listing.
     */
    public BoxCloudAppLister(BoxHelper helper) {
        mBoxHelper = helper;
        mContext = mBoxHelper.getContext();
        mBoxCacheDir = new File(Paths.getExternalCacheDir(mContext), "box.com");
        mAppIconCache = AppIconCache.getInstance();
        mDownloadHistory = new HashMap<String, Boolean>();
        mCloudApps = new ArrayList<CloudApp>();
        mBoxCacheDir.mkdirs();
    }

    /**
     * The listener is stored before anything else because every async callback reads the field
     * rather than the parameter. As a result, the listener from the most recent call receives the
     * results.
     */
    public void list(final OnListCloudAppListener onListCloudAppListener) {
        Box api = mBoxHelper.getApi();
        final String authToken = mBoxHelper.getAuthToken();
        mOnListCloudAppListener = onListCloudAppListener;

        if (mFolder == null && mFailedCreatingDir) {
            onListCloudAppListener.onFailed();
            return;
        }

        // On the first call, create the folder; on success, store it and call list() again, which
        // then takes the listing path below. Return here because the listing needs the folder id.
        if (mFolder == null) {
            mBoxHelper.getApi().createFolder(mBoxHelper.getAuthToken(), 0,
                    BoxAppBackup.BOX_BACKUP_FOLDER, false, new CreateFolderListener() {
                        @Override
                        public void onIOException(IOException e) {
                            Log.e(TAG, "Failed creating " + BoxAppBackup.BOX_BACKUP_FOLDER, e);
                            // The flag also makes later list() calls report onFailed straight
                            // away.
                            mFailedCreatingDir = true;
                            mOnListCloudAppListener.onFailed();

                        }

                        @Override
                        public void onComplete(BoxFolder boxFolder, String s) {
                            Log.d(TAG, "Created " + BoxAppBackup.BOX_BACKUP_FOLDER + " on Box.com (status:" + s + ")");
                            mFolder = boxFolder;
                            list(mOnListCloudAppListener);
                        }
                    });
            return;
        }

        Log.d(TAG, "Listing " + BoxAppBackup.BOX_BACKUP_FOLDER + " on Box.com ...");
        // Asks only for the folder's direct children ("onelevel"); any status other than
        // listing_ok counts as a failure.
        api.getAccountTree(authToken, mFolder.getId(), new String[]{"onelevel", "show_path_ids", "show_path_names"},
                new GetAccountTreeListener() {
                    @Override
                    public void onIOException(IOException e) {
                        Log.e(TAG, "Failed listing " + BoxAppBackup.BOX_BACKUP_FOLDER, e);
                        mOnListCloudAppListener.onFailed();
                    }

                    @Override
                    public void onComplete(BoxFolder boxFolder, String s) {
                        Log.d(TAG, "folder: " + boxFolder.getFolderName() + " status: " + s);
                        if (!s.equals("listing_ok")) {
                            mOnListCloudAppListener.onFailed();
                            return;
                        }

                        loadCloudApps(boxFolder);
                    }
                });
    }

    /**
     * Builds one BoxAppInfo per manifest and then starts all manifest downloads. The per-listing
     * state is reset first, so a repeated list() starts from an empty result.
     */
    private void loadCloudApps(BoxFolder mainFolder) {
        Iterator<? extends BoxFile> iter = mainFolder.getFilesInFolder().iterator();
        mBoxAppList = new ArrayList<BoxAppInfo>();
        mDownloadHistory = new HashMap<String, Boolean>();
        mCloudApps = new ArrayList<CloudApp>();
        mSentFinished = false;
        while (iter.hasNext()) {
            BoxFile file = iter.next();

            // Each package is identified by its .json manifest; other files are only picked up as
            // companions of a manifest.
            if (!file.getFileName().endsWith(".json"))
                continue;

            String pkgName;
            try {
                // Strips the five-character ".json" suffix. For example, "com.example.app.json"
                // gives "com.example.app", which is then matched against "com.example.app.apk",
                // ".tar.gz" and ".png".
                int length = file.getFileName().length() - 5;
                pkgName = file.getFileName().substring(0, length);
            }
            catch (IndexOutOfBoundsException e) {
                continue;
            }

            BoxFile apkFile = null, tarFile = null, pngFile = null;
            for (BoxFile f : mainFolder.getFilesInFolder()) {
                String name = f.getFileName();
                if (name.equals(pkgName + ".apk")) {
                    apkFile = f;
                    continue;
                }
                else if (name.equals(pkgName + ".tar.gz")) {
                    tarFile = f;
                    continue;
                }
                else if (name.equals(pkgName + ".png")) {
                    pngFile = f;
                    continue;
                }

                // This check is reached only for files that matched none of the three names, since
                // each match continues; it ends the scan early once all three are known.
                if (apkFile != null && tarFile != null && pngFile != null) {
                    // We have all the files we need
                    break;
                }
            }

            // Backups without an APK are dropped, while the tar and png entries may still be null.
            if (apkFile == null) {
                Log.d(TAG, "APK file missing for " + pkgName + " Box.com backup");
                continue;
            }

            File jsonFile = new File(mBoxCacheDir, pkgName + ".json");

            // The array order is fixed as manifest, APK, tar, PNG, and loadCloudApp reads it by
            // these indexes.
            BoxAppInfo appInfo = new BoxAppInfo(pkgName, new BoxFile[]{file, apkFile, tarFile, pngFile}, jsonFile);
            mBoxAppList.add(appInfo);
        }

        // With no usable manifests, onFinished is called directly on the Box callback's thread
        // with the empty list. markDone would never fire here, because isAnyStillDownloading
        // reports true for an empty list.
        if (mBoxAppList.isEmpty()) {
            mOnListCloudAppListener.onFinished(mCloudApps);
        }
        else {
            // All downloads start at once, so completions arrive in any order, and markDone
            // decides when the last one is in.
            for (BoxAppInfo boxApp : mBoxAppList) {
                readApp(boxApp);
            }
        }
    }

    /**
     * Downloads the manifest by its Box id into the cache file. A download that throws or reports
     * anything other than download_ok marks the package done with no CloudApp.
     */
    private void readApp(final BoxAppInfo boxApp) {
        Log.d(TAG, "Reading data for " + boxApp.packageName);
        mBoxHelper.getApi().download(mBoxHelper.getAuthToken(), boxApp.boxFiles[0].getId(), boxApp.jsonFile, null,
                new FileDownloadListener() {
                    @Override
                    public void onProgress(long l) {
                    }

                    @Override
                    public void onIOException(IOException e) {
                        markDone(boxApp.packageName);
                    }

                    @Override
                    public void onComplete(String s) {
                        if (s.equals("download_ok")) {
                            loadCloudApp(boxApp.packageName, boxApp.jsonFile, boxApp.boxFiles);
                        } else {
                            markDone(boxApp.packageName);
                        }
                    }
                });
    }

    /**
     * Returns true for a null or empty list; otherwise it returns true while any package lacks a
     * true entry. For example, with packages a, b and c where a and c are marked, it returns true
     * until b is marked.
     */
    private boolean isAnyStillDownloading() {
        if (mBoxAppList == null || mBoxAppList.isEmpty())
            return true;

        for (BoxAppInfo boxApp : mBoxAppList) {
            Object done = mDownloadHistory.get(boxApp.packageName);
            if (done == null || (done instanceof Boolean && !(Boolean) done)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shares the lock with the add in loadCloudApp, so two concurrent completions can't both see
     * everything done and post onFinished twice.
     */
    private synchronized void markDone(String pkgName) {
        mDownloadHistory.put(pkgName, true);
        if (!mSentFinished && !isAnyStillDownloading()) {
            // We finished
            mSentFinished = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOnListCloudAppListener.onFinished(mCloudApps);
                }
            });
        }
    }

    /**
     * Parses a downloaded manifest on a new thread and reports it through onFound. The package is
     * marked done whatever the outcome, including an unreadable file or bad JSON.
     */
    private void loadCloudApp(final String pkgName, final File jsonFile, final BoxFile[] boxFiles) {
        new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a prepared Looper; Looper.loop is not called, so it
                // only serves code that needs a Looper to exist.
                Looper.prepare();
                final String data = FileUtil.readFile(jsonFile);
                if (data != null) {
                    try {
                        BoxFile manifest = boxFiles[0];
                        BoxFile apkFile = boxFiles[1];
                        BoxFile tarFile = boxFiles[2];
                        BoxFile pngFile = boxFiles[3];

                        JSONObject json = new JSONObject(data);
                        // Any missing key throws JSONException, which skips the app but still
                        // marks it done.
                        String packageName = json.getString("package_name");
                        String label = json.getString("label");
                        String versionName = json.getString("version_name");
                        int versionCode = json.getInt("version_code");
                        boolean isSystem = json.getBoolean("system");

                        boolean hasApk = apkFile != null;
                        boolean hasData = tarFile != null;
                        // The size is APK bytes plus data archive bytes, leaving out the icon and
                        // the manifest. For example, a 4 MB APK and a 10 MB tar give 14 MB.
                        long size = 0;
                        if (apkFile != null)
                            size += apkFile.getSize();
                        if (tarFile != null)
                            size += tarFile.getSize();
                        // The APK is non-null here because loadCloudApps drops packages without
                        // one.
                        long lastModified = apkFile.getDAOUpdated();

                        final CloudApp cloudApp = new CloudApp();
                        cloudApp.cloudService = CloudApp.CloudService.Box;
                        cloudApp.label = label;
                        cloudApp.packageName = packageName;
                        cloudApp.versionName = versionName;
                        cloudApp.versionCode = versionCode;
                        cloudApp.isSystemApp = isSystem;
                        cloudApp.hasApkBackup = hasApk;
                        cloudApp.hasDataBackup = hasData;
                        cloudApp.size = size;
                        cloudApp.data = boxFiles;
                        cloudApp.lastModified = lastModified;
                        // The icon is looked up by the name taken from the manifest's file name,
                        // not by the package_name inside the JSON.
                        cloudApp.icon = mAppIconCache.get(mContext.getResources(), pkgName);

                        if (apkFile != null) {
                            // The path fields hold Box file ids as decimal strings, not local
                            // paths.
                            cloudApp.apkPath = Long.toString(apkFile.getId());
                            cloudApp.apkSize = apkFile.getSize();
                        }
                        if (tarFile != null) {
                            cloudApp.tarPath = Long.toString(tarFile.getId());
                            cloudApp.tarSize = tarFile.getSize();
                        }
                        if (pngFile != null) {
                            cloudApp.iconPath = Long.toString(pngFile.getId());
                            cloudApp.pngSize = pngFile.getSize();
                        }
                        if (manifest != null) {
                            cloudApp.jsonPath = Long.toString(manifest.getId());
                            cloudApp.jsonSize = manifest.getSize();
                        }

                        // Uses the same lock as markDone, since several workers add to the list at
                        // once.
                        synchronized (BoxCloudAppLister.this) { mCloudApps.add(cloudApp); }
                        Log.d(TAG, "Added " + label + " to list");
                        // onFound is posted before this package is marked done, and onFinished is
                        // posted only after all packages are marked. So every onFound reaches the
                        // handler queue ahead of onFinished.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mOnListCloudAppListener.onFound(cloudApp);
                            }
                        });
                    }
                    catch (JSONException e) {
                        Log.e(TAG, "Failed parsing JSON for " + pkgName, e);
                    }
                }

                // Every worker marks its package done after its own parse, and the first call to
                // see all packages done posts onFinished.
                markDone(pkgName);
            }
        }.start();
    }


    /**
     * Pairs a package name with its Box files, in the order set by loadCloudApps, and with the
     * local file its manifest downloads to.
     */
    static class BoxAppInfo {
        public String packageName;
        public BoxFile[] boxFiles;
        public File jsonFile;

        public BoxAppInfo(String packageName, BoxFile[] boxFiles, File jsonFile) {
            this.packageName = packageName;
            this.boxFiles = boxFiles;
            this.jsonFile = jsonFile;
        }
    }
}
