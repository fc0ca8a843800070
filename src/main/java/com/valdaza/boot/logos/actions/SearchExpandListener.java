/*
 * Links the search menu item's expand and collapse to the focus, keyboard and text of the panel's
 * search field.
 */
package com.valdaza.boot.logos.actions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener {
	final LogoPanel owner;
	private final EditText editText;
	SearchExpandListener(LogoPanel owner, EditText editText) {
		this.owner=owner;
		this.editText=editText;
	}
	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		// Focuses the field first so the forced soft input goes to it.
		editText.requestFocus();
		InputMethodManager imm=(InputMethodManager)
			owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the collapse
		// handler does.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		// Returning true lets the item expand.
		return true;
	}
	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Clearing the text notifies the field's text watchers, including the panel's search
		// watcher.
		editText.setText("");				
		InputMethodManager imm=(InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		// Returning true lets the item collapse.
		return true;
	}
}
