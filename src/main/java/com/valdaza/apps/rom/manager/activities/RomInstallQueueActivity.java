/*
 * Hosts an InstallQueuePanel that adds its own menu items and gets the first chance at every
 * selection; only items it declines reach the home button handling or the superclass. The panel is
 * refreshed on destroy.
 */
package com.valdaza.apps.rom.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.rom.manager.backups.InstallQueuePanel;

public class RomInstallQueueActivity extends SherlockActivity
{
	private InstallQueuePanel installQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.install_queue);
		installQueue = new InstallQueuePanel(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		installQueue.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		installQueue.refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		// The panel is asked first, so any item it claims, even one with the home ID, never
		// reaches the switch below.
		if (installQueue.handleMenuItem(item)) {
			handled = true;
		} else {
			switch (item.getItemId()) {
				case android.R.id.home:
					finish();
					handled = true;
					break;
				default:
					handled = super.onOptionsItemSelected(item);
					break;
			}
		}

		return handled;
	}
}
