/*
 * Shows APK files found on external storage in a list or grid and lets the user check them.
 * scanFolder notifies the progress listener and hands the folder to a BackupScanThread, and
 * scanDirectory walks folders and passes each loaded AppInfo to a callback. The apps list is
 * shared with the adapter, so changes to it show after notifyDataSetChanged. Taps toggle the check
 * mark, long presses open app details, and backupSelected installs the checked apps and then
 * clears all checks.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.app.manager.action.InstallAction;
import com.valdaza.apps.app.manager.appinfo.AppInfoView;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.filter.FixerException;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.ItemAdapter;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.views.ListGridViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A view to display apps found in the external card.
 */
public class AppFileBrowser extends ListGridViewHelper implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Matched as path prefixes, so these folders and everything under them are never scanned.
	 */
	private static final String[] excludedPaths = { RootUtils.getExternalStorage() + File.separator
			+ "Android", RootUtils.getExternalStorage() + File.separator + "DCIM",
			RootUtils.getExternalStorage() + File.separator + "media" };

	ProgressListener2 listener;

	List<ListItem> apps = new ArrayList<ListItem>();
	ItemAdapter adapter;

	public AppFileBrowser(Activity activity) {
		// Uses the root view of the activity's content as the parent view.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public AppFileBrowser(Context context, ViewGroup parent) {
		super(context, parent);
		adapter = new ItemAdapter(context, apps, 4);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setAdapter(adapter);
	}

	private List<AppInfo> scanDirectory(boolean recurse, File directory, final AppInfoCallback callback) {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		for (String excl : excludedPaths) {
			if (directory.getPath().startsWith(excl)) {
				return apps;
			}
		}
		// listFiles returns null for a folder it cannot read or a path that is not a folder, which
		// leaves nothing to scan.
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory() && recurse) {
					apps.addAll(scanDirectory(recurse, file, callback));
				}
				// The suffix test runs on the upper-cased name, so app.apk and APP.Apk both match.
				if (file.isFile() && file.getName().toUpperCase().endsWith(".APK")) {
					try {
						// A file that fails to load with FixerException is skipped and the scan
						// goes on.
						callback.accept(AppListLoader.loadAppInfo(getPackageManager(), file));
					} catch (FixerException e) {
					}
				}
			}
		}
		return apps;
	}

	public AppFileBrowser setListener(ProgressListener2 listener) {
		this.listener = listener;
		return this;
	}

	public void scanStorage() {
		File card = new File(RootUtils.getExternalStorage());
		scanFolder(true, card);
	}

	public void setAllSelected(boolean selected) {
		for (ListItem item : apps) {
			item.checked = selected;
		}
		adapter.notifyDataSetChanged();
	}

	public void scanFolder(boolean recurse, File folder) {
		if (listener != null) {
			listener.onStart();
		}
		new BackupScanThread(this, recurse, folder).start();
	}

	public List<AppInfo> getSelectedApps() {
		List<AppInfo> sel = new ArrayList<AppInfo>();
		for (ListItem item : apps) {
			// Items whose tag is not an AppInfo are left out even when checked.
			if (item.checked && item.tag instanceof AppInfo) {
				sel.add((AppInfo) item.tag);
			}
		}
		return sel;
	}

	public void backupSelected() {
		List<AppInfo> sel = getSelectedApps();
		if (!sel.isEmpty()) {
			InstallAction installer = new InstallAction(context);
			installer.install(sel.toArray(new AppInfo[0]));
		}
		// Runs even when nothing was checked, so every item ends unchecked.
		setAllSelected(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		ListItem item = adapter.getListItem(index);
		item.checked = !item.checked;
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int index,
			long id) {
		AppInfo app = (AppInfo) adapter.getListItem(index).tag;
		AppInfoView.startAppInfoActivity(context, app);
		// Returning true consumes the long press, so the item's click toggle does not also fire.
		return true;
	}

}
