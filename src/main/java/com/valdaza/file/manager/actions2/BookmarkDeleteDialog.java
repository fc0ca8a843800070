/*
 * Responds to a long press on a bookmark by opening a confirmation dialog titled with that
 * bookmark's name. Delete sits in the dialog's negative slot with a DeleteConfirmListener that
 * carries the view and the bookmark. Cancel sits in the positive slot with a CancelClickListener.
 * The bookmark is removed only after the user confirms.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.bookmarks.Bookmark;
import com.valdaza.file.manager.bookmarks.BookmarkView;
import com.valdaza.file.manager.bookmarks.OnBookmarkLongClickListener;

class BookmarkDeleteDialog implements OnBookmarkLongClickListener {

	BookmarkDeleteDialog(BrowserMenus browserMenus) {
		this.outer = browserMenus;
	}

	private final BrowserMenus outer;
	
	@Override
	public void onBookmarkLongClick(BookmarkView dialogItem, Bookmark bookmark) {

		new DialogBuilder(outer.context)
				.setTitle((bookmark.getName()))
				.setIconFromResource(DrawableResources.tb_delete)
				.setBody(outer.context.getString(ResourceIds.dm_delete_bookmark, bookmark.getName()))
				.setNegativeButton(outer.context.getString(ResourceIds.db_delete),
						new DeleteConfirmListener(this, dialogItem, bookmark))
				.setPositiveButton(outer.context.getString(ResourceIds.db_cancel), new CancelClickListener(this)).show();
	}
}
