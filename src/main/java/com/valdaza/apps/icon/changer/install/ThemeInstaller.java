/*
 * Rebuilds system APKs with a theme's replacement icons, using root shell commands on a worker
 * thread. install() clears the temp directory and copies the theme archive into it. When the copy
 * succeeds, it shows a progress dialog and runs installThemes on a new thread. That pass moves
 * each checked icon into its package folder and saves the wallpaper when a system UI, framework or
 * launcher package is involved. It then fetches the zip, zipalign and busybox helpers and repacks
 * and replaces each APK through installPackage. The result reaches OnInstallListener through the
 * handler, which also dismisses the progress dialog.
 */
package com.valdaza.apps.icon.changer.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.apps.icon.changer.util.WallpaperHelper;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.file.manager.actions.tasks.FileCopyTask;
import com.valdaza.file.manager.utils.FileOps;
import com.jrummyapps.resources8.Ids;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeInstaller extends BaseDialog {

    /**
     * Pairs of tool file name and download URL. downloadTools fetches each one that is missing
     * into the tools directory.
     */
    private static final String[][] TOOLS = {
		{"zip", "https://downloads.example/assets/zip"},
		{"zipalign", "https://downloads.example/assets/zipalign"},
		{"busybox", "https://downloads.example/assets/busybox"}
	};

    /**
     * Commands used by installPackage. They are static, so setToolPaths changes them for every
     * instance. The bare names fall back to whatever the shell finds on its PATH.
     */
    private static String zipPath = "zip";
    private static String zipalignPath = "zipalign";
    private static String busyboxPath = "busybox";

    /**
     * Created on the thread that constructs the installer. Listener callbacks and progress
     * dismissal posted here run on that thread, not on the worker thread.
     */
    private Handler handler = new Handler();
    private Dialog2 progressDialog;
    private String themePath;

    /**
     * Maps a package to the name of the folder under the temp directory that holds its icons. Set
     * by install(). A missing entry falls back to the package name.
     */
    private HashMap<PackageInfo, String> folderNames;

    /**
     * Orders packages by ascending rank and then by name, so ordinary packages come first and
     * com.android.systemui comes last. For example, [android, com.a, com.android.launcher] sorts
     * to [com.a, com.android.launcher, android].
     */
    private class PackageComparator implements Comparator<PackageInfo> {
        public int comparePackages(PackageInfo p1, PackageInfo p2) {
            String pkg1 = p1.packageName;
            int r1 = rank(pkg1);
            int r2 = rank(p2.packageName);
            if (r1 != r2) {
                return r1 < r2 ? -1 : 1;
            }
            return pkg1.compareTo(p2.packageName);
        }

        private int rank(String pkg) {
            if (pkg.equals("com.android.systemui")) {
                return 3;
            }
            else if (pkg.equals("android")) {
                return 2;
            }
            else if (pkg.equals("com.android.launcher")) {
                return 1;
            }
            return 0;
        }

        @Override
        public int compare(PackageInfo p1, PackageInfo p2) {
            return comparePackages(p1, p2);
        }
    }

    /* Moves the new icons of the checked packages into their package folders,
     * deletes the others and returns the system packages that must be rebuilt.
     */
    private List<PackageInfo> collectPackagesToInstall(List<HashMap<String, Object>> packages) {
        List<PackageInfo> ret = new ArrayList<PackageInfo>();
        for (HashMap<String, Object> pkg : packages) {
            // Title rows are skipped. Every other row must hold all of these keys with these
            // types, because each value is cast and unboxed directly.
            boolean is_title = (Boolean) pkg.get("is_title");
            if (is_title)
                continue;
            boolean found_in_apk = (Boolean) pkg.get("found_in_apk");
            boolean allow_install = (Boolean) pkg.get("checked");
            String original_path = (String) pkg.get("original_icon_path");
            String new_path = (String) pkg.get("new_icon_path");
            PackageInfo info = (PackageInfo) pkg.get("package_info");
            String src = info.applicationInfo.sourceDir;
            // Derives the odex sibling by replacing a trailing .apk. For example,
            // /system/app/Foo.apk becomes /system/app/Foo.odex. A path without that suffix is left
            // unchanged.
            String odex = src.replaceAll("\\.apk$", ".odex");
            // Icons with no known original path, icons not found in the APK, and unchecked icons
            // are deleted from the temp directory and skipped.
            if (original_path == null || !found_in_apk || !allow_install) {
                new File(StoragePaths.tmpDir, new_path).delete();
                continue;
            }
            String folder = folderNames.get(info);
            if (folder == null)
                folder = info.packageName;
            // move the new icon to its original path inside the package folder
            File tmp = new File(StoragePaths.tmpDir, new_path);
            // The target keeps the icon's path inside the APK, so zipping the package folder later
            // writes the icon back to the same entry.
            File dst = new File(StoragePaths.tmpDir + folder, original_path);
            File dirs = dst.getParentFile();
            if (dirs != null && !dirs.exists())
                dirs.mkdirs();
            tmp.renameTo(dst);
            // APK is in /system and there's no ODEX file
            if (!ret.contains(info) && src.startsWith("/system/") && !new File(odex).exists()) {
                ret.add(info);
            }
        }
        // Sorting puts the three ranked packages last, so com.android.systemui is installed at the
        // very end.
        Collections.sort(ret, new PackageComparator());
        return ret;
    }

    /**
     * These are fields, not locals, so the delayed listener Runnable reads the values set by this
     * pass.
     */
    private boolean success;
    private boolean wallpaperBackedUp;
    private void installThemes(List<HashMap<String, Object>> themes) {
        List<PackageInfo> packages = collectPackagesToInstall(themes);
        final List<PackageInfo> installed = new ArrayList<PackageInfo>();
        File filesDir = context.getFilesDir();
        // Sampled before any install, so the later restore decision uses the state at the start.
        boolean wasSet = WallpaperHelper.isWallpaperSet(context);
        success = true;
        wallpaperBackedUp = false;
        // When any of the three ranked packages is in the list, the current wallpaper is saved. A
        // preference flag records that it still needs restoring, and commit() writes that flag
        // synchronously.
        if (containsCriticalPackage(packages)) {
            wallpaperBackedUp = true;
            WallpaperHelper.saveCurrentWallpaper(context);
            Log.i("ThemeInstallerUtil", "Backed up current wallpaper");
            // remember that the wallpaper has to be restored
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putBoolean("ic_restore_wallpaper_setting_needed", true);
            edit.commit();
        }
        FileOps.updateDirectory(StoragePaths.tmpDir);
        // The helpers must be in place before any installPackage call, because the paths set here
        // are written into each generated script.
        downloadTools(filesDir);
        setToolPaths(filesDir);
        for (PackageInfo pkg : packages) {
            String folder = folderNames.get(pkg);
            if (folder == null)
                folder = pkg.packageName;
            // A failed package clears success but does not stop the loop. Later packages are still
            // attempted, and only the successful ones reach the listener.
            if (installPackage(pkg, new File(StoragePaths.tmpDir, folder).getAbsolutePath())) {
                installed.add(pkg);
            }
            else {
                success = false;
                Log.d("ThemeInstallerUtil", "Failed to install theme for package " + pkg.packageName);
            }
        }
        FileOps.updateDirectory(StoragePaths.tmpDir);
        // Restores from the saved wallpaper.jpg after a 1.5 second pause. This happens only when a
        // backup was made and no wallpaper was reported as set at the start.
        if (wallpaperBackedUp && !wasSet) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i("ThemeInstallerUtil", "Restoring wallpaper...");
            File wpFile = new File(context.getFilesDir(), "wallpaper.jpg");
            WallpaperHelper.setWallpaperFromFile(context, wpFile);
        }
        // Posted to the handler with a 50 ms delay, so the listener runs on the handler's thread.
        // It receives the success flag, whether a backup was made, and the installed packages.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInstallFinished(success, wallpaperBackedUp, installed);
                }
            }
        }, 50);
    }

    /**
     * True when the list holds any package that PackageComparator.rank() places above zero.
     */
    private boolean containsCriticalPackage(List<PackageInfo> packages) {
        for (PackageInfo pkg : packages) {
            String pkgName = pkg.packageName;
            if (pkgName.equals("com.android.systemui") || pkgName.equals("android") || pkgName.equals("com.android.launcher"))
                return true;
        }
        return false;
    }

    private Runnable dismissProgress = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    };

    /**
     * Each tool that already exists is left untouched. A new download is made executable with
     * chmod 0755 through a plain sh shell. A failed download is only logged, so that tool may
     * still be missing afterwards.
     */
    public static void downloadTools(File toolsDir) {
        Shell shell = new Shell.ShShell();
        if (!toolsDir.exists())
            toolsDir.mkdirs();
        for (String[] pair : TOOLS) {
            String fname = pair[0];
            String url = pair[1];
            File tool = new File(toolsDir, fname);
            if (!tool.exists()) {
                if (Downloader2.download(url, tool.getPath())) {
                    shell.run(new String[] { "chmod 0755 " + tool });
                }
                else {
                    Log.d("ThemeInstallerUtil", "Failed downloading " + tool);
                }
            }
        }
    }

    /**
     * Uses the copy of each helper in the tools directory when that file exists, and the bare
     * command name otherwise. For example, with only busybox downloaded, busyboxPath becomes its
     * absolute path while zip and zipalign stay as plain names.
     */
    public static void setToolPaths(File toolsDir) {
        busyboxPath = new File(toolsDir, "busybox").getAbsolutePath();
        zipalignPath = new File(toolsDir, "zipalign").getAbsolutePath();
        zipPath = new File(toolsDir, "zip").getAbsolutePath();
        if (!new File(busyboxPath).exists())
            busyboxPath = "busybox";
        if (!new File(zipalignPath).exists())
            zipalignPath = "zipalign";
        if (!new File(zipPath).exists())
            zipPath = "zip";
    }

    private OnInstallListener listener;

    public interface OnInstallListener {

        void onInstallFinished(boolean success, boolean restoreWallpaper, List<PackageInfo> installed);

    }

    public ThemeInstaller(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public ThemeInstaller(Context context, int theme) {
        super(context, theme);
    }

    public void setOnInstallListener(OnInstallListener listener) {
        this.listener = listener;
    }

    /**
     * The copy and the install both run asynchronously. The result arrives only through the
     * listener set with setOnInstallListener.
     */
    public void install(final String themePath, final List<HashMap<String, Object>> packages, HashMap<PackageInfo, String> folderNames) {
        this.folderNames = folderNames;
        this.themePath = themePath;
        final File themeFile = new File(this.themePath);
        File cache = new File(StoragePaths.tmpDir);
        // The temp directory is wiped and recreated, so icons from an earlier theme cannot end up
        // in this install.
        if (cache.exists())
            FileOps.deleteRecursively(cache);
        cache.mkdirs();
        FileCopyTask task = new FileCopyTask(context, themeFile, cache);
        task.setOnCopyListener(new FileCopyTask.OnCopyListener() {

            @Override
            public void onCopyFinished(boolean success) {
                // When the copy fails, the listener gets false and an empty list, and no progress
                // dialog is shown.
                if (!success) {
                    Log.d("ThemeInstallerUtil", "Failed to copy theme " + themeFile);
                    if (listener != null) {
                        listener.onInstallFinished(false, false, new ArrayList<PackageInfo>());
                    }
                    return;
                }
                progressDialog = new Dialog2.DialogBuilder(context, theme)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(Ids.string.please_wait)
                    .setIndeterminate(true)
                    .setMessage(Ids.string.dm_installing_theme)
                    .show();
                // installThemes runs blocking root commands, downloads and a sleep, so it gets its
                // own thread. Dismissal of the progress dialog is posted back to the handler when
                // it returns.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        installThemes(packages);
                        handler.post(dismissProgress);
                    }
                };
                t.start();
            }

        });
        task.start();
    }

    /**
     * Repacks one package under a root session. It copies the APK into the files directory, lets
     * zip add the package folder's contents to that copy, zipaligns the result and copies it back
     * over the original. Returns true only when the zipaligned file exists and the copy back
     * succeeded.
     */
    public boolean installPackage(PackageInfo pkg, String path) {
        boolean ret = true;
        String pkgname = pkg.packageName;
        File apk = new File(pkg.applicationInfo.sourceDir);
        File zip = new File(context.getFilesDir(), apk.getName());
        File zipalign = new File(context.getFilesDir(), "zipaligned.apk");
        File sh = new File(context.getFilesDir(), "tmp.sh");
        // The path is single-quoted, and each embedded quote becomes '\''. For example, a folder
        // named it's becomes 'it'\''s'.
        String cmd1 = "cd '" + path.replace("'", "'\\''") + "' ; ";
        // -r recurses, -9 uses maximum compression and -o sets the archive time to its newest
        // entry. The target already holds the original APK, so matching entries are replaced and
        // all others are kept.
        String cmd2 = zipPath + " -o9r \"" + zip + "\" ./* ; ";
        // -f overwrites any existing output, and 4 is the byte alignment.
        String cmd3 = zipalignPath + " -f 4 \"" + zip + "\" \"" + zipalign + "\"";
        FileOps.writeFile(sh, cmd1+cmd2+cmd3);

        RootSession.open();

        // The original APK is copied to the zip target first so the script updates that copy in
        // place. The script is made executable before it runs.
        RootShell2.copyFile(apk, zip);
        RootShell2.setPermissions(zip.getPath(), "0644");
        RootShell2.setPermissions(sh.getAbsolutePath(), "0755");

        // For each of the three ranked packages, a fixed package's data is cleared before the
        // script runs.
        if (pkgname.equals("com.android.systemui")) {
            RootShell2.clearPackageData("com.android.vending");
        }
        else if (pkgname.equals("android")) {
            RootShell2.clearPackageData("com.google.android.apps.maps");
        }
        else if (pkgname.equals("com.android.launcher")) {
            RootShell2.clearPackageData("com.android.launcher");
        }

        Shell.SuShell.run3("sh " + sh);

        RootShell2.setPermissions(zipalign.getPath(), "0644");
        // The install fails when there is no zipaligned output or the copy over the original
        // fails. Permissions on the APK are reset to 0644 only on success.
        if (!FileOps.fileExists(zipalign.getAbsolutePath()) || !RootShell2.copyFile(zipalign, apk)) {
            ret = false;
        }
        else {
            RootShell2.setFilePermissions(apk, "0644");
        }
        // The temporary files are removed whether the install succeeded or failed, before the root
        // session closes.
        zip.delete();
        zipalign.delete();
        sh.delete();

        RootSession.close();

        return ret;
    }

}
