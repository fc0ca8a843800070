/*
 * Closes the account dialog and saves the selected account under "market_account".
 */
package com.valdaza.apps.app.manager.activities;

import android.content.DialogInterface;

class MarketAccountSaveListener implements DialogInterface.OnClickListener {
    final AppManagerPreferences preferences;

    MarketAccountSaveListener(AppManagerPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // If no other account was picked, selectedAccount keeps its earlier value and that value
        // is saved.
        preferences.prefHelper.save("market_account", preferences.selectedAccount);
    }
}
