/*
 * Reads the package metadata of an APK file on disk and shows a dialog to cancel, browse the
 * archive, or install or uninstall it. showDialog calls loadAppInfo once, guarded by mLoaded, and
 * that call fills the icon, label, package name and installed flag that the dialog and its buttons
 * read afterwards. The package counts as installed only when the installed copy's source path
 * equals this file's path. In that case the positive button starts the system uninstall screen;
 * otherwise it hands the file to the package installer.
 */
package com.valdaza.file.manager.actions.open_actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

public class APKhandler {
    private final static String TAG = "APKhandler";
    
    private int mThemeId;
    private Context mContext;
    
    /**
     * Set after the first loadAppInfo, even when the file could not be parsed, so showDialog never
     * parses twice.
     */
    private boolean mLoaded;
    private boolean mIsInstalled;
    
    private PackageManager mPm;
    private ApplicationInfo mAppInfo;
    
    private Drawable mAppIcon;
    private FileInfo mFile;
    private FileList mFileList;
    private String mPackageName;
    private String mAppName;
    
    public APKhandler(FileList fileList, FileInfo file) {
        this(fileList, file, MainUtil.getDialogTheme());
    }
    
    public APKhandler(FileList fileList, FileInfo file, int themeId) {
        mFileList = fileList;
        mContext = fileList.mContext;
        mFile = file;
        mThemeId = themeId;
        mPm = mContext.getPackageManager();
    }
    
    /**
     * Returns null when the package manager cannot parse the file as a package.
     */
    public ApplicationInfo getApplicationInfo() {
        String file = mFile.getPath();
        PackageInfo pi = mPm.getPackageArchiveInfo(file, 0);
        ApplicationInfo ai = null;
        if (pi != null) {
            ai = pi.applicationInfo;
            // Points both source paths at the archive so that loadIcon and loadLabel can read its
            // resources.
            ai.sourceDir = file;
            ai.publicSourceDir = file;
        }
        return ai;
    }
    
    public void loadAppInfo() {
        mAppInfo = getApplicationInfo();
        if (mAppInfo != null) {
            try {mAppIcon = mAppInfo.loadIcon(mPm);}
            catch (OutOfMemoryError e) {
                Log.e(TAG, "Error getting icon for " + mFile);
            }
            mAppName = mAppInfo.loadLabel(mPm).toString();
            mPackageName = mAppInfo.packageName;
            try {
                // Looks up an installed package of the same name; when none exists, the
                // NameNotFoundException below leaves mIsInstalled false.
                String sourceDir = mPm.getPackageInfo(
                        mPackageName, 0).applicationInfo.sourceDir;
                if (sourceDir.equals(mAppInfo.sourceDir)) mIsInstalled = true;
            }
            catch (PackageManager.NameNotFoundException e) {}
        }
        mLoaded = true;
    }
    
    public void showDialog() {
        if (!mLoaded) loadAppInfo();
        new EasyDialog.Builder(mContext, mThemeId)
                .setTitle(R.string.dt_apk_handler)
                .setIcon(mAppIcon)
                .setMessage(mContext.getString(
                        R.string.dm_apk_handler, mAppName))
                .setNegativeButton(R.string.db_cancel,
                        new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.db_view,
                        new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                        // Browses the APK's contents as a zip archive in the file list.
                        mFileList.openZip(mFile);
                    }
                })
                .setPositiveButton(mIsInstalled
                        ? R.string.db_uninstall
                                : R.string.db_install,
                        new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog,
                            int which) {
                        dialog.dismiss();
                        // Reads the flag at click time, which is the same value that chose the
                        // button label.
                        if (mIsInstalled) {
                            Intent delete = new Intent(
                                    Intent.ACTION_DELETE,
                                    Uri.fromParts("package", mPackageName, null));
                            mContext.startActivity(delete);
                        } else {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // The standard APK MIME type routes the file URI to the package
                            // installer.
                            final String type = "application/vnd.android.package-archive";
                            install.setDataAndType(
                                    Uri.fromFile(mFile.getFile()), type);
                            mContext.startActivity(install);
                        }
                    }
                })
                .show();
    }
    
}
