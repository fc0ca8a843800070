/*
 * Installs the icons of an extracted theme zip into system APK files using root commands.
 * installTheme(String, ...) empties the temporary directory and extracts the zip into it. Then, on
 * a worker thread, getPackagesToInstall moves each chosen icon into a folder for its package and
 * selects the packages to rebuild. The private installTheme fetches and resolves the zip, zipalign
 * and busybox tools, then moveFilesIntoAPK rezips each folder into a copy of the APK, aligns it
 * and copies it back. The outcome is kept in mInstallSuccess, mPromptReboot and installedApps, and
 * both the listener call and the dialog dismissal are posted through mHandler.
 */
package com.valdaza.apps.icon.changer.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.apps.icon.changer.util.WallpaperHelper;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.file.manager.actions.extract.ExtractZip;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeInstallerUtil extends IconAction {

    private static final String TAG = "ThemeInstallerUtil";

    /**
     * Each row pairs a tool's file name with the address it is downloaded from, and
     * getInstallUtils saves the tool in binsDir under that name.
     */
    private static final String[][] INSTALL_UTILS = {
            {
                    "zip", "https://downloads.example/assets/zip"
            },
            {
                    "zipalign", "https://downloads.example/assets/zipalign"
            },
            {
                    "busybox", "https://downloads.example/assets/busybox"
            }
    };

    /**
     * These are the command names written into the shell script in moveFilesIntoAPK.
     * initializeInstallUtils sets each one to an absolute path or a bare name, and because they
     * are static every instance shares them.
     */
    private static String busybox = "busybox";

    private static String zipalign = "zipalign";

    private static String zip = "zip";

    /**
     * Downloads only tools that are not already in binsDir and makes each downloaded file
     * executable with chmod 0755. A failed download is only logged, so initializeInstallUtils
     * later falls back to the bare command name for that tool.
     */
    public static void getInstallUtils(File binsDir) {
        final Shell sh = new Shell.BourneShell();
        if (!binsDir.exists()) {
            binsDir.mkdirs();
        }

        for (String[] files : INSTALL_UTILS) {
            String utilName = files[0];
            String fromUrl = files[1];
            File outFile = new File(binsDir, utilName);
            if (!outFile.exists()) {
                if (NetworkUtil.downloadFromUrl(fromUrl, outFile.getPath())) {
                    sh.run("chmod 0755 " + outFile);
                } else {
                    Log.d(TAG, "Failed downloading " + outFile);
                }
            }
        }
    }

    /**
     * Must run after getInstallUtils so that freshly downloaded files are found. For example, if
     * only zip is present in binsDir, zip becomes its absolute path while zipalign and busybox
     * stay bare names that the shell resolves on its search path.
     */
    public static void initializeInstallUtils(File binsDir) {
        busybox = new File(binsDir, "busybox").getAbsolutePath();
        zipalign = new File(binsDir, "zipalign").getAbsolutePath();
        zip = new File(binsDir, "zip").getAbsolutePath();
        // fall back to the binaries on the PATH if the local ones are missing
        if (!new File(busybox).exists()) {
            busybox = "busybox";
        }
        if (!new File(zipalign).exists()) {
            zipalign = "zipalign";
        }
        if (!new File(zip).exists()) {
            zip = "zip";
        }
    }

    /**
     * The Handler is bound to the looper of the thread that constructs this object, so runnables
     * posted from the install thread run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The install thread posts this runnable through mHandler once the install finishes, so the
     * dialog is dismissed on the handler's thread.
     */
    private Runnable finishInstall = new Runnable() {
        @Override
        public void run() {
            if (mPbarDialog != null) {
                mPbarDialog.dismiss();
            }
        }
    };

    /**
     * The listener for knowing when a theme install is complete.
     */
    public interface OnInstallListener {

        /**
         * When a theme install is complete, this method is called.
         *
         * @param installSuccess <code>true</code> if successful theme install,
         *                       <code>false</code> otherwise.
         * @param rebootNeeded   <code>true</code> if a reboot is required,
         *                       <code>false</code> otherwise.
         * @param installedApps  The packages that were installed, if installs succeeded.
         */
        void onThemeInstallComplete(boolean installSuccess, boolean rebootNeeded,
                List<PackageInfo> installedApps);
    }

    /**
     * Reset and written by the install thread, then read by the listener runnable posted through
     * mHandler.
     */
    private boolean mInstallSuccess;

    private boolean mPromptReboot;

    private EasyDialog mPbarDialog;

    /**
     * Maps a package to its folder name under the temporary directory. When a package has no
     * entry, the code uses its package name as the folder name.
     */
    private HashMap<PackageInfo, String> mFolderNames;

    private String mThemeZIP;

    private OnInstallListener mOnInstallListener;

    public ThemeInstallerUtil(Context context, int theme) {
        super(context, theme);
    }

    public ThemeInstallerUtil(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public void setOnInstallListener(OnInstallListener l) {
        mOnInstallListener = l;
    }

    /**
     * Any earlier contents of the temporary directory are deleted before extraction starts. The
     * extraction runs asynchronously, so all further work happens in the extract listener.
     */
    public void installTheme(String zipFilePath, List<HashMap<String, Object>> items,
            HashMap<PackageInfo, String> folderNames) {

        mFolderNames = folderNames;

        mThemeZIP = zipFilePath;
        File f = new File(mThemeZIP);

        // prepare temporary unzip folder
        File theme = new File(Consts.TMP_DIR);
        if (theme.exists()) {
            FileUtils.deleteDirectory(theme);
        }
        theme.mkdirs();

        // use ExtractZip to extract the contents to the tmp folder
        ExtractZip extractZip = new ExtractZip(mContext, f, theme);
        extractZip.setOnExtractListener(new ExtractZip.OnExtractListener() {

            @Override
            public void OnExtracted(boolean result) {
                // A failed extraction reports failure with no reboot and an empty package list,
                // and no progress dialog is ever shown.
                if (!result) {
                    if (mOnInstallListener != null) {
                        mOnInstallListener.onThemeInstallComplete(false, false,
                                new ArrayList<PackageInfo>());
                    }
                    return;
                }
                // show theme please wait dialog
                mPbarDialog = new EasyDialog.Builder(mContext, mThemeId).setCancelable(false)
                        .setCanceledOnTouchOutside(false).setTitle(R.string.please_wait)
                        .setTitleBarProgress(true)
                        .setIndeterminateProgress(R.string.dm_installing_theme).show();

                // spawn a new thread in order to prevent
                // ANR (IO operations are usually really slow!)
                new Thread() {

                    @Override
                    public void run() {
                        Looper.prepare();
                        installTheme(items);
                        // we're done, what a relief
                        mHandler.post(finishInstall);

                    }
                }.start();
            }
        });

        extractZip.execute();

    }

    /**
     * Sorts by ascending rank, then by package name. Ordinary packages rank 0 and come first,
     * followed by the launcher (1), android (2) and systemui (3). For example,
     * [com.android.systemui, com.b, android, com.a] sorts to [com.a, com.b, android,
     * com.android.systemui].
     */
    private class PackageComparator implements Comparator<PackageInfo> {

        public int compare(PackageInfo lhs, PackageInfo rhs) {
            String name1 = lhs.packageName;
            String name2 = rhs.packageName;

            int diff = rank(name1) - rank(name2);
            if (diff != 0) {
                return diff;
            }

            return name1.compareTo(name2);
        }

        private int rank(String name) {
            if (name.equals("com.android.systemui")) {
                return 3;
            } else if (name.equals("android")) {
                return 2;
            } else if (name.equals("com.android.launcher")) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Title rows are skipped. Every other row needs non-null Boolean values for is_title,
     * found_in_apk and checked, because the casts unbox them, and it needs a package_info entry
     * whose applicationInfo is set.
     */
    private List<PackageInfo> getPackagesToInstall(List<HashMap<String, Object>> items) {
        List<PackageInfo> pkgs = new ArrayList<>();

        for (HashMap<String, Object> item : items) {
            if ((Boolean) item.get("is_title")) {
                continue;
            }

            boolean foundInApk = (Boolean) item.get("found_in_apk");
            boolean isChecked = (Boolean) item.get("checked");

            String iconPathInApk = (String) item.get("original_icon_path");
            String iconPathInTheme = (String) item.get("new_icon_path");

            PackageInfo pkgInfo = (PackageInfo) item.get("package_info");

            String apkPath = pkgInfo.applicationInfo.sourceDir;
            // Swaps a trailing .apk for .odex. For example, /system/app/Foo.apk becomes
            // /system/app/Foo.odex, and that path is then checked for an existing file.
            String odexPath = apkPath.replaceAll("\\.apk$", ".odex");

            if (iconPathInApk != null && foundInApk && isChecked) {
                // move files from the zip to match the original icon path
                String folderName = mFolderNames.get(pkgInfo);
                if (folderName == null) {
                    folderName = pkgInfo.packageName;
                }
                File iconTempPath = new File(Consts.TMP_DIR, iconPathInTheme);
                File iconMovePath = new File(Consts.TMP_DIR + folderName, iconPathInApk);
                // create the folders if necessary. the zip will be rebuilt from
                // the
                // root so files are in their correct places
                File folder = iconMovePath.getParentFile();
                if (folder != null && !folder.exists()) {
                    folder.mkdirs();
                }
                iconTempPath.renameTo(iconMovePath);
                // A package is added once, and only when its APK lies under /system/ and has no
                // odex file beside it. Icons for other packages are still moved into place, but
                // those packages are never rezipped.
                if (!pkgs.contains(pkgInfo) && apkPath.startsWith("/system/")
                        && !new File(odexPath).exists()) {
                    pkgs.add(pkgInfo);
                }
            } else {
                // the file was not found in the apk. remove it.
                File toDelete = new File(Consts.TMP_DIR, iconPathInTheme);
                // This branch also runs for rows that are unchecked or have no original icon path,
                // so each theme icon that will not be used is deleted from the extracted files.
                toDelete.delete();
            }

        }

        Collections.sort(pkgs, new PackageComparator());
        return pkgs;

    }

    /**
     * Returns true as soon as any package is one of the three that PackageComparator ranks above
     * zero.
     */
    private boolean isRebootNeeded(List<PackageInfo> pkgs) {
        for (PackageInfo pkg : pkgs) {
            if (pkg.packageName.equals("com.android.systemui")
                    || pkg.packageName.equals("android")
                    || pkg.packageName.equals("com.android.launcher")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the files from the Tmp dir into the application apk depending on
     * the settings from the previous activity.
     */
    private void installTheme(List<HashMap<String, Object>> items) {

        // Get packages to check against
        List<PackageInfo> pkgs = getPackagesToInstall(items);
        List<PackageInfo> installedApps = new ArrayList<>();
        File binsDir = mContext.getFilesDir();

        boolean livewpRunning = WallpaperHelper.isRunningLiveWallpaper(mContext);

        mInstallSuccess = true;
        mPromptReboot = false;

        // commit writes the restore flag synchronously, so the flag is stored before any APK is
        // replaced.
        if (isRebootNeeded(pkgs)) {
            mPromptReboot = true;
            // backup the current wallpaper if prompting for reboot
            WallpaperHelper.backupWallpaper(mContext);
            Log.i(TAG, "Backed up current wallpaper");
            SharedPreferences.Editor pEdit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            pEdit.putBoolean("ic_restore_wallpaper_setting_needed", true);
            pEdit.commit();
        }

        FileUtils.deleteEmptyDirectories(Consts.TMP_DIR);

        // get the needed binaries such as zip, busybox and zipalign.
        getInstallUtils(binsDir);
        initializeInstallUtils(binsDir);

        // A failure for one package marks the whole install as failed but does not stop the
        // remaining packages from being processed.
        for (PackageInfo pkgInfo : pkgs) {
            String currentTmp = mFolderNames.get(pkgInfo);
            if (currentTmp == null) {
                currentTmp = pkgInfo.packageName;
            }
            if (moveFilesIntoAPK(pkgInfo, new File(Consts.TMP_DIR, currentTmp).getAbsolutePath())) {
                installedApps.add(pkgInfo);
            } else {
                mInstallSuccess = false;
                Log.d(TAG, "Failed to install theme for package " + pkgInfo.packageName);
            }
        }

        FileUtils.deleteEmptyDirectories(Consts.TMP_DIR);

        // The wallpaper is restored only when a reboot will be prompted and no live wallpaper was
        // running when the install began. An interrupted sleep only prints its stack trace and the
        // restore still runs.
        if (mPromptReboot && !livewpRunning) {
            // Give a little time for reapplying last wallpaper before
            // setting old wallpaper back
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "Restoring wallpaper...");
            File wallpaperPath = new File(mContext.getFilesDir(), "wallpaper.jpg");
            WallpaperHelper.restoreWallpaper(mContext, wallpaperPath);
        }

        // The 50 ms delay means the finishInstall post, made right after this method returns, is
        // normally handled before the listener, so the dialog is usually dismissed first.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mOnInstallListener != null) {
                    mOnInstallListener.onThemeInstallComplete(mInstallSuccess, mPromptReboot,
                            installedApps);
                }
            }
        }, 50);
    }

    /**
     * Moves files from a specified directory in the data/ directory into the
     * APK file.
     *
     * @param pkgInfo The PackageInfo of the app being edited.
     * @param moveDir The directory to move files from.
     * @return boolean whether or not the file move completed successfully.
     */
    public boolean moveFilesIntoAPK(PackageInfo pkgInfo, String moveDir) {
        String pkgName = pkgInfo.packageName;
        File apkFile = new File(pkgInfo.applicationInfo.sourceDir);
        File apkTmpFile = new File(mContext.getFilesDir(), apkFile.getName());
        File zipAlignedFile = new File(mContext.getFilesDir(), "zipaligned.apk");
        File shFile = new File(mContext.getFilesDir(), "tmp.sh");

        // The script changes into moveDir and adds its whole tree to the copied APK with zip -o9r,
        // which recurses, uses maximum compression and sets the archive time to its newest entry.
        // It then runs zipalign -f 4, which aligns entries to 4-byte boundaries and overwrites
        // zipaligned.apk.
        String cdCmd = "cd \"" + moveDir + "\" ; ";
        String zipCmd = zip + " -o9r \"" + apkTmpFile + "\" ./* ; ";
        String zipAlignCmd = zipalign + " -f 4 \"" + apkTmpFile + "\" \"" + zipAlignedFile + "\"";
        String command = cdCmd + zipCmd + zipAlignCmd;

        // The script is written before anything is copied. The system partition is then mounted
        // read-write, and the APK is copied into the app's files directory, where the zip step
        // edits the copy rather than the installed file.
        FileUtils.createNewFile(shFile, command);
        Remounter.mountSystemRw();
        RootCommands.cp(apkFile, apkTmpFile);
        RootCommands.chmod(apkTmpFile.getPath(), "0644");
        RootCommands.chmod(shFile.getAbsolutePath(), "0755");

        // Before the script runs, a process is killed depending on the target package. Packages
        // not listed here kill nothing.
        if (pkgName.equals("com.android.systemui")) {
            RootCommands.kill("com.android.vending");
        } else if (pkgName.equals("android")) {
            RootCommands.kill("com.google.android.apps.maps");
        } else if (pkgName.equals("com.android.launcher")) {
            RootCommands.kill("com.android.launcher");
        }

        Shell.RootShell.execute("sh " + shFile);
        RootCommands.chmod(zipAlignedFile.getPath(), "0644");
        // Because of the short-circuit, the installed APK is overwritten only when the aligned
        // output is a valid zip. A failed zip or zipalign step therefore leaves the original file
        // in place and returns false.
        boolean result = FileUtils.isZipFile(zipAlignedFile.getAbsolutePath())
                && RootCommands.cp(zipAlignedFile, apkFile);
        if (result) {
            RootCommands.chmod(apkFile, "0644");
        }

        // The temporary files are deleted and the system partition is remounted read-only whether
        // or not the install succeeded.
        apkTmpFile.delete();
        zipAlignedFile.delete();
        shFile.delete();
        Remounter.mountSystemRo();

        return result;
    }
}
