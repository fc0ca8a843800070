/*
 * Ties the search menu item to its text field. Expanding the item focuses the field and forces the
 * soft keyboard up. Collapsing it clears the typed text and hides the keyboard.
 */
package com.valdaza.build.prop.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {

	private final BuildProperties activity;
	private final EditText searchField;
	
	SearchExpandListener(BuildProperties activity, EditText searchField) {
		this.activity = activity;
		this.searchField = searchField;
	}
	
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		searchField.setText("");
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
		// Returning true lets the collapse go ahead; false would keep the action view expanded.
		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		searchField.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which the collapse
		// handler does.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		return true;
	}
}
