package com.valdaza.file.manager.bookmarks;

/**
 * Receives the tapped bookmark; it is set through BookmarkList.setOnBookmarkClickListener.
 */
public interface OnBookmarkClickListener {
	void OnBookmarkClick(BookmarkDatabase.Bookmark bookmark);
}
