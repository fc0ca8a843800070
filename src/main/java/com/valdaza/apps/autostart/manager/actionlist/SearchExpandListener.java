/*
 * Action bar listener that ties the search box to the soft keyboard. Expanding the search item
 * focuses the box and forces the keyboard up. Collapsing it clears the text and hides the
 * keyboard.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
    SearchExpandListener(AutoStartManagerView autoStartManagerView, EditText $searchBox) {
        super();
        this.owner = autoStartManagerView;
        this.searchBox = $searchBox;
    }

    private final EditText searchBox;
    final AutoStartManagerView owner;

    @Override // com.actionbarsherlock.view.MenuItem$OnActionExpandListener
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing on collapse means the next expand starts from an empty query.
        searchBox.setText("");
        InputMethodManager mgr = (InputMethodManager) this.owner.context2.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        // Returning true lets the collapse go ahead; false would keep the item expanded.
        return true;
    }

    @Override // com.actionbarsherlock.view.MenuItem$OnActionExpandListener
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchBox.requestFocus();
        InputMethodManager mgr = (InputMethodManager) this.owner.context2.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the collapse
        // handler does with hideSoftInputFromWindow.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }
}
