/*
 * Lists downloaded files through a BackupListView loaded in onCreate, with a Delete all action
 * that passes every listed file to deleteFiles. The same view is refreshed when the activity is
 * destroyed.
 */
package com.valdaza.apps.rom.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.rom.manager.backups.BackupListView;

import java.io.File;

public class RomDownloadManagerActivity extends SherlockActivity {
	private BackupListView downloadManager;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(LayoutIds.list_content);
		downloadManager = new BackupListView(this);
		downloadManager.loadFiles();
		
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		menu.add(0, 1, Menu.NONE, getString(StringIds.delete_all))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Relies on onCreate having run, since downloadManager is only assigned there.
		downloadManager.refresh();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case 1:
				// The file list is copied into an array first; an empty list passes a zero-length
				// array to deleteFiles.
				downloadManager.deleteFiles((File[]) downloadManager.getFiles().toArray(new File[0]));
				handled = true;
				break;
			case android.R.id.home:
				finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
}
