/*
 * Sets the lv_main layout and delegates both loading the themes and the options menu to a
 * ThemeList it creates.
 */
package com.valdaza.apps.theme.chooser.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.theme.chooser.data.ThemeList;
import com.jrummyapps.themechooserthemes.R;

public class ThemeListActivity extends AppCompatActivity {

	private ThemeList mThemeList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_main);

		mThemeList = new ThemeList(this);
		mThemeList.loadList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mThemeList.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ThemeList gets each item first. Items it does not handle go to the superclass, while
		// subclasses such as ThemeChooserLite check their own items before calling this.
		if (mThemeList.onOptionsItemSelected(item)) { return true; }
		return super.onOptionsItemSelected(item);
	}
}
