/*
 * Handles the new-item menu by position, matching the add order in showNewItemMenu. Position 0
 * opens a name dialog with true for a file, and position 1 opens one with false for a folder. Both
 * use the current path and a callback that adds the result to the list. outer is package-visible
 * so those callbacks can reach the browser.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.file.manager.actions.NameInputDialog;

class NewItemListener implements ItemClickListener {

	NewItemListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	final BrowserMenus outer;

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		switch (position) {
		case 0:
			NameInputDialog nameDialog = new NameInputDialog(outer.context, outer.browser.currentPath, true);
			nameDialog.setCallback(new NewFileListener(this));
			nameDialog.show();
			break;
		case 1:
			NameInputDialog nd = new NameInputDialog(outer.context, outer.browser.currentPath, false);
			nd.setCallback(new NewFolderListener(this));
			nd.show();
			break;
		default:
			break;
		}
	}
}
