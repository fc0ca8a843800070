/*
 * Reacts to the search menu item expanding or collapsing, using the task list and search view held
 * by the TaskMenu passed in. On expand, only the plain EditText fallback gets focus and a keyboard
 * toggle. On collapse, the fallback field is cleared; with the native view, the list's query is
 * set to empty instead.
 */
package com.valdaza.apps.task.manager.actions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnActionExpandListener;

class ActionExpandListener implements OnActionExpandListener {
    
    final TaskMenu outer;

    ActionExpandListener(TaskMenu outer) {
        this.outer = outer;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (outer.searchView instanceof EditText) {
            InputMethodManager methodManager = (InputMethodManager) outer.taskList
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            EditText searchBox = (EditText) outer.searchView;
            searchBox.requestFocus();
            // getSystemService can return null, so the keyboard toggle is skipped rather than
            // failing.
            if (methodManager != null) {
                methodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        // Returning true lets the item go ahead and expand; false would keep it collapsed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        if (outer.searchView instanceof EditText) {
            ((EditText) outer.searchView).setText(null);
        } else {
            // Only the list's query is reset here; the native view's own text is not touched.
            outer.taskList.setSearchQuery("");
        }
        return true;
    }

}
