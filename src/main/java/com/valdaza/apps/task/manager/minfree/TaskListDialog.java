/*
 * Collapsible panel that lists the apps on an ignore list and offers popups to edit it. Its
 * TaskListPreferences are opened under a settings name, "main_task_list" for the public
 * constructor. The constructor binds views and strings, restores the collapsed state and attaches
 * bar listeners; the show methods then build a grid dialog for choosing ignored apps, a per-app
 * action menu and a panel menu. Each popup passes its choice to a listener object built with this
 * panel, and loadIgnoredApps fills the list from the saved ignored tasks.
 */
package com.valdaza.apps.task.manager.minfree;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.task.manager.util.ProcessMonitor;
import com.valdaza.apps.task.manager.util.TaskListPreferences;
import com.valdaza.apps.theme.ThemeUtils;
import com.valdaza.quickaction.PopupActionItem;
import com.valdaza.quickaction.QuickActionPopup;

import java.util.List;

public final class TaskListDialog extends AppListPanel {

    public TaskListDialog(Context context, View root) {
        // Every panel built through this public constructor shares the main_task_list settings.
        this(context, root, "main_task_list");
    }

    private TaskListDialog(Context context, View root, String settingsName) {
        super(context, (ViewGroup) root);
        // The key, views and strings below are all set before applyCollapsedState runs at the end,
        // so they are in place when that call runs.
        collapseKey = "ignorelist_collapse_view";
        prefs = new TaskListPreferences(context, settingsName);
        contentLayout = (LinearLayout) findView(ViewIds.ignorelist_content);
        expandBar = (RelativeLayout) findView(ViewIds.ignorelist_expand_bar);
        collapseBar = (RelativeLayout) findView(ViewIds.ignorelist_collapse_bar);
        arrowIcon = (ImageView) findView(ViewIds.ignorelist_arrow);
        title = getString(StringIds.ignore_list);
        summary = getString(StringIds.ignore_list_summary);
        applyCollapsedState();
        setExpandListener(new PanelActionListener(this));
        setExpandListener(new RefreshClickListener(this));
        setCollapseListener(new ToggleClickListener(this));
    }

    /**
     * Shows a grid of the installed apps in which the ignored ones can be chosen.
     */
    void showIgnoreListEditor() {
        // Read once per dialog; entries are matched with contains against each app's package name.
        List ignored = prefs.getIgnoredTasks();
        GridView grid = new GridView(getContext());
        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Sizes are given in dp and converted to pixels for the screen, so an 80 dp column keeps
        // its physical width on any density.
        int columnWidth = (int) ThemeUtils.convertDpToPixel(80.0F, context);
        int spacing = (int) ThemeUtils.convertDpToPixel(1.0F, context);
        grid.setColumnWidth(columnWidth);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setFastScrollEnabled(true);
        // -1 is GridView.AUTO_FIT: as many columns as fit the grid's width.
        grid.setNumColumns(-1);
        grid.setSelector(Drawables.grid_selector);
        IgnoreListAdapter adapter = new IgnoreListAdapter(this);
        grid.setAdapter(adapter);
        // Apps not loaded yet are read by a background LoadIgnoreListThread given the ignored list
        // and adapter; once loaded, each item's ignored flag is reset from the saved list,
        // replacing any choice left from a dialog closed without saving.
        if (installedApps.isEmpty()) {
            new LoadIgnoreListThread(this, ignored, adapter).start();
        } else {
            for (AppItem app : (List<AppItem>) installedApps) {
                app.ignored = ignored.contains(app.info.packageName);
            }
        }
        grid.setOnItemClickListener(new IgnoreItemClickListener(this, adapter));
        // Cancel sits on the positive button and Save on the neutral one; both listeners hold this
        // panel.
        new DialogBuilder(context).setTitleText(formatTitle(getString(StringIds.edit_ignore_list)))
                .setView(grid).setPositiveButton(StringIds.cancel, new IgnoreListDismissListener(this))
                .setNeutralButton(StringIds.save, new IgnoreListSaveListener(this)).show();
    }

    /**
     * Shows the actions for an app of the ignore list, next to the given view.
     */
    void showAppActions(AppItem app, View anchor) {
        // Items appear in this order: details, remove if the app is not protected, kill if it is
        // running, then launch; each action id reuses its title's string id.
        QuickActionPopup popup = new QuickActionPopup(context);
        PopupActionItem detailsItem = new PopupActionItem();
        detailsItem.setIcon(getDrawable(Drawables.ic_app_details));
        detailsItem.setTitle(getString(StringIds.app_details));
        detailsItem.setActionId(StringIds.app_details);
        popup.addActionItem(detailsItem);
        if (!app.isProtected()) {
            PopupActionItem removeItem = new PopupActionItem();
            removeItem.setIcon(getDrawable(Drawables.ic_remove));
            removeItem.setTitle(getString(StringIds.remove_from_list));
            removeItem.setActionId(StringIds.remove_from_list);
            popup.addActionItem(removeItem);
        }
        // An app counts as running only when a process name equals its package name exactly; a
        // missing monitor or process list leaves it not running, so no kill item is shown.
        boolean running = false;
        ProcessMonitor monitor = ProcessMonitor.getInstance();
        if (monitor != null) {
            List processes = monitor.runningProcesses;
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : (List<ActivityManager.RunningAppProcessInfo>) processes) {
                    if (info.processName.equals(app.info.packageName)) {
                        running = true;
                    }
                }
            }
        }
        if (running) {
            PopupActionItem killItem = new PopupActionItem();
            killItem.setIcon(getDrawable(Drawables.ic_kill));
            killItem.setTitle(getString(StringIds.kill_process));
            killItem.setActionId(StringIds.kill_process);
            popup.addActionItem(killItem);
        }
        PopupActionItem launchItem = new PopupActionItem();
        launchItem.setIcon(getDrawable(Drawables.ic_launch));
        launchItem.setTitle(getString(StringIds.launch_app));
        launchItem.setActionId(StringIds.launch_app);
        popup.addActionItem(launchItem);
        popup.setOnActionItemClickListener(new AppActionClickListener(this, app));
        popup.show(anchor);
    }

    /**
     * Shows the menu of the panel, which depends on whether the content is shown.
     */
    void showPanelMenu() {
        QuickActionPopup popup = new QuickActionPopup(context);
        // GONE content means the panel is collapsed, so only expand is offered; an expanded panel
        // offers collapse, clear when any apps are listed, and refresh when a TaskListView
        // instance exists.
        if (contentLayout.getVisibility() == View.GONE) {
            PopupActionItem expandItem = new PopupActionItem();
            expandItem.setActionId(StringIds.expand);
            expandItem.setIcon(getDrawable(Drawables.ic_expand));
            expandItem.setTitle(getString(StringIds.expand));
            popup.addActionItem(expandItem);
        } else {
            PopupActionItem collapseItem = new PopupActionItem();
            collapseItem.setActionId(StringIds.collapse);
            collapseItem.setIcon(getDrawable(Drawables.ic_collapse));
            collapseItem.setTitle(getString(StringIds.collapse));
            popup.addActionItem(collapseItem);
            if (listedApps.size() > 0) {
                PopupActionItem clearItem = new PopupActionItem();
                clearItem.setIcon(getDrawable(Drawables.ic_remove));
                clearItem.setTitle(getString(StringIds.clear_list));
                clearItem.setActionId(StringIds.clear_list);
                popup.addActionItem(clearItem);
            }
            if (TaskListView.getInstance() != null) {
                PopupActionItem refreshItem = new PopupActionItem();
                refreshItem.setIcon(getDrawable(Drawables.ic_refresh));
                refreshItem.setTitle(getString(StringIds.refresh_list));
                refreshItem.setActionId(StringIds.refresh_list);
                popup.addActionItem(refreshItem);
            }
        }
        popup.setOnActionItemClickListener(new PanelMenuClickListener(this));
        // Anchored to the collapse bar in either state.
        popup.show(collapseBar);
    }

    /**
     * Returns this panel so calls can be chained.
     */
    public final TaskListDialog loadIgnoredApps() {
        loadApps(prefs.getIgnoredTasks());
        return this;
    }

}
