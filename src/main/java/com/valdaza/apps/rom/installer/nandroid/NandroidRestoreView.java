/*
 * Shows a list screen for restoring apps from a nandroid backup. The static appInfoCache,
 * displayedFiles and selectedFiles are filled by AppInfoLoader through loadAppInfoAsync, and are
 * read by the adapter, the comparator and the selection callback. A tap on a row toggles its
 * selection in multi-select mode, or otherwise opens a details dialog with Open, Restore and
 * Extract buttons. Restoring goes from promptRestoreOptions to startRestore to RestoreThread,
 * which calls restoreApp per file. restoreApp extracts the entry as root with busybox tar into a
 * temporary folder on external storage, installs the APK, can copy the app's data back, and then
 * deletes the folder.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ListGridViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NandroidRestoreView extends ListGridViewHelper implements AdapterView.OnItemClickListener {
	static final String TAG = NandroidRestoreView.class.getName();

	/**
	 * Keyed by backup entry path; each value is {Drawable icon, String label, Boolean installed}.
	 */
	static final HashMap<String, Object[]> appInfoCache = new HashMap<String, Object[]>();
	/**
	 * APK entries in sorted order; list positions index into this list, and selection flags live
	 * on these FileInfo objects.
	 */
	static final List<FileInfo> displayedFiles = new ArrayList<FileInfo>();
	static final List<FileInfo> selectedFiles = new ArrayList<FileInfo>();
	NandroidFileAdapter adapter;
	SelectionActionModeCallback selectionCallback;

	TarExtractor extractor;
	File backupDir;
	/**
	 * Set by StopRestoreListener on the UI thread and read by RestoreThread between files, so a
	 * stop takes effect after the current app.
	 */
	boolean stopRequested;

	public NandroidRestoreView(Context context, ViewGroup container, File backupDir) {
		super(context, container);

		listView = (ListView) findViewById(ViewIds.listview);
		adapter = new NandroidFileAdapter(this);
		selectionCallback = new SelectionActionModeCallback(this);
		extractor = new TarExtractor(context);
		this.backupDir = backupDir;

		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Tries the entry path as given, then prefixed by /data, /system and /framework in that order;
	 * for example "/app/x-1.apk" is next checked as "/data/app/x-1.apk". If none exists and a
	 * package name is known, the installed APK path is used. The result may still not exist, so
	 * callers check.
	 */
	File resolveApkFile(PackageManager pm, FileInfo info, String packageName) {
		File result = new File(info.path);

		if (!result.exists()) {
			String[] searchPaths = new String[] { "/data", "/system", "/framework" };
			for (String searchPath : searchPaths) {
				File resolved = new File(searchPath, info.path);
				if (resolved.exists()) {
					result = resolved;
					break;
				}
			}
		}

		// fall back to the installed apk path if the package is installed
		if (packageName != null && !result.exists()) {
			try {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
				result = new File(applicationInfo.sourceDir);
			}
			// throws nameNotFound exception when it can't find the package
			catch (PackageManager.NameNotFoundException e) {
			}
		}

		return result;
	}

	/**
	 * Strips the first matching suffix, so "com.example.app-1.apk" gives "com.example.app".
	 */
	String derivePackageName(FileInfo info) {
		String packageName = null;
		String[] removeStrings = new String[] { "-1.apk", "_1.apk", "-2.apk", "_2.apk" };

		for (String removeString : removeStrings) {
			if (info.name.endsWith(removeString)) {
				packageName = info.name.replace(removeString, "");
				break;
			}
		}

		// apps on asec are named pkg.apk, so use the containing folder's name
		if (packageName == null && info.path.startsWith("/mnt/asec/")) {
			// For "/mnt/asec/com.example.app-1/pkg.apk" the parent folder name "com.example.app-1"
			// loses its last two characters, giving "com.example.app"; null is returned when no
			// rule matches.
			if (info.name.equals("pkg.apk")) {
				String containingPath = info.getParentPath();
				if (containingPath != null) {
					packageName = containingPath.substring(
							containingPath.lastIndexOf(File.separator) + 1,
							containingPath.length() - 2);
				}
			}
		}

		return packageName;
	}

	String getLabel(FileInfo info) {
		String label;
		try {
			// A missing cache entry makes the array null, and the resulting exception is caught,
			// so the file name is shown instead.
			Object[] cachedInfo = appInfoCache.get(info.path);
			label = (String) cachedInfo[1];
		} catch (Exception e) {
			label = info.name;
		}

		return label;
	}

	private void showFileDetails(final FileInfo info) {
		String filename = "<b>Filename:</b> " + info.name;
		String path = "<b>Path:</b> " + info.path;
		String size = "<b>Size:</b> " + FileUtils.formatFileSize(info.size);
		String lastEdit = "<b>Last Modified:</b> "
				+ FileListAdapter.DATE_FORMAT.format(info.lastModified);

		Typeface typeface = FontLoader.getTypeface(getAssets());
		// Reads the icon and label from appInfoCache, so the file must already be cached; the
		// empty body is replaced by the HTML details after the dialog is built.
		CustomDialog dialog = new DialogBuilder(context)
				.setIconDrawable((Drawable) appInfoCache.get(info.path)[0])
				.setTitle((String) appInfoCache.get(info.path)[1])
				.setBody("")
				.setBodyTypeface(typeface)
				.setShowCloseButton(true)
				.setPositiveButton("Open", new OpenFileClickListener(this, info))
				.setNeutralButton(StringIds.db_restore, new RestoreFileClickListener(this, info))
				.setNegativeButton("Extract", new ExtractClickListener(this, info))
				.build();

		dialog.getMessageText().setText(
				Html.fromHtml(filename + "<br><br>" + path + "<br><br>" + size
						+ "<br><br>" + lastEdit + "<br>"));
		dialog.show();
	}

	// quote an argument for the shell so it cannot break out of the command
	private static String shellQuote(Object arg) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' so that it
		// closes, escapes and reopens; for example a'b becomes 'a'\''b'. String.valueOf lets File
		// arguments pass their path.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/********************************************************
	 **** Public Methods
	 ********************************************************/
	public static boolean restoreApp(Context context, File backupFile, String entryName, boolean restoreData) {
		// Returns true only when the entry was extracted and the APK install reported success; a
		// failed data copy does not change the result.
		String appDataFileName = null;
		String appPackageName = null;
		boolean apkRestored = true;

		String restorePath = RootUtils.getExternalStorage() + File.separator + ".nandroid_restore";
		String busyboxBinary = BinaryLocator.getBusyboxPath(context);
		// With -C, tar recreates the entry's path under the hidden restore folder, extracting only
		// the named entries.
		String restoreCommand = busyboxBinary
				+ " tar -C " + shellQuote(restorePath)
				+ " -xf "
				+ shellQuote(backupFile)
				+ " "
				+ shellQuote(entryName);

		// Data is restored only for entries ending in "-1.apk" or "-2.apk". For example
		// "./data/app/com.example.app-1.apk" gives package "com.example.app" and prefix "./", so
		// the data entry is "./data/data/com.example.app", or "./data/com.example.app" when the
		// backup path contains "TWRP".
		if (restoreData) {
			String appFileName = FileUtils.getFileName(entryName);

			if (appFileName.endsWith("-1.apk")) {
				appPackageName = appFileName.replaceAll("-1.apk", "");
			} else if (appFileName.endsWith("-2.apk")) {
				appPackageName = appFileName.replaceAll("-2.apk", "");
			}

			if (appPackageName != null) {
				// determine data directory in backup
				String nandroidDir = "";
				if (entryName.startsWith("./")) {
					nandroidDir += "./";
				} else if (entryName.startsWith(File.separator)) {
					nandroidDir += File.separator;
				}

				boolean nandroidTWRP = backupFile.getPath().toUpperCase().contains("TWRP") ||
						appFileName.toUpperCase().endsWith(".WIN");
				if (nandroidTWRP) {
					appDataFileName = nandroidDir + "data/" + appPackageName;
				} else {
					appDataFileName = nandroidDir + "data/data/" + appPackageName;
				}

				restoreCommand += " " + shellQuote(appDataFileName);
			} else {
				Log.i(TAG, "Can't find data to restore for " + appFileName);
				// Clearing the flag makes the later data-copy step skip this app.
				restoreData = false;
			}
		}

		Log.i(TAG, "Started restoring " + entryName + " from " + backupFile);
		Log.i(TAG, "command: " + restoreCommand);

		File restoreDir = new File(restorePath);
		RootCommands.mkdirs(restoreDir);
		CommandResult result = RootUtils.runCommand(new String[] { restoreCommand });

		// The extracted file sits at restorePath plus the entry path, so its existence is the test
		// for whether tar succeeded.
		File extractedApk = new File(restorePath, entryName);

		if (!extractedApk.exists()) {
			apkRestored = false;
			Log.i(TAG, "Failed extracting " + entryName + "\noutput: " + result.output);
		} else {
			// install the apk backup here
			apkRestored = AccessChecker.installApk(extractedApk.getAbsolutePath()).isSuccess();
			Log.i(TAG, "installing " + extractedApk);

			if (apkRestored && restoreData) {
				Log.i(TAG, "Restoring app data for " + appPackageName + " from " + backupFile);

				// Steps run in order: the old data folder is deleted, the backup copy is put in
				// its place, a 500 ms pause lets writes settle, and then permissions are set from
				// the installed package's info. If that lookup fails, permissions are left as
				// copied and the failure is logged.
				File appDataFile = new File(restorePath, appDataFileName);
				if (appDataFile.exists()) {
					File appDataDir = new File("/data/data", appPackageName);

					// delete old data if exists
					if (appDataDir.exists()) {
						RootCommands.deleteFile(appDataDir);
					}

					// restore new app data
					RootCommands.copy(appDataFile, appDataDir);

					// wait for any io to finish
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {}

					AppInfo appInfo = null;
					try {
						PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
								appPackageName, 0);

						if (packageInfo != null) {
							appInfo = new AppInfo(packageInfo);
						}
					} catch (PackageManager.NameNotFoundException e) {}

					if (appInfo != null) {
						AccessChecker.fixPermissions(context, appInfo);
					} else {
						Log.i(TAG, "Failed getting app info for " + appPackageName);
					}
				}
			}

			// delete extracted files regardless of restore status
			FileUtils.delete(restoreDir);
		}

		return apkRestored;
	}

	/**
	 * @return List of files user selected
	 */
	public List<FileInfo> getSelectedFiles() {
		// Scans displayedFiles rather than selectedFiles, so the result follows the list's sorted
		// order.
		List<FileInfo> result = new ArrayList<FileInfo>();

		for (FileInfo file : displayedFiles) {
			if (file.selected) {
				result.add(file);
			}
		}

		return result;
	}

	public void loadAppInfoAsync(List<FileInfo> files) {
		// The loading state set here is reversed by UpdateListRunnable once the loader finishes.
		showLoading();
		hideCurrentList();
		new AppInfoLoader(this, files).start();
	}

	public void startRestore(boolean restoreData, FileInfo... files) {
		// files must be non-empty, because files[0] is read. The title is the app's label for a
		// single file and a generic title otherwise, and the progress bar's maximum is the file
		// count.
		int appCount = files.length;
		String firstLabel = getLabel(files[0]);
		String friendlyTitle = (appCount == 1 ? firstLabel : getString(StringIds.title_apps));

		// set up and show progress dialog
		CustomDialog dialog = new DialogBuilder(context)
				.setTitle(StringIds.please_wait)
				.setDescription(getString(StringIds.prg_restoring, new Object[] { friendlyTitle }))
				.setProgress(files.length, 0, firstLabel)
				.setNegativeButton(StringIds.db_cancel, new StopRestoreListener(this))
				.show();

		// start restore in separate thread
		new RestoreThread(this, files, restoreData, dialog, friendlyTitle).start();
	}

	public void promptRestoreOptions(final FileInfo... files) {
		// The positive button cancels, neutral restores without data and negative restores with
		// data.
		new DialogBuilder(context)
				.setIconFromResource(DrawableResourceIds.ic_action_install_apk)
				.setTitle(StringIds.db_restore)
				.setBodyRes(StringIds.dm_ask_restore_app_data)
				.setPositiveButton(StringIds.db_cancel, new CancelClickListener(this))
				.setNeutralButton(StringIds.db_no, new NoDataRestoreListener(this, files))
				.setNegativeButton(StringIds.db_yes, new RestoreWithDataListener(this, files))
				.show();
	}

	public void restoreFiles(List<FileInfo> files) {
		promptRestoreOptions(files.toArray(new FileInfo[0]));
	}

	/********************************************************
	 **** Interface Methods
	 ********************************************************/
	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		FileInfo selectedItem = displayedFiles.get(pos);

		// in multi-select mode
		if (getSelectedFiles().size() > 0) {
			selectedItem.selected = !selectedItem.selected;
			adapter.notifyDataSetChanged();

			// Deselecting the last file closes the action mode; otherwise the mode is started, or
			// its count text is refreshed if already active.
			if (getSelectedFiles().isEmpty()) {
				selectionCallback.hideActionMode();
			} else {
				if (!selectionCallback.active) {
					selectionCallback.showActionMode();
				} else {
					selectionCallback.updateCountText();
				}
			}
		}
		// not in multi-select mode
		else {
			showFileDetails(selectedItem);
		}
	}

}
