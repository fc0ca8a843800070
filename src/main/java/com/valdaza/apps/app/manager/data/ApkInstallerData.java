/*
 * Scans a storage directory tree for APK files on a worker thread and shows each parsed archive as
 * a checkable item in a sorted list. Found files are parsed and get their icon and name loaded on
 * the worker; each is then posted to sHandler, which adds the item, re-sorts and refreshes the
 * adapter. After the scan a final post reports completion and shows an empty message if nothing
 * was added. A tap toggles an item's check, a long press opens its details, and installSelected
 * hands the checked archives to ApkInstaller before clearing all checks.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.app.manager.actions.ApkInstaller;
import com.valdaza.apps.app.manager.info.AppDetails;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.InvalidApkException;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialogListAdapter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.views.BaseListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApkInstallerData extends BaseListView implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public interface OnLoadListener {
		void onStart();
		void onFinished();
	}

	private static interface OnApkFileFoundListener {
		void onFound(AppInfo apkFile);
	}

	/**
	 * Directory prefixes that findApps does not enter. The test is a plain string prefix on the
	 * path, so a start directory or subdirectory whose path begins with one of these is skipped
	 * along with everything below it.
	 */
	private static final String[] INVALID_DIRECTORIES = {
		Root.getSdcardPath() + File.separator + "Android",
		Root.getSdcardPath() + File.separator + "DCIM",
		Root.getSdcardPath() + File.separator + "media"
	};
	
	private OnLoadListener mOnLoadListener;
	
	private EasyDialogListAdapter mAdapter;
	/**
	 * The adapter is built over this same list, so items added or re-checked here appear after
	 * notifyDataSetChanged.
	 */
	private List<EasyDialog.ListItem> mListItems = new ArrayList<EasyDialog.ListItem>();

	public ApkInstallerData(Activity context) {
		// Uses the root view of the activity's content view as the parent.
		this(context, (ViewGroup) context.findViewById(android.R.id.content).getRootView());
	}
	
	public ApkInstallerData(Context context, ViewGroup parent) {
		super(context, parent);
		mAdapter = new EasyDialogListAdapter(context, mListItems, 4);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		mListView.setAdapter(mAdapter);
	}
	
	public ApkInstallerData setOnLoadListener(final OnLoadListener listener) {
		mOnLoadListener = listener;
		return this;
	}
	
	public void loadApks() {
		loadApks(true, new File(Root.getSdcardPath()));
	}
	
	public void loadApks(final File start) {
		loadApks(true, start);
	}
	
	/**
	 * onStart runs synchronously on the calling thread before the worker starts, while onFinished
	 * is posted through sHandler after the whole scan.
	 */
	public void loadApks(final boolean recursive, final File start) {
		if (mOnLoadListener != null) {
			mOnLoadListener.onStart();
		}
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				findApps(recursive, start, new OnApkFileFoundListener() {
					@Override
					public void onFound(final AppInfo apkFile) {
						// Icon and name are loaded here on the scan thread, so the posted runnable
						// only reads them back.
						apkFile.loadAppIcon(getResources(), getPackageManager());
						apkFile.loadAppName(getPackageManager());
						sHandler.post(new Runnable() {
							@Override
							public void run() {
								EasyDialog.ListItem item = new EasyDialog.ListItem();
								item.icon = apkFile.getAppIcon(getResources(), getPackageManager());
								item.label = apkFile.getAppName(getPackageManager());
								// Shows the path relative to the scan root; with root /sdcard and
								// file /sdcard/Download/a.apk the sub-label is /Download/a.apk.
								item.subLabel = apkFile.apkPath.replace(start.toString(), "");
								item.checked = false;
								item.data = apkFile;
								mListItems.add(item);
								// Re-sorting after every insert keeps the list ordered while
								// results are still arriving.
								Collections.sort(mListItems, EasyDialog.LIST_ITEM_COMPARATOR);
								mAdapter.notifyDataSetChanged();
							}
						});
					}
				});
				// Queued after every onFound post from this thread, so it runs once all found
				// items have been added.
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mOnLoadListener != null) {
							mOnLoadListener.onFinished();
						}
						if (mListItems.isEmpty()) {
							showEmptyList("No APK files found on your SD card.");
						}
					}
				});
			}
		}.start();
	}
	
	public List<AppInfo> getSelectedApps() {
		List<AppInfo> selected = new ArrayList<AppInfo>();
		for (EasyDialog.ListItem item : mListItems) {
			if (item.checked) {
				// Only items carrying an AppInfo are returned, whatever else is checked.
				if (item.data instanceof AppInfo) {
					selected.add((AppInfo) item.data);
				}
			}
		}
		return selected;
	}
	
	/**
	 * Depth-first walk: subdirectories are entered only when recursive is true, and each valid
	 * archive is reported through the listener as soon as it is parsed. A null listFiles result,
	 * such as for an unreadable directory, ends that branch quietly.
	 */
	private List<AppInfo> findApps(final boolean recursive, final File start,
			OnApkFileFoundListener listener) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (String path : INVALID_DIRECTORIES) {
			if (start.getPath().startsWith(path)) {
				return apps;
			}
		}
		File[] files = start.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory() && recursive) {
					apps.addAll(findApps(true, file, listener));
				}
				// Case-insensitive extension match, so a.apk and B.APK both count; archives that
				// fail to parse are skipped.
				if (file.isFile() && file.getName().toUpperCase().endsWith(".APK")) {
					AppInfo app;
					try {
						app = AppLoader.getAppArchiveInfo(getPackageManager(), file);
					} catch (InvalidApkException e) {
						continue;
					}
					listener.onFound(app);
				}
			}
		}
		return apps;
	}
	
	public void installSelected() {
		List<AppInfo> installApps = getSelectedApps();
		if (!installApps.isEmpty()) {
			new ApkInstaller(mContext).install(installApps.toArray(new AppInfo[0]));
		}
		// Clears all checks even when nothing was selected.
		checkAll(false);
	}
	
	public void checkAll(boolean select) {
		for (EasyDialog.ListItem item : mListItems) {
			item.checked = select;
		}
		mAdapter.notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EasyDialog.ListItem item = mAdapter.getItem(position);
		item.checked = !item.checked;
		mAdapter.notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Every item built in loadApks holds an AppInfo in data. Returning true consumes the long
		// press so it does not also toggle the item.
		AppInfo app = (AppInfo) mAdapter.getItem(position).data;
		AppDetails.startAppDetailsActivity(mContext, app);
		return true;
	}
	
}
