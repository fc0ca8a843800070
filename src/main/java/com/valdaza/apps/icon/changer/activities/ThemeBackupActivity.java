/*
 * Shows theme backups in a list screen with an Up button. ThemeBackupList, created in onCreate,
 * loads the list and gets the first chance at building the menu and handling clicks. Only clicks
 * it does not claim fall through, and Up closes the screen.
 */
package com.valdaza.apps.icon.changer.activities;

import android.os.Bundle;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.icon.changer.data.ThemeBackupList;

public class ThemeBackupActivity extends AppCompatActivity {

	private ThemeBackupList backupMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(LayoutIds.lv_main);
		// The menu callbacks below call backupMenu, so it must be created here first.
		backupMenu = new ThemeBackupList(this);
		backupMenu.loadList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		backupMenu.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A true result means the backup list handled the item; either handled path returns true.
		if (!backupMenu.onOptionsItemSelected(item)) {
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
