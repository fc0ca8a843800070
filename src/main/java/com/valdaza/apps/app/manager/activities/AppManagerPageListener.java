/*
 * Reconfigures the main activity whenever the pager settles on a page. It sets the sliding menu's
 * side and drag area, then starts the selection action mode on the list of the new page and
 * finishes it on lists of other pages. Finally it invalidates the options menu, after a delay on
 * older platforms. Lists whose tab view is null are skipped.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.dialog.AppListTab;
import com.valdaza.apps.task.manager.ui.TaskListView;

class AppManagerPageListener implements ViewPager.OnPageChangeListener {
    final AppManagerActivity activity;

    AppManagerPageListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {}

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
                               final int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        SlidingMenu slidingMenu = activity.getSlidingMenu();
        AppListView appListView, backupListView;
        TaskListView taskListView;
        // The page is read from the pager's current item, not from the position argument.
        switch (activity.viewPager.getCurrentItem()) {
            // Page 0 is the app list: the menu opens from the left and can be dragged from
            // anywhere on the screen.
            case 0:
                slidingMenu.setMode(SlidingMenu.LEFT);
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                // Get the current app list
                appListView = AppListTab.getAppListView();
                // The app list's action mode is restarted only while apps are still selected.
                if (appListView != null && appListView.hasSelectedApps()) {
                    appListView.getAppManager().start();
                }
                // Get the current task list
                taskListView = AppListTab.getTaskListView();
                if (taskListView != null) {
                    // The task list gets sort mode 30000, and its action mode is finished because
                    // its page is no longer shown.
                    taskListView.setSortMode(30000);
                    if (taskListView.getViewConfig().isActive()) {
                        taskListView.getViewConfig().finish(true);
                    }
                }
                break;
            // Page 1 is the task list: menus on both sides, opened only by dragging from the edge
            // margin.
            case 1:
                slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                taskListView = AppListTab.getTaskListView();
                if (taskListView != null) {
                    taskListView.refreshSortMode();
                    // The task list's mode starts only when a task is selected, while the app and
                    // backup lists finish theirs.
                    if (taskListView.hasSelectedTask()) {
                        taskListView.getViewConfig().start();
                    }
                }
                appListView = AppListTab.getAppListView();
                if (appListView != null && appListView.getAppManager().isActive()) {
                    appListView.getAppManager().finish(true);
                }
                // Get the current backup list
                backupListView = AppListTab.getBackupListView();
                if (backupListView != null && backupListView.getAppManager().isActive()) {
                    backupListView.getAppManager().finish(true);
                }
                break;
            // Any other position is handled as the backup list page: left menu with margin drag,
            // backup mode restarted if apps are selected, task list reset as on page 0.
            default:
                slidingMenu.setMode(SlidingMenu.LEFT);
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                // Get the current backup list
                backupListView = AppListTab.getBackupListView();
                if (backupListView != null && backupListView.hasSelectedApps()) {
                    backupListView.getAppManager().start();
                }
                // Get the current task list
                taskListView = AppListTab.getTaskListView();
                if (taskListView != null) {
                    taskListView.setSortMode(30000);
                    if (taskListView.getViewConfig().isActive()) {
                        taskListView.getViewConfig().finish(true);
                    }
                }
                break;
        }

        // Before Honeycomb the menu is invalidated after a short delay
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // The delayed post runs InvalidateMenuTask after 300 ms on the looper of the calling
            // thread.
            new Handler().postDelayed(new InvalidateMenuTask(this), 300);
        } else {
            activity.invalidateOptionsMenu();
        }
    }
}
