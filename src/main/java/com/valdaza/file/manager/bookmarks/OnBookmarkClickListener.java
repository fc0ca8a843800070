package com.valdaza.file.manager.bookmarks;

/**
 * Receives the tapped bookmark; it is set through BookmarkView.setItemClickListener.
 */
public interface OnBookmarkClickListener {
	void onBookmarkClick(Bookmark bookmark);
}
