/*
 * Switches the browser's view mode by item position, which matches the add order in
 * showViewModeMenu: 0 is detailed list, 1 is simple list and 2 is simple grid. Any other position
 * does nothing.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.file.manager.filelist.ViewMode;

class ViewModeListener implements ItemClickListener {
	
	ViewModeListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		switch (position) {
		case 0:
			outer.browser.setViewMode(ViewMode.DETAILED_LISTVIEW);
			break;
		case 1:
			outer.browser.setViewMode(ViewMode.SIMPLE_LISTVIEW);
			break;
		case 2:
			outer.browser.setViewMode(ViewMode.SIMPLE_GRIDVIEW);
			break;
		default:
			break;
		}
	}
}
