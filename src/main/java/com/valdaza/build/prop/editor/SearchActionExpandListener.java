/*
 * Links the search action view's expand and collapse to the search field and the soft keyboard.
 * Expanding focuses the field and forces the keyboard open. Collapsing empties the text and hides
 * the keyboard for the field's window.
 */
package com.valdaza.build.prop.editor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

final class SearchActionExpandListener implements
		MenuItem.OnActionExpandListener {
	private final EditText search;

	SearchActionExpandListener(BuildProperties activity, EditText search) {
		this.activity = activity;
		this.search = search;
	}

	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		search.setText("");
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
		// Returning true lets the collapse go ahead; false would keep the action view expanded.
		return true;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		search.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		return true;
	}

	final BuildProperties activity;
}
