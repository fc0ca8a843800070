package com.valdaza.file.manager.bookmarks;

/**
 * The BookmarkView is passed too, so a handler can call removeBookmark on it.
 */
public interface OnBookmarkLongClickListener {
	void onBookmarkLongClick(BookmarkView view, Bookmark bookmark);
}
