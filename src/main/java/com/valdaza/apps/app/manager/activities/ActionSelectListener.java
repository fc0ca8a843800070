/*
 * Records which action the user tapped in the list dialog without saving it; ActionSaveListener
 * saves it later.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

import com.valdaza.apps.app.manager.support.AppListPreferences;

class ActionSelectListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    ActionSelectListener(AppManagerPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which is the tapped list position, so the list must follow the order of ACTION_KEYS.
        this.preferences.selectedActionKey = AppListPreferences.ACTION_KEYS[which];
    }
}
