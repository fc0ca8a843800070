/*
 * Handles a tap on an account in the market account list dialog.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class MarketAccountSelectListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    private final String current;
    private final List items;

    MarketAccountSelectListener(AppManagerPreferences preferences, List items, String current) {
        this.preferences = preferences;
        this.items = items;
        this.current = current;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which indexes items, and each ListItem title is an account name.
        String selected = ((ListItem) items.get(which)).title;
        // Tapping the current account changes nothing. Any other account enables the positive
        // button and records the choice for MarketAccountSaveListener. The dialog must be a
        // CustomDialog, or the cast fails.
        if (!selected.equals(current)) {
            ((CustomDialog) dialog).getPositiveButton().setEnabled(true);
            this.preferences.selectedAccount = selected;
        }
    }
}
