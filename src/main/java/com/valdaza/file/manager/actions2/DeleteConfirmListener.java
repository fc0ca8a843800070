/*
 * Confirm handler for the bookmark delete dialog. It removes the bookmark through the BookmarkView
 * that showed it, so that view updates its own list, then dismisses the confirmation dialog.
 */
package com.valdaza.file.manager.actions2;

import android.content.DialogInterface;

import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarkView;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	DeleteConfirmListener(BookmarkDeleteDialog bookmarkDeleteDialog, BookmarkView dialogItem, Bookmark bookmark) {
		outer = bookmarkDeleteDialog;
		this.dialogItem = dialogItem;
		this.bookmark = bookmark;
	}
	
	private final BookmarkDeleteDialog outer;
	private final BookmarkView dialogItem;
	private final Bookmark bookmark;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogItem.removeBookmark(bookmark);
		dialog.dismiss();
	}
}
