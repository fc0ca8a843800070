/*
 * Filters the server font list as the search text changes, passing the whole current text on each
 * edit.
 */
package com.valdaza.font.manager.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.valdaza.apps.ResourceIds;
import com.valdaza.font.manager.browser.FontListFragment;

class SearchTextWatcher implements TextWatcher
	{
		
		
		final FontInstallerActivity activity;
		
		SearchTextWatcher(FontInstallerActivity activity)
		{
			this.activity = activity;
		}
		
		
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The server tab's fragment is found by its title string; if it is absent or not a
			// FontListFragment, the edit is ignored.
			Object fragment = FontInstallerActivity.fragments.get(activity.getString(ResourceIds.fi_title_server));
			if (fragment != null && fragment instanceof FontListFragment)
			{
				((FontListFragment) fragment).filterFonts(s.toString());
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
		}
	}
