/*
 * Keeps the search text field in step with its action item: collapsing clears the search, and
 * expanding focuses the field and brings up the keyboard. It reaches the view and the host through
 * the fields of the AppMenuHandler it is given.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

/**
 * A listener for handling search view action expand/collapse events.
 */
class SearchExpandListener implements MenuItem.OnActionExpandListener {
    final AppMenuHandler menu;

    /**
     * Creates a new listener instance.
     */
    SearchExpandListener(AppMenuHandler menuHandler) {
        menu = menuHandler;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // An EditText is reset by emptying its text; any other view falls back to searching for an
        // empty string and refreshing the list directly.
        if (menu.searchView instanceof EditText)
            ((EditText) menu.searchView).setText(null);
        else {
            menu.host.searchApps("");
            menu.host.refreshAppList();
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (menu.searchView instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) menu.host.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Focus is requested before the keyboard toggle so typed input goes to the search
            // field.
            menu.searchView.requestFocus();
            if (imm != null)
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // Returning true lets the item go ahead and expand.
        return true;
    }
}
