package com.valdaza.apps.app.manager.hidden;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.support.AppListPreferences;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows loading and changing of hidden packages that aren't to be shown in the
 * {@link AppListView}
 * 
 */
public class HiddenPackagesUpdater {

	/**
	 * Optional, and notified only after a save.
	 */
	AppListListener listener;

	AppListPreferences prefs;
	AppListLoader loader;
	List<AppInfo> apps;
	List<String> hiddenPackages;
	CustomDialog dialog;

	Context context;

	private int themeResId;

	/**
	 * Constructor that takes a context and theme resource ID.
	 * 
	 * @param context
	 *            The parent context
	 * @param themeResId
	 *            The theme resource ID to use for dialogs
	 */
	public HiddenPackagesUpdater(Context context, int themeResId,
			List<AppInfo> apps) {
		// Hidden packages are kept in their own preference set, apart from the default app list
		// preferences.
		prefs = new AppListPreferences(context, "hidden_apps_list");
		loader = new AppListLoader(context);
		// Always non-null, so `show()` only needs the empty check to decide whether to load.
		this.apps = new ArrayList<AppInfo>();
		this.context = context;
		this.themeResId = themeResId;

		setApps(apps);
	}

	/**
	 * Constructor that takes a {@link Context}
	 * 
	 * @param context
	 *            The parent context
	 */
	public HiddenPackagesUpdater(Context context, List<AppInfo> apps) {
		this(context, CustomDialog.defaultTheme, apps);
	}

	/**
	 * Save a list of packages to hide.
	 * 
	 * @param prefs
	 *            The instance {@link AppListPreferences} to store the array to.
	 * @param hiddenPackages
	 *            The packages that aren't to be shown in an {@link AppListView}
	 */
	public static void saveHiddenPackages(AppListPreferences prefs,
			String[] hiddenPackages) {
		// Joins with commas without a leading separator. For example, {"a","b"} gives "a,b" and an
		// empty array stores "".
		StringBuilder b = new StringBuilder();
		for (String p : hiddenPackages) {
			if (b.toString().length() > 0)
				b.append(",");
			b.append(p);
		}
		prefs.putStringPref("__hidden_packages", b.toString());
	}

	/**
	 * Attach a listener for events involving hidden packages.
	 * 
	 * @param listener
	 *            The listener to keep track of events involving hidden packages
	 * @return The current instance
	 */
	public HiddenPackagesUpdater setListener(AppListListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Set a prefix for package strings stored in the app list preferences.
	 * 
	 * @param prefix
	 *            The app list preferences key prefix
	 * @return The current instance
	 */
	public HiddenPackagesUpdater setPrefix(String prefix) {
		prefs.setPrefix(prefix);
		return this;
	}

	/**
	 * Start loading the hidden packages and add the result to the
	 * {@link AppInfo} list.
	 */
	public void startLoading() {
		new HiddenPackagesLoadThread(this).start();
	}

	/**
	 * Set the apps to be shown when the hidden packages dialog is to be shown.
	 * 
	 * @param apps
	 *            The list of all apps in an {@link AppListView}.
	 */
	public void setApps(List<AppInfo> apps) {
		// A null argument leaves the current list as it is. Otherwise each app is copied into a
		// new `AppInfo`, so the selection flags set here stay separate from the caller's objects.
		if (apps != null) {
			this.apps.clear();
			for (AppInfo app : apps) {
				AppInfo a = new AppInfo(app.packageInfo);
				this.apps.add(a);
			}
		}
	}

	/**
	 * Show the dialog that allows changing of hiding apps. Calling will start
	 * loading the app list, if the apps field in this class is empty/null.
	 * Otherwise, it will start the dialog which lists all the packages to be
	 * shown, allowing the user to decide which apps to hide.
	 */
	public void show() {
		if (apps != null && !apps.isEmpty()) {
			// Read from preferences only once and reused on later calls.
			if (hiddenPackages == null)
				hiddenPackages = prefs.getHiddenPackages();
			for (AppInfo app : apps) {
				// Only marks hidden apps. An app not in the list keeps whatever selected flag it
				// already has.
				if (hiddenPackages.contains(app.packageName))
					app.selected = true;
			}

			ListOptions options = new ListOptions()
					.setListMode(ListMode.Simple_Grid)
					.setColorMode(ColorMode.Transparent).setShowIcons(false)
					.setShowCheckBoxes(false).setShowLabels(false);
			options.checkBoxes = false;

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(LayoutIds.lv_main, null);
			AppListView listView = new AppListView(context,
					(ViewGroup) layout, "hidden_apps_list").setShowColorBar(false);
			listView.setItemClickListener(new HiddenItemClickListener(this, listView));
			listView.setAppFilter(options);
			listView.setApps(apps);
			listView.hideEmptyState();
			new DialogBuilder(context, themeResId)
					.setTitle(ResourceIds.m_hide_apps)
					.setCustomView(layout)
					.setPositiveButton(ResourceIds.db_cancel, new HiddenDismissListener(this))
					.setNegativeButton(ResourceIds.db_save, new HiddenSaveListener(this))
					.show();
		} else
			startLoading();
	}
}
