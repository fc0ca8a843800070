/*
 * Loads an icon theme ZIP, either from disk or after downloading it, whose top-level folders name
 * target packages. It matches each icon in a folder against the files inside that package's APK,
 * and shows the results as grouped, checkable rows in a ListView. Data flows loadIconPack or
 * loadURL into loadZip, then getPackagesToModify, then loadListItems; a worker thread builds rows
 * in getListItems and posts mLoadList back through mHandler. mZipPath, mPackages and mFolderNames
 * are shared by loading and installing, so a ZIP must be loaded before the install button is used.
 * Install runs an optional backup, then the installer, then a reboot prompt.
 */
package com.valdaza.apps.icon.changer.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.actions.ThemeBackupUtil;
import com.valdaza.apps.icon.changer.actions.ThemeInstallerUtil;
import com.valdaza.apps.icon.changer.adapter.IconReplacerAdapter;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.apps.icon.changer.util.ManifestReader;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the list and the install and cancel buttons of an existing layout, and drives the whole
 * load, select, back up and install sequence for one theme ZIP.
 */
public class ThemeInstaller implements View.OnClickListener {

    private static final String TAG = "IconInstallerData";

    /**
     * Keys of the per-row HashMaps shared with the adapter and the backup and install helpers;
     * title rows use only KEY_IS_TITLE, KEY_TITLE_NAME and KEY_TITLE_IMG.
     */
    public static final String KEY_NEW_ICON_PATH = "new_icon_path";
    public static final String KEY_ORG_ICON_PATH = "original_icon_path";
    public static final String KEY_NEW_ICON_IMG = "new_icon_img";
    public static final String KEY_ORG_ICON_IMG = "original_icon_img";
    public static final String KEY_PACKAGE_INFO = "package_info";
    public static final String KEY_IS_TITLE = "is_title";
    public static final String KEY_CHECKED = "checked";
    public static final String KEY_WAS_FOUND_IN_APK = "found_in_apk";
    public static final String KEY_ZIP_PATH = "zip_path";
    public static final String KEY_TITLE_NAME = "title_name";
    public static final String KEY_TITLE_IMG = "title_img";

    /**
     * Each pair holds a battery icon file name a pack may ship and the differently numbered file
     * name looked up in the APK instead, for use only when no direct or density match exists.
     */
    private static final String[][] MISMATCHED_BATTERY_ICONS = new String[][] {
        { "stat_sys_battery_10.png", "stat_sys_battery_15.png" },
        { "stat_sys_battery_30.png", "stat_sys_battery_28.png" },
        { "stat_sys_battery_40.png", "stat_sys_battery_43.png" },
        { "stat_sys_battery_60.png", "stat_sys_battery_57.png" },
        { "stat_sys_battery_70.png", "stat_sys_battery_71.png" },
        { "stat_sys_battery_80.png", "stat_sys_battery_85.png" },
        { "stat_sys_battery_charge_anim0.png", "stat_sys_battery_charge_anim28.png" },
        { "stat_sys_battery_charge_anim1.png", "stat_sys_battery_charge_anim43.png" },
        { "stat_sys_battery_charge_anim2.png", "stat_sys_battery_charge_anim57.png" },
        { "stat_sys_battery_charge_anim3.png", "stat_sys_battery_charge_anim71.png" },
        { "stat_sys_battery_charge_anim4.png", "stat_sys_battery_charge_anim85.png" },
        { "stat_sys_battery_charge_anim5.png", "stat_sys_battery_charge_anim100.png" },
    };

    /**
     * Column indexes into each MISMATCHED_BATTERY_ICONS pair: 0 is the pack's file name, 1 is the
     * name searched for in the APK.
     */
    private static final int INDEX_MISMATCHED_ICON = 0;
    private static final int INDEX_MATCHED_ICON = 1;

    private Context mContext;
    private ListView mListView;
    private LinearLayout llButtons;
    private Button mInstallBtn, mCancelBtn;
    private EasyDialog mPbarDialog;
    private IconReplacerAdapter mAdapter;
    /**
     * Created without a Looper argument, so it posts to the thread that ran the constructor;
     * mLoadList touches views, so the object must be built on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Maps each PackageInfo to the ZIP folder it came from, because the folder name can differ
     * from packageName, e.g. a folder "android" resolved to framework-res.apk.
     */
    private HashMap<PackageInfo, String> mFolderNames;
    private OnCancelListener mOnCancelListener;
    private PackageManager mPm;
    private List<PackageInfo> mPackages;
    /**
     * Written by the loader thread and read by mLoadList after the post, so it is only valid once
     * mLoadList runs.
     */
    private List<HashMap<String, Object>> mListItems;
    private String mZipPath;

    /**
     * Returns null when entry is null. The extension is lower-cased first, so "a.PNG" is decoded
     * from the ZIP as an image, while any other extension gets the generic icon for that type.
     */
    public static Drawable getIconFromZIP(Resources r, String zipPath, String entry) {
        Drawable d = null;
        if (entry != null) {
            String ext = FileUtils.getExtension(entry).toLowerCase();
            // If extension of file is image, get the drawable from zip
            if (ext.endsWith("png") || ext.endsWith("jpg")) {
                d = ThumbnailUtil.getDrawableFromZip(r, zipPath, entry);
            } // Otherwise, set the icon to correspond file extension
            else {
                d = ThumbnailUtil.getIconFromExtension(r, ext);
            }
        }
        return d;
    }

    /**
     * Keeps the text after the last slash as the file name, e.g. ".../packs/foo.zip" becomes
     * Consts.WORKSPACE/foo.zip; with no slash, lastIndexOf gives -1 and the whole string is used.
     */
    public static String getDownloadPath(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return new File(Consts.WORKSPACE, fileName).getAbsolutePath();
    }

    public ThemeInstaller(Activity a) {
        // Searches the activity's root view, so the activity's layout must contain the list and
        // button IDs used below.
        this(a, (ViewGroup) a.findViewById(android.R.id.content).getRootView());
    }

    /**
     * The ListView, button row and both buttons are looked up by ID in rootView and used without
     * null checks, so all four must exist there.
     */
    public ThemeInstaller(Context c, ViewGroup rootView) {
        mContext = c;
        mListView = (ListView) rootView.findViewById(R.id.icon_listview);
        llButtons = (LinearLayout) rootView.findViewById(R.id.ll_buttons);
        mInstallBtn = (Button) rootView.findViewById(R.id.btn_install);
        mCancelBtn = (Button) rootView.findViewById(R.id.btn_cancel);
        mFolderNames = new HashMap<PackageInfo, String>();
        mAdapter = new IconReplacerAdapter(mContext);
        mPm = mContext.getPackageManager();
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnItemLongClickListener(mOnItemLongClickListener);
        mListView.setFastScrollEnabled(true);
        mCancelBtn.setOnClickListener(this);
        mInstallBtn.setOnClickListener(this);
    }

    public void setOnCancelListener(OnCancelListener l) {
        mOnCancelListener = l;
    }

    /**
     * A registered listener takes priority over finishing the activity; with neither a listener
     * nor an Activity context, nothing happens.
     */
    public void cancel() {
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void showErrorDialog(int resID) {
        showErrorDialog(mContext.getString(resID));
    }

    /**
     * The dialog cannot be dismissed by touch or back, and its only button calls cancel(), so
     * every error shown here ends the installer screen.
     */
    private void showErrorDialog(String message) {
        EasyDialog.Builder b = new EasyDialog.Builder(mContext);
        b.setTitle(R.string.dt_error)
         .setMessage(message)
         .setCanceledOnTouchOutside(false)
         .setCancelable(false)
         .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        }).show();
    }

    public void hideButtons() {
        llButtons.setVisibility(View.GONE);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Title rows have no KEY_WAS_FOUND_IN_APK value, so they must return before that
            // Boolean is unboxed.
            HashMap<String, Object> item = mAdapter.getItem(position);
            if ((Boolean) item.get(KEY_IS_TITLE)) {
                return;
            }
            // Matched rows toggle their checkbox in place; unmatched rows only explain why they
            // cannot be installed.
            if ((Boolean) item.get(KEY_WAS_FOUND_IN_APK)) {
                boolean checked = (Boolean) item.get(KEY_CHECKED);
                item.put(KEY_CHECKED, !checked);
                mAdapter.notifyDataSetChanged();
            } else {
                PackageInfo packageInfo = (PackageInfo) item.get(KEY_PACKAGE_INFO);
                String newIconPath = (String) item.get(KEY_NEW_ICON_PATH);
                String packName = packageInfo.applicationInfo.loadLabel(mPm).toString();
                EasyDialog.Builder b = new EasyDialog.Builder(mContext);
                b.setTitle("Details")
                 .setMessage(newIconPath + " could not be located in " + packName)
                 .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    };

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Returns true only when the details dialog is shown, which consumes the press;
            // otherwise the normal click handling still runs.
            HashMap<String, Object> item = mAdapter.getItem(position);
            if ((Boolean) item.get(KEY_IS_TITLE)) {
                return false;
            }
            if ((Boolean) item.get(KEY_WAS_FOUND_IN_APK)) {
                PackageInfo packageInfo = (PackageInfo) item.get(KEY_PACKAGE_INFO);
                String newIconPath = (String) item.get(KEY_NEW_ICON_PATH);
                String originalLocPath = (String) item.get(KEY_ORG_ICON_PATH);
                String packName = packageInfo.applicationInfo.loadLabel(mPm).toString();
                EasyDialog.Builder b = new EasyDialog.Builder(mContext);
                b.setTitle("Details")
                 .setMessage(newIconPath + " will replace " + originalLocPath + " in " + packName)
                 .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
            return false;
        }
    };

    /**
     * mZipPath is set before anything else, because getListItems and the later install both read
     * it.
     */
    public void loadZip(String zipPath) {
        // Set zipPath and package list
        mZipPath = zipPath;
        mPackages = getPackagesToModify(zipPath);
        // End method if package list is empty
        if (mPackages.isEmpty()) {
            // The error dialog's OK button calls cancel(), so an archive without any recognised
            // package folder closes the screen.
            showErrorDialog(R.string.dm_ic_error_apps_not_found);
            return;
        }
        loadListItems();
    }

    public void loadIconPack(HashMap<String, String> info) {
        // The info map must hold a "url" entry; a file already at the derived workspace path is
        // reused instead of being downloaded again.
        String url = info.get("url");
        mZipPath = getDownloadPath(url);
        File f = new File(mZipPath);
        if (f.exists()) {
            loadZip(mZipPath);
        } else {
            loadURL(url);
        }
    }

    public void loadURL(String url) {
        String downloadPath = getDownloadPath(url);
        // Same name derivation as getDownloadPath, kept empty if it fails; it is passed to
        // DownloadInfo as the display name.
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            // ignore
        }
        DownloadInfo info = new DownloadInfo(fileName, url, downloadPath, null);
        Downloader downloader = new Downloader(info);
        downloader.setDownloadListener(new Downloader.DownloadListener() {
            @Override
            public void onUpdate(DownloadInfo info, int bytesRead) {
            }

            @Override
            public void onStart(DownloadInfo info, int totalBytes,
                    List<DownloadInfo> requested) {
            }

            @Override
            public void onFinished(DownloadInfo info, boolean wasCancelled) {
                // Continues loading from the path the downloader reports.
                mZipPath = info.downloadPath;
                loadZip(mZipPath);
            }

            @Override
            public void onErrored(DownloadInfo info, int errorCode) {
                // Appends the numeric downloader error code to the localised message, e.g. ":
                // error code #3".
                String errString = mContext.getString(R.string.dm_ic_error_downloading) + ": error code #" + errorCode;
                showErrorDialog(errString);
            }

            @Override
            public void onDownloadCancelled(DownloadInfo info) {
                showErrorDialog(R.string.dm_ic_error_download_cancelled);
            }
        });
        downloader.download();
    }

    /**
     * Treats every root folder of the ZIP as a package name. Installed packages are taken from
     * PackageManager. Otherwise the folder is mapped to an APK file name and looked up under
     * /system/app first and then /system/framework. Folders that match none of these are dropped
     * without a message.
     */
    private List<PackageInfo> getPackagesToModify(String zipPath) {
        List<String> rootDirs = FileUtils.listRootDirsInZip(zipPath);
        List<PackageInfo> packInfo = new ArrayList<PackageInfo>();
        for (String packageName : rootDirs) {
            PackageInfo p = null;
            try {
                p = mPm.getPackageInfo(packageName, 0);
                mFolderNames.put(p, packageName);
                packInfo.add(p);
            } catch (PackageManager.NameNotFoundException ex) {
                // "android" maps to framework-res.apk; a name like "SystemUI" becomes
                // "SystemUI.apk"; a name already ending in ".apk" is kept as is.
                String apkName = packageName;
                if (apkName.equals("android")) {
                    apkName = "framework-res.apk";
                } else if (!apkName.endsWith(".apk")) {
                    apkName += ".apk";
                }
                File app = new File("/system/app/", apkName);
                File framework = new File("/system/framework/", apkName);
                if (app.exists()) {
                    PackageInfo tmp = mPm.getPackageArchiveInfo(
                            app.getAbsolutePath(), 0);
                    if (tmp != null) {
                        ApplicationInfo appInfo = tmp.applicationInfo;
                        // Points sourceDir at the file just parsed, because getListItems opens the
                        // APK through applicationInfo.sourceDir to list its entries.
                        appInfo.sourceDir = app.getAbsolutePath();
                        appInfo.publicSourceDir = app.getAbsolutePath();
                        p = tmp;
                        mFolderNames.put(p, packageName);
                        packInfo.add(p);
                    }
                } else if (framework.exists()) {
                    PackageInfo tmp = mPm.getPackageArchiveInfo(
                            framework.getAbsolutePath(), 0);
                    if (tmp != null) {
                        ApplicationInfo appInfo = tmp.applicationInfo;
                        appInfo.sourceDir = framework.getAbsolutePath();
                        appInfo.publicSourceDir = framework.getAbsolutePath();
                        p = tmp;
                        mFolderNames.put(p, packageName);
                        packInfo.add(p);
                    }
                }
            }
        }
        return packInfo;
    }

    private void loadListItems() {
        // Non-cancelable, so the user cannot act on the screen while the worker thread builds
        // rows; mLoadList dismisses it.
        mPbarDialog = new EasyDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.loading)
                .show();
        Thread t = new Thread() {
            public void run() {
                // Gives the worker thread its own Looper before calling helpers that may need one;
                // the results go back to the UI thread only through mHandler.
                Looper.prepare();
                mListItems = getListItems();
                mHandler.post(mLoadList);
            }
        };
        t.start();
    }

    /**
     * Builds one title row per package, followed by that package's matched icon rows, and collects
     * unmatched rows from all packages under a single trailing title. Each pack icon is tried in
     * three steps. First, an exact path match in the APK. Then the same file name under each
     * density directory. Finally, a renamed battery icon from MISMATCHED_BATTERY_ICONS.
     */
    private List<HashMap<String, Object>> getListItems() {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> missingIcons = new ArrayList<HashMap<String, Object>>();
        String iconPack = null;
        File f = new File(mZipPath);
        iconPack = f.getAbsolutePath();

        for (PackageInfo p : mPackages) {
            String apk = p.applicationInfo.sourceDir;
            String folderName = mFolderNames.get(p);
            folderName = folderName == null ? p.packageName : folderName;
            // apkFiles lists paths inside the target APK, while packIcons lists entries under the
            // package's folder in the theme ZIP. Those entries are compared below as folderName +
            // "/" + path, so they carry the folder prefix.
            List<String> apkFiles = ManifestReader.listFilesInZip(apk, false);
            List<String> packIcons = FileUtils.listFilesInZip(iconPack, folderName);
            String[] dpis = ManifestReader.getDensities(mContext);

            // Adds a list item displaying the package name to group icons
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(KEY_IS_TITLE, true);
            map.put(KEY_TITLE_NAME, p.applicationInfo.loadLabel(mPm).toString());
            map.put(KEY_TITLE_IMG, p.applicationInfo.loadIcon(mPm));
            items.add(map);

            // Adds a list item for each icon in the package to the adapter
            for (String packIcon : packIcons) {
                // First try to check if the icon to install is the same as what is in the APK
                String orig;
                try {
                    // Drops the leading folder, e.g. "com.foo/res/drawable-hdpi/a.png" becomes
                    // "res/drawable-hdpi/a.png"; with no slash, indexOf gives -1 and the whole
                    // string is kept.
                    orig = packIcon.substring(packIcon.indexOf("/") + 1);
                } catch (Exception e) {
                    // This should never occur
                    orig = packIcon;
                }
                if (!apkFiles.contains(orig)) {
                    // If not, try checking the same drawable with a different density
                    String iconName = packIcon.substring(packIcon.lastIndexOf("/") + 1);
                    String match = null;
                    // Densities are tried in the order getDensities returns them, and the first
                    // usable one wins.
                    for (String dpi : dpis) {
                        orig = String.format("res/drawable-%s/%s", dpi, iconName);
                        // A density variant is accepted only if the APK has it and either it is
                        // this same pack entry or the pack does not ship that exact variant
                        // itself. For example, pack drawable-hdpi/a.png maps to APK
                        // drawable-xhdpi/a.png unless the pack also contains drawable-xhdpi/a.png,
                        // so no two pack files claim one target.
                        if (apkFiles.contains(orig) && (packIcon.equals(folderName + "/" + orig) || !packIcons.contains(folderName + "/" + orig))) {
                            match = orig;
                            break;
                        }
                    }
                    // Stays null when no density matched, which sends the icon to the battery
                    // step.
                    orig = match;
                }
                if (orig == null) {
                    // Finally, try checking if the icon is a battery status icon
                    if (packIcon.contains("stat_sys_battery")) {
                        for (String[] iconNames : MISMATCHED_BATTERY_ICONS) {
                            // Example: a pack's stat_sys_battery_10.png is looked for in the APK
                            // as res/drawable-<dpi>/stat_sys_battery_15.png.
                            if (packIcon.endsWith(iconNames[INDEX_MISMATCHED_ICON])) {
                                for (String dpi : dpis) {
                                    // tmp is null here because this step runs only when orig is
                                    // null, so restoring tmp means "no match".
                                    String tmp = orig;
                                    orig = String.format("res/drawable-%s/%s", dpi, iconNames[INDEX_MATCHED_ICON]);
                                    if (apkFiles.contains(orig)) {
                                        String targetName = orig.substring(orig.lastIndexOf("/") + 1);
                                        boolean notInPack = true;
                                        for (String otherIcon : packIcons) {
                                            // Compares by file name only, so a pack copy of the
                                            // target name in any density blocks this substitution.
                                            if (otherIcon.endsWith(targetName)) {
                                                notInPack = false;
                                                break;
                                            }
                                        }
                                        // Keeps the substituted path and leaves the density loop.
                                        if (notInPack) {
                                            break;
                                        }
                                        // The pack already ships this icon, so keep the previous match
                                        orig = tmp;
                                        break;
                                    }
                                    orig = tmp;
                                }
                            }
                            // Stops scanning the remaining pairs once one produced a match.
                            if (orig != null) {
                                break;
                            }
                        }
                    }
                }
                // Each icon row starts checked, matched or not, and records the ZIP path alongside
                // the original and new paths.
                boolean found = orig != null;
                map = new HashMap<String, Object>();
                map.put(KEY_WAS_FOUND_IN_APK, found);
                map.put(KEY_ORG_ICON_PATH, orig);
                map.put(KEY_NEW_ICON_PATH, packIcon);
                map.put(KEY_ORG_ICON_IMG, null);
                map.put(KEY_NEW_ICON_IMG, null);
                map.put(KEY_PACKAGE_INFO, p);
                map.put(KEY_IS_TITLE, false);
                map.put(KEY_CHECKED, true);
                map.put(KEY_ZIP_PATH, mZipPath);
                // Unmatched rows are held back so they all appear together after every package's
                // matched rows.
                if (found) {
                    items.add(map);
                } else {
                    missingIcons.add(map);
                }
            }
        }
        // Adds a title for the icons that could not be located in the APKs
        if (!missingIcons.isEmpty()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(ThemeInstaller.KEY_IS_TITLE, true);
            map.put(ThemeInstaller.KEY_TITLE_NAME, mContext.getString(R.string.title_missing_icons));
            // The missing-icons group uses the deselect drawable as its heading image.
            map.put(ThemeInstaller.KEY_TITLE_IMG, mContext.getResources().getDrawable(R.drawable.tb_deselect));
            items.add(map);
            items.addAll(missingIcons);
        }
        return items;
    }

    /**
     * Posted to mHandler from the worker thread. It dismisses the progress dialog before binding
     * the rows or showing an error.
     */
    private Runnable mLoadList = new Runnable() {
        public void run() {
            mPbarDialog.dismiss();
            if (mListItems.isEmpty()) {
                showErrorDialog(R.string.dm_ic_error_no_files_in_theme);
                return;
            }
            mAdapter.setListItems(mListItems);
            mListView.setAdapter(mAdapter);
        }
    };

    /**
     * Only rows whose KEY_CHECKED holds a Boolean are changed, so title rows are skipped.
     * Unmatched rows are included because they also carry that key.
     */
    public void selectAll() {
        List<HashMap<String, Object>> mapList = mAdapter.getListItems();
        for (HashMap<String, Object> map : mapList) {
            Object o = map.get(KEY_CHECKED);
            if (o != null && (o instanceof Boolean)) {
                map.put(KEY_CHECKED, true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same row filter as selectAll, setting every checkable row to false.
     */
    public void deselectAll() {
        List<HashMap<String, Object>> mapList = mAdapter.getListItems();
        for (HashMap<String, Object> map : mapList) {
            Object o = map.get(KEY_CHECKED);
            if (o != null && (o instanceof Boolean)) {
                map.put(KEY_CHECKED, false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void createBackup() {
        // Hands all current rows, titles included, to the backup helper without installing
        // anything.
        ThemeBackupUtil backup = new ThemeBackupUtil(mContext);
        backup.createBackup(mAdapter.getListItems());
    }

    public void promptBackupAndInstall() {
        final ThemeBackupUtil backup = new ThemeBackupUtil(mContext);
        // The install runs after any backup attempt, whatever its success flag; the result is only
        // logged.
        backup.setOnBackupCompleteListener(new ThemeBackupUtil.OnBackupCompleteListener() {
            @Override
            public void onBackupComplete(boolean success, File zipPath) {
                Log.i(TAG, "Backup complete. Success: " + success + " ZIP: " + zipPath);
                installTheme();
            }
        });
        backup.promptBackup(new ThemeBackupUtil.OnPromptBackupListener() {
            @Override
            public void onButtonClicked(ThemeBackupUtil.BackupChoice choice) {
                // Only two choices lead anywhere: backing up first, which installs from the
                // completion listener, or installing at once. Any other choice does nothing.
                if (choice == ThemeBackupUtil.BackupChoice.BACKUP_AND_INSTALL) {
                    backup.createBackup(mAdapter.getListItems());
                } else if (choice == ThemeBackupUtil.BackupChoice.INSTALL_WITHOUT_BACKUP) {
                    installTheme();
                }
            }
        });
    }

    /**
     * Offers a status bar restart in addition to full and hot reboots only when
     * com.android.systemui is among the installed packages.
     */
    private void promptReboot(List<PackageInfo> packageList) {
        boolean reloadStatusBar = false;
        for (PackageInfo pack : packageList) {
            if (pack.packageName.equals("com.android.systemui")) {
                reloadStatusBar = true;
                break;
            }
        }
        Rebooter.RebootOption[] options;
        if (reloadStatusBar) {
            options = new Rebooter.RebootOption[] {
                Rebooter.RebootOption.Reboot,
                Rebooter.RebootOption.Hot_Reboot,
                Rebooter.RebootOption.Restart_Statusbar
            };
        } else {
            options = new Rebooter.RebootOption[] {
                Rebooter.RebootOption.Reboot,
                Rebooter.RebootOption.Hot_Reboot
            };
        }
        // Whether an option is chosen or the prompt is cancelled, the screen closes through
        // cancel().
        RebootHelper.OnRebootOptionSelectedListener listener = new RebootHelper.OnRebootOptionSelectedListener() {
            @Override
            public void OnOptionSelected(Rebooter.RebootOption option, boolean isRoot) {
                cancel();
            }
            @Override
            public void OnCancelled() {
                cancel();
            }
        };
        RebootHelper.promptReboot(mContext, listener, options);
    }

    private void installTheme() {
        // Passes the ZIP, every current row and the folder map, so the installer can link each
        // PackageInfo back to its ZIP folder.
        ThemeInstallerUtil installer = new ThemeInstallerUtil(mContext);
        ThemeInstallerUtil.OnInstallListener listener = new ThemeInstallerUtil.OnInstallListener() {
            @Override
            public void onThemeInstallComplete(boolean success, boolean reboot, List<PackageInfo> packages) {
                // Without both success and a requested reboot, nothing further happens here and
                // the screen stays open.
                if (success && reboot) {
                    promptReboot(packages);
                }
            }
        };
        installer.setOnInstallListener(listener);
        installer.installTheme(mZipPath, mAdapter.getListItems(), mFolderNames);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity, since both share this listener.
        if (v == mInstallBtn) {
            promptBackupAndInstall();
        } else if (v == mCancelBtn) {
            cancel();
        }
    }

    /**
     * Lets a host replace the default cancel behaviour, which otherwise finishes the activity.
     */
    public static interface OnCancelListener {
        public void onCancel();
    }

}
