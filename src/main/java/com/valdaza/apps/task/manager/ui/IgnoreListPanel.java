/*
 * Shows a collapsible panel of the apps on the ignore list kept in TaskPrefs, with menus and a
 * picker dialog for changing that list. The constructor binds the panel's views and listeners.
 * reload reads the saved list and hands it to loadApps, and IgnoreListRefresher calls reload after
 * changes. The per-app and header menus are built on demand from current state, and their clicks
 * go to AppMenuActionListener and HeaderMenuActionListener. The picker dialog marks each app that
 * is already ignored and routes Save and Cancel to their own listeners.
 */
package com.valdaza.apps.task.manager.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.quickaction.ActionMenu;
import com.valdaza.apps.quickaction.ListDialogItem;
import com.valdaza.apps.task.manager.util.TaskManager;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.List;

public class IgnoreListPanel extends AppListPanel {
	
	public IgnoreListPanel(Context context, View layout) {
        // Without a prefix, the panel uses the "main_task_list" preference set.
        this(context, layout, "main_task_list");
    }

    public IgnoreListPanel(Context context, View layout, String prefix) {
        super(context, (ViewGroup)layout);
        collapseKey = "ignorelist_collapse_view";
        // The prefix goes to TaskPrefs, whose getIgnoreList supplies the list for both reload and
        // the picker dialog.
        prefs = new TaskPrefs(context, prefix);
        listContainer = (LinearLayout)findView(ViewIds.layout_ignorelist);
        addButton = (RelativeLayout)findView(ViewIds.add_ignorelist);
        overflowButton = (RelativeLayout)findView(ViewIds.overflow_ignorelist);
        overflowIcon = (ImageView)findView(ViewIds.overflow_ignorelist_icon);
        emptyTitle = getString(ResourceIds.empty_ignorelist_big);
        emptySubtitle = getString(ResourceIds.empty_ignorelist_small);

        // Runs only after collapseKey and the view fields have been assigned.
        restoreCollapseState();

        // The header action, the add button and overflow clicks each get a listener that holds
        // this panel.
        setActionListener(new StartupActionBridge(this));
        setAddButtonListener(new AddButtonClickListener(this));
        setOverflowListener(new OverflowClickListener(this));
    }
	
	/**
	 * Builds the per-app menu at v: Remove and App info always appear, Uninstall appears only for
	 * non-system apps, and Kill appears only while a matching process runs.
	 */
	private void showTaskMenu(final AppEntry app, View v) {
        ActionMenu menu = new ActionMenu(context);
        ListDialogItem remove = new ListDialogItem();
        remove.setIcon(getDrawable(DrawableResources.ic_action_remove));
        remove.setTitle(getString(ResourceIds.db_remove));
        remove.setId(ResourceIds.db_remove);
        menu.addItem(remove);
        if (!app.isSystemApp()) {
            ListDialogItem uninstall = new ListDialogItem();
            uninstall.setIcon(getDrawable(DrawableResources.ic_action_delete));
            uninstall.setTitle(getString(ResourceIds.db_uninstall));
            uninstall.setId(ResourceIds.db_uninstall);
            menu.addItem(uninstall);
        }
        // An app counts as running when some entry in the TaskManager singleton's process list has
        // a processName exactly equal to its package name; with no manager instance or no list, it
        // counts as stopped.
        boolean running = false;
        TaskManager taskMan = TaskManager.getInstance();
        if (taskMan != null) {
            List<ActivityManager.RunningAppProcessInfo> procs = taskMan.runningProcesses;
            if (procs != null) {
                for (ActivityManager.RunningAppProcessInfo proc : procs) {
                    if (proc.processName.equals(app.info.packageName)) {
                        running = true;
                    }
                }
            }
        }
        if (running) {
            ListDialogItem stop = new ListDialogItem();
            stop.setIcon(getDrawable(DrawableResources.ic_action_stop));
            stop.setTitle(getString(ResourceIds.db_kill));
            stop.setId(ResourceIds.db_kill);
            menu.addItem(stop);
        }
        ListDialogItem info = new ListDialogItem();
        info.setIcon(getDrawable(DrawableResources.ic_action_settings));
        info.setTitle(getString(ResourceIds.db_app_info));
        info.setId(ResourceIds.db_app_info);
        menu.addItem(info);
        menu.setOnActionItemClickListener(new AppMenuActionListener(this, app));
        menu.show(v);
    }
	
	/**
	 * A collapsed panel offers only Expand; an expanded one offers Collapse, plus Clear all when
	 * visibleApps is non-empty and Create default list when a TaskListView instance exists.
	 */
	final void showHeaderMenu() {
        ActionMenu menu = new ActionMenu(context);
        if (listContainer.getVisibility() == View.GONE) {
            ListDialogItem expand = new ListDialogItem();
            expand.setId(ResourceIds.qa_expand);
            expand.setIcon(getDrawable(DrawableResources.ic_action_expand));
            expand.setTitle(getString(ResourceIds.qa_expand));
            menu.addItem(expand);
        } else {
            ListDialogItem collapse = new ListDialogItem();
            collapse.setId(ResourceIds.qa_collapse);
            collapse.setIcon(getDrawable(DrawableResources.ic_action_collapse));
            collapse.setTitle(getString(ResourceIds.qa_collapse));
            menu.addItem(collapse);
            if (visibleApps.size() > 0) {
                ListDialogItem clearAll = new ListDialogItem();
                clearAll.setIcon(getDrawable(DrawableResources.ic_action_delete));
                clearAll.setTitle(getString(ResourceIds.clear_all));
                clearAll.setId(ResourceIds.clear_all);
                menu.addItem(clearAll);
            }
            if (TaskListView.getInstance() != null) {
                ListDialogItem createDefault = new ListDialogItem();
                createDefault.setIcon(getDrawable(DrawableResources.ic_action_list));
                createDefault.setTitle(getString(ResourceIds.create_default_list));
                createDefault.setId(ResourceIds.create_default_list);
                menu.addItem(createDefault);
            }
        }
        menu.setOnActionItemClickListener(new HeaderMenuActionListener(this));
        // The menu anchors to the overflow button rather than to any clicked view.
        menu.show(overflowButton);
    }
	
	/**
	 * Opens a grid picker of apps in which those already on the saved ignore list start checked.
	 */
	final void showIgnoreListDialog() {
        List<String> currentIgnoreList = prefs.getIgnoreList();
        GridView list = new GridView(getContext());
        list.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Columns of 80dp with AUTO_FIT let the column count follow the dialog width; 1dp spacing
        // separates the cells.
        int colWidth = (int) ViewContextHelper.dpToPx(80f, context);
        int spacing = (int) ViewContextHelper.dpToPx(1f, context);
        list.setColumnWidth(colWidth);
        list.setHorizontalSpacing(spacing);
        list.setVerticalSpacing(spacing);
        list.setFastScrollEnabled(true);
        list.setNumColumns(GridView.AUTO_FIT);
        list.setSelector(DrawableResources.list_item);
        AppListAdapter adapter = new AppListAdapter(this);
        list.setAdapter(adapter);
        // With no cached apps, a TaskListLoader is started with the ignore list and the adapter;
        // otherwise the cached entries are re-marked in place, so checks left from an earlier
        // unsaved dialog are overwritten by the saved list.
        if (cachedApps.isEmpty()) {
            new TaskListLoader(this, currentIgnoreList, adapter).start();
        } else {
            for (AppEntry entry : cachedApps) {
                entry.checked = currentIgnoreList.contains(entry.info.packageName);
            }
        }
        // Item clicks go to AppCheckClickListener, which shares this adapter.
        list.setOnItemClickListener(new AppCheckClickListener(this, adapter));
        // Cancel takes the positive button slot and Save takes the negative, each paired with its
        // own listener.
        new DialogBuilder(context)
                .setTitleText(formatTitle(getString(ResourceIds.title_ignore_list)))
                .setCustomView(list)
                .setPositiveButton(ResourceIds.db_cancel, new IgnoreListCancelListener(this))
                .setNegativeButton(ResourceIds.db_save, new IgnoreListSaveListener(this))
                .show();
    }

    /**
     * Reads the ignore list fresh from prefs on every call, so saved changes appear; returns this
     * for chaining.
     */
    public IgnoreListPanel reload() {
        List<String> ignoreList = prefs.getIgnoreList();
        loadApps(ignoreList);
        return this;
    }
	
}
