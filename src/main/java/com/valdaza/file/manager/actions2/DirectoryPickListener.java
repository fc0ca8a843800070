/*
 * Handles a tap on a bookmark in the add-bookmark dialog. Existing directories open in the
 * browser. Any other path, including a plain file, gives a long toast naming it. In both cases the
 * dialog stored in BrowserMenus.dialog is dismissed when it is set.
 */
package com.valdaza.file.manager.actions2;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.OnBookmarkClickListener;

import java.io.File;

class DirectoryPickListener implements OnBookmarkClickListener {

	DirectoryPickListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onBookmarkClick(Bookmark bookmark) {
		String loc = bookmark.getLocation();
		if (new File(loc).isDirectory()) {
			outer.browser.browseTo(bookmark.getLocation());
		} else {
			Toast.makeText(outer.context, outer.context.getString(ResourceIds.tst_file_does_not_exist, loc),
					Toast.LENGTH_LONG).show();
		}
		if (outer.dialog != null)
			outer.dialog.dismiss();
	}
}
