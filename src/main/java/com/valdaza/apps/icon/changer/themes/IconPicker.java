/*
 * Builds a checklist of the icons in a theme zip, matches each against the APK it targets, and
 * installs the icons the user keeps checked. loadTheme turns a URL into a local zip path,
 * downloading it first if needed, then loadFromPath resolves the zip's top-level folders to
 * packages. startLoading builds the row list on a background thread and posts it back through the
 * handler. The install button leads to a backup prompt, then ThemeInstaller, then a reboot choice.
 * zipPath, packages and packageZipPaths must be set by loadFromPath before the list is built, and
 * every exit goes through close().
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.icon.changer.adapters.IconDetailsAdapter;
import com.valdaza.apps.icon.changer.install.ThemeBackupDialog;
import com.valdaza.apps.icon.changer.install.ThemeBackupDialog.BackupChoice;
import com.valdaza.apps.icon.changer.install.ThemeInstaller;
import com.valdaza.apps.icon.changer.util.ManifestReader;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.apps.root.RebootCommand.RebootType;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.apps.util.download.Downloader.DownloadListener;
import com.valdaza.file.manager.util.DrawableUtils;
import com.valdaza.file.manager.util.FileOps;
import com.valdaza.rebooter.RebootDialogHelper;
import com.valdaza.rebooter.RebootDialogHelper.RebootCallback;
import com.jrummyapps.resources8.Ids;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick and choose which icons to install
 * from a selected icon pack.
 */
public class IconPicker implements View.OnClickListener {
	
	// Battery icon names used by themes, mapped to the names some system APKs use instead
	private static final String[][] batteryIconNames = new String[][] {
		{"stat_sys_battery_10.png",			"stat_sys_battery_15.png"},
		{"stat_sys_battery_30.png",			"stat_sys_battery_28.png"},
		{"stat_sys_battery_40.png",			"stat_sys_battery_43.png"},
		{"stat_sys_battery_60.png",			"stat_sys_battery_57.png"},
		{"stat_sys_battery_70.png",			"stat_sys_battery_71.png"},
		{"stat_sys_battery_80.png",			"stat_sys_battery_85.png"},
		{"stat_sys_battery_charge_anim0.png",	"stat_sys_battery_charge_anim28.png"},
		{"stat_sys_battery_charge_anim1.png",	"stat_sys_battery_charge_anim43.png"},
		{"stat_sys_battery_charge_anim2.png",	"stat_sys_battery_charge_anim57.png"},
		{"stat_sys_battery_charge_anim3.png",	"stat_sys_battery_charge_anim71.png"},
		{"stat_sys_battery_charge_anim4.png",	"stat_sys_battery_charge_anim85.png"},
		{"stat_sys_battery_charge_anim5.png",	"stat_sys_battery_charge_anim100.png"}
	};
	
	/**
	 * Called by close() in place of finishing the Activity whenever one is set.
	 */
	public static interface FinishListener {
		public void onFinish();
	}

    /**
     * Used for dialogs, strings and the PackageManager; close() finishes it only when it is an
     * Activity.
     */
    private Context context;
    private Dialog2 progressDialog;

    /**
     * Holds the row maps on screen; selection, backup and install all read their items from here,
     * not from iconItems.
     */
    private IconDetailsAdapter adapter;
    private PackageManager packageManager;
    /**
     * Written by the loading thread and read by updateUiRunnable once it has been posted back.
     */
    private List<HashMap<String, Object>> iconItems;
    private ListView listView;
    private LinearLayout buttonsLayout;
    private Button installButton, cancelButton;
    private List<PackageInfo> packages;
    private String zipPath;
    private FinishListener finishListener;
    /**
     * Created while the picker is being constructed, so it is tied to the Looper of the
     * constructing thread, and posts from the loading thread run there.
     */
    private Handler handler = new Handler();
    /**
     * Maps each resolved PackageInfo to its folder name inside the zip, which can differ from the
     * package name. Lookups must use the same PackageInfo objects stored in packages.
     */
    private HashMap<PackageInfo, String> packageZipPaths;
    /**
     * Title rows ignore taps. Matched rows flip their checked flag. Unmatched rows explain which
     * theme file had no counterpart in the APK.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
            HashMap<String, Object> map = IconPicker.this.adapter.getMap(position);
            boolean isTitle = (Boolean) map.get("is_title");
            if (!isTitle) {
                boolean found = (Boolean) map.get("found_in_apk");
                if (found) {
                    boolean checked = (Boolean) map.get("checked");
                    map.put("checked", !checked);
                    IconPicker.this.adapter.notifyDataSetChanged();
                } else {
                    PackageInfo pInfo = (PackageInfo) map.get("package_info");
                    String icon = (String) map.get("new_icon_path");
                    String name = pInfo.applicationInfo.loadLabel(packageManager).toString();
                    new Dialog2.DialogBuilder(context)
                            .setTitle("Details")
                            .setMessage(icon + " could not be located in " + name)
                            .setPositiveButton(Ids.StringIds.db_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    };
    private OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
            // Title maps carry no found_in_apk key, so the isTitle test must come first to avoid
            // unboxing a null; the return statement relies on the same short-circuit.
            HashMap<String, Object> map = IconPicker.this.adapter.getMap(position);
            boolean isTitle = (Boolean) map.get("is_title");
            if (!isTitle) {
                boolean found = (Boolean) map.get("found_in_apk");
                if (found) {
                    PackageInfo pInfo = (PackageInfo) map.get("package_info");
                    String newIcon = (String) map.get("new_icon_path");
                    String origIcon = (String) map.get("original_icon_path");
                    String name = pInfo.applicationInfo.loadLabel(packageManager).toString();
                    new Dialog2.DialogBuilder(context)
                            .setTitle("Details")
                            .setMessage(newIcon + " will replace " + origIcon + " in " + name)
                            .setPositiveButton(Ids.StringIds.db_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
            // The long press is consumed only when the details dialog was shown.
            return !isTitle && (Boolean) map.get("found_in_apk");
        }
    };
    /**
     * Runs on the handler's thread after buildIconList. It dismisses the progress dialog first, so
     * an empty result shows only the error dialog, whose OK closes the picker.
     */
    private Runnable updateUiRunnable = new Runnable() {
        
        @Override
        public void run() {
            progressDialog.dismiss();
            if (iconItems.isEmpty()) {
                showErrorResource(Ids.StringIds.dm_ic_error_no_files_in_theme);
            } else {
                adapter.setItems(iconItems);
                listView.setAdapter(adapter);
            }
        }
    };
    
    /**
     * Uses the root of the content view, so the list, button bar and both buttons must be
     * somewhere in that hierarchy.
     */
    public IconPicker(Activity activity) {
    	this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }
    
    /**
     * All four views must exist in the given layout; a missing id leaves a null field, and setting
     * its listener below would throw.
     */
    public IconPicker(Context context, ViewGroup layout) {
        this.context = context;
        listView = (ListView) layout.findViewById(Ids.ViewIds.icon_listview);
        buttonsLayout = (LinearLayout) layout.findViewById(Ids.ViewIds.ll_buttons);
        installButton = (Button) layout.findViewById(Ids.ViewIds.btn_install);
        cancelButton = (Button) layout.findViewById(Ids.ViewIds.btn_cancel);
        packageZipPaths = new HashMap<PackageInfo, String>();
        adapter = new IconDetailsAdapter(context);
        packageManager = this.context.getPackageManager();
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setFastScrollEnabled(true);
        cancelButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }
    
    /**
     * Picks how to show a row's image by its lowercased extension. For example, "x.PNG" becomes
     * "png" and is decoded from the zip, while other types get a generic file-type icon. A null
     * imagePath returns null.
     */
    public static Drawable loadIcon(Resources res, String zipPath, String imagePath) {
        Drawable icon = null;
        if (imagePath != null) {
            String extension = FileOps.getExtension(imagePath).toLowerCase();
            if (extension.endsWith("png") || extension.endsWith("jpg")) {
                icon = DrawableUtils.loadFromZip(res, zipPath, imagePath);
            } else {
                icon = DrawableUtils.getFileTypeIcon(res, extension);
            }
        }
        return icon;
    }
    
    /**
     * Keeps only the text after the last slash and places it in the status bar directory, so
     * "a/b/pack.zip" becomes statusBarDir/pack.zip. With no slash, -1 + 1 = 0 keeps the whole
     * string.
     */
    public static String getLocalPath(String zipUrl) {
        String zipFile = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
        return new File(StoragePaths.statusBarDir, zipFile).getAbsolutePath();
    }

    private void showErrorResource(int resId) {
        showErrorMessage(context.getString(resId));
    }

    /**
     * The status bar restart is offered only when com.android.systemui was among the installed
     * packages. Either a performed reboot or dismissal of the list closes the picker.
     */
    private void showRebootDialog(List<PackageInfo> pckgs) {
        boolean refresh = false;
        for (PackageInfo pkg : pckgs) {
            if (pkg.packageName.equals("com.android.systemui")) {
                refresh = true;
                break;
            }
        }
        RebootType[] rebootTypes;
        if (refresh) {
            rebootTypes = new RebootType[] { RebootType.Reboot, RebootType.Hot_Reboot, RebootType.Restart_Statusbar };
        } else {
            rebootTypes = new RebootType[] { RebootType.Reboot, RebootType.Hot_Reboot };
        }
        RebootCallback callback = new RebootCallback() {

            @Override
            public void onRebootPerformed(RebootType type, boolean useRootCmd) {
                close();
            }

            @Override
            public void onFinished() {
                close();
            }
        };
        RebootDialogHelper.showRebootList(context, callback, rebootTypes);
    }

    /**
     * The dialog cannot be cancelled and its OK closes the whole picker, so every error shown here
     * ends the session.
     */
    private void showErrorMessage(String message) {
        new Dialog2.DialogBuilder(context).setTitleRes(Ids.StringIds.dt_error).setMessage(message)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveButton(Ids.StringIds.db_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close();
                    }
                }).show();
    }
    
    /**
     * Treats each top-level zip folder as a package name and tries the installed package first. If
     * it is not installed, the name is mapped to an APK file: "android" becomes framework-res.apk,
     * "Foo" becomes Foo.apk, and "Foo.apk" stays as it is. That file is then read as an archive.
     * Folders that match nothing are dropped without notice.
     */
    private List<PackageInfo> getPackagesFromPath(String zipPath) {
    	List<String> packageNames = FileOps.listRootFolders(zipPath);
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (String name : packageNames) {
            try {
                PackageInfo pInfo = packageManager.getPackageInfo(name, 0);
                packageZipPaths.put(pInfo, name);
                packages.add(pInfo);
            } catch (NameNotFoundException e) {
            	String apk;
            	if (name.equals("android")) {
                	apk = "framework-res.apk";
                } else if (!name.endsWith(".apk")) {
                    apk = name + ".apk";
                } else {
                	apk = name;
                }
                // /system/app is checked before /system/framework, so if an APK exists in both,
                // the app copy wins.
                File appsApk = new File("/system/app", apk);
                File frameworkApk = new File("/system/framework", apk);
                PackageInfo pInfo;
                if (appsApk.exists()) {
                    pInfo = packageManager.getPackageArchiveInfo(appsApk.getAbsolutePath(), 0);
                    if (pInfo != null) {
                        // buildIconList lists entries from applicationInfo.sourceDir, so it is
                        // pointed at the archive here; below API 8 it is left as the archive
                        // parser set it.
                        if (Build.VERSION.SDK_INT >= 8) {
                            pInfo.applicationInfo.sourceDir = appsApk.getAbsolutePath();
                            pInfo.applicationInfo.publicSourceDir = appsApk.getAbsolutePath();
                        }
                        packageZipPaths.put(pInfo, name);
                        packages.add(pInfo);
                    }
                } else if (frameworkApk.exists()) {
                    pInfo = packageManager.getPackageArchiveInfo(frameworkApk.getAbsolutePath(), 0);
                    if (pInfo != null) {
                        if (Build.VERSION.SDK_INT >= 8) {
                            pInfo.applicationInfo.sourceDir = frameworkApk.getAbsolutePath();
                            pInfo.applicationInfo.publicSourceDir = frameworkApk.getAbsolutePath();
                        }
                        packageZipPaths.put(pInfo, name);
                        packages.add(pInfo);
                    }
                }
            }
        }
        return packages;
    }

    /**
     * Shows a progress dialog that cannot be dismissed, builds the rows off the UI thread, and
     * assigns iconItems before posting, so the runnable reads the finished list.
     */
    private void startLoading() {
        progressDialog = new Dialog2.DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitleRes(Ids.StringIds.please_wait).setMessageRes(Ids.StringIds.loading).show();
        Thread bgThread = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                iconItems = buildIconList();
                handler.post(updateUiRunnable);
            }
        };
        bgThread.start();
    }
    
    /**
     * Produces one title row per package followed by its matched icon rows; all unmatched rows
     * from every package are collected and placed at the end.
     */
    private List<HashMap<String, Object>> buildIconList() {
        List<HashMap<String, Object>> packList = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> missingList = new ArrayList<HashMap<String, Object>>();
        File zip = new File(zipPath);
        for (PackageInfo info : packages) { // For each package
            String sourcedir = info.applicationInfo.sourceDir;
            String zipName = packageZipPaths.get(info);
            if (zipName == null) {
                zipName = info.packageName;
            }
            // Compares the APK's own entry names with the theme entries stored under this
            // package's folder in the zip.
            List<String> applicationEntries = ManifestReader.listZipEntries(sourcedir, false);
            List<String> entries = FileOps.listEntries(zip.getAbsolutePath(), zipName);
            String[] densities = ManifestReader.getDensityFolders(context);
            HashMap<String, Object> items = new HashMap<String, Object>();
            items.put("is_title", true);
            items.put("title_name", info.applicationInfo.loadLabel(packageManager).toString());
            items.put("title_img", info.applicationInfo.loadIcon(packageManager));
            packList.add(items);
            for (String entry : entries) {
                String value = null;
                try {
                    // Strips the zip folder, so "SystemUI/res/drawable-hdpi/x.png" becomes
                    // "res/drawable-hdpi/x.png". Without a slash, indexOf gives -1 and
                    // substring(0) keeps the whole entry.
                    value = entry.substring(entry.indexOf("/") + 1);
                } catch (Exception e) {
                    value = entry;
                }
                // No exact path in the APK, so the same file name is tried in each density folder.
                // For example, a theme hdpi x.png maps to the APK's xhdpi x.png, unless the theme
                // also ships its own xhdpi x.png, which then claims that slot.
                if (!applicationEntries.contains(value)) {
                    String basename = entry.substring(entry.lastIndexOf("/") + 1);
                    value = null;
                    // Look for the icon in another density folder, unless the theme ships that file itself
                    for (String density : densities) {
                        value = String.format("res/drawable-%s/%s", density, basename);
                        if (applicationEntries.contains(value)) {
                            String themePath = zipName + "/" + value;
                            if (entry.equals(themePath) || !entries.contains(themePath)) {
                                break;
                            }
                        }
                        value = null;
                    }
                }
                // Battery fallback, used only when the entry is still unmatched: a row whose theme
                // name ends the entry gives the APK's alternate name, for example _10 maps to _15.
                // It is searched per density, and the match is dropped if the theme already ships
                // a file with that alternate name.
                boolean isBattIcon = entry.contains("stat_sys_battery");
                if (value == null && isBattIcon) {
                    for (String[] battIcons : batteryIconNames) {
                        if (entry.endsWith(battIcons[0])) {
                            for (String density : densities) {
                                value = String.format("res/drawable-%s/%s", density, battIcons[1]);
                                if (applicationEntries.contains(value)) {
                                    String imgname = value
                                            .substring(value.lastIndexOf("/") + 1);
                                    boolean found = false;
                                    for (String battery : entries) {
                                        if (battery.endsWith(imgname)) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (found) {
                                        value = null;
                                    }
                                    break;
                                }
                                value = null;
                            }
                            // Only the first table row that matches is tried; if no row matches,
                            // value ends up null and the icon is listed as missing.
                            break;
                        } else {
                            value = null;
                        }
                    }
                }
                // Every icon row starts checked, whether or not it matched; the image slots are
                // left null here.
                boolean found = value != null ? true : false;
                items = new HashMap<String, Object>();
                items.put("found_in_apk", found);
                items.put("original_icon_path", value);
                items.put("new_icon_path", entry);
                items.put("original_icon_img", null);
                items.put("new_icon_img", null);
                items.put("package_info", info);
                items.put("is_title", false);
                items.put("checked", true);
                items.put("zip_path", zipPath);
                if (found)
                    packList.add(items);
                else
                    missingList.add(items);
            }
        }
        // One shared title marks the start of the unmatched rows so they are kept apart from every
        // package's matched icons.
        if (!missingList.isEmpty()) {
            HashMap<String, Object> missingTitle = new HashMap<String, Object>();
            missingTitle.put("is_title", true);
            missingTitle.put("title_name", context.getString(Ids.StringIds.title_missing_icons));
            missingTitle.put("title_img", context.getResources().getDrawable(Ids.DrawableIds.tb_deselect));
            packList.add(missingTitle);
            packList.addAll(missingList);
        }
        return packList;
    }

    /**
     * Hands the adapter rows, with their checked flags, and the folder map to the installer. The
     * reboot list appears only on a successful install that needs one; otherwise the picker stays
     * open.
     */
    private void installIcons() {
        ThemeInstaller installer = new ThemeInstaller(context);
        installer.setOnInstallListener(new ThemeInstaller.OnInstallListener() {

            @Override
            public void onInstallFinished(boolean success, boolean needsReboot,
                    List<PackageInfo> installedPackages) {
                if (success && needsReboot) {
                    showRebootDialog(installedPackages);
                }
            }
        });
        installer.install(zipPath, adapter.getItems(), packageZipPaths);
    }
    
    /**
     * Prefers the listener; with neither a listener nor an Activity context, nothing happens.
     */
    public void close() {
        if (finishListener != null) finishListener.onFinish();
        else if (context instanceof Activity) ((Activity) context).finish();
    }
    
    /**
     * The details map must hold "url". A zip already saved under the URL's file name is reused
     * instead of being downloaded again.
     */
    public void loadTheme(HashMap<String, String> details) {
        String themeUrl = details.get("url");
        zipPath = getLocalPath(themeUrl);
        if (new File(zipPath).exists()) {
            loadFromPath(zipPath);
        } else {
            downloadTheme(themeUrl);
        }
    }
    
    /**
     * Hides the install and cancel buttons, so install and close must then be triggered through
     * the public methods.
     */
    public void hideButtons() {
        buttonsLayout.setVisibility(View.GONE);
    }

    /**
     * Sets zipPath before resolving packages, because buildIconList and installIcons read the
     * field. If no folder resolves to a package, an error is shown and the picker closes.
     */
    public void loadFromPath(String zipPath) {
        this.zipPath = zipPath;
        packages = getPackagesFromPath(zipPath);
        if (packages.isEmpty()) {
            showErrorResource(Ids.StringIds.dm_ic_error_apps_not_found);
        } else {
            startLoading();
        }
    }
    
    /**
     * Only rows holding a Boolean checked value are changed, which covers matched and unmatched
     * icons but not title rows.
     */
    public void selectAll() {
        List<HashMap<String, Object>> adapterItems = adapter.getItems();
        for (HashMap<String, Object> map : adapterItems) {
            Object checked = map.get("checked");
            if (checked != null && checked instanceof Boolean) {
                map.put("checked", true);
            }
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Saves to the same path that loadTheme checks, so a finished download is reused later. The
     * file name falls back to "" only if taking the substring throws.
     */
    public void downloadTheme(String zipUrl) {
        String localPath = getLocalPath(zipUrl);
        String name = "";
        try {
            name = zipUrl.substring(zipUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
        }
        DownloadInfo download = new DownloadInfo(name, zipUrl, localPath, null);
        Downloader downloader = new Downloader(download);
        downloader.setListener(new DownloadListener() {

            @Override
            public void onStart(DownloadInfo download, int filesLeft,
                    List<DownloadInfo> downloadsLeft) {
            }

            @Override
            public void onUpdate(DownloadInfo download, int progress) {
            }

            // The numeric error from the downloader is added to the message, and OK closes the
            // picker.
            @Override
            public void onError(DownloadInfo download, int error) {
                showErrorMessage(context.getString(Ids.StringIds.dm_ic_error_downloading)
                        + ": error code #" + error);
            }

            @Override
            public void onFinished(DownloadInfo download, boolean errors) {
                // Loads from the path the downloader reports, which also updates zipPath.
                zipPath = download.path;
                loadFromPath(download.path);
            }

            @Override
            public void onCancelled(DownloadInfo download) {
                showErrorResource(Ids.StringIds.dm_ic_error_download_cancelled);
            }
        });
        downloader.startDownload();
    }

    /**
     * Clears checked on every icon row; title rows have no checked key and are skipped.
     */
    public void deselectAll() {
        List<HashMap<String, Object>> adapterItems = adapter.getItems();
        for (HashMap<String, Object> map : adapterItems) {
            Object checked = map.get("checked");
            if (checked != null && checked instanceof Boolean) {
                map.put("checked", false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Offers a backup of the current rows under a chosen name without installing anything.
     */
    public void backupIcons() {
        ThemeBackupDialog backup = new ThemeBackupDialog(context);
        backup.showNameDialog(adapter.getItems());
    }

    /**
     * Install follows the backup whether or not it succeeded, and it also runs directly when the
     * user skips the backup. Any other choice does nothing.
     */
    public void backupAndInstall() {
        final ThemeBackupDialog backup = new ThemeBackupDialog(context);
        backup.setListener(new ThemeBackupDialog.BackupListener() {
            @Override
            public void onBackupDone(boolean success, File backup) {
                Log.i("IconInstallerData", "Backup complete. Success: " + success + " ZIP: "
                        + backup);
                installIcons();
            }
        });
        ThemeBackupDialog.BackupChoiceListener choiceListener = new ThemeBackupDialog.BackupChoiceListener() {
            @Override
            public void onBackupChoice(BackupChoice choice) {
                if (choice == ThemeBackupDialog.BackupChoice.BACKUP_AND_INSTALL) {
                    backup.showNameDialog(adapter.getItems());
                } else if (choice == ThemeBackupDialog.BackupChoice.INSTALL_WITHOUT_BACKUP) {
                    installIcons();
                }
            }
        };
        backup.showBackupPrompt(choiceListener);
    }

    @Override
    public void onClick(View v) {
        // Compared by identity, since this object listens only to the two buttons wired in the
        // constructor.
        if (v == installButton) {
            backupAndInstall();
        } else if (v == cancelButton) {
            close();
        }
    }

}
