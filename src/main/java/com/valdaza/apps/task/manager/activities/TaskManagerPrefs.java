/*
 * Preference screen for the task manager. The two click-action preferences are handled here
 * instead of by the default preference UI: each opens a single-choice dialog over
 * TaskPrefs.CLICK_ACTIONS and saves the chosen action string through TaskPrefs. While the screen
 * exists it also listens to the default shared preferences and copies the system-process
 * visibility setting into main_task_list__show_system_processes.
 */
package com.valdaza.apps.task.manager.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.util.TaskPrefs;

import java.util.ArrayList;
import java.util.List;

public class TaskManagerPrefs extends PreferenceActivity implements Preference.OnPreferenceClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences mSharedPrefs;
    /**
     * Wraps the same default shared preferences as mSharedPrefs.
     */
    private TaskPrefs mTaskPrefs;
    
    private Preference mPrefActionClick;
    private Preference mPrefActionLongClick;
    
    /**
     * The pick made in the dialog that is currently open; null until an item is tapped.
     */
    private String mSelectedAction;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.task_manager_prefs);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        mTaskPrefs = new TaskPrefs(mSharedPrefs);
        
        // Load preferences
        PreferenceScreen root = getPreferenceScreen();
        // These keys must match the preference XML, or the lookups return null and the listener
        // calls below throw.
        mPrefActionClick = root
                .findPreference("task_item_click_action");
        mPrefActionLongClick = root
                .findPreference("task_item_long_click_action");

        // Register listeners to listen for preference changes
        mSharedPrefs.registerOnSharedPreferenceChangeListener(this);
        mPrefActionClick.setOnPreferenceClickListener(this);
        mPrefActionLongClick.setOnPreferenceClickListener(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so the setting is mirrored only while this
        // screen exists.
        mSharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as consumed, so the default preference handling does not
        // run.
        if (preference == mPrefActionClick) {
            setTaskItemClickAction(false);
        } else if (preference == mPrefActionLongClick) {
            setTaskItemClickAction(true);
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * One list item per CLICK_ACTIONS entry, labelled from the parallel CLICK_ACTION_STRING_IDS
     * array, so both arrays must keep the same length and order. The stored action, or the
     * per-mode default when none is stored, starts checked; a stored value that matches no entry
     * leaves nothing checked.
     */
    private void setTaskItemClickAction(boolean longClick) {
        List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
        final String prefKey = (longClick) ? "task_item_long_click_action"
                : "task_item_click_action";
        final String defaultAction = (longClick) ? "app_details_page"
                : "app_actions_dialog";
        String currentOption = mTaskPrefs.getString(prefKey, defaultAction);
        int titleId = (longClick) ? R.string.pt_task_item_long_click_action
                : R.string.pt_task_item_click_action;
        // Reset so a pick from an earlier dialog is not saved when the user presses save without
        // choosing.
        mSelectedAction = null;
        for (int i = 0; i < TaskPrefs.CLICK_ACTIONS.length; i++) {
            boolean checked = TaskPrefs.CLICK_ACTIONS[i].equals(currentOption);
            EasyDialog.ListItem item = new EasyDialog.ListItem();
            item.label = getString(TaskPrefs.CLICK_ACTION_STRING_IDS[i]);
            item.checked = checked;
            items.add(item);
        }
        
        new EasyDialog.Builder(this)
                .setCancelable(true)
                .setTitle(titleId)
                .setSingleChoiceItems(items, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped list index, mapped back through CLICK_ACTIONS to the
                        // string that gets stored.
                        mSelectedAction = TaskPrefs.CLICK_ACTIONS[which];
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving without a new pick writes nothing, so the stored action stays as
                        // it was.
                        if (mSelectedAction == null) return;
                        mTaskPrefs.setString(prefKey, mSelectedAction);
                        dialog.dismiss();
                    }
                }).show();
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Copies the new value each time this setting changes, reading true when it is absent.
        if (key.equals("show_system_processes_in_task_manager")) {
            boolean show = mTaskPrefs.getBoolean(key, true);
            mTaskPrefs.setBoolean("main_task_list__show_system_processes", show);
        }
    }
}
