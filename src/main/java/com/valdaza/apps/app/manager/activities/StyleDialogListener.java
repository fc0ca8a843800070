/*
 * Applies one of seven preset display styles chosen in a dialog. The chosen index fills an
 * app-list ListOptions and a task-list ListOptions. These are saved to three preference stores
 * (main app list, main task list and backup list) and pushed to any live list views. The index
 * itself is then stored under "app_list_style" before the dialog closes. The app and backup lists
 * receive the same options object, so they always get the same style.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.cloudlist.ColorMode;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.support.AppListPreferences;
import com.valdaza.apps.task.manager.list.BackgroundStyle;
import com.valdaza.apps.task.manager.list.ListLayout;
import com.valdaza.apps.task.manager.ui.TaskListView;
import com.valdaza.apps.task.manager.util.TaskPrefs;

class StyleDialogListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the application context and the preference helper used when saving.
     */
    final AppManagerPreferences preferences;

    StyleDialogListener(AppManagerPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both objects start from their class defaults, and each case overrides only some fields,
        // so anything a case leaves unset keeps that default.
        ListOptions appOptions = new ListOptions();
        com.valdaza.apps.task.manager.list.ListOptions taskOptions = new com.valdaza.apps.task.manager.list.ListOptions();

        // Index 0 to 6 maps to a preset. Example: which = 4 gives Transparent color and
        // Simple_Grid on the app side, while showBackupIndicator stays false and
        // showRunningIndicator and showVersion stay true from the ListOptions defaults.
        switch (which) {
            case 1:
                appOptions.setColorMode(ColorMode.Gradient)
                          .setListMode(ListMode.Simple_List)
                          .setShowBackupIndicator(false)
                          .setShowRunningIndicator(false)
                          .setShowVersion(false);
                appOptions.highlightSystemApps = true;
                taskOptions.background = BackgroundStyle.Gradient;
                taskOptions.layout = ListLayout.Simple_List;
                taskOptions.colorizeByProcess = true;
                taskOptions.showSortIndicator = false;
                break;
            case 2:
                appOptions.setColorMode(ColorMode.Transparent)
                          .setListMode(ListMode.Detailed_List)
                          .setShowBackupIndicator(false)
                          .setShowRunningIndicator(true)
                          .setShowVersion(true);
                appOptions.highlightSystemApps = false;
                taskOptions.background = BackgroundStyle.Transparent;
                taskOptions.layout = ListLayout.Detailed_List;
                taskOptions.colorizeByProcess = false;
                taskOptions.showSortIndicator = true;
                break;
            case 3:
                appOptions.setColorMode(ColorMode.Gradient)
                          .setListMode(ListMode.Detailed_List)
                          .setShowBackupIndicator(false)
                          .setShowRunningIndicator(true)
                          .setShowVersion(true);
                appOptions.highlightSystemApps = false;
                taskOptions.background = BackgroundStyle.Gradient;
                taskOptions.layout = ListLayout.Detailed_List;
                taskOptions.colorizeByProcess = false;
                taskOptions.showSortIndicator = true;
                break;
            // The grid presets (4 to 6) set neither the indicator flags nor showSortIndicator, so
            // those stay at their defaults.
            case 4:
                appOptions.setColorMode(ColorMode.Transparent)
                          .setListMode(ListMode.Simple_Grid);
                appOptions.highlightSystemApps = false;
                taskOptions.background = BackgroundStyle.Transparent;
                taskOptions.layout = ListLayout.Simple_Grid;
                taskOptions.colorizeByProcess = false;
                break;
            case 5:
                appOptions.setColorMode(ColorMode.Gradient)
                          .setListMode(ListMode.Detailed_Grid);
                appOptions.highlightSystemApps = true;
                taskOptions.background = BackgroundStyle.Gradient;
                taskOptions.layout = ListLayout.Detailed_Grid;
                taskOptions.colorizeByProcess = true;
                break;
            case 6:
                appOptions.setColorMode(ColorMode.Transparent)
                          .setListMode(ListMode.Detailed_Grid);
                appOptions.highlightSystemApps = false;
                taskOptions.background = BackgroundStyle.Transparent;
                taskOptions.layout = ListLayout.Detailed_Grid;
                taskOptions.colorizeByProcess = false;
                break;
            case 0:
                appOptions.setColorMode(ColorMode.Transparent)
                          .setListMode(ListMode.Simple_List)
                          .setShowBackupIndicator(false)
                          .setShowRunningIndicator(false)
                          .setShowVersion(false);
                appOptions.highlightSystemApps = false;
                taskOptions.background = BackgroundStyle.Transparent;
                taskOptions.layout = ListLayout.Simple_List;
                taskOptions.colorizeByProcess = false;
                taskOptions.showSortIndicator = false;
                break;
            // Any other index leaves both objects at their defaults, yet they are still saved and
            // applied below, and the index is still stored.
            default:
                break;
        }

        // The same appOptions object is written to both the app list store and the backup list
        // store.
        new AppListPreferences(preferences.appContext, "main_app_list")
                .saveDisplayOptions(appOptions);
        new TaskPrefs(preferences.appContext, "main_task_list")
                .applyConfig(taskOptions);
        new AppListPreferences(preferences.appContext, "main_backup_list")
                .saveDisplayOptions(appOptions);

        // getInstance may return null, and each view is updated only when it is non-null; the
        // preferences saved above hold the new style either way.
        AppListView appListView = AppListView.getInstance("main_app_list");
        AppListView backupListView = AppListView.getInstance("main_backup_list");
        TaskListView taskListView = TaskListView.getInstance();

        if (appListView != null) {
            appListView.setAppFilter(appOptions);
        }

        if (taskListView != null) {
            taskListView.applyListOptions(taskOptions);
        }

        if (backupListView != null) {
            backupListView.setAppFilter(appOptions);
        }

        // Records the raw index, including one outside 0 to 6.
        preferences.prefHelper.putIntPref("app_list_style", which);

        dialog.dismiss();
    }
}
