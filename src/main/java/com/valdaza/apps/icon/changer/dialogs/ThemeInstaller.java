/*
 * Installs an icon theme into system APKs using root. startInstall extracts the theme zip into the
 * temp directory, and the extraction callback then runs installThemes on a worker thread.
 * installThemes moves each chosen icon into a per-package folder, saves the wallpaper when a
 * critical package is involved, finds or downloads the zip, zipalign and busybox tools, and
 * repacks each APK through installPackage. Results go back as an InstallResultTask posted to the
 * handler, which reads the success and restoreWallpaper fields that installThemes sets.
 * startInstall must run first so that packageNames is set.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.apps.icon.changer.settings.WallpaperUtil;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.shell.CommandExecutor;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.ShellExecutor;
import com.valdaza.apps.util.download.HttpUtils;
import com.valdaza.file.manager.extract.ZipExtractor;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ThemeInstaller extends BaseDialog {

    /**
     * Pairs of file name and download address; downloadTools saves each tool under its own name in
     * the destination folder.
     */
    private static final String[][] toolUrls = {
            {"zip", "https://downloads.example/assets/zip"},
            {"zipalign", "https://downloads.example/assets/zipalign"},
            {"busybox", "https://downloads.example/assets/busybox"}
    };

    /**
     * Commands used by the repack script. They stay as bare names, resolved through the shell
     * PATH, until setToolPaths finds a downloaded copy.
     */
    private static String zipPath = "zip";
    private static String zipalignPath = "zipalign";
    private static String busyboxPath = "busybox";
    PackageListCallback listener;
    /**
     * Name of each package's icon folder in the temp directory
     */
    private HashMap<PackageInfo, String> packageNames;
    /**
     * Result of the last installThemes run, false if any package failed; InstallResultTask reads
     * it.
     */
    boolean success;
    boolean restoreWallpaper;
    /**
     * Bound to the Looper of the thread that constructs the installer, so posted tasks run there
     * and not on the worker thread.
     */
    Handler handler = new Handler();
    Runnable dismissTask = new DismissDialogTask(this);
    CustomDialog progressDialog;
    private String themePath;

    public ThemeInstaller(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public ThemeInstaller(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Turns the UI rows into the list of APKs to repack. Each checked row whose original icon
     * exists in the APK has its extracted icon moved to the temp directory, under its package
     * folder and original icon path. The extracted icon of every other row is deleted. Title rows
     * are skipped. Every other row must carry each key read below, because unboxing a missing
     * Boolean throws.
     */
    private List<PackageInfo> prepareIcons(List<HashMap<String, Object>> maps) {
        List<PackageInfo> packages = new ArrayList<PackageInfo>();
        for (HashMap<String, Object> map : maps) {
            if ((Boolean) map.get("is_title")) {
                // current object is subtitle, not app
                continue;
            }
            boolean inZip = (Boolean) map.get("found_in_apk");
            boolean use = (Boolean) map.get("checked");
            String iconName = (String) map.get("original_icon_path");
            String iconFromPack = (String) map.get("new_icon_path");
            PackageInfo pi = (PackageInfo) map.get("package_info");
            String sourcePath = pi.applicationInfo.sourceDir;
            // Only a trailing .apk is replaced, so /system/app/Foo.apk becomes
            // /system/app/Foo.odex. A path without that suffix stays unchanged, so the file it
            // names exists and the package is left out below.
            String odexPath = sourcePath.replaceAll("\\.apk$", ".odex");
            if (iconName != null && inZip && use) {

                // icon folder name, falls back to the package name
                String pkgName = packageNames.get(pi);
                if (pkgName == null) {
                    pkgName = pi.packageName;
                }

                // Move tmp icon to <pkgName>/iconName
                File tmpIcon = new File(StoragePaths.tmpDir, iconFromPack);
                // Keeps the icon's relative path inside the package folder, so
                // res/drawable/icon.png lands at the same relative place that zip -r in
                // installPackage adds back into the APK.
                File newDir = new File(StoragePaths.tmpDir + pkgName + "/", iconName);
                File parent = newDir.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                tmpIcon.renameTo(newDir);

                // Only APKs under /system/ that have no odex file are repacked. Each package is
                // added once, even if several of its icons were chosen.
                if (!packages.contains(pi) && sourcePath.startsWith("/system/") && !new File(odexPath).exists())
                    packages.add(pi);
            } else {
                // delete tmp icon since it will not be used
                File tmpIcon = new File(StoragePaths.tmpDir, iconFromPack);
                tmpIcon.delete();
            }
        }
        Collections.sort(packages, new PackageComparator(this));
        return packages;
    }

    /**
     * Fetches each missing tool into dest and makes it executable. A tool that is already present
     * is skipped without any update check. A failed download is only logged, and setToolPaths then
     * falls back to the bare command name.
     */
    public static void downloadTools(File dest) {
        CommandExecutor executor = new ShellExecutor();
        if (!dest.exists())
            dest.mkdirs();
        for (String[] arr : toolUrls) {
            String name = arr[0];
            String url = arr[1];
            File tool = new File(dest, name);
            if (tool.exists())
                continue;
            boolean success = HttpUtils.downloadIfChanged(url, tool.getPath());
            if (success) {
                executor.execute(new String[]{"chmod 0755 " + tool});
            } else {
                Log.d("ThemeInstallerUtil", "Failed downloading " + tool);
            }
        }
    }

    /**
     * Prefers the copy of each tool in dest and reverts to the bare name when that file is absent.
     * The paths are static, so every instance shares them.
     */
    public static void setToolPaths(File dest) {
        busyboxPath = new File(dest, "busybox").getAbsolutePath();
        zipalignPath = new File(dest, "zipalign").getAbsolutePath();
        zipPath = new File(dest, "zip").getAbsolutePath();
        if (!new File(busyboxPath).exists())
            busyboxPath = "busybox";
        if (!new File(zipalignPath).exists())
            zipalignPath = "zipalign";
        if (!new File(zipPath).exists())
            zipPath = "zip";

    }

    /**
     * True when any package is system UI, the framework package "android" or the launcher;
     * installThemes then saves the wallpaper first.
     */
    private boolean containsCriticalPackage(List<PackageInfo> packages) {
        for (PackageInfo pi : packages) {
            String pkgName = pi.packageName;
            if (pkgName.equals("com.android.systemui") || pkgName.equals("android") || pkgName.equals("com.android.launcher")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on InstallThread and does its steps in this order: prepare the icons, save the
     * wallpaper if needed, set up the tools, repack each package, clear the temp directory,
     * restore the wallpaper if needed, then post the result. The temp directory is cleared only
     * after the loop, because installPackage zips from it.
     */
    final void installThemes(List<HashMap<String, Object>> maps) {
        List<PackageInfo> packages = prepareIcons(maps);
        List<PackageInfo> successful = new ArrayList<PackageInfo>();
        File root = context.getFilesDir();
        // Read before saveWallpaper below, so it reflects what hasSavedWallpaper reported before
        // this run's backup. The restore at the end happens only when this was false.
        boolean currentWallpaper = WallpaperUtil.hasSavedWallpaper(context);
        success = true;
        restoreWallpaper = false;

        if (containsCriticalPackage((packages))) {
            restoreWallpaper = true;
            WallpaperUtil.saveWallpaper(context);
            Log.i("ThemeInstallerUtil", "Backed up current wallpaper");

            // remember that the wallpaper has to be restored
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor edit = prefs.edit();
            // Stored in the default shared preferences, where the flag outlives this installer
            // object.
            edit.putBoolean("ic_restore_wallpaper_setting_needed", true);
            edit.commit();
        }

        downloadTools(root);
        setToolPaths(root);

        // A failing package does not stop the loop. It only clears success and leaves that package
        // out of the result list.
        for (PackageInfo pi : packages) {

            String pkgName = packageNames.get(pi);
            if (pkgName == null) {
                pkgName = pi.packageName;
            }
            if (installPackage(pi, new File(StoragePaths.tmpDir, pkgName).getAbsolutePath()))
                successful.add(pi);
            else {
                success = false;
                Log.d("ThemeInstallerUtil", "Failed to install theme for package " + pi.packageName);
            }
        }

        FileNameUtils.clearDirectory(StoragePaths.tmpDir);

        // Waits 1.5 seconds before restoring; an interrupt only ends the wait early.
        if (restoreWallpaper && !currentWallpaper) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i("ThemeInstallerUtil", "Restoring wallpaper...");
            File wpFile = new File(context.getFilesDir(), "wallpaper.jpg");
            WallpaperUtil.restoreWallpaper(context, wpFile);
        }

        // InstallThread posts dismissTask with no delay right after this method returns, so the
        // dialog normally closes before the listener is called.
        handler.postDelayed(new InstallResultTask(this, successful), 50);
    }

    public void setListener(PackageListCallback callback) {
        listener = callback;
    }

    /**
     * Stores the folder-name map and theme path, empties and recreates the temp directory, then
     * extracts the zip there. Installation goes on only through the extractor's success callback.
     */
    public void startInstall(String zipPath, List<HashMap<String, Object>> maps, HashMap<PackageInfo, String> names) {
        packageNames = names;
        themePath = zipPath;
        File input = new File(themePath);
        File output = new File(StoragePaths.tmpDir);
        if (output.exists())
            FileNameUtils.deleteDirectory(output);
        output.mkdirs();
        ZipExtractor extractor = new ZipExtractor(context, input, output);
        extractor.setCallback(new ProgressStartListener(this, maps));
        extractor.startExtraction();
    }

    /**
     * Repacks one APK with root. It copies the APK into app storage and writes a script that zips
     * the package's icon folder into that copy and zipaligns the result to 4-byte boundaries. The
     * aligned file replaces the original only if it is a valid archive.
     */
    public boolean installPackage(PackageInfo pi, String path) {
        boolean result = true;
        String pkgName = pi.packageName;
        File apk = new File(pi.applicationInfo.sourceDir);
        File tmpApk = new File(context.getFilesDir(), apk.getName());
        File align = new File(context.getFilesDir(), "zipaligned.apk");
        File script = new File(context.getFilesDir(), "tmp.sh");
        String prefix = "cd \"" + path + "\" ; ";
        String zip = prefix + zipPath + " -o9r \"" + tmpApk + "\" ./* ; ";
        String zipalign = zipalignPath + " -f 4 \"" + tmpApk + "\" \"" + align + "\"";
        FileNameUtils.writeTextFile(script, zip + zipalign);
        // Remounts read-write before touching the APK; every path below reaches remountRo,
        // including failure.
        Remounter.remountRw();
        RootCommands.copy(apk, tmpApk);
        RootCommands.chmod(tmpApk.getPath(), "0644");
        RootCommands.chmod(script.getAbsolutePath(), "0755");

        if (pkgName.equals("com.android.systemui"))
            RootCommands.killProcess("com.android.vending");
        else if (pkgName.equals("android"))
            RootCommands.killProcess("com.google.android.apps.maps");
        else if (pkgName.equals("com.android.launcher"))
            RootCommands.killProcess("com.android.launcher");

        RootShell.run("sh " + script);
        RootCommands.chmod(align.getPath(), "0644");
        // A failed zip or zipalign step leaves no valid archive here, and then the original APK is
        // not overwritten.
        boolean validAlign = FileNameUtils.isValidArchive(align.getAbsolutePath());
        if (!validAlign || !RootCommands.copy(align, apk)) {
            result = false;
        } else {
            RootCommands.chmod(apk, "0644");
        }
        // Temp files are removed whatever the result, so the next package starts without a stale
        // zipaligned.apk or script.
        tmpApk.delete();
        align.delete();
        script.delete();
        Remounter.remountRo();
        return result;
    }
}
