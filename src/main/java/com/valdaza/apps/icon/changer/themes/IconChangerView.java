/*
 * Loads an icon theme ZIP, matches each theme file to a resource in an installed or system APK,
 * and lists the pairs so the user can check them and install them. loadTheme resolves the ZIP's
 * package folders to PackageInfo objects; a theme given by URL first goes through the cache or
 * through downloadTheme. startLoading then builds the rows on a background thread and posts them
 * back through handler to the list. The install button leads through a backup choice to
 * installIcons. When the installer reports success, rebootDevice offers reboot options. themePath,
 * packageInfos and packagePaths must be set by loadTheme before buildIconItems reads them.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.icon.changer.dialogs.ThemeBackupManager;
import com.valdaza.apps.icon.changer.dialogs.ThemeInstaller;
import com.valdaza.apps.icon.changer.iconlist.IconDetailsAdapter;
import com.valdaza.apps.icon.changer.settings.ManifestReader;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadTask;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.file.manager.thumbnail.ThumbnailUtil;
import com.valdaza.rebooter.RebootDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconChangerView implements View.OnClickListener {

    /**
     * Fallback file names for battery icons. When a theme file ends with the first name of a pair
     * and has no match in the APK, buildIconItems looks for the second name in each density folder
     * instead.
     */
    private static final String[][] BATTERY_ICON_PAIRS = new String[][]{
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
            { "stat_sys_battery_charge_anim5.png", "stat_sys_battery_charge_anim100.png" } };

    ListView iconListView;
    Context context;
    /**
     * The Handler is created on the thread that constructs this view, so the post of
     * loadedRunnable from IconLoadThread runs on that thread and not on the worker.
     */
    Handler handler = new Handler();
    /**
     * Written by the background thread before it posts loadedRunnable; ThemeLoadedRunnable reads
     * it after the post.
     */
    List<HashMap<String, Object>> iconItems;
    IconDetailsAdapter iconAdapter;
    PackageManager packageManager;
    CustomDialog progressDialog;
    /**
     * Path of the theme ZIP in use. It is set by loadTheme, loadThemeFromMap and the download
     * listener, and read by buildIconItems, installIcons and every row's zip_path.
     */
    String themePath;
    private List<PackageInfo> packageInfos;
    /**
     * Maps each resolved package to the folder name it has in the ZIP. The name can differ from
     * the package name, for example "android" resolved through framework-res.apk. buildIconItems
     * uses it to find the theme files, and the installer receives it.
     */
    private HashMap<PackageInfo, String> packagePaths;
    private LinearLayout buttonsLayout;
    private Button installButton, cancelButton;
    private InstallerCloseCallback closeCallback;
    private AdapterView.OnItemClickListener itemClickListener = new IconItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new IconItemLongClickListener(this);
    Runnable loadedRunnable = new ThemeLoadedRunnable(this);

    /**
     * Uses the root of the activity's content view, so the list, the button row and both buttons
     * must be in the activity's layout.
     */
    public IconChangerView(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * rootView must contain all four ids, because the list and both buttons are used at once and a
     * missing one would throw here. All taps and long presses on rows go to the two item
     * listeners.
     */
    public IconChangerView(Context context, ViewGroup rootView) {
        this.context = context;
        iconListView = (ListView) rootView.findViewById(ViewIds.icon_listview);
        buttonsLayout = (LinearLayout) rootView.findViewById(ViewIds.ll_buttons);
        installButton = (Button) rootView.findViewById(ViewIds.btn_install);
        cancelButton = (Button) rootView.findViewById(ViewIds.btn_cancel);
        packagePaths = new HashMap<PackageInfo, String>();
        iconAdapter = new IconDetailsAdapter(context);
        packageManager = this.context.getPackageManager();
        iconListView.setOnItemClickListener(itemClickListener);
        iconListView.setOnItemLongClickListener(itemLongClickListener);
        iconListView.setFastScrollEnabled(true);
        cancelButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    /**
     * Returns null when zipPath is null. An entry whose lowercased name ends in png or jpg is read
     * as an image from the ZIP. Any other entry gets an icon chosen from its file name alone.
     */
    public static Drawable loadThemeDrawable(Resources r, String zipEntryPath, String zipPath) {
        Drawable d = null;
        if (zipPath != null) {
            String filename = FileNameUtils.getFileName(zipEntryPath).toLowerCase();
            if (filename.endsWith("png") || filename.endsWith("jpg")) {
                d = ThumbnailUtil.getZipIcon(r, zipEntryPath, zipPath);
            } else {
                d = ThumbnailUtil.getIconForPath(r, filename);
            }
        }
        return d;
    }

    void showErrorResource(int errorRes) {
        showErrorDialog(context.getString(errorRes));
    }

    /**
     * The status bar restart option is offered only when one of the installed packages is
     * com.android.systemui. Any reboot command, or dismissing the menu, then closes the view
     * through RebooterCallback.
     */
    void rebootDevice(List<PackageInfo> packages) {
        boolean statusbar = false;
        for (PackageInfo p : packages) {
            if (p.packageName.equals("com.android.systemui")) {
                statusbar = true;
                break;
            }
        }
        RebootType[] rebootOptions;
        if (statusbar) {
            rebootOptions = new RebootType[] { RebootType.Reboot, RebootType.Hot_Reboot,
                    RebootType.Restart_Statusbar };
        } else {
            rebootOptions = new RebootType[] { RebootType.Reboot, RebootType.Hot_Reboot };
        }

        RebooterCallback callback = new RebooterCallback(this);
        RebootDialogHelper.showRebootMenu(context, callback, rebootOptions);
    }

    /**
     * Keeps only the text after the URL's last slash; for example, a URL ending in
     * "/themes/blue.zip" maps to blue.zip inside StoragePaths.statusBarDir. Two URLs ending in the
     * same name therefore share one cache file.
     */
    public static String resolveCachePath(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return new File(StoragePaths.statusBarDir, fileName).getAbsolutePath();
    }

    /**
     * The dialog cannot be cancelled and has no close button, so its OK button is the only way
     * out, and that button closes the whole view.
     */
    final void showErrorDialog(String message) {
        new DialogBuilder(context).setTitle(ResourceIds.dt_error).setBody(message)
                .setShowCloseButton(false).setCancelable(false)
                .setNegativeButton(ResourceIds.db_ok, new CancelDialogListener(this)).show();
    }

    /**
     * Turns each top-level folder of the ZIP into a PackageInfo. An installed package is looked up
     * by name. Otherwise the folder is read as an APK file name and searched in /system/app and
     * then /system/framework; "android" becomes framework-res.apk, and ".apk" is appended when it
     * is missing. A folder that matches neither is dropped without an error.
     */
    private List<PackageInfo> loadPackages(String themePath) {
        List<String> packages = FileNameUtils.getZipFolderNames(themePath);
        List<PackageInfo> pkgs = new ArrayList<PackageInfo>();
        for (String name : packages) {
            try {
                PackageInfo pkgInfo = packageManager.getPackageInfo(name, 0);
                packagePaths.put(pkgInfo, name);
                pkgs.add(pkgInfo);
            } catch (PackageManager.NameNotFoundException e) {
                String apkName = name;
                if (name.equals("android")) {
                    apkName = "framework-res.apk";
                } else if (!name.endsWith(".apk")) {
                    apkName = name + ".apk";
                }

                File appFile = new File("/system/app", apkName);
                File frameworkFile = new File("/system/framework", apkName);

                if (appFile.exists()) {
                    PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(appFile
                            .getAbsolutePath(), 0);
                    if (pkgInfo != null) {
                        // Points the archive's applicationInfo at the file it was read from,
                        // because buildIconItems lists the APK's entries through sourceDir.
                        if (Build.VERSION.SDK_INT >= 8) {
                            ApplicationInfo ai = pkgInfo.applicationInfo;
                            ai.sourceDir = appFile.getAbsolutePath();
                            ai.publicSourceDir = appFile.getAbsolutePath();
                        }
                        packagePaths.put(pkgInfo, name);
                        pkgs.add(pkgInfo);
                    }
                } else if (frameworkFile.exists()) {
                    PackageInfo pkgInfo = packageManager.getPackageArchiveInfo(frameworkFile
                            .getAbsolutePath(), 0);
                    if (pkgInfo != null) {
                        if (Build.VERSION.SDK_INT >= 8) {
                            ApplicationInfo ai = pkgInfo.applicationInfo;
                            ai.sourceDir = frameworkFile.getAbsolutePath();
                            ai.publicSourceDir = frameworkFile.getAbsolutePath();
                        }
                        packagePaths.put(pkgInfo, name);
                        pkgs.add(pkgInfo);
                    }
                }
            }
        }
        return pkgs;
    }

    /**
     * The dialog cannot be cancelled, so it stays up until ThemeLoadedRunnable dismisses it after
     * the background build.
     */
    private void startLoading() {
        progressDialog = new DialogBuilder(context).setShowCloseButton(false).setCancelable(false)
                .setTitle(ResourceIds.please_wait).setDescriptionRes(ResourceIds.loading).show();
        new IconLoadThread(this).start();
    }

    /**
     * Runs on the background thread. For each package it adds a title row, then one row for each
     * theme file in that package's folder, matched to an APK entry where possible. Rows without a
     * match are gathered under a final title for missing icons. Each row carries the keys that the
     * adapter and the listeners read.
     */
    final List<HashMap<String, Object>> buildIconItems() {
        List<HashMap<String, Object>> iconItems = new ArrayList<HashMap<String, Object>>();
        List<HashMap<String, Object>> missingItems = new ArrayList<HashMap<String, Object>>();
        File themeFolder = new File(themePath);
        for (PackageInfo info : packageInfos) {
            String sourceDir = info.applicationInfo.sourceDir;
            String packageName = packagePaths.get(info);
            if (packageName == null) {
                packageName = info.packageName;
            }
            // Every entry name in the APK; the lookups below compare against it by exact string.
            List<String> foundZipEntries = ManifestReader.listZipEntries(sourceDir, false);
            List<String> themeFiles = FileNameUtils.getZipEntries(themeFolder.getAbsolutePath(),
                    packageName);
            String[] densities = ManifestReader.getDensityFolders(context);

            HashMap<String, Object> titleData = new HashMap<String, Object>();
            titleData.put("is_title", true);
            titleData.put("title_name", info.applicationInfo.loadLabel(packageManager).toString());
            titleData.put("title_img", info.applicationInfo.loadIcon(packageManager));
            iconItems.add(titleData);

            for (String iconPath : themeFiles) {
                String apkPath = null;
                // Drops the leading package folder, so
                // "com.android.systemui/res/drawable-hdpi/a.png" becomes
                // "res/drawable-hdpi/a.png". A path with no slash gives an indexOf of -1 and is
                // kept whole.
                try {
                    apkPath = iconPath.substring(iconPath.indexOf("/") + 1);
                } catch (Exception e) {
                    apkPath = iconPath;
                }

                // With no exact match, the same file name is tried under each density folder in
                // order, and the first one found in the APK is taken. For example, a theme file at
                // drawable-mdpi/a.png can match res/drawable-hdpi/a.png.
                if (!foundZipEntries.contains(apkPath)) {
                    String icon = iconPath.substring(iconPath.lastIndexOf("/") + 1);
                    for (String density : densities) {
                        apkPath = String.format("res/drawable-%s/%s", density, icon);
                        if (foundZipEntries.contains(apkPath)) {
                            String prefixedApkPath = packageName + "/" + apkPath;
                            // A density match is skipped when the theme ships its own file at that
                            // exact prefixed path, because that file will pair with the entry
                            // itself.
                            if (!iconPath.equals(prefixedApkPath)
                                    && themeFiles.contains(prefixedApkPath)) {
                                // The theme has its own file for this exact path, so keep looking
                                apkPath = null;
                                continue;
                            }
                            break;
                        }
                        // Reset on every failed density, so apkPath stays null when no density
                        // matches.
                        apkPath = null;
                    }
                }

                // Tried only when nothing matched yet. Take a theme file ending in
                // stat_sys_battery_10.png: the loop looks for
                // res/drawable-<density>/stat_sys_battery_15.png. The first density that exists
                // decides the pair. It is used only if no theme file ends with that name;
                // otherwise this pair yields no match.
                if (apkPath == null && iconPath.contains("stat_sys_battery")) {
                    for (String[] icons : BATTERY_ICON_PAIRS) {
                        if (iconPath.endsWith(icons[0])) {
                            for (String density : densities) {
                                String path = String.format("res/drawable-%s/%s", density, icons[1]);
                                if (foundZipEntries.contains(path)) {
                                    String icon = path.substring(path.lastIndexOf("/") + 1);
                                    boolean available = true;
                                    for (String zip : themeFiles) {
                                        if (zip.endsWith(icon)) {
                                            available = false;
                                            break;
                                        }
                                    }
                                    if (available)
                                        apkPath = path;
                                    break;
                                }
                            }
                        }
                        if (apkPath != null) {
                            break;
                        }
                    }
                }

                boolean iconFound = apkPath != null;
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("found_in_apk", iconFound);
                data.put("original_icon_path", apkPath);
                data.put("new_icon_path", iconPath);
                data.put("original_icon_img", null);
                data.put("new_icon_img", null);
                data.put("package_info", info);
                data.put("is_title", false);
                // Every row starts checked, but a tap can toggle only a matched row.
                data.put("checked", true);
                data.put("zip_path", themePath);

                // Matched rows follow their package's title row; unmatched rows go to the end of
                // the list.
                if (iconFound) {
                    iconItems.add(data);
                } else {
                    missingItems.add(data);
                }
            }
        }

        // The missing section is added only when at least one theme file had no match.
        if (!missingItems.isEmpty()) {
            HashMap<String, Object> titleData = new HashMap<String, Object>();
            titleData.put("is_title", true);
            titleData.put("title_name", context.getString(ResourceIds.title_missing_icons));
            titleData.put("title_img", context.getResources().getDrawable(
                    DrawableResources.tb_deselect));
            iconItems.add(titleData);
            iconItems.addAll(missingItems);
        }

        return iconItems;
    }

    /**
     * Hands the adapter's rows and packagePaths to the installer. Its result reaches
     * ThemeLoadCallback, which can lead to rebootDevice.
     */
    final void installIcons() {
        ThemeInstaller installer = new ThemeInstaller(context);
        installer.setListener(new ThemeLoadCallback(this));
        installer.startInstall(themePath, iconAdapter.getItems(), packagePaths);
    }

    /**
     * Uses the callback when one is set. Otherwise it finishes the Activity if the context is one,
     * and does nothing for any other context.
     */
    public void close() {
        if (closeCallback != null) {
            closeCallback.close();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Packages are resolved on the calling thread; only the building of rows moves to the
     * background. If no folder resolves to a package, the error dialog appears, and its OK closes
     * the view.
     */
    public void loadTheme(String zipPath) {
        themePath = zipPath;
        packageInfos = loadPackages(themePath);
        if (packageInfos.isEmpty()) {
            showErrorResource(ResourceIds.dm_ic_error_apps_not_found);
        } else {
            startLoading();
        }
    }

    /**
     * Loads a cached ZIP with the same file name if one exists, and downloads the theme otherwise.
     * data must hold a "url" entry.
     */
    public void loadThemeFromMap(HashMap<String, String> data) {
        String downloadURL = data.get("url");
        themePath = resolveCachePath(downloadURL);
        if (new File(themePath).exists()) {
            loadTheme(themePath);
        } else {
            downloadTheme(downloadURL);
        }
    }

    public void hideButtons() {
        buttonsLayout.setVisibility(View.GONE);
    }

    /**
     * The file name is the same text that resolveCachePath uses for the destination. When the
     * download finishes, ThemeDownloadListener loads the theme from that path.
     */
    public void downloadTheme(String url) {
        String destination = resolveCachePath(url);
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
        }

        DownloadInfo downloadInfo = new DownloadInfo(fileName, url, destination, null);
        DownloadTask task = new DownloadTask(downloadInfo);
        task.setListener(new ThemeDownloadListener(this));
        task.startDownload();
    }

    /**
     * Changes only rows that already hold a Boolean checked value, so title rows, which have no
     * checked key, stay as they are. notifyDataSetChanged then redraws the list.
     */
    public void checkAll() {
        for (HashMap<String, Object> data : iconAdapter.getItems()) {
            Object checked = data.get("checked");
            if (checked != null) {
                if (checked instanceof Boolean) {
                    data.put("checked", true);
                }
            }
        }
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same filter as checkAll, so only icon rows become unchecked.
     */
    public void uncheckAll() {
        for (HashMap<String, Object> data : iconAdapter.getItems()) {
            Object checked = data.get("checked");
            if (checked != null) {
                if (checked instanceof Boolean) {
                    data.put("checked", false);
                }
            }
        }
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike startInstall, this attaches no BackupCallback.
     */
    public void exportIcons() {
        new ThemeBackupManager(context).startBackup(iconAdapter.getItems());
    }

    /**
     * Asks whether to back up first. If the user chooses to back up, InstallChoiceListener starts
     * the backup on this same manager, whose BackupCallback calls installIcons when the backup
     * reports. If not, installIcons is called directly.
     */
    public void startInstall() {
        ThemeBackupManager backupManager = new ThemeBackupManager(context);
        backupManager.setListener(new BackupCallback(this));
        backupManager.showBackupChoice(new InstallChoiceListener(this, backupManager));
    }

    /**
     * Only the install and cancel buttons are registered with this listener.
     */
    @Override
    public void onClick(View v) {
        if (v == installButton) {
            startInstall();
        } else if (v == cancelButton) {
            close();
        }
    }
}
