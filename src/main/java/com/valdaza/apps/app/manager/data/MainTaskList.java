/*
 * Extends the task list with three options-menu entries that all open the app manager's secondary
 * sliding menu. The entries are added only when the base class reports that it created the menu,
 * and their titles are converted to title case first.
 */
package com.valdaza.apps.app.manager.data;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.valdaza.apps.app.manager.activities.AppManagerActivity;
import com.valdaza.apps.task.manager.data.TaskList;
import com.jrummyapps.appmanager.R;

/**
 * Main task manager list.
 * <p/>
 * Adds options to show secondary menu (sliding menu)
 */
public class MainTaskList extends TaskList {

    /**
     * Three consecutive item IDs: 150, 151 and 152.
     */
    private static final int MENU_IGNORE_LIST = 150;
    private static final int MENU_MINFREE_MANAGER = MENU_IGNORE_LIST + 1;
    private static final int MENU_STARTUP_KILLER = MENU_MINFREE_MANAGER + 1;

    public MainTaskList(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        if (result) {
            String minfreeManager = capitalizeString(getString(R.string.title_minfree_slide));
            String startupKiller = capitalizeString(getString(R.string.title_startup_killer));
            String ignoreList = capitalizeString(getString(R.string.title_ignore_list));
            // All three items share order 0, so their relative position follows insertion: minfree
            // manager, startup killer, ignore list.
            menu.add(0, MENU_MINFREE_MANAGER, 0, minfreeManager)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.add(0, MENU_STARTUP_KILLER, 0, startupKiller)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menu.add(0, MENU_IGNORE_LIST, 0, ignoreList)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // All three IDs take the same action. If opening the menu throws, the error is logged
            // and control falls through to the base class handler.
            case MENU_IGNORE_LIST:
            case MENU_STARTUP_KILLER:
            case MENU_MINFREE_MANAGER:
                try {
                    AppManagerActivity.getTheAppManager().getSlidingMenu().showSecondaryMenu();
                    return true;
                } catch (Exception e) {
                    Log.e("TaskList", "Failed opening the secondary sliding menu for the task manager");
                }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lowercases the text, splits on runs of whitespace, uppercases each word's first letter and
     * joins the words with single spaces; "TASK   killer" becomes "Task Killer". Expects non-empty
     * text without leading whitespace, since the first word's first character is read directly.
     */
    private static String capitalizeString(String string) {
        String[] words = string.toLowerCase().split("\\s+");
        String capitalizedString = Character.toUpperCase(words[0].charAt(0)) + words[0].substring(1);
        for (int i = 1; i < words.length; i++) {
            capitalizedString += " " + Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
        }
        return capitalizedString;
    }
}
