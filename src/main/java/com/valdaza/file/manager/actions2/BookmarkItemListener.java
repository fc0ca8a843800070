/*
 * Handles taps in the menu built by BrowserMenus.showBookmarkMenu. Id 999 opens the add-bookmark
 * dialog. Any other id is compared with each row's icon id, which that menu used as the item id,
 * and the browser then goes to the row's resolved location.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;

class BookmarkItemListener implements ItemClickListener {

	BookmarkItemListener(BrowserMenus browserMenus, Object[][] itms) {
		outer=browserMenus;
		bookmarks = itms;
	}
	
	private final BrowserMenus outer;
	private final Object[][] bookmarks;

	@Override
	public void onItemClick(ListDialog dialog, int position, int id) {
		if (id != 999) {
			String loc = null;
			for (int i = 0; i < bookmarks.length; i++) {
				// There is no break, so the last matching row wins. A row whose path was never
				// resolved leaves loc null, and nothing happens.
				loc = (id == (Integer) bookmarks[i][1]) ? (String) bookmarks[i][3] : loc;
			}
			if (loc != null)
				outer.browser.browseTo(loc);
		} else {
			outer.showAddBookmarkDialog();
		}
	}
}
