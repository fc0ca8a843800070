/*
 * Static helpers for an app manager: backup paths and backup state, intents that open system
 * screens and store pages, and root shell operations that install, uninstall, move, convert,
 * clear, archive and re-permission packages. Most root helpers build one command string and hand
 * it to Root.executeAsRoot. Every path and package name in that string first goes through
 * shellQuote. They return the CommandResult or its success flag. Backup locations all derive from
 * the directory stored under KEY_BACKUP_DIR, with App_Backups subfolders for APKs and data
 * archives. The move and convert methods all use the same tmp.apk in the app's files directory, so
 * they must not run at the same time.
 */
package com.valdaza.apps.app.manager.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.root.shell.Shell.CommandResult;
import com.valdaza.apps.task.manager.util.TaskUtil;
import com.jrummyapps.appmanager.utils.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserException;

public class AppUtils {

    /**
     * Passed as the -i installer package to pm install by the single-path install overload and the
     * move methods. It is also what getMostCommonInstallerName returns when no installer is found.
     */
    public static final String DEFAULT_INSTALLER_NAME = "com.android.vending";
    public static final String GOOGLE_INSTALLER_NAME = "com.google.android.feedback";
    
    /**
     * Plain int mirrors of the InstallLocation values. The INSTALL_OPTION_* strings are the only
     * location flags installApkWithRoot accepts: "-f" for internal and "-s" for external.
     */
    public static final int INSTALL_LOCATION_AUTO = 0;
    public static final int INSTALL_LOCATION_INTERNAL = 1;
    public static final int INSTALL_LOCATION_EXTERNAL = 2;
    public static final int INSTALL_LOCATION_UNKNOWN = -1;
    public static final String INSTALL_OPTION_INTERNAL = "-f";
    public static final String INSTALL_OPTION_EXTERNAL = "-s";
    
    /**
     * Base folder of the paths getDalvikCacheFile builds; new File(dir, name) joins it with the
     * flattened name.
     */
    public static final String DALVIK_CACHE_DIR = "/data/dalvik-cache/";
    public static final String ANDROID_MANIFEST = "AndroidManifest.xml";

    /**
     * Preference key read by getBackupDir. When it is unset the backup root falls back to
     * DEFAULT_BACKUP_DIR, which is computed once from Root.getSdcardPath when the class loads.
     */
    public static final String KEY_BACKUP_DIR = "backup_folder";
    
    public static final String DEFAULT_BACKUP_DIR = Root.getSdcardPath() + "/App_Manager";
    
    /**
     * These subpaths begin with a slash but are joined as children with new File(parent, child),
     * so they resolve under the backup root, for example <root>/App_Backups/user_apps.
     */
    public static final String BASE_BACKUP_DIR = "/App_Backups";
    
    public static final String APP_INFO_BACKUP_PATH = BASE_BACKUP_DIR + "/backup_info";
    
    public static final String APP_DATA_BACKUP_PATH = BASE_BACKUP_DIR + "/app_data";
    public static final String USER_APP_BACKUP_PATH = BASE_BACKUP_DIR + "/user_apps";
    public static final String SYS_APP_BACKUP_PATH = BASE_BACKUP_DIR + "/system_apps";
    
    /**
     * Kind of backup found by getBackupType, each carrying the drawable id shown for it.
     */
    public static enum BackupType {
    	
    	None(R.drawable.warning),
    	Apk(R.drawable.android_guy),
    	Apk_and_Data(R.drawable.android_folder);
    	
    	private int drawableId;
    	
    	BackupType(int drawableId) {
    		this.drawableId = drawableId;
    	}
    	
    	public int getDrawableId() {
    		return drawableId;
    	}
    }
    
    /**
     * Mirrors the manifest installLocation integers. getInstallLocation returns the constant whose
     * getLocation equals the parsed value, and Unknown (-1) is also its result whenever nothing
     * usable is read.
     */
    public static enum InstallLocation {

        Auto(0),
        Internal(1),
        External(2),
        Unknown(-1);

        private int location;

        InstallLocation(int location) {
            this.location = location;
        }

        public int getLocation() {
            return location;
        }
    }
    
    /**
     * 32 * 1024 * 1024 = 33,554,432 bytes. The shorter backupAppDataToTarGz overloads leave out
     * external data larger than this.
     */
    public static final long DEFAULT_EXTERNAL_DATA_BACKUP_SIZE = 32 * 1024 * 1024;
    
    private static final String TAG = "AppUtils";
    
    /**
     * Captured once at class load. EXTERNAL_APP_STORAGE_DIR below is <sdcard>/Android/data, the
     * parent of each package's external data folder.
     */
    public static final String EXTERNAL_STORAGE = Root.getSdcardPath();
    
    public static final File EXTERNAL_APP_STORAGE_DIR = new File(EXTERNAL_STORAGE, "/Android/data/");
    
    /**
     * Results of getBackupInstalledState, comparing the installed version code with the backup's.
     */
    public static final int BACKUP_SAME_AS_INSTALLED = 0;
    public static final int BACKUP_OLDER_THAN_INSTALLED = 1;
    public static final int BACKUP_NEWER_THAN_INSTALLED = 2;
    public static final int BACKUP_NOT_INSTALLED = 3;
    
    /**
     * Compares the installed package's versionCode with that of the backup's packageInfo. For
     * example, installed 12 and backup 10 gives BACKUP_OLDER_THAN_INSTALLED, while installed 10
     * and backup 12 gives BACKUP_NEWER_THAN_INSTALLED. A package that is not installed raises
     * NameNotFoundException, which maps to BACKUP_NOT_INSTALLED.
     */
    public static final int getBackupInstalledState(Context context, AppInfo app) {
    	try {
    		int installedVerCode = context.getPackageManager()
    				.getPackageInfo(app.packageName, 0).versionCode;
    		int backupVerCode = app.packageInfo.versionCode;
    		if (installedVerCode == backupVerCode) {
    			return BACKUP_SAME_AS_INSTALLED;
    		} else if (installedVerCode > backupVerCode) {
    			return BACKUP_OLDER_THAN_INSTALLED;
    		} else {
    			return BACKUP_NEWER_THAN_INSTALLED;
    		}
    	} catch (NameNotFoundException e) {
    		return BACKUP_NOT_INSTALLED;
    	}
    }
    
    /**
     * True only when this app's own package name equals one of the two hard-coded names; every
     * other package name gives false.
     */
    public static boolean isPremiumVersion(Context context) {
    	String packageName = context.getPackageName();
    	if (packageName.equals("com.valdaza.liberty.toolboxpro")) {
    		return true;
    	} else if (packageName.equals("com.valdaza.app.manager")) {
			return true;
		}
    	return false;
    }
    
    /**
     * Builds a non-cancelable dialog. The builder receives a plain toString copy of the message.
     * The later setText on the message view passes the CharSequence from getText, which keeps any
     * spans in the string resource.
     */
    public static void showPremiumVersionDialog(final Context context) {
    	final AssetManager assets = context.getAssets();
    	EasyDialog dialog = new EasyDialog.Builder(context)
    	.setCancelable(false)
    	.setIcon(R.drawable.ic_action_google_play)
    	.setTitle(R.string.dt_premium_version)
    	.setTitleFont(assets, "fonts/Roboto-Regular.ttf")
    	.setMainFont(assets, "fonts/Roboto-Light.ttf")
    	.setMessage(context.getText(R.string.dm_premium_app_manager_required).toString())
    	.setNegativeButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
    	.setPositiveButton(R.string.db_upgrade, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			// The upgrade target depends on the running package: the one name tested here maps
    			// to the first store id, and every other name maps to the second.
    			String packageName = context.getPackageName();
    			String app;
    			if (packageName.equals("com.valdaza.app.managerfree")) {
    				app = "com.valdaza.app.manager";
				} else {
					app = "com.valdaza.liberty.toolboxpro";
				}
    			safeStartActivity(context,
            			new Intent(Intent.ACTION_VIEW, 
            					Uri.parse("market://details?id=" + app)));
    		}
    	})
    	.create();
    	
    	dialog.getMessageText().setText(context.getText(R.string.dm_premium_app_manager_required));
    	
    	dialog.show();
    }
    
    /**
     * Returns true for every build that isPremiumVersion rejects, and false otherwise. The dialog
     * appears only while the boolean stored under pref is still true, and a missing key counts as
     * true. The flag is committed as false before the dialog shows, so each pref key produces the
     * dialog at most once.
     */
    public static boolean checkPremiumFeature(Context context, String pref) {
    	if (!isPremiumVersion(context)) {
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			if (prefs.getBoolean(pref, true)) {
				Editor editor = prefs.edit();
				editor.putBoolean(pref, false);
				editor.commit();
				showPremiumVersionDialog(context);
			}
    		return true;
		}
    	return false;
    }
    
    public static boolean isAnyApksInBackupDir(SharedPreferences prefs) {
    	return getNumApkBackups(prefs) > 0;
    }
    
    /**
     * Counts every entry in the user_apps and system_apps folders, whatever its type. A missing
     * backup root returns 0. A missing subfolder makes listFiles return null and adds nothing.
     */
    public static int getNumApkBackups(SharedPreferences prefs) {
    	String backupDir = getBackupDir(prefs);
		File backupFolder = new File(backupDir);
		if (!backupFolder.exists()) {
			return 0;
		}
		File userApps = new File(backupFolder, USER_APP_BACKUP_PATH);
		File sysApps = new File(backupFolder, SYS_APP_BACKUP_PATH);
		File[] users = userApps.listFiles();
		File[] systems = sysApps.listFiles();
		int num = 0;
		if (users != null) {
			num += users.length;
		}
		if (systems != null) {
			num += systems.length;
		}
		return num;
    }
    
    /**
     * Data archives are named <package>.tar.gz inside the app_data folder. Only the path is built;
     * the file need not exist.
     */
    public static File getTarGzBackupFile(SharedPreferences prefs, String packageName) {
    	String backupDir = getBackupDir(prefs);
    	File backupFolder = new File(backupDir);
		File appData = new File(backupFolder, APP_DATA_BACKUP_PATH);
		return new File(appData, packageName + ".tar.gz");
    }
    
    /**
     * The isSystemApp flag picks system_apps or user_apps, and the file is named <package>.apk.
     * getBackupType searches both folders for the same name.
     */
    public static File getApkBackupFile(SharedPreferences prefs, boolean isSystemApp, String packageName) {
    	String backupDir = getBackupDir(prefs);
    	File backupFolder = new File(backupDir);
    	if (isSystemApp) {
    		File appFolder = new File(backupFolder, SYS_APP_BACKUP_PATH);
    		return new File(appFolder, packageName + ".apk");
    	} else {
    		File appFolder = new File(backupFolder, USER_APP_BACKUP_PATH);
    		return new File(appFolder, packageName + ".apk");
    	}
    }
    
    /**
     * The user_apps copy is checked first, so a package with APKs in both folders resolves to the
     * user one. A data archive with no APK yields None, because Apk_and_Data needs both files.
     */
    public static BackupType getBackupType(Context context, AppInfo app) {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	String backupDir = getBackupDir(prefs);
    	File tarGzFolder = new File(backupDir, APP_DATA_BACKUP_PATH);
    	File userAppFolder = new File(backupDir, USER_APP_BACKUP_PATH);
    	File systemAppFolder = new File(backupDir, SYS_APP_BACKUP_PATH);
    	File tarGz = new File(tarGzFolder, app.packageName + ".tar.gz");
    	File apk = new File(userAppFolder, app.packageName + ".apk");
    	// Look for APK file in user app folder else check system app folder
    	if (!apk.exists()) {
    		apk = new File(systemAppFolder, app.packageName + ".apk");
    	}
    	// Check for both APK and tar.gz's
    	if (tarGz.exists() && apk.exists()) {
    		return BackupType.Apk_and_Data;
    	}
    	// If just APK exists, return APk type
    	if (apk.exists()) {
    		return BackupType.Apk;
    	}
    	return BackupType.None;
    }
    
    public static String getBackupDir(SharedPreferences prefs) {
    	return prefs.getString(KEY_BACKUP_DIR, DEFAULT_BACKUP_DIR);
    }
    
	/**
	 * The settings action is tried first. safeStartActivity lets ActivityNotFoundException from
	 * startActivity escape, and that exception is what sends control to the explicit component
	 * fallback. Returns false only when neither attempt finds an activity.
	 */
	public static boolean launchManageApplicationsSettings(Context context) {
        try {
            Intent manageApplicationsSettings = new Intent();
            manageApplicationsSettings.setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            safeStartActivity(context, manageApplicationsSettings);
            return true;
        } catch (ActivityNotFoundException e) {
            // Fall back to launching the settings activity directly
            try {
                Intent menu = new Intent(Intent.ACTION_MAIN);
                menu.addCategory(Intent.CATEGORY_LAUNCHER);
                menu.setComponent(new ComponentName("com.android.settings", "com.android.settings.ManageApplications"));
                safeStartActivity(context, menu);
                return true;
            } catch (ActivityNotFoundException ex) {
                return false;
            }
        }
    }

    /**
     * Same two-step pattern in the opposite order: the explicit RunningServices component first,
     * then the all-applications settings action.
     */
    public static boolean launchManagerRunningServicesSettings(Context context) {
        try {
            Intent menu = new Intent(Intent.ACTION_MAIN);
            menu.addCategory(Intent.CATEGORY_LAUNCHER);
            menu.setComponent(new ComponentName("com.android.settings", "com.android.settings.RunningServices"));
            safeStartActivity(context, menu);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                safeStartActivity(context, intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                return false;
            }
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity, which gives
     * false before any start is tried.
     */
    public static boolean launchApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            safeStartActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException | NullPointerException e) {
            return false;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context. The pkg-scheme data
     * carries the package name to the explicit settings component. Any exception, not only
     * ActivityNotFoundException, yields false.
     */
    public static boolean openAppDetailsInSettings(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setData(Uri.fromParts("pkg", packageName, null));
        try {
            safeStartActivity(context, intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns false only when no activity handles the market URI.
     */
    public static boolean openAppDetailsInGooglePlay(Context context, String packageName) {
        try {
        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        	safeStartActivity(context, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
    
    /**
     * ACTION_DELETE with a package: URI opens the system uninstall prompt. True only means the
     * prompt was started, not that the app was removed.
     */
    public static boolean uninstallAppByIntent(Context context, String packageName) {
    	Intent app = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
    	try {
    		safeStartActivity(context, app);
    		return true;
    	} catch (ActivityNotFoundException e) {
    		return false;
    	}
    }
    
    public static boolean installApkByIntent(Context context, String apkPath) {
    	try {
    		Intent intent = new Intent(Intent.ACTION_VIEW);
    		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
    				"application/vnd.android.package-archive");
    		safeStartActivity(context, intent);
    		return true;
    	} catch (ActivityNotFoundException e) {
    		return false;
    	}
    }
    
    /**
     * keepData is false, so the package data is removed as well.
     */
    public static CommandResult uninstallAppWithRoot(ApplicationInfo app) {
    	return uninstallAppWithRoot(false, app);
    }
    
    /**
     * Builds "pm uninstall [-k] '<package>'", where -k keeps the data and cache directories. For
     * system apps, /system is first remounted read-write. Then the APK at sourceDir is removed
     * with busybox rm, along with an .odex beside it when one exists. The returned CommandResult
     * belongs to pm uninstall alone.
     */
    public static CommandResult uninstallAppWithRoot(boolean keepData, ApplicationInfo app) {
        StringBuilder cmd = new StringBuilder();
        cmd.append("pm uninstall ");
        if (keepData) {
            cmd.append("-k ");
        }
        cmd.append(shellQuote(app.packageName));
        if (isSystemApp(app)) {
        	File odex = getOdexFile(app.sourceDir);
        	String busybox = RootUtils.getBusyboxUtil();
        	Remounter.mountSystemRw();
        	Root.executeAsRoot(busybox + " rm " + shellQuote(app.sourceDir));
        	if (odex.exists()) {
        		Root.executeAsRoot(busybox + " rm " + shellQuote(odex));
        	}
        }
        return Root.executeAsRoot(cmd.toString());
    }
    
    /**
     * Reinstalls (-r) under DEFAULT_INSTALLER_NAME with no location flag.
     */
    public static CommandResult installApkWithRoot(String apkPath) {
    	return installApkWithRoot(true, null, DEFAULT_INSTALLER_NAME, apkPath);
    }
    
    public static CommandResult installApkWithRoot(String installLocationProvider,
    		String apkPath) {
    	return installApkWithRoot(true, null, installLocationProvider, apkPath);
    }
    
    public static CommandResult installApkWithRoot(boolean reinstall,
    		String installLocationProvider, String apkPath) {
    	return installApkWithRoot(reinstall, null, installLocationProvider, apkPath);
    }
    
    /**
     * Example: reinstall true, location "-s", an installer name and path /x.apk build "pm install
     * -i '<installer>' -s -r '/x.apk'". The installer part is skipped when the name is null or
     * empty. location is appended only when it is exactly INSTALL_OPTION_EXTERNAL or
     * INSTALL_OPTION_INTERNAL; any other value is dropped without error.
     */
    public static CommandResult installApkWithRoot(boolean reinstall, String location,
    		String installLocationProvider, String apkPath) {
    	StringBuilder cmd = new StringBuilder();
    	cmd.append("pm install ");
    	if (installLocationProvider != null && installLocationProvider.length() > 0) {
    		cmd.append("-i " + shellQuote(installLocationProvider) + " ");
    	}
    	if (location != null && (location.equals(INSTALL_OPTION_EXTERNAL) ||
    			location.equals(INSTALL_OPTION_INTERNAL))) {
    		cmd.append(location + " ");
    	}
    	if  (reinstall) {
    		cmd.append("-r ");
    	}
    	cmd.append(shellQuote(apkPath));
    	return Root.executeAsRoot(cmd.toString());
    }
    
	/**
	 * destinationFolder is used as the target file of the copy, and its parent is created by
	 * mkdirs or, if that fails, by root mkdir -p. Four copy commands are tried in order: busybox
	 * cp, cp -f, a cat redirect and dd. The loop stops at the first one that succeeds and leaves
	 * the target existing. They run without root when the source is readable and as root
	 * otherwise. The result returned is that of the last command tried.
	 */
	public static CommandResult backupApk(Context context, AppInfo app, File destinationFolder) {
    	// APKs under /system get a read-write remount before copying.
    	if (app.apkPath.startsWith("/system")) {
            Remounter.mountSystemRw();
        }
    	String busybox = RootUtils.getBusyboxUtil(context);
    	File srcFile = new File(app.apkPath);
    	String[] cmd = new String[] {
    			busybox + " cp " + shellQuote(srcFile) + " " + shellQuote(destinationFolder),
    			busybox + " cp -f " + shellQuote(srcFile) + " " + shellQuote(destinationFolder),
    			"cat " + shellQuote(srcFile) + " > " + shellQuote(destinationFolder),
    			"dd if=" + shellQuote(srcFile) + " of=" + shellQuote(destinationFolder),
    	};
    	CommandResult cr = null;
    	File backupFolder = destinationFolder.getParentFile();
    	if (!backupFolder.exists()) {
    		if (!backupFolder.mkdirs()) {
    			Root.executeAsRoot(busybox + " mkdir -p " + shellQuote(backupFolder));
    		}
    	}
    	if (srcFile.canRead()) {
	    	for (int i = 0; i < cmd.length; i++) {
	    		cr = Root.execute(cmd[i]);
	    		if (cr.success() && destinationFolder.exists()) {
	    			break;
	    		}
	    	}
    	} else {
    		for (int i = 0; i < cmd.length; i++) {
	    		cr = Root.executeAsRoot(cmd[i]);
	    		if (cr.success() && destinationFolder.exists()) {
	    			break;
	    		}
	    	}
    	}
    	return cr;
    }
	
	/**
	 * Takes the destination from app.getDataBackupFile, excludes "cache", and includes external
	 * data up to DEFAULT_EXTERNAL_DATA_BACKUP_SIZE.
	 */
	public static CommandResult backupAppDataToTarGz(Context context, AppInfo app) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		File destinationFile = app.getDataBackupFile(prefs);
		String[] exclude = new String[] {
				"cache"
		};
		return backupAppDataToTarGz(context, app, destinationFile, true,
				DEFAULT_EXTERNAL_DATA_BACKUP_SIZE, exclude);
	}
	
	public static CommandResult backupAppDataToTarGz(Context context, AppInfo app, File destinationFile) {
		String[] exclude = new String[] {
				"cache"
		};
		return backupAppDataToTarGz(context, app, destinationFile, true,
				DEFAULT_EXTERNAL_DATA_BACKUP_SIZE, exclude);
	}
	
	/**
	 * The varargs exclude list replaces the default "cache" list. Calling it with no filters gives
	 * an empty array, which excludes nothing.
	 */
	public static CommandResult backupAppDataToTarGz(Context context, AppInfo app, File destinationFile,
			String... exclude) {
		return backupAppDataToTarGz(context, app, destinationFile, true,
				DEFAULT_EXTERNAL_DATA_BACKUP_SIZE, exclude);
	}
	
	public static CommandResult backupAppDataToTarGz(Context context, AppInfo app, File destinationFile,
			boolean backupExternalData, String... exclude) {
		return backupAppDataToTarGz(context, app, destinationFile, backupExternalData,
				DEFAULT_EXTERNAL_DATA_BACKUP_SIZE, exclude);
	}
	
	/**
	 * Builds "tar -czf '<dest>' --exclude='<p>' ... '<dataDir>' ['<external>']" and runs it as
	 * root. The folder Android/data/<package> is added only when it exists and its size, measured
	 * with the same exclusions, is within maxExternalSize. A limit of zero or less means no limit.
	 * Example: with the 32 MiB default, a 40 MiB external folder is left out and only the internal
	 * data directory is archived.
	 */
	public static CommandResult backupAppDataToTarGz(Context context, AppInfo app, File destinationFile,
			boolean backupExternalData, long maxExternalSize, String... exclude) {
		String busyboxUtil = RootUtils.getBusyboxUtil(context);
		// Create the destination folder if it doesn't exist
		File destinationFolder = destinationFile.getParentFile();
		// When mkdirs returns false, a root mkdir -p is tried instead. Its result is not checked
		// before tar runs.
		if (!destinationFolder.exists()) {
			if (!destinationFolder.mkdirs()) {
				Root.executeAsRoot(busyboxUtil + " mkdir -p " + shellQuote(destinationFolder));
			}
		}
		StringBuilder command = new StringBuilder();
    	command.append(busyboxUtil + " tar -czf " + shellQuote(destinationFile) + " ");
    	if (exclude != null) {
    		for (String folder : exclude) {
    			command.append("--exclude=" + shellQuote(folder) + " ");
    		}
    	}
    	command.append(shellQuote(app.dataDir));
    	if (backupExternalData) {
    		File external = getExternalDataDirectory(app.packageName);
    		if (external.exists()) {
    			long size = getExternalDataDirectorySize(external, exclude);
    			if (maxExternalSize <= 0 || size <= maxExternalSize) {
    				command.append(" " + shellQuote(external.getAbsolutePath()));
    			}
    		}
    	}
    	return Root.executeAsRoot(command.toString());
	}
	
	/**
	 * Sums file lengths recursively. Each direct child's path, with the parent's path prefix
	 * removed, is compared with the filters, so only top-level names such as "cache" can match.
	 * The recursive call passes no filters, so nothing deeper is ever excluded. A missing or
	 * unlistable directory contributes 0.
	 */
	private static long getExternalDataDirectorySize(File externalDataDir, String... exclude) {
		long total = 0;
		// Get a list of our sub folders/files
		File[] files = externalDataDir.listFiles();
		// If null -> likely no directory at all
		if (files != null) {
			// Add sizes of all our subfolders
			for (File f : files) {
				boolean shouldExclude = false;
				if (exclude != null) {
			        String exdir = externalDataDir.getAbsolutePath() + File.separator;
			        // Absolute path - this directory's path
			        String abspath = f.getAbsolutePath().replaceFirst(exdir, "");
			        // Now exclude files that are just equal to those specified in the method signature
			        for (String filter : exclude) {
			            if (abspath.equals(filter)) { shouldExclude = true; }
			        }
			    }
			    if (!shouldExclude) {
					total += f.isDirectory() 
							? getExternalDataDirectorySize(f) 
							: f.length();
			    }
			}
		}
		return total;
	}
	
	/**
	 * Extracts with tar zxvf relative to the root shell's working directory. A leading separator
	 * is stripped from each filter because tar stores member names without one, so
	 * "/data/data/x/cache" becomes "data/data/x/cache".
	 */
	public static CommandResult restoreTarGz(Context context, File tarBallGz, String... exclude) {
		StringBuilder cmd = new StringBuilder(
				RootUtils.getBusyboxUtil(context) + " tar zxvf " + shellQuote(tarBallGz));
		if (exclude != null) {
			for (String filter : exclude) {
				if (filter.startsWith(File.separator)) {
					filter = filter.substring(1);
				}
				cmd.append(" --exclude=" + shellQuote(filter));
			}
		}
		return Root.executeAsRoot(cmd.toString());
	}
    
	/**
	 * 
	 * @param tarBallGz - tar.gz file to untar itself to 
	 * working directory
	 * @return <b>true</b> - if untar was successful
	 */
	public static boolean untarGz(File tarBallGz) {
		// This overload and the next two differ only in how the busybox path is obtained; each
		// reports only the success flag of the extraction.
		return Root.executeAsRoot(
				RootUtils.getBusyboxUtil() + " tar zxvf " + shellQuote(tarBallGz)).success();
	}
	
	/**
	 * 
	 * @param busyboxUtil - busybox util (found/installed from RootUtils)
	 * @param tarBallGz - tar.gz file to untar itself to working directory
	 * @return <b>true</b> - if untar was successful
	 */
	public static boolean untarGz(String busyboxUtil, File tarBallGz) {
		return Root.executeAsRoot(busyboxUtil + " tar zxvf " + shellQuote(tarBallGz)).success();
	}
	
	/**
	 * 
	 * @param context - context needed to search for busybox 
	 * @param tarBallGz - tar.gz file to untar itself to working directory
	 * @return <b>true</b> - if untar was successful
	 */
	public static boolean untarGz(Context context, File tarBallGz) {
		return Root.executeAsRoot(
				RootUtils.getBusyboxUtil(context) + " tar zxvf " + shellQuote(tarBallGz)).success();
	}
	
	/**
	 * The order protects the app. The APK is copied to tmp.apk and validated before the uninstall,
	 * so a failed copy or an invalid archive leaves the app installed. The uninstall keeps data
	 * (-k), then the copy is reinstalled with -s and -r under DEFAULT_INSTALLER_NAME. tmp.apk is
	 * deleted after the install attempt whether or not it succeeded. An app already on external
	 * storage returns true at once.
	 */
	public static boolean moveAppToExternalStorage(Context context, AppInfo app) {
    	if (app.isInstalledToExternalStorage()) {
            return true;
        }
        PackageManager pm = context.getPackageManager();
        File tmp = new File(context.getFilesDir(), "tmp.apk");
        File original = new File(app.apkPath);
        // A leftover tmp.apk from an earlier call is removed first so the copy starts from
        // nothing.
        if (tmp.exists()) {
        	tmp.delete();
        }
        if (app.isSystemApp()) {
        	Remounter.mountSystemRw();
        }
        if (!Root.copy(original, tmp)) {
            Log.d(TAG, "Failed copying " + original + " to " + tmp);
            return false;
        }
        // chmod 0644 makes the copied file world-readable before PackageManager parses it in
        // isValidApkFile.
        Root.executeAsRoot("chmod 0644 " + shellQuote(tmp));
        if (!isValidApkFile(pm, tmp)) {
            Log.d(TAG, tmp + " is not a valid APk");
            return false;
        }
        Shell.CommandResult result = uninstallAppWithRoot(true, app.applicationInfo);
        if (!result.success()) {
            Log.d(TAG, "failed to uninstall " + app.packageName);
            return false;
        }
        result = installApkWithRoot(true, AppUtils.INSTALL_OPTION_EXTERNAL, AppUtils.DEFAULT_INSTALLER_NAME, tmp.getAbsolutePath());
        tmp.delete();
        return result.success();
    }
    
    /**
     * Same steps as moveAppToExternalStorage, but the reinstall uses INSTALL_OPTION_INTERNAL. An
     * app not on external storage returns true at once.
     */
    public static boolean moveAppToInternalStorage(Context context, AppInfo app) {
        if (!app.isInstalledToExternalStorage()) {
            return true;
        }
        
        final PackageManager pm = context.getPackageManager();
        RootUtils.findUtility(context, "busybox");
        
        final File tmp = new File(context.getFilesDir(), "tmp.apk");
        final File original = new File(app.apkPath);
        
        if (tmp.exists()) {
        	tmp.delete();
        }
        if (app.isSystemApp()) {
        	Remounter.mountSystemRw();
        }
        if (!Root.copy(original, tmp)) {
            return false;
        }
        Root.executeAsRoot("chmod 0644 " + shellQuote(tmp));
        if (!isValidApkFile(pm, tmp)) {
            return false;
        }
        
        Shell.CommandResult result = uninstallAppWithRoot(true, app.applicationInfo);
        if (!result.success()) {
            return false;
        }
        result = installApkWithRoot(true, INSTALL_OPTION_INTERNAL, 
                AppUtils.DEFAULT_INSTALLER_NAME, tmp.getAbsolutePath());
        tmp.delete();
        return result.success();
    }
    
    /**
     * pm disable applies to the whole package rather than to a single component.
     */
    public static CommandResult disablePackageWithRoot(String packageName) {
    	return Root.executeAsRoot("pm disable " + shellQuote(packageName));
    }
    
    public static CommandResult enablePackageWithRoot(String packageName) {
    	return Root.executeAsRoot("pm enable " + shellQuote(packageName));
    }
    
    /**
     * Runs "if ! pm clear '<pkg>' ; then <busybox> rm -rf '/data/data/<pkg>' ; fi". The data
     * directory is deleted outright only when pm clear exits non-zero.
     */
    public static CommandResult clearPackageWithRoot(String packageName) {
    	String busybox = RootUtils.findUtility("busybox");
    	String clear = "if ! pm clear " + shellQuote(packageName) + " ; then ";
    	String deleteData = busybox + " rm -rf " + shellQuote("/data/data/" + packageName) + " ; fi";
    	String cmd = clear + deleteData;
    	return Root.executeAsRoot(cmd);
    }
    
    /**
     * Deletes /data/data/<package>/cache as root. The two overloads differ only in whether
     * findUtility receives a Context.
     */
    public static CommandResult clearPackageCacheWithRoot(String packageName) {
    	String busybox = RootUtils.findUtility("busybox");
    	String cmd = busybox + " rm -rf " + shellQuote("/data/data/" + packageName + "/cache");
    	return Root.executeAsRoot(cmd);
    }
    
    public static CommandResult clearPackageCacheWithRoot(Context context, String packageName) {
    	String busybox = RootUtils.findUtility(context, "busybox");
    	String cmd = busybox + " rm -rf " + shellQuote("/data/data/" + packageName + "/cache");
    	return Root.executeAsRoot(cmd);
    }
    
    /**
     * Copies the APK to tmp.apk as root, chmods it and checks that it opens as a zip. Next it
     * remounts /system read-write; a failed remount returns false before anything is removed. It
     * then uninstalls the app keeping data, copies tmp.apk to /system/.tmp.apk, deletes any
     * existing /system/app/<package>.apk and moves the staged copy into place. Staging inside
     * /system keeps the final mv on one filesystem. Only the mv result is returned.
     */
    public static boolean convertToSystemAppWithRoot(Context context, AppInfo app) {
        if (app.isSystemApp()) {
            Log.i(TAG, app.packageName + " already is a system app.");
            return true;
        }
        final String busybox = RootUtils.findUtility(context, "busybox");
        final File tmp = new File(context.getFilesDir(), "tmp.apk");
        File systemApp = new File("/system/app/" + app.packageName + ".apk");
        final File sysTmp = new File("/system/.tmp.apk");
        CommandResult cr = Root.executeAsRoot(
                busybox + " cp " + shellQuote(app.apkPath) + " " + shellQuote(tmp),
                busybox + " chmod 0644 " + shellQuote(tmp));
        if (!cr.success() || !isZip(tmp.getAbsolutePath())) {
            Log.d(TAG, "Failed creating tmp apk file.");
            return false;
        }
        if (!Remounter.mountSystemRw()) {
            Log.d(TAG, "Failed mounting the system read/write");
            return false;
        }
        // We have a stable working apk file, go ahead and uninstall
        // the application and then move the apk to /system/app.
        cr = uninstallAppWithRoot(true, app.applicationInfo);
        // The app is not a system app here, so the uninstall above only ran pm uninstall -k. If it
        // fails, false is returned with /system already remounted and the app still installed.
        if (!cr.success()) {
            Log.d(TAG, "Failed uninstalling the app to convert");
            return false;
        }
        Root.executeAsRoot(
                busybox + " cp " + shellQuote(tmp) + " " + shellQuote(sysTmp), 
                busybox + " chmod 0644 " + shellQuote(sysTmp));
        if (systemApp.exists()) {
            Root.executeAsRoot(busybox + " rm " + shellQuote(systemApp));
        }
        cr = Root.executeAsRoot(busybox + " mv " + shellQuote(sysTmp) + " " + shellQuote(systemApp));
        tmp.delete();
        return cr.success();
    }
    
    /**
     * Copies the system APK to tmp.apk and checks that it opens as a zip. It then remounts /system
     * and removes the APK and its .odex. Finally it installs tmp.apk as a user app with -r under
     * DEFAULT_INSTALLER_NAME. The return value is the install result, and tmp.apk is deleted
     * either way.
     */
    public static boolean convertToUserAppWithRoot(Context context, AppInfo app) {
        if (!app.isSystemApp()) {
            Log.i(TAG, app.packageName + " already is a user app.");
            return true;
        }
        final String busybox = RootUtils.findUtility(context, "busybox");
        final File tmp = new File(context.getFilesDir(), "tmp.apk");
        final File odex = getOdexFile(app.apkPath);
        CommandResult cr = Root.executeAsRoot(
                busybox + " cp " + shellQuote(app.apkPath) + " " + shellQuote(tmp), 
                busybox + " chmod 0644 " + shellQuote(tmp));
        if (!cr.success() || !isZip(tmp.getAbsolutePath())) {
            Log.d(TAG, "Failed creating tmp apk file.");
            return false;
        }
        // Mount /system as r/w
        Remounter.mountSystemRw();
        // Delete the odex and apk files
        Root.executeAsRoot(
                busybox + " rm " + shellQuote(app.apkPath),
                busybox + " rm " + shellQuote(odex.getPath()));
        // Now install the tmp apk as USER app and remove it to keep the internal memory clean
        cr = installApkWithRoot(tmp.getAbsolutePath());
        tmp.delete();
        return cr.success();
    }
    
    /**
     * zipalign -c 4 checks 4-byte alignment. Any exit code other than 1 counts as aligned.
     */
    public static boolean isZipaligned(String apkFile) {
    	String zipalign = RootUtils.findUtility("zipalign");
    	CommandResult cmd = Root.executeAsRoot(zipalign + " -c 4 " + shellQuote(apkFile));
    	return cmd.exitValue != 1;
    }
    
    /**
     * When the check exits 1, zipalign -f 4 writes an aligned copy to /cache/.tmp_<package>.apk.
     * That copy must parse as an APK before busybox cp -f overwrites the original. The && chain
     * stops at the first failure, which leaves the original as it was. After a successful
     * overwrite, setApkPermissionsWithRoot resets the APK's ownership and mode. The temp file is
     * deleted from Java, or with root rm if that fails.
     */
    public static boolean zipalignApkWithRoot(Context context, AppInfo app) {
    	String zipalign = RootUtils.findUtility(context, "zipalign");
    	String apkFile = app.apkPath;
    	boolean ok = Root.executeAsRoot(zipalign + " -c 4 " + shellQuote(apkFile)).exitValue != 1;
    	if (!ok) {
            Log.i(TAG, "Performing zipalign on " + apkFile);
            String busybox = RootUtils.findUtility(context, "busybox");
            File tmp = new File("/cache/.tmp_" + app.packageName + ".apk");
            ok = Root.executeAsRoot(zipalign + " -f 4 " + shellQuote(apkFile) + " " + shellQuote(tmp)).success()
                    && isValidApkFile(context.getPackageManager(), tmp)
                    && Root.executeAsRoot(busybox + " cp -f " + shellQuote(tmp) + " " + shellQuote(apkFile)).success();
            if (ok) {
                setApkPermissionsWithRoot(context, app);
            }
            if (tmp.exists() && !tmp.delete()) {
                Root.executeAsRoot(busybox + " rm " + shellQuote(tmp));
            }
        }
    	return ok;
    }
    
    public static CommandResult fixPermissionsWithRoot(Context context, AppInfo app) {
    	return fixPermissionsWithRoot(context, app, true);
    }
    
    /**
     * Collects every command into one list and runs them in a single root call. APK ownership is
     * root:root 0644 for system apps, 1000:<uid> 0640 for private apps, and 1000:1000 0644 for all
     * others. The data directory becomes 0755 and is owned by the app uid. Each directory found
     * beneath it gets modes chosen by its last name component. andFTCWoot adds a killall of the
     * package and an echo marker at the end.
     */
    public static CommandResult fixPermissionsWithRoot(Context context, AppInfo app, boolean andFTCWoot) {
        List<String> cmds = new ArrayList<String>();
        String busyboxUtil = RootUtils.findUtility(context, "busybox");
        String apkPath = app.apkPath;
        String dataDir = app.getDataDir();
        String uidStr = app.getUidStr(context.getPackageManager());
        // Non-accurate, many devices have different folder structure
        // Try to find the real directories to fix permissions and ownership
        String[] directories = getDataFolders(busyboxUtil, dataDir);
        // For a backup entry, apkPath is replaced with the installed copy's sourceDir. When the
        // package is not installed, the exception is ignored and the backup path is kept.
        if (app.isBackup()) {
        	try {
        		apkPath = context.getPackageManager()
        				.getApplicationInfo(app.packageName, 0).sourceDir;
        	} catch (NameNotFoundException e) {
        	}
        }
        // If there was an error getting the UID, return an unsuccessful CommandResult
        if (uidStr.equals("-1")) {
        	Log.i(TAG, "Failed getting UID for " + app.packageName);
        	return new CommandResult();
        }
        // If the APK is installed to external storage..
        if (apkPath.startsWith("/mnt/asec")) {
            // Remount the asec directory so that we can make changes to it
            Remounter.remount(apkPath, "rw");
        }
        // Fix apk permissions
        if (app.isSystemApp()) {
            Remounter.mountSystemRw();
            cmds.add(busyboxUtil + " chown 0 " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chown :0 " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chmod 0644 " + shellQuote(apkPath));
        } else if (app.isPrivateApp()){
            cmds.add(busyboxUtil + " chown 1000 " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chown :" + uidStr + " " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chmod 0640 " + shellQuote(apkPath));
        } else {
            cmds.add(busyboxUtil + " chown 1000 " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chown :1000 " + shellQuote(apkPath));
            cmds.add(busyboxUtil + " chmod 0644 " + shellQuote(apkPath));
        }
        // Fix the data directory itself
        cmds.add(busyboxUtil + " chmod 0755 " + shellQuote(dataDir));
        cmds.add(busyboxUtil + " chown " + uidStr + " " + shellQuote(dataDir));
        cmds.add(busyboxUtil + " chown :" + uidStr + " " + shellQuote(dataDir));
        String filePermission;
        String dirPermission;
        // Since we cannot assume the folder of the application we need to search for the dirs
        for (String dir : directories) {
        	// Get the dir name
        	int lastSlash = dir.lastIndexOf(File.separator);
        	String dirName;
        	// If the only separator is the leading one, keep the whole path
        	if (lastSlash != 0) {
        		dirName = dir.substring(lastSlash + 1);
        	} else {
        		dirName = dir;
        	}
            String uid = uidStr;
            String gid = uidStr;
            // Example: "/data/data/pkg/databases" gets files 0660 and directory 0771, owned by the
            // app uid. Any folder named lib goes to 1000:1000 with 0755, and a nested folder named
            // cache at any depth gets the cache modes.
            if (dirName.equals("lib")) {
                filePermission = "0755";
                dirPermission = "0755";
                uid = gid = "1000";
            } else if (dirName.equals("shared_prefs") || dirName.equals("databases")) {
                filePermission = "0660";
                dirPermission = "0771";
            } else if (dirName.equals("cache")) {
                filePermission = "0600";
                dirPermission = "0771";
            } else {
                filePermission = "0771";
                dirPermission = "0771";
            }
            cmds.add(busyboxUtil + " chmod " + dirPermission + " " + shellQuote(dir));
            cmds.add(busyboxUtil + " chown " + uid + " " + shellQuote(dir));
            cmds.add(busyboxUtil + " chown :" + gid + " " + shellQuote(dir));
            // -maxdepth 1 limits each find to files directly inside dir. When the list comes from
            // find, deeper files are still covered because every nested directory has its own
            // entry. The ! -perm, -user and -group tests skip files that already match, and the
            // quoted ';' reaches find as the end of -exec.
            String rootDirCommand = busyboxUtil + " find " + shellQuote(dir) + " -type f -maxdepth 1";
            cmds.add(rootDirCommand + " ! -perm " + filePermission + " -exec " + busyboxUtil + " chmod " + filePermission + " {} ';'");
            cmds.add(rootDirCommand + " ! -user " + uid + " -exec " + busyboxUtil + " chown " + uid + " {} ';'");
            cmds.add(rootDirCommand + " ! -group " + gid + " -exec " + busyboxUtil + " chown :" + gid + " {} ';'");
        }
        // Kill the app so the changes can take effect
        if (andFTCWoot) {
            cmds.add(busyboxUtil + " killall " + shellQuote(app.packageName));
            cmds.add("echo '----fix-permissions-complete----'");
        }
        return Root.executeAsRoot(cmds.toArray(new String[0]));
    }
    
    /**
     * Uses /data/data/<package> when dataDir is null. When the uid is -1 or 0 it is read again
     * from PackageManager, and if that lookup fails the original value stays. chown -hR sets
     * uid:uid recursively, changing symlinks themselves rather than their targets. chmod -R u+rwx
     * gives the owner full access throughout.
     */
    public static CommandResult setDataDirPermissionsWithRoot(Context context, ApplicationInfo app) {
    	String dataDir = (app.dataDir == null)
				? "/data/data/" + app.packageName : app.dataDir;
		int uid = app.uid;
		if (uid == -1 || uid == 0) {
			try {
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(app.packageName, 0);
				uid = ai.uid;
			} catch (NameNotFoundException e) {
			}
		}
		String busybox = RootUtils.findUtility(context, "busybox");
		String chown = String.format("%s chown -hR %d:%d %s", 
				busybox, uid, uid, shellQuote(dataDir));
		String chmod = String.format("%s chmod -R u+rwx %s", busybox, shellQuote(dataDir));
        return Root.executeAsRoot(chown, chmod);
    }
    
    /**
     * Same APK ownership rules as fixPermissionsWithRoot, but the uid comes straight from
     * applicationInfo and no data directories are touched.
     */
    public static CommandResult setApkPermissionsWithRoot(Context context, AppInfo app) {
    	String busybox = RootUtils.findUtility(context, "busybox");
        List<String> cmds = new ArrayList<String>();
        String apkPath = app.apkPath;
        String uidStr = String.valueOf(app.applicationInfo.uid);
        // Fix apk permissions
        if (app.isSystemApp()) {
            cmds.add(busybox + " chown 0 " + shellQuote(apkPath));
            cmds.add(busybox + " chown :0 " + shellQuote(apkPath));
            cmds.add(busybox + " chmod 0644 " + shellQuote(apkPath));
        } else if (app.isPrivateApp()){
            cmds.add(busybox + " chown 1000 " + shellQuote(apkPath));
            cmds.add(busybox + " chown :" + uidStr + " " + shellQuote(apkPath));
            cmds.add(busybox + " chmod 0640 " + shellQuote(apkPath));
        } else {
            cmds.add(busybox + " chown 1000 " + shellQuote(apkPath));
            cmds.add(busybox + " chown :1000 " + shellQuote(apkPath));
            cmds.add(busybox + " chmod 0644 " + shellQuote(apkPath));
        }
        return Root.executeAsRoot(cmds.toArray(new String[0]));
    }
    
    /**
     * Lists every directory below root at any depth; -mindepth 1 leaves out root itself. Output is
     * split on runs of CR and LF. When the find fails or stdout is null, the four usual subfolders
     * lib, shared_prefs, databases and cache are returned whether they exist or not.
     */
    public static String[] getDataFolders(String busybox, String root) {
        String[] dirs;
        CommandResult cr = Root.executeAsRoot(busybox + " find "
                + shellQuote(root) + " -mindepth 1 -type d");
        if (cr.success() && cr.stdout != null && (dirs = cr.stdout.split("[\r\n]+")) != null) {
            return dirs;
        }
        return new String[] {
                root + File.separator + "lib",
                root + File.separator + "shared_prefs",
                root + File.separator + "databases",
                root + File.separator + "cache"};
    }

    /**
     * Frozen means not enabled. The setting is read for a component named after the package
     * itself. Any exception from that lookup falls back to the inverse of applicationInfo.enabled.
     * A state other than explicitly enabled or disabled also falls back to that flag through
     * isComponentEnabled.
     */
    public static boolean isPackageFrozen(PackageInfo pi, PackageManager pm) {
    	boolean enabled;
    	// Try to get ComponentInfo, if we fail to get it
		// Then try and just return the application info flag
    	try {
			int curState = pm.getComponentEnabledSetting(
					new ComponentName(pi.packageName, pi.packageName));
			enabled = isComponentEnabled(curState, pi.applicationInfo.enabled);
		} catch (IllegalArgumentException iae) {
			Log.e(TAG, "Failed getting component info for " + pi.packageName);			
			return !pi.applicationInfo.enabled;
        } catch (Exception e) {
        	Log.e(TAG, "Failed getting component info for " + pi.packageName);
        	return !pi.applicationInfo.enabled;
        }
		return !enabled;
	}

    public static boolean isComponentEnabled(PackageManager pm, String packageName, String componentName, boolean defaultEnabled) {
        int state = pm.getComponentEnabledSetting(new ComponentName(packageName, componentName));
        return isComponentEnabled(state, defaultEnabled);
    }

    /**
     * Only the explicit ENABLED and DISABLED states decide the answer. Every other state value,
     * including the default state, returns defaultEnabled.
     */
    public static boolean isComponentEnabled(int state, boolean defaultEnabled) {
        switch (state) {
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
                return true;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                return false;
        }
        return defaultEnabled;
    }

    /**
     * Reads the compiled AndroidManifest.xml through a context created for the target package and
     * walks tokens to the manifest tag's installLocation attribute. The value is parsed as an int
     * and mapped to the matching InstallLocation. A non-numeric value gives Unknown, and a number
     * with no match lets the scan continue until it ends in Unknown. A missing package, a read or
     * parse error, or a missing attribute also ends in Unknown. Once opened, the parser is closed
     * on every path.
     */
    public static InstallLocation getInstallLocation(Context context, ApplicationInfo app) {
        // 0x100000 is the hidden forward-lock flag
        if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0
                || (app.flags & 0x100000) != 0) {
            return InstallLocation.Unknown;
        }

        try {
			XmlResourceParser parser = context.createPackageContext(app.packageName, 0)  
			        .getAssets().openXmlResourceParser(ANDROID_MANIFEST);
            try {
                for (int eventType = parser.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; ) {
                    if (eventType == XmlResourceParser.START_TAG) {
                        if (parser.getName().matches("manifest")) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                if (parser.getAttributeName(i).matches("installLocation")) {
                                    try {
                                        int location = Integer.parseInt(parser.getAttributeValue(i));
                                        for (InstallLocation l : InstallLocation.values()) {
                                            if (l.getLocation() == location) {
                                                return l;
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        return InstallLocation.Unknown;
                                    }
                                }
                            }
                        }
                    }
                    eventType = parser.nextToken();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed getting install location for " + app.packageName, e);
            } catch (XmlPullParserException e) {
                Log.e(TAG, "Failed getting install location for " + app.packageName, e);
            } finally {
                parser.close();
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "Failed getting install location for " + app.packageName, e);
        } catch (IOException e) {
            Log.e(TAG, "Failed getting install location for " + app.packageName, e);
        }
        return InstallLocation.Unknown;
    }
    
    /**
     * True when external storage is not emulated, meaning it is not backed by internal storage.
     */
    public static boolean isApps2SdSupported() {
    	return !Environment.isExternalStorageEmulated();
    }

    /**
     * Falls back to the versionCode as text when versionName is null, then cuts at the first
     * hyphen, so "2.4.1-beta" becomes "2.4.1". An exception is printed and the value computed so
     * far is returned.
     */
    public static String getDisplayVersionName(PackageInfo pi) {
    	String versionName = pi.versionName;
    	try {
	        if (versionName == null) {
	        	versionName = String.valueOf(pi.versionCode);
	        }
	        int index = versionName.indexOf("-");
	        if (index != -1) {
	        	versionName = versionName.substring(0, index);
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return versionName;
    }
    
    public static String getShortDisplayVersionName(PackageInfo pi) {
    	String version = getDisplayVersionName(pi);
    	return (version.length() >= 8)
    			? version.substring(0, 7) : version;
    }
    
	/**
	 * Prefers the dalvik-cache entry, then an .odex next to the APK, and returns null when neither
	 * exists.
	 */
	public static File getDexFile(String apkFilePath) {
		File dalvikCacheFile = getDalvikCacheFile(apkFilePath);
	    if (dalvikCacheFile.exists()) {
	        return dalvikCacheFile;
	    }
	    
	    File odexFile = getOdexFile(apkFilePath);
	    if (odexFile.exists()) {
	        return odexFile;
	    }
	    
	    return null;
	}
	
    public static File getDalvikCacheFile(ApplicationInfo app) {
        return getDalvikCacheFile(app.sourceDir);
    }
    
    public static File getDalvikCacheFile(String apkFilePath) {
        String path = apkFilePath.substring(1, apkFilePath.length());
        String name = path.replaceAll(File.separator, "@") + "@classes.dex";
    	return new File(DALVIK_CACHE_DIR, name);
    }
	
    public static File getOdexFile(ApplicationInfo app) {
    	return getOdexFile(app.sourceDir);
	}
    
    /**
     * Replaces the file name's last extension with .odex, so "/system/app/Foo.apk" gives
     * "/system/app/Foo.odex". A name with no dot simply gets .odex appended.
     */
    public static File getOdexFile(String apkFilePath) {
    	String pathWithoutExtension = removeExtensionFromPath(apkFilePath);
		return new File(pathWithoutExtension + ".odex");
	}
	
	/**
	 * Only the final path component is searched for a dot. So "/a.b/c" is returned unchanged,
	 * while "/a.b/c.d" gives "/a.b/c". A path with no separator is treated as a bare file name.
	 */
	public static String removeExtensionFromPath(String path) {
		final int urlIndex = path.lastIndexOf(File.separator);
		String name;
		if (urlIndex == -1) {
			name = path;
		} else {
			name = path.substring(urlIndex + 1);
		}
		int dotIndex = name.lastIndexOf(".");
		if (dotIndex == -1) {
			return path;
		} else {
			String urlWithoutExt = path.substring(0, urlIndex + 1);
			String nameWithoutExt = name.substring(0, dotIndex);
			return urlWithoutExt + nameWithoutExt;
		}
	}
	
	public static File getExternalDataDirectory(String packageName) {
		return new File(EXTERNAL_APP_STORAGE_DIR, packageName);
	}
	
	/**
	 * Builds <sdcard>/Android/data/<package>/cache without checking that it exists.
	 */
	public static File getExternalCacheDirectory(String packageName) {
		File external = getExternalDataDirectory(packageName);
		return new File(external, "cache");
	}
    
    /**
     * Recursive walk that returns regular files only. Directories are descended into but not
     * listed, and one that cannot be listed contributes nothing.
     */
    public static final List<File> getFiles(File dir) {
        List<File> files = new ArrayList<File>();
        File[] arr = dir.listFiles();
        if (arr != null) {
            for (File f : arr) {
                if (f.isDirectory()) {
                	files.addAll(getFiles(f));
                } else {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * Same walk as getFiles, keeping names that end in APK in any letter case. No dot is required
     * before the suffix.
     */
    public static final List<File> getApkFiles(File dir) {
        List<File> files = new ArrayList<File>();
        File[] arr = dir.listFiles();
        if (arr != null) {
            for (File f : arr) {
                if (f.isDirectory()) {
                	files.addAll(getApkFiles(f));
                } else if (f.getName().toUpperCase().endsWith("APK")) {
                    files.add(f);
                }
            }
        }
        return files;
    }
    
    /**
     * 
     * @param pm - package manager used to read the archives
     * @param dir - directory to search
     * @return list of all PackageInfo files and sub directory files under <b>dir</b>
     */
    public static final List<PackageInfo> getAllPackagesFromPath(PackageManager pm, File dir) {
        // Subdirectory results are appended where their folder appears in the listFiles order.
        // Archives that getPackageArchiveInfo cannot parse are left out.
        List<PackageInfo> files = new ArrayList<PackageInfo>();
        File[] arr = dir.listFiles();
        if (arr != null) {
        	for (File f : arr) {
                // If the file is a directory, get all files and
                // add them to this list
                if (f.isDirectory()) {
                	files.addAll(getAllPackagesFromPath(pm, f));
                } else if (isZip(f.getAbsolutePath())){
                    // Just because a file is a zip archive
                    // doesn't mean it is a valid apk file
                    PackageInfo pi = pm.getPackageArchiveInfo(
                    		f.getAbsolutePath(), 0);
                    if (pi != null) {
                        files.add(pi);
                    }
                }
            }
        }
        return files;
    }
    
    /**
     * The test is opening and closing a ZipFile. Any exception, including a missing or unreadable
     * file, gives false.
     */
    public static boolean isZip(String file) {
    	try {
    		new ZipFile(file).close();
    		return true;
    	} catch (Exception e) {
    		return false;
    	}
    }
    
    public static boolean isValidApkFile(PackageManager pm, File apkFile) {
        return isValidApkFile(pm, apkFile.getAbsolutePath());
    }

    /**
     * A file counts as an APK only if it opens as a zip and PackageManager.getPackageArchiveInfo
     * returns a result for it.
     */
    public static boolean isValidApkFile(PackageManager pm, String apkPath) {
        if (!isZip(apkPath)) {
        	return false;
        }
        return (pm.getPackageArchiveInfo(apkPath, 0) != null);
    }
    
    /**
     * Runs du -Hsk as root with busybox taken from the shell's PATH. The first
     * whitespace-separated field is read as KiB, so output "48\t/data/app/x.apk" gives 48 * 1024 =
     * 49152 bytes. A failed command or unparsable output returns 0.
     */
    public static long getFileSizeWithRoot(String file) {
    	CommandResult du = Root.executeAsRoot("busybox du -Hsk " + shellQuote(file));
    	if (du.success() && du.stdout != null) {
    		String[] s = du.stdout.split("\\s+");
    		try {
    			long size = Long.parseLong(s[0]) * 1024;
    			return size;
    		} catch (NumberFormatException e) {
    			Log.e(TAG, "Failed parsing " + du.stdout);
    		}
    	}
    	return 0;
    }
    
    /**
     * Same parsing, but the busybox path comes from findUtility and the command runs through a new
     * su Shell instead of Root.executeAsRoot.
     */
    public static long getFileSizeWithRoot(Context context, String file) {
    	String busybox = RootUtils.findUtility(context, "busybox");
    	CommandResult du = (new Shell("su")).run(busybox + " du -Hsk " + shellQuote(file));
    	if (du.success() && du.stdout != null) {
    		String[] s = du.stdout.split("\\s+");
    		try {
    			long size = Long.parseLong(s[0]) * 1024;
    			return size;
    		} catch (NumberFormatException e) {
    			Log.e(TAG, "Failed parsing " + du.stdout);
    		}
    	}
    	return 0;
    }
    
    /**
     * Packages with no recorded installer are skipped. When none remain, including for an empty
     * list, DEFAULT_INSTALLER_NAME is returned.
     */
    public static String getMostCommonInstallerName(PackageManager pm, List<AppInfo> apps) {
    	List<String> installers = new ArrayList<String>();
    	String installer;
    	for (AppInfo app : apps) {
    		installer = pm.getInstallerPackageName(app.packageName);
    		if (installer != null) {
    			installers.add(installer);
    		}
    	}
    	final String mostCommon = getMostCommonItem(installers);
    	return (mostCommon == null) ? AppUtils.DEFAULT_INSTALLER_NAME : mostCommon;
    }
    
    /**
     * Tests FLAG_SYSTEM only.
     */
    public static boolean isSystemApp(ApplicationInfo pInfo) {
        return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }
    
    /**
     * Counts each string, then keeps the first key reached with a strictly higher count, so a tie
     * goes to whichever key comes first in HashMap iteration order. Example: [a, b, a] counts a=2
     * and b=1 and returns "a". Null or empty input returns null.
     */
    public static String getMostCommonItem(List<String> items) {
    	Map<String, Integer> hit = new HashMap<String, Integer>();
    	String mostCommon = null;
    	if (items == null || items.isEmpty()) {
    		return mostCommon;
    	}
    	for (String t : items) {
			if (hit.containsKey(t)) {
				hit.put(t, hit.get(t) + 1);
			} else {
				hit.put(t, 1);
			}
		}
		int maxCommon = 0;
		for (String name : hit.keySet()) {
			int size = hit.get(name);
			if (size > maxCommon) {
				maxCommon = size;
				mostCommon = name;
			} 
		}
    	return mostCommon;
    }
    
    /**
     * The exact name is tested before the prefix list because it also starts with "com.android"
     * and would otherwise return false. "android" and any name TaskUtil.isSystemProcess accepts
     * return false. A name matching none of the rules returns true.
     */
    public static boolean isAppMostLikelyOnGooglePlay(String processName) {
        // Exact match
    	String[] exactPackages = new String[] {
            "com.android.chrome"
        };
        // Packages that start with
        String[] packages = new String[] {
            "com.android",
            "com.verizon",
            "com.vzw",
            "htc",
            "com.amazon.",
            "com.fusionone.",
            "com.vcast",
            "com.htc."
        };
        if (processName.equals(exactPackages[0])) {
        	return true;
        } else if (processName.equals("android")) {
    	    return false;
        } else if (TaskUtil.isSystemProcess(processName)) {
            return false;
        }
        for (String s : packages) {
            if (processName.startsWith(s)) {
            	return false;
            }
        }
        return true;
    }

    /**
     * Wraps the value in single quotes and rewrites each embedded quote as '\'' so the shell sees
     * one literal argument; it's becomes 'it'\''s'. Other types go through String.valueOf, so a
     * File contributes its path text and null becomes 'null'.
     */
    private static String shellQuote(Object arg) {
        String s = String.valueOf(arg);
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Logs a fixed message, then does nothing for a null intent. Exceptions from startActivity,
     * such as ActivityNotFoundException, propagate to the caller. Several launch helpers depend on
     * that to try a fallback or return false.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
