/*
 * Ties the search field to the expand and collapse of its action bar item. Expanding focuses the
 * field and forces the soft keyboard up. Collapsing clears the text and hides the keyboard.
 */
package com.valdaza.font.manager.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener
	{
		
		
		final FontInstallerActivity activity;
		private final EditText searchField;
		
		
		SearchExpandListener(FontInstallerActivity activity, EditText searchField)
		{
			this.activity = activity;
			this.searchField = searchField;
		}
		
		@Override
		public boolean onMenuItemActionCollapse(MenuItem item)
		{
			// Clearing the text also fires any attached text watcher with an empty query.
			searchField.setText("");
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			// Returning true lets the item collapse; the true in the expand handler likewise lets
			// it expand.
			return true;
		}
		
		@Override
		public boolean onMenuItemActionExpand(MenuItem item)
		{
			searchField.requestFocus();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			return true;
		}
	}
