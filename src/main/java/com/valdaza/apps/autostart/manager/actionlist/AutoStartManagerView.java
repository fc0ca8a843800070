/*
 * Drives the app list screen: it holds the loaded apps, filters them, builds the action bar menu
 * and runs the menu commands. The full load goes into allEntries, and each view of it (search
 * text, system apps shown or hidden, expanded or collapsed rows) is rebuilt in place in the
 * adapter's own list, followed by notifyDataSetChanged. Loading and restoring run on worker
 * threads. ProgressCallback, registered with the PackageLister, brings their progress back through
 * the static handler into the shared dialog field. The show-system-apps flag and the last search
 * text are kept in the default SharedPreferences.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.autostart.manager.actions.ActionManager;
import com.valdaza.apps.autostart.manager.lister.PackageLister;
import com.valdaza.apps.autostart.manager.lister.ProgressListener2;
import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoStartManagerView extends ListGridViewHelper {

    /**
     * Set to the most recently constructed view; getInstance returns null until a view has been
     * constructed.
     */
    private static AutoStartManagerView instance;
    /**
     * Built once, when the class initializes, and shared by every instance and by ProgressCallback
     * to post UI work.
     */
    final static Handler handler = new Handler();
    /**
     * Static and swapped for a new empty list by each constructor, so every caller of
     * getRunningProcesses sees the latest view's list.
     */
    static List<ActivityManager.RunningAppProcessInfo> runningProcesses;

    ActionManager receiverManager;
    PackageLister dialogManager;
    Context context2;
    private SharedPreferences prefs;
    String query;
    boolean showSystemApps;
    int count;
    /**
     * The complete loaded list, which filter and setShowSystemApps copy from; refresh nulls it so
     * the next load starts from scratch.
     */
    List<AppInfo2> allEntries;
    List<AppInfo2> filteredEntries;
    AppListAdapter adapter;
    private TextWatcher searchWatcher = new FileItem(this);
    /**
     * Cleared by stopSearching; nothing in this class sets it to true.
     */
    boolean loading;
    ItemActionListener itemListener = new ManagerListener(this);
    private ProgressListener2 progressCallback = new ProgressCallback(this);
    /**
     * Progress dialog that ShowLoadingRunnable creates. The progress runnables and
     * ProgressCallback.onFinish null-check it, because they can run before it exists.
     */
    CustomDialog dialog;

    /**
     * Uses the root view of the activity's content frame as the container for the list.
     */
    public AutoStartManagerView(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public AutoStartManagerView(Context context, ViewGroup containerView) {
        super(context, containerView);
        // Every constructor call replaces the static instance, so only the newest view can be
        // reached through getInstance.
        instance = this;
        context2 = context;
        adapter = new AppListAdapter(context2);
        dialogManager = new PackageLister(context2);
        receiverManager = new ActionManager(context2);
        runningProcesses = new ArrayList();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // System apps stay hidden until the user turns them on, because the preference defaults to
        // false.
        showSystemApps = prefs.getBoolean("asm_show_system_apps", false);
        setListMode(true);
        // The progress listener is attached last, once dialogManager and the other fields it
        // reaches exist.
        dialogManager.setListener(progressCallback);
    }

    public static AutoStartManagerView getInstance() {
        return instance;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        return runningProcesses;
    }

    final void reloadInBackground() {
        new ProcessPollerThread(this).start();
    }

    public void stopSearching() {
        loading = false;
    }

    /**
     * Item ids 3 to 8 are the keys that onMenuItemSelected switches on; the search item (3) works
     * through its collapsible EditText action view rather than a click.
     */
    public void addMenuItems(Menu menu) {
        MenuItem searchItem = menu.add(0, 3, 0, context2.getString(ResourceIds.tb_search));
        searchItem.setIcon(DrawableResources.ic_action_search_dark).setActionView
                (LayoutIds.collapsible_edittext).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        EditText editText = (EditText) searchItem.getActionView();
        // Each text change goes to searchWatcher, which was built with this view.
        editText.addTextChangedListener(searchWatcher);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this, editText));

        menu.add(0, 4, 0, context2.getString(ResourceIds.a_refresh))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 6, 0, context2.getString(ResourceIds.a_restore_all))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        // The toggle item's title is picked from the current state at creation time;
        // onMenuItemSelected renames it after each toggle.
        menu.add(0,
                7,
                0,
                context2.getString(isShowSystemApps() ? ResourceIds.a_hide_system_apps
                        : ResourceIds.a_show_system_apps)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0,
                8,
                0,
                context2.getString(shouldCollapseAll() ? ResourceIds.a_collapse_all
                        : ResourceIds.a_expand_all)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 5, 0, context2.getString(ResourceIds.a_help))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void saveLastQuery(String lastQuery) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("asm_last_query", lastQuery);
        // commit writes synchronously on the calling thread and returns once the value is stored.
        editor.commit();
    }

    public void setShowSystemApps(boolean show) {
        showSystemApps = show;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("asm_show_system_apps", showSystemApps);
        editor.commit();
        // Rebuilds the adapter's own list in place from allEntries, once it has been loaded.
        // When hiding, only entries whose isSystem() is false are kept.
        if (adapter != null && allEntries != null) {
            if (showSystemApps) {
                List list = adapter.getEntries();
                list.clear();
                list.addAll(allEntries);
            } else {
                List list = adapter.getEntries();
                list.clear();
                Iterator iterator = allEntries.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    AppInfo2 appInfo = (AppInfo2) iterator.next();
                    if (!appInfo.isSystem())
                        list.add(appInfo);
                } while (true);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true only for ids 4 to 8; any other id, including the search item 3, falls to
     * default and returns false.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            default:
                break;
            case 5:
                showHelp();
                handled = true;
                break;
            case 4:
                refresh();
                handled = true;
                break;
            case 6:
                restoreAll();
                handled = true;
                break;
            case 7:
                toggleSystemApps();
                // The title is re-read after toggleSystemApps, so it names the action the next tap
                // will do.
                item.setTitle(context2.getString(isShowSystemApps() ? ResourceIds.a_hide_system_apps
                        : ResourceIds.a_show_system_apps));
                handled = true;
                break;
            case 8:
                toggleAllExpanded();
                // shouldCollapseAll is evaluated again after the toggle, so the title always
                // offers the opposite of what the rows now show.
                item.setTitle(context2.getString(shouldCollapseAll() ? ResourceIds.a_collapse_all
                        : ResourceIds.a_expand_all));
                handled = true;
                break;
        }
        return handled;
    }

    public void search(String searchQuery) {
        // The query is stored before the loader starts, so getQuery already returns the new text
        // while the thread runs.
        query = searchQuery;
        new PackageLoaderThread(this).start();
    }

    /**
     * Rebuilds the adapter's list from allEntries, keeping names that contain the text with case
     * ignored. For example, "cam" keeps "Camera". Nothing happens if the adapter list is null;
     * otherwise allEntries must already be loaded.
     */
    public void filter(String text) {
        List list = adapter.getEntries();
        if (list != null) {
            list.clear();
            text = text.toLowerCase();
            for (Iterator iterator = allEntries.iterator(); iterator.hasNext(); ) {
                AppInfo2 appInfo = (AppInfo2) iterator.next();
                if (appInfo.getName().toLowerCase().contains(text))
                    list.add(appInfo);
            }

            adapter.notifyDataSetChanged();
        }
    }

    public String getQuery() {
        return query;
    }

    public AppListAdapter getAdapter() {
        return adapter;
    }

    public void showHelp() {
        (new DialogBuilder(context2))
                .setIconFromResource(DrawableResources.ic_launcher_auto_start_manager)
                .setTitle(ResourceIds.a_help)
                .setSubtitle("<html><body><font color=\"#FFFFFFFF\" size=\"3\"><b>What is a broadcast receiver?<b/><br><br>Android documentation describes a broadcast receiver as follows:<br><br>\"A broadcast receiver is a component that responds to system-wide broadcast announcements. Many broadcasts originate from the system-for example, a broadcast announcing that the screen has turned off, the battery is low, or a picture was captured. Applications can also initiate broadcasts-for example, to let other applications know that some data has been downloaded to the device and is available for them to use. Although broadcast receivers don't display a user interface, they may create a status bar notification to alert the user when a broadcast event occurs. More commonly, though, a broadcast receiver is just a \"gateway\" to other components and is intended to do a very minimal amount of work. For instance, it might initiate a service to perform some work based on the event.<br><br>A broadcast receiver is implemented as a subclass of BroadcastReceiver and each broadcast is delivered as an Intent object. For more information, see the BroadcastReceiver class.\"<br><br><br>How Auto Start Manager works:<br><br>Auto Start Manager enables you, the user, to disable any broadcast receiver for any app. When you click on an application in the list it will display all the broadcast receivers the app has registered. If you click on the checkbox it will either enable or disable that broadcast receiver. Once a broadcast receiver is disabled, the app will no longer receiver the events triggered by Android. Please be careful when disabling receivers, activities or other services for an app. The developer enabled the broadcast receiver for a reason and if you're not exactly sure what it does please disable the receiver with caution.</font></body></html>")
                .setNegativeButton(ResourceIds.db_close, new DialogDismissListener(this))
                .show();
    }

    public void restoreLastQuery() {
        // With no stored query the default is null, so search runs with a null query.
        search(prefs.getString("asm_last_query", null));
    }

    public void refresh() {
        // Both cached lists are dropped first, so search loads fresh data instead of reusing the
        // old entries.
        filteredEntries = null;
        allEntries = null;
        search(query);
    }

    public boolean isShowSystemApps() {
        return showSystemApps;
    }

    public void toggleSystemApps() {
        setShowSystemApps(!showSystemApps);
    }

    /**
     * A row counts as expanded when isEnabled() is true, the flag expandAll sets. Collapse wins
     * only on a strict majority: 3 expanded of 5 gives true, a 2–2 tie gives false. A null list
     * also gives false.
     */
    public boolean shouldCollapseAll() {
        boolean collapse = false;
        int collapsedCount = 0;
        int expandedCount = 0;
        if (adapter.getEntries() != null) {
            for (Iterator iterator = adapter.getEntries().iterator(); iterator.hasNext(); ) {
                if (((AppInfo2) iterator.next()).isEnabled())
                    expandedCount++;
                else
                    collapsedCount++;
            }
            if (expandedCount > collapsedCount)
                collapse = true;
            return collapse;
        } else {
            return collapse;
        }
    }

    public void toggleAllExpanded() {
        // Example: with 3 rows expanded and 2 collapsed, shouldCollapseAll is true and every row
        // collapses; with a 2–2 tie, every row expands.
        if (shouldCollapseAll())
            collapseAll();
        else
            expandAll();
    }

    public void expandAll() {
        AppInfo2 appInfo;
        // The update clause calls setEnabled(true) after each next(), so every row is marked
        // expanded.
        for (Iterator iterator = adapter.getEntries().iterator(); iterator.hasNext(); appInfo
                .setEnabled(true)) {
            appInfo = (AppInfo2) iterator.next();
        }

        adapter.notifyDataSetChanged();
    }

    public void collapseAll() {
        AppInfo2 appInfo;
        // Same loop shape as expandAll, but the update clause sets each row's flag to false.
        for (Iterator iterator = adapter.getEntries().iterator(); iterator.hasNext(); appInfo
                .setEnabled(false)) {
            appInfo = (AppInfo2) iterator.next();
        }

        adapter.notifyDataSetChanged();
    }

    public void restoreAll() {
        // Only the entries currently shown in the adapter are restored, not the whole of
        // allEntries.
        List list = adapter.getEntries();
        if (list != null) {
            // The dialog's progress maximum is the entry count, so 12 shown apps give a bar from 0
            // to 12.
            CustomDialog progressDialog = (new DialogBuilder(context2))
                    .setTitle(ResourceIds.please_wait)
                    .setBodyRes(ResourceIds.dm_restoring_receivers)
                    .setProgress(list.size(), 0, "")
                    .show();
            // The thread gets the adapter's own list object and the dialog, so it can walk the
            // entries and advance the bar.
            new ReceiverLoaderThread(this, list, progressDialog).start();
        }
    }
}
