/*
 * Orders bookmarks by name without regard to case by comparing lower-cased names, so "downloads"
 * equals "Downloads" and "music" sorts before "Pictures".
 */
package com.valdaza.file.manager.bookmarks;

import java.util.Comparator;

class BookmarkComparator implements Comparator {
	final BookmarkView owner;

	BookmarkComparator(BookmarkView view) {
		this.owner = view;
	}

	public int compareBookmarks(Bookmark lhs, Bookmark rhs) {
		return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
	}

	public int compare(Object lhs, Object rhs) {
		return compareBookmarks((Bookmark) lhs, (Bookmark) rhs);
	}
}
