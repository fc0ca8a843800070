package com.valdaza.apps.icon.changer.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.icon.changer.themes.ThemeBackupList;
import com.jrummyapps.resources8.Ids.LayoutIds;

/**
 * Hosts ThemeBackupList in the shared lv_main layout and hands it the options menu.
 */
public class ThemeBackupActivity extends SherlockActivity {

	private ThemeBackupList backupMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(LayoutIds.lv_main);
		// Must be built here, before the framework calls onCreateOptionsMenu, which uses it.
		backupMenu = new ThemeBackupList(this);
		backupMenu.loadBackups();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		backupMenu.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The backup list gets first chance at every item. Only items it declines fall through to
		// home or the superclass.
		if (!backupMenu.handleMenuItem(item)) {
			switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;
			default:
				return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}
}
