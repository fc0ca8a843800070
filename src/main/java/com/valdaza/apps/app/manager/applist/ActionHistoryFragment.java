/*
 * Shows past app actions stored in an action database, lets the user open a per-package success
 * report for a row, delete rows, and reload. loadHistory puts the view into its loading state and
 * hands the read to LoadHistoryThread. HistoryLoadedTask then refills the shared rows list on the
 * main handler. HistoryAdapter and DeleteClickListener2 read and change that same rows list, so
 * every change to it is followed by notifyDataSetChanged. The database is opened just before each
 * use and closed right after.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.action.ActionDatabase;
import com.valdaza.apps.app.manager.action.AppAction;
import com.valdaza.apps.app.manager.filter.AppListLoader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.util.tools.AssetCopier;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionHistoryFragment extends ListGridViewHelper implements
		AdapterView.OnItemClickListener {

	HistoryAdapter adapter;
	ActionDatabase historyDb;
	/**
	 * Shared with HistoryAdapter, DeleteClickListener2 and HistoryLoadedTask. The constructor
	 * replaces this initial list before the adapter is created, so the adapter works on the
	 * constructor's instance.
	 */
	List<HistoryEntry> rows = new ArrayList<HistoryEntry>();

	/**
	 * HistoryAdapter.getView reuses these for every row: bold for the title, regular for the
	 * summary and light for the package count.
	 */
	Typeface boldFont = FontLoader.getBoldTypeface(getAssets());
	Typeface regularFont = FontLoader.getRegularTypeface(getAssets());
	Typeface lightFont = FontLoader.getLightTypeface(getAssets());

	public ActionHistoryFragment(Activity act) {
		super(act);

		rows = new ArrayList<HistoryEntry>();
		adapter = new HistoryAdapter(this);
		historyDb = new ActionDatabase(getContext());

		listView.setAdapter(adapter);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Formats the timestamp relative to now, at minute granularity and with abbreviated units. For
	 * example, a timestamp three minutes old yields an abbreviated three-minutes-ago string.
	 */
	String formatTime(long timestamp) {
		long now = System.currentTimeMillis();
		return DateUtils.getRelativeTimeSpanString(timestamp, now,
				DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE)
				.toString();
	}

	/**
	 * Builds one dialog item per package in the entry. Success comes from flags and counts as
	 * failed when absent. The name falls back from the stored label to the package name. The
	 * default icon is used unless the package appears in the last loaded app list, whose icon and
	 * current label then win.
	 */
	private void showDetails(HistoryEntry entry) {
		Drawable def = getDrawable(DrawableResources.sym_def_app_icon);
		List<AppInfo> apps = AppListLoader.getLastApps();
		List<ListItem> items = new ArrayList<ListItem>();
		for (String pkg : entry.packageNames) {
			boolean success = false;
			Object succ = entry.flags.get(pkg);
			if (succ != null && succ instanceof Boolean) {
				success = (Boolean) succ;
			}
			Object label = entry.labels.get(pkg);
			String nm;
			if (label != null && label instanceof String) {
				nm = (String) label;
			} else {
				nm = pkg;
			}

			Drawable d = def;
			if (apps != null) {
				// The loop does not stop at a match, so if a package appeared twice the last match
				// decides its icon and label.
				for (AppInfo app : apps) {
					if (app.packageName.equals(pkg)) {
						d = app.getIcon(getResources(), getPackageManager());
						nm = app.getLabel(getPackageManager());
					}
				}
			}
			ListItem item = new ListItem();
			item.icon = d;
			item.label = nm;
			item.summary = getString(success ? ResourceIds.success
					: ResourceIds.failed);
			// Opaque green marks success and red marks failure, with matching success or failed
			// summary text.
			item.textColor = success ? 0xff00ff00 : Color.RED;
			items.add(item);
		}

		new DialogBuilder(activity).setTitle(entry.title)
				.setBody(AppAction.getActionIcon(entry.action))
				.setItems(items, (DialogInterface.OnClickListener) null)
				.setNegativeButton(ResourceIds.db_close, new CloseClickListener2(this))
				.show();
	}

	/**
	 * The callback may be null. Its onStart runs synchronously before the worker starts, and
	 * onFinish runs later when HistoryLoadedTask is posted.
	 */
	public void loadHistory(final HistoryProgressCallback r) {
		
		if (r != null) {
			r.onStart();
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		showLoading();
		hideCurrentList();

		// The database read happens off the UI thread, and its result replaces rows only inside
		// HistoryLoadedTask.
		new LoadHistoryThread(this, r).start();
	}

	public void reload() {
		loadHistory(new ProgressBarToggler(this));
	}

	/**
	 * Item id 1 must match the case handled in handleMenuItem.
	 */
	public void addMenuItems(final Menu menu) {
		MenuItem clearItem = menu.add(Menu.NONE, 1, Menu.NONE,
				ResourceIds.clear_all_history);
		clearItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			clearHistory();
			return true;
		}
		return false;
	}

	/**
	 * Deletes every stored record, then empties the in-memory list and shows the empty view
	 * directly, without a reload.
	 */
	public void clearHistory() {
		historyDb.open(false);
		historyDb.deleteAll();
		historyDb.close();
		rows.clear();
		adapter.notifyDataSetChanged();
		showEmptyView(getString(ResourceIds.empty_history));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows in state "in_progress" only show a toast, while every other state opens the details
		// dialog.
		if (adapter.getEntry(position).state.equals("in_progress")) {
			AssetCopier.showToast(getAppContext(),
					getString(ResourceIds.tst_action_is_still_running));
		} else {
			showDetails(adapter.getEntry(position));
		}
	}

}
