package com.valdaza.file.manager.bookmarks;

/**
 * The BookmarkList is passed too, so a handler can remove the bookmark from it.
 */
public interface OnBookmarkLongClickListener {
	void OnBookmarkLongClick(BookmarkList list, BookmarkDatabase.Bookmark bookmark);
}
