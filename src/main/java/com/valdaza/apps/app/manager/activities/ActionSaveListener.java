/*
 * Saves the action chosen in the preference dialog under the given key, then closes the dialog.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

class ActionSaveListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    private final String key;

    ActionSaveListener(AppManagerPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // If no action has been picked yet, the click is ignored and the dialog stays open.
        if (this.preferences.selectedActionKey != null) {
            this.preferences.prefHelper.save(key, this.preferences.selectedActionKey);

            dialog.dismiss();
        }
    }
}
