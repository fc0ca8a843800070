/*
 * Keeps the cloud list's search in step with the action-bar search item. Collapsing clears the
 * query. Expanding an EditText search field focuses it and asks for the soft keyboard. Both
 * methods return true, so the item is allowed to expand or collapse.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchViewExpandListener implements MenuItem.OnActionExpandListener {

	final CloudAppList owner;
	
	SearchViewExpandListener(CloudAppList owner) {
		this.owner = owner;
	}

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // For an EditText the query is cleared by emptying its text. Any other search view gets an
        // empty search and a refilter directly.
        if (owner.searchView instanceof EditText) {
            ((EditText) owner.searchView).setText(null);
        } else {
            owner.search("");
            owner.refilterVisible();
        }
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        if (owner.searchView instanceof EditText) {
	        InputMethodManager imm = (InputMethodManager) 
	                owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            owner.searchView.requestFocus();
            // The soft keyboard is requested only when the input service is available.
            if (imm != null)
            	imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
        }
        return true;
    }
}
