/*
 * Startup panel that lists the apps saved as boot killers and lets the user edit that list. The
 * constructor binds this panel's views and listeners, and refresh loads the saved packages into
 * the rows. The add button opens a picker of the apps that receive the boot-completed broadcast.
 * Rows and the header open popup menus whose choices are carried out by AppActionItemListener and
 * QuickActionListener.
 */
package com.valdaza.apps.task.manager.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.popup.ListDialogItem;
import com.valdaza.apps.popup.ListPopupMenu;
import com.valdaza.apps.task.manager.util.TaskManager;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.List;

public class StartupKillerPanel extends AppListPanel {

	public StartupKillerPanel(Context context, View panel) {
		super(context, (ViewGroup)panel);
		
		// collapseKey must be set before restoreCollapseState, which reads the saved state under
		// this key, and the views must be bound before that call because it changes them.
		collapseKey = "boot_killer_collapse_view";
		listContainer = (LinearLayout) findViewById(com.valdaza.apps.ViewIds.layout_startup_killer);
		addButton = (RelativeLayout) findViewById(com.valdaza.apps.ViewIds.add_startup_killer);
		overflowButton = (RelativeLayout) findViewById(com.valdaza.apps.ViewIds.overflow_startup_killer);
		overflowIcon = (ImageView) findViewById(com.valdaza.apps.ViewIds.overflow_startup_killer_icon);

		emptyTitle = getString(com.valdaza.apps.ResourceIds.empty_startupkiller_big);
		emptySubtitle = getString(com.valdaza.apps.ResourceIds.empty_startupkiller_small);

		restoreCollapseState();
		setActionListener(new StartupItemActionListener(this));
		setAddButtonListener(new AddButtonClickListener(this));
		setOverflowListener(new ToggleClickListener(this));
	}

	/**
	 * Builds a row's popup. Remove and app info are always offered, uninstall only for non-system
	 * apps, and kill only while the app is among the running processes.
	 */
	void showAppMenu(AppEntry app, View anchor) {
		ListPopupMenu menu = new ListPopupMenu(context);
		ListDialogItem item = new ListDialogItem();
		item.setIcon(getDrawable(DrawableResources.ic_action_remove));
		item.setTitle(getString(com.valdaza.apps.ResourceIds.db_remove));
		item.setId(com.valdaza.apps.ResourceIds.db_remove);
		menu.addItem(item);
		if (!app.isSystemApp()) {
			item = new ListDialogItem();
			item.setIcon(getDrawable(DrawableResources.ic_action_delete));
			item.setTitle(getString(com.valdaza.apps.ResourceIds.db_uninstall));
			item.setId(com.valdaza.apps.ResourceIds.db_uninstall);
			menu.addItem(item);
		}
		TaskManager taskManager = TaskManager.getInstance();
		boolean alive = false;
		// If TaskManager or its process list is null, the app counts as not running.
		if (taskManager != null) {
			List<ActivityManager.RunningAppProcessInfo> infos = taskManager.runningProcesses;
			if (infos != null) {
				for (ActivityManager.RunningAppProcessInfo info : infos) {
					// A process counts as this app when its process name equals the package name.
					if (info.processName.equals(app.info.packageName)) {
						alive = true;
					}
				}
			}
		}
		if (alive == true) {
			item = new ListDialogItem();
			item.setIcon(getDrawable(DrawableResources.ic_action_stop));
			item.setTitle(getString(com.valdaza.apps.ResourceIds.db_kill));
			item.setId(com.valdaza.apps.ResourceIds.db_kill);
			menu.addItem(item);
		}
		item = new ListDialogItem();
		item.setIcon(getDrawable(DrawableResources.ic_action_settings));
		item.setTitle(getString(com.valdaza.apps.ResourceIds.db_app_info));
		item.setId(com.valdaza.apps.ResourceIds.db_app_info);
		menu.addItem(item);
		menu.setOnItemClickListener(new AppActionItemListener(this, app));
		menu.show(anchor);
	}

	/**
	 * A collapsed list offers only expand. Otherwise the menu holds collapse, the kill-with-root
	 * checkbox drawn from its saved pref, and clear all when at least one app is shown.
	 */
	final void showHeaderMenu() {
		ListPopupMenu menu = new ListPopupMenu(context);
		if (listContainer.getVisibility() == View.GONE) {
			// The list is collapsed so just add an expand icon/button
			ListDialogItem item = new ListDialogItem();
			item.setId(com.valdaza.apps.ResourceIds.qa_expand);
			item.setIcon(getDrawable(DrawableResources.ic_action_expand));
			item.setTitle(getString(com.valdaza.apps.ResourceIds.qa_expand));
			menu.addItem(item);
		} else {
			// Create the menu with "Collapse" button
			ListDialogItem item = new ListDialogItem();
			item.setId(com.valdaza.apps.ResourceIds.qa_collapse);
			item.setIcon(getDrawable(DrawableResources.ic_action_collapse));
			item.setTitle(getString(com.valdaza.apps.ResourceIds.qa_collapse));
			menu.addItem(item);
			// Create "Kill with root" checkbox
			boolean checked = prefs.getBoolean(
					"boot_killer_chuck_norris", false);
			int drawable = checked ? DrawableResources.ic_action_checkbox_checked
					: DrawableResources.ic_action_checkbox_unchecked;
			item = new ListDialogItem();
			item.setIcon(getDrawable(drawable));
			item.setTitle(getString(com.valdaza.apps.ResourceIds.kill_with_root));
			item.setId(com.valdaza.apps.ResourceIds.kill_with_root);
			menu.addItem(item);
			// Add clear all button to menu
			int size = visibleApps.size();
			if (size > 0) {
				item = new ListDialogItem();
				item.setIcon(getDrawable(DrawableResources.ic_action_delete));
				item.setTitle(getString(com.valdaza.apps.ResourceIds.clear_all));
				item.setId(com.valdaza.apps.ResourceIds.clear_all);
				menu.addItem(item);
			}
		}
		menu.setOnItemClickListener(new QuickActionListener(this));
		menu.show(overflowButton);
	}

	final void showAppPicker() {
		List<String> ignoreList = prefs.getBootKillers();
		GridView grid = new GridView(getContext());
		grid.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Columns are 80dp wide with 1dp spacing, and AUTO_FIT fits as many columns as the width
		// allows.
		int columnWidth = (int) ViewContextHelper.dpToPx(80, context);
		int spacing = (int) ViewContextHelper.dpToPx(1, context);
		grid.setColumnWidth(columnWidth);
		grid.setHorizontalSpacing(spacing);
		grid.setVerticalSpacing(spacing);
		grid.setFastScrollEnabled(true);
		grid.setNumColumns(GridView.AUTO_FIT);
		grid.setSelector(DrawableResources.list_item);
		AppListAdapter adapter = new AppListAdapter(this);
		grid.setAdapter(adapter);
		// The first opening scans in the background, and the grid fills as entries arrive. Later
		// openings reuse cachedApps and only reset each checkmark from the saved list, which drops
		// toggles that were never saved.
		if (cachedApps.isEmpty()) {
			new BootReceiverScanner(this, ignoreList, adapter).start();
		} else {
			for (AppEntry app : cachedApps) {
				boolean checked = ignoreList.contains(app.info.packageName);
				app.checked = checked;
			}
		}
		grid.setOnItemClickListener(new AppItemClickListener(this, adapter));
		// The positive button is labelled cancel and only dismisses; the negative button is
		// labelled save and hands over to IgnoreListSaver.
		new DialogBuilder(context)
		.setTitle(capitalizeWords(getString(com.valdaza.apps.ResourceIds.title_startup_killer)))
		.setCustomView(grid)
		.setPositiveButton(com.valdaza.apps.ResourceIds.db_cancel,
				new DialogDismissListener(this))
				.setNegativeButton(com.valdaza.apps.ResourceIds.db_save,
						new IgnoreListSaver(this))
						.show();
	}

	/**
	 * Reloads the rows from the saved boot killer list on a worker thread and returns this panel
	 * so that calls can be chained.
	 */
	public StartupKillerPanel refresh() {
		loadApps(prefs.getBootKillers());
		return this;
	}
}
