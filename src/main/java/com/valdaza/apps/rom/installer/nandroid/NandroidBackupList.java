/*
 * Lists the APK entries of a nandroid backup, lets the user select some, and restores them through
 * a root shell. loadAppInfo finds an icon and label for each entry on a worker thread, then swaps
 * the results into the static files, pendingFiles and infoCache lists, which the adapter, dialogs
 * and selection code all read. Tapping an icon, or tapping any row while something is selected,
 * toggles selection and drives the action mode in SelectionCallback. Tapping a row with nothing
 * selected opens an info dialog. Restores go from confirmRestore to restoreFiles, which calls
 * restoreFromBackup for each file on a background thread.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.format.DateFormats;
import com.valdaza.apps.image.util.IconUtils;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.b.CommandResult;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.apps.util.file.FileCopier;
import com.valdaza.apps.util.helper.CommonUtils;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NandroidBackupList extends ListGridContainer implements AdapterView.OnItemClickListener {
	
	private static final String LOG_TAG = NandroidBackupList.class.getName();
	
	/**
	 * Holds the action mode state while files are selected. selecting tells the click handlers
	 * whether to start a new mode or only refresh the count.
	 */
	private class SelectionCallback implements ActionMode.Callback {
		public ActionMode actionMode;
		public boolean selecting;
		
		/**
		 * When true, closing the mode clears every selection. startSelection resets it to true
		 * each time.
		 */
		public boolean clearOnDestroy = true;
		
		protected TextView countView;
		
		void updateCount() {
			if (countView != null) {
				int size = getSelectedFiles().size();
				countView.setText(String.format("%d Selected", size));
			}
		}
		
		/**
		 * Both host accessors are checked, and each one that returns an activity starts the action
		 * mode with this callback.
		 */
		public void startSelection() {
			selecting = true;
			clearOnDestroy = true;
			SherlockActivity sherlockActivity = getSherlockActivity();
			if (sherlockActivity != null) {
				sherlockActivity.startActionMode(this);
			}
			SherlockFragmentActivity fragmentActivity = getSherlockFragmentActivity();
			if (fragmentActivity != null) {
				fragmentActivity.startActionMode(this);
			}
		}
		
		/**
		 * Clears the flag before finishing the mode, because finishing also runs
		 * onDestroyActionMode, which clears all selections while clearOnDestroy is set.
		 */
		public void endSelection() {
			selecting = false;
			if (actionMode != null) {
				actionMode.finish();
				actionMode = null;
			}
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			switch (item.getItemId()) {
			// Toggles all files as a group. If half or fewer are selected it selects every file,
			// otherwise it clears them all. With 10 files and 3 selected, 3 <= 5 selects all 10;
			// with 8 selected, every file is cleared, the list becomes empty and the mode ends.
			case 1:
				int totalCount = files.size();
				int selectedCount = getSelectedFiles().size();
				boolean newValue = selectedCount <= (totalCount / 2);
				for (FileInfo file : files) {
					file.selected = newValue;
				}
				adapter.notifyDataSetChanged();
				updateCount();
				if (getSelectedFiles().isEmpty()) {
					endSelection();
				}
				return true;
			// Hands the current selection to the restore confirmation dialog, then closes the
			// mode.
			case 2:
				restoreSelected(getSelectedFiles());
				endSelection();
				return true;
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			// The count view is created here, so updateCount does nothing until the mode has been
			// created.
			actionMode = mode;
			menu.add(0, 1, 0, "Select").setIcon(R.drawable.ic_action_select_all).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, 2, 0, R.string.db_restore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			countView = new TextView(context);
			countView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			countView.setTextSize(18);
			updateCount();
			mode.setCustomView(countView);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// The mode may also be closed by the user, so selection has to start anew next time
			selecting = false;
			actionMode = null;
			// pendingFiles holds the same FileInfo objects as files plus the non-APK entries, so
			// clearing it also clears every selection shown in the list.
			if (clearOnDestroy) {
				for (FileInfo file : pendingFiles) {
					file.selected = false;
				}
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			actionMode = mode;
			return true;
		}
		
	}
	
	/**
	 * Shows the static files list. Each row reads its icon and label from infoCache, so every
	 * entry in files needs a cache entry, which loadAppInfo provides.
	 */
	private class FileAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		
		public FileAdapter() {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return files.size();
		}

		@Override
		public Object getItem(int position) {
			return files.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id comes from the FileInfo's hashCode, not from its position.
			return getItem(position).hashCode();
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.list_item_file_detailed, null);
				holder = new ViewHolder();
				holder.icon = (ImageView)view.findViewById(R.id.icon);
				holder.nameView = (TextView)view.findViewById(R.id.file_name);
				holder.infoView = (TextView)view.findViewById(R.id.file_info);
				holder.dateView = (TextView)view.findViewById(R.id.file_date);
				view.setTag(holder);
			} else {
				holder = (ViewHolder)view.getTag();
			}
			final FileInfo info = files.get(position);
			String size = FileCopier.formatSize(info.size);
			// data[0] is the icon and data[1] the label, the layout built in loadAppInfo.
			Object[] data = infoCache.get(info.path);
			Drawable icon = (Drawable)data[0];
			String name = (String)data[1];
			
			// Selected rows get a translucent tint. The else branch resets recycled views that
			// were tinted before.
			if (info.selected) {
				view.setBackgroundColor(Color.parseColor("#580099CC"));
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			
			holder.icon.setImageDrawable(icon);
			holder.infoView.setText(size);
			holder.nameView.setText(name);
			holder.dateView.setText(DateFormats.DATE_FORMAT.format(info.lastModified));
			
			// Tapping the icon toggles selection even when nothing is selected, so this is how
			// selection mode is entered. An empty selection ends the mode.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					info.selected = !info.selected;
					notifyDataSetChanged();
					if (getSelectedFiles().isEmpty()) {
						selectionCallback.endSelection();
					} else {
						if (!selectionCallback.selecting) {
							selectionCallback.startSelection();
						} else {
							selectionCallback.updateCount();
						}
					}
				}
			});
			
			return view;
		}
		
		class ViewHolder {
			ImageView icon;
			TextView infoView, nameView, dateView;
		}
		
	}
	
	private FileAdapter adapter;
	private SelectionCallback selectionCallback;
	private File backupDir;
	/**
	 * Written on the UI thread by the cancel button and read by the restore thread after each
	 * file.
	 */
	private volatile boolean restoreCancelled;

	private ArchiveExtractor archiveExtractor;

	/**
	 * Maps a file path to an array of icon, label and installed flag. It is static, so all
	 * instances share it.
	 */
	private final static HashMap<String, Object[]> infoCache = new HashMap<String, Object[]>();
	/**
	 * The APK entries shown, sorted by label. It is shared across instances and replaced only on
	 * the UI thread in loadAppInfo.
	 */
	private final static List<FileInfo> files = new ArrayList<FileInfo>();
	/**
	 * Every entry passed to the last loadAppInfo call, APK or not.
	 */
	private final static List<FileInfo> pendingFiles = new ArrayList<FileInfo>();

	public NandroidBackupList(Context c, ViewGroup p, File backupDir) {
		super(c, p);
		listView = (ListView)findViewById(R.id.listview);
		adapter = new FileAdapter();
		selectionCallback = new SelectionCallback();
		archiveExtractor = new ArchiveExtractor(c);
		this.backupDir = backupDir;
		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Tries the entry path as given, then the path under each listed root, then the installed
	 * package's sourceDir. For example, "/app/com.foo-1.apk" becomes "/data/app/com.foo-1.apk" if
	 * that file exists. The result may still not exist.
	 */
	private File resolveApkFile(PackageManager pm, FileInfo file, String pkg) {
		File apkFile = new File(file.path);
		if (!apkFile.exists()) {
			for (String dir : new String[] { "/data", "/system", "/framework" }) {
				File candidate = new File(dir, file.path);
				if (candidate.exists()) {
					apkFile = candidate;
					break;
				}
			}
		}
		// Falls back to the installed copy only if the package name is known and nothing was found
		// on disk.
		if (pkg != null && !apkFile.exists()) {
			try {
				ApplicationInfo info = pm.getApplicationInfo(pkg, 0x0);
				apkFile = new File(info.sourceDir);
			} catch (PackageManager.NameNotFoundException e) { }
		}
		return apkFile;
	}
	
	/**
	 * Gets the package name from the file name. "com.foo-1.apk" gives "com.foo". Returns null when
	 * no pattern matches.
	 */
	private String extractPackageName(FileInfo file) {
		String pkg = null;
		String[] endings = new String[] { "-1.apk", "_1.apk", "-2.apk", "_2.apk" };
		for (String end : endings) {
			if (file.fileName.endsWith(end)) {
				pkg = file.fileName.replace(end, "");
				break;
			}
		}
		if (pkg == null) {
			// For an ASEC container the name comes from the parent folder minus its last two
			// characters. "/mnt/asec/com.foo-1/pkg.apk" gives "com.foo".
			if (file.path.startsWith("/mnt/asec/") && file.fileName.equals("pkg.apk")) {
				String parent = file.getParentPath();
				if (parent != null) {
					pkg = parent.substring(parent.lastIndexOf(File.separator) + 1, parent.length() - 2);
				}
			}
		}
		return pkg;
	}
	
	// Single-quotes an argument for the root shell
	private static String quote(Object arg) {
		// Wraps the argument in single quotes and turns each embedded quote into the close,
		// escaped quote, reopen sequence, so "it's" becomes 'it'\''s'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
	
	/**
	 * Extracts one entry from the backup tar into a temporary folder, installs it, and can also
	 * replace the app's data folder. Returns true only if the install succeeds.
	 */
	public static boolean restoreFromBackup(Context context, File backup, String file, boolean restoreData) {
		String cacheDir = RootShell.getTempDir() + File.separator + ".nandroid_restore";
		String pkg = null, appData = null;
		
		// Builds a tar command that extracts just the named entry into cacheDir, with each path
		// quoted.
		String command = BinaryLocator.getPath(context) + " tar -C " + quote(cacheDir) + " -xf " + quote(backup) + " " + quote(file);
		
		// Data is restored only for names ending in "-1.apk" or "-2.apk". In every other case
		// restoreData is switched off and only the APK is installed.
		if (restoreData) {
			String fileName = FileCopier.getFileName(file);
			if (fileName.endsWith("-1.apk")) {
				pkg = fileName.replaceAll("-1.apk", "");
			} else if (fileName.endsWith("-2.apk")) {
				pkg = fileName.replaceAll("-2.apk", "");
			}
			if (pkg != null) {
				String prefix = "";
				if (file.startsWith("./")) {
					prefix = "./";
				} else if (file.startsWith(File.separator)) {
					prefix = File.separator;
				}
				// Treats the backup as TWRP-style if its path contains TWRP or its name ends in
				// .WIN. This changes where app data sits in the archive. For
				// "./data/app/com.foo-1.apk" in a non-TWRP backup, the extra entry is
				// "./data/data/com.foo".
				boolean isTwrp = backup.getPath().toUpperCase().contains("TWRP") || backup.getName().toUpperCase().endsWith(".WIN");
				appData = prefix + ((isTwrp) ? "data/" + pkg : "data/data/" + pkg);
				command += " " + quote(appData);
			} else {
				restoreData = false;
				Log.i(LOG_TAG, "Can't find data to restore for " + fileName);
			}
		}
		
		Log.i(LOG_TAG, "Started restoring " + file + " from " + backup);
		Log.i(LOG_TAG, "command: " + command);
		boolean success = false;
		File cacheDirFile = new File(cacheDir);
		// The target folder is created before tar runs, because tar -C needs an existing folder.
		RootShell2.makeDirs(cacheDirFile);
		CommandResult result = RootShell.run(new String[] { command });
		File apkFile = new File(cacheDir, file);
		// Success of the extraction is judged by whether the extracted file exists, not by the
		// command result. The temporary folder is deleted only in the branch where the APK was
		// extracted.
		if (!apkFile.exists()) {
			Log.i(LOG_TAG, "Failed extracting " + file + "\noutput: " + result.stdout);
		} else {
			success = AppUtils.installApk(apkFile.getAbsolutePath()).isSuccess();
			Log.i(LOG_TAG, "installing " + apkFile);
			if (success && restoreData) {
				Log.i(LOG_TAG, "Restoring app data for " + pkg + " from " + backup);
				File dataDir = new File(cacheDir, appData);
				// The current data folder is deleted first, so the copy gives exactly the
				// backed-up contents.
				if (dataDir.exists()) {
					File dataDataDir = new File("/data/data", pkg);
					if (dataDataDir.exists()) {
						RootShell2.delete(dataDataDir);
					}
					RootShell2.copy(dataDir, dataDataDir);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) { }
					// Permissions are fixed only if the package manager can now find the package.
					// Otherwise the failure is only logged.
					AppInfo info = null;
					try {
						PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkg, 0x0);
						if (pInfo != null) {
							info = new AppInfo(pInfo);
						}
					} catch (PackageManager.NameNotFoundException ex) { }
					if (info != null) {
						AppUtils.fixPermissions(context, info);
					} else {
						Log.i(LOG_TAG, "Failed getting app info for " + pkg);
					}
				}
			}
			FileCopier.deleteRecursively(cacheDirFile);
		}
		return success;
	}
	
	/**
	 * Returns the cached label, or the file name when the path has no cache entry.
	 */
	private String getLabel(FileInfo file) {
		String label = null;
		try {
			label = (String)infoCache.get(file.path)[1];
		} catch (Exception e) {
			label = file.fileName;
		}
		return label;
	}
	
	/**
	 * Builds an HTML details dialog with three actions: open the extracted file in a viewer,
	 * restore this one file, or choose a place to extract it to.
	 */
	private void showFileInfo(final FileInfo file) {
		String filename = "<b>Filename:</b> " + file.fileName;
		String parent = "<b>Path:</b> " + file.path;
		String size = "<b>Size:</b> " + FileCopier.formatSize(file.size);
		String date = "<b>Last Modified:</b> " + DateFormats.DATE_FORMAT.format(file.lastModified);
		Typeface font = TypefaceHelper.getRobotoLight(getAssets());
		Dialog2 info = new DialogBuilder(context)
				.setIcon((Drawable)infoCache.get(file.path)[0]) // icon
				.setTitle((String)infoCache.get(file.path)[1]) // title
				.setSubtitle("")
				.setTypeface(font)
				.setCancelable(true)
				.setNegativeButton("Open", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Extracts the entry into the root temp folder in the background, then
						// opens it with ACTION_VIEW and a MIME type guessed from the extension. If
						// no app can open that type, nothing happens.
						ArchiveExtractor extractor = new ArchiveExtractor(
								context).setExtractListener(new ArchiveExtractor.ExtractListener() {
							
							@Override
							public void onExtracted(boolean success,
									File archive, File extracted, String path) {
								if (success && extracted.exists()) {
									Intent i = new Intent(Intent.ACTION_VIEW);
									String ext = FileCopier.getExtension(extracted.getName());
									String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
									i.setDataAndType(Uri.fromFile(extracted), mimeType);
									try {
										startActivity(i);
									} catch (ActivityNotFoundException e) {
										
									}
								}
							}
							
							@Override
							public void onCancel(File archive, String path) {
								
							}
						});
						String path = file.path;
						File temp = new File(RootShell.getTempDir(), file.fileName);
						extractor.extractInBackground(backupDir, temp, path);
						dialog.dismiss();
					}
				})
				.setNeutralButton(R.string.db_restore, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmRestore(file);
					}
				})
				.setPositiveButton("Extract", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Extract leaves the choice of target to the shared extractor's own
						// dialog.
						archiveExtractor.showExtractDialog(backupDir, file.path);
					}
				})
				.create();
		String message = filename + "<br><br>"
				+ parent + "<br><br>"
				+ size + "<br><br>"
				+ date + "<br>";
		info.getMessageView().setText(Html.fromHtml(message));
		info.show();
	}
	
	/**
	 * Builds a fresh list on each call, so callers can change the result without touching the
	 * selection.
	 */
	public List<FileInfo> getSelectedFiles() {
		List<FileInfo> selected = new ArrayList<FileInfo>();
		for (FileInfo file : files) {
			if (file.selected) {
				selected.add(file);
			}
		}
		return selected;
	}
	
	/**
	 * Builds the lists on a worker thread and swaps them into the shared static lists on the UI
	 * thread. Only ".apk" entries (any case) reach
	 * files, and this app's own package is skipped. Labels fall back to the package name, then the
	 * file name, so every entry in files has a cache entry with a non-null label.
	 */
	public void loadAppInfo(final List<FileInfo> fileList) {
		showLoading();
		hideCurrentView();
		new Thread() {
			public void run() {
				Looper.prepare();
				// Works on a copy, so the caller's list and the shared static lists are untouched
				// until the UI-thread swap below.
				final List<FileInfo> loaded = new ArrayList<FileInfo>(fileList);
				final HashMap<String, Object[]> cache = new HashMap<String, Object[]>();
				final List<FileInfo> apks = new ArrayList<FileInfo>();
				final PackageManager pm = getPackageManager();
				final Resources res = getResources();
				final String thisPkg = getContext().getPackageName();
				for (FileInfo file : loaded) {
					File apkFile = null;
					Drawable icon = null;
					String label = null, pkg = null;
					boolean installed = false;
					// Entries without an .apk extension get no cache entry and stay out of files,
					// though they still end up in pendingFiles.
					if (file.fileName.toLowerCase().endsWith(".apk")) {
						pkg = extractPackageName(file);
						// Skips this app's own package.
						if (TextUtils.equals(pkg, thisPkg)) {
							continue;
						}
						// An installed package's sourceDir is used first. If the package is
						// unknown, or its name could not be parsed, resolveApkFile searches the
						// disk instead.
						try {
							ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0x0);
							apkFile = new File(appInfo.sourceDir);
							installed = true;
						} catch (Exception ex) {
							apkFile = resolveApkFile(pm, file, pkg);
						}
						if (apkFile.exists() && apkFile.canRead()) {
							try {
								// The package info is read from the resolved apkFile. Setting
								// sourceDir and publicSourceDir to that path is what lets loadIcon
								// and loadLabel read resources from an uninstalled archive.
								PackageInfo pInfo = pm.getPackageArchiveInfo(apkFile.getPath(), 0x0);
								pkg = pInfo.packageName;
								pInfo.applicationInfo.sourceDir = apkFile.getPath();
								pInfo.applicationInfo.publicSourceDir = apkFile.getPath();
								icon = IconUtils.resizeIcon(res, pInfo.applicationInfo.loadIcon(pm));
								label = pInfo.applicationInfo.loadLabel(pm).toString();
							} catch (Exception e) { }
						}
						// Only when a package name is known but no icon could be read locally does
						// it ask a remote JSON service for the name and icon. Any network or parse
						// error leaves both values as they were.
						if (pkg != null && icon == null) {
							try {
								String strUrl = String.format("http://dev.appaware.com/1/app/show.json?p=%s&client_token=YOUR_CLIENT_TOKEN", pkg);
								JSONObject json = new JSONObject(Downloader2.downloadString(strUrl));
								String iconUrl = json.getString("icon_full");
								label = json.getString("name");
								URL url = new URL(iconUrl);
								InputStream in = (InputStream)url.getContent();
								try {
									icon = Drawable.createFromStream(in, "src name");
								} finally {
									in.close();
								}
							} catch (Exception e) { }
						}
						if (icon == null) {
							icon = IconUtils.getDefaultIcon(res);
						}
						// Label fallback order is the local APK label, the remote name, the
						// package name, then the file name.
						if (label == null) {
							label = (pkg == null) ? file.fileName : pkg;
						}
						// Same layout as infoCache: icon, label, installed.
						Object[] info = new Object[] { icon, label, installed };
						cache.put(file.path, info);
						apks.add(file);
					}
				}
				// Sorts by label, ignoring case, using the local cache because infoCache has not
				// been updated yet.
				Collections.sort(apks, new Comparator<FileInfo>() {
					public int compare(FileInfo file1, FileInfo file2) {
						String name1 = (String)cache.get(file1.path)[1];
						String name2 = (String)cache.get(file2.path)[1];
						return name1.compareToIgnoreCase(name2);
					};
				});
				handler.post(new Runnable() {
					@Override
					public void run() {
						// All three shared structures are replaced together on the UI thread, so
						// the adapter never sees files without their cache entries.
						pendingFiles.clear();
						pendingFiles.addAll(loaded);
						infoCache.clear();
						infoCache.putAll(cache);
						files.clear();
						files.addAll(apks);
						adapter.notifyDataSetChanged();
						showCurrentView();
						hideEmptyLayout();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Expects at least one file, since files[0] gives the label. A single file uses its own label
	 * as the title, several use a generic title.
	 */
	public void restoreFiles(final boolean doData, final FileInfo... files) {
		int len = files.length;
		final String name = getLabel(files[0]);
		final String title = (len == 1) ? name : getString(R.string.title_apps);
		// Reset on every call, so a cancel from an earlier run does not stop this one.
		restoreCancelled = false;
		final Dialog2 d = new DialogBuilder(context)
				.setTitle(R.string.please_wait)
				.setMessage(getString(R.string.prg_restoring, title))
				.setProgress(files.length, 0, name)
				.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						restoreCancelled = true;
						dialog.dismiss();
					}
				})
				.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				
				Log.i(LOG_TAG, "Start nandroid restore for " + files.length + " app(s)");
				
				for (FileInfo file : files) {
					boolean success = restoreFromBackup(context, backupDir, file.path, doData);
					d.incrementProgress(handler);
					// A failed file only shows a toast, and the loop goes on to the next file.
					if (!success) {
						String msg = getString(R.string.nt_failed_restoring, getLabel(file));
						CommonUtils.showLongToast(handler, context, msg);
					}
					// Cancel is checked after each file, so the file in progress always finishes.
					if (restoreCancelled) break;
				}
				
				d.dismiss(handler);
				String msg = getString(R.string.nt_finished_restoring, title);
				CommonUtils.showLongToast(handler, context, msg);
			}
		}.start();
	}

	/**
	 * Asks whether to restore app data as well. No restores only the APKs, Yes restores APKs and
	 * data, and Cancel does nothing.
	 */
	public void confirmRestore(final FileInfo... files) {
		new DialogBuilder(context)
				.setIcon(R.drawable.ic_action_install_apk)
				.setTitle(R.string.db_restore)
				.setMessage(R.string.dm_ask_restore_app_data)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNeutralButton(R.string.db_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						restoreFiles(false, files);
					}
				})
				.setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						restoreFiles(true, files);
					}
				})
				.show();
	}
	
	/**
	 * Converts the list to an array for the varargs confirmRestore.
	 */
	public void restoreSelected(List<FileInfo> selected) {
		confirmRestore(selected.toArray(new FileInfo[0]));
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int which, long id) {
		final FileInfo info = files.get(which);
		// While anything is selected a row tap toggles selection like an icon tap does. Otherwise
		// it opens the details dialog.
		if (getSelectedFiles().size() > 0) {
			info.selected = !info.selected;
			adapter.notifyDataSetChanged();
			if (getSelectedFiles().isEmpty()) {
				selectionCallback.endSelection();
			} else {
				if (!selectionCallback.selecting) {
					selectionCallback.startSelection();
				} else {
					selectionCallback.updateCount();
				}
			}
		} else {
			showFileInfo(info);
		}
	}
	
}
