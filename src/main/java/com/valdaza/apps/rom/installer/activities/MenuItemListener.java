/*
 * Handles clicks on the popup menu built by MenuOpenListener by its numeric item ids: 1 starts the
 * donation purchase, 2 shows the changelog and 3 finishes the activity.
 */
package com.valdaza.apps.rom.installer.activities;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.valdaza.apps.rom.installer.recovery2.RomUtils;

class MenuItemListener implements PopupMenu.OnMenuItemClickListener {

	/* package */ final MenuOpenListener owner;

	MenuItemListener(MenuOpenListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// Unknown ids leave handled false so the click falls through to default handling.
		boolean handled = true;

		switch (menuItem.getItemId()) {
			case 1: // Donate

				// A false result from purchase only produces a long toast; nothing is retried.
				if (!owner.activity.billingProcessor.purchase(owner.activity, "rom_installer_donate")) {

					Toast.makeText(
							owner.activity,
							"Failed connecting to the Google Play Store",
							Toast.LENGTH_LONG
					).show();
				}
				break;
			case 2: // Show Changelog
				RomUtils.showChangelog(owner.activity);
				break;
			case 3: // Exit
				owner.activity.finish();
				break;
			default:
				handled = false;
				break;
		}
		return handled;
	}
}
