/*
 * Keeps the soft keyboard in step with a collapsible search action item. Expanding the item
 * focuses the search field and forces the keyboard up. Collapsing it clears the typed text and
 * hides the keyboard, using the field's window token.
 */
package com.valdaza.bootanimations.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchViewExpandListener implements MenuItem.OnActionExpandListener {
    final BootAnimationActivity activity;
    private final EditText searchField;

    SearchViewExpandListener(BootAnimationActivity activity, EditText searchField) {
        this.activity = activity;
        this.searchField = searchField;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing the text on collapse means a reopened search always starts empty.
        searchField.setText("");
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up even though the field was focused from code rather
        // than by a touch.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }
}
