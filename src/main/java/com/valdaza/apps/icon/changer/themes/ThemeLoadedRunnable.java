/*
 * Runs through the view's handler after the background build. It always dismisses the progress
 * dialog, then either shows the closing error dialog for a theme with no rows or fills the list.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.ResourceIds;

/**
 * Shows the loaded icon items in the list.
 */
class ThemeLoadedRunnable implements Runnable {

    final IconChangerView owner;

	ThemeLoadedRunnable(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void run() {
        owner.progressDialog.dismiss();
		if (owner.iconItems.isEmpty()) {
			owner.showErrorResource(ResourceIds.dm_ic_error_no_files_in_theme);
		} else {
            owner.iconAdapter.setItems(owner.iconItems);
            owner.iconListView.setAdapter(owner.iconAdapter);
		}
	}
}
