/*
 * Turns a directory picked in the file dialog into a bookmark. It chooses a display name, saves
 * the name and path through the view's BookmarkStore, and then adds the same entry to the view's
 * in-memory list. The list is re-sorted and the adapter refreshed so the screen matches what was
 * stored.
 */
package com.valdaza.file.manager.bookmarks;

import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.thumbnail.DirectoryResolver;
import com.valdaza.file.manager.thumbnail.DirectoryType;

import java.io.File;
import java.util.Collections;

class BookmarkDirectoryChosenListener implements com.valdaza.file.manager.filelist.FileSelectionListener {
	final AddBookmarkClickListener owner;

	BookmarkDirectoryChosenListener(AddBookmarkClickListener _add_listener_owner) {
		this.owner = _add_listener_owner;
	}

	@Override
	public void onFileSelected(File choice) {
		String name = choice.getName();
		String path = choice.getAbsolutePath();

		DirectoryType type = DirectoryResolver.getDirectoryType(path);

		// The root path gets a fixed label, but a well-known directory type matched below still
		// overrides it.
		if (path.equals("/")) {
			name = owner.owner.context.getString(ResourceIds.fbj_system_root);
		}

		// Any other type keeps the name already chosen, which is the last path segment unless the
		// path is the root.
		switch (type) {
			case EXTERNAL_STORAGE_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_external_storage);
				break;
			case DOWNLOAD_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_downloads);
				break;
			case PICTURE_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_pictures);
				break;
			case MUSIC_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_music);
				break;
			case VIDEO_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_videos);
				break;
			case DOCUMENTS_DIR:
				name = owner.owner.context.getString(ResourceIds.fbj_docuemnts);
				break;
		}

		owner.owner.store.addBookmark(name, path);

		Bookmark b = new Bookmark();
		b.setName(name);
		b.setLocation(path);
		owner.owner.bookmarks.add(b);
		Collections.sort(owner.owner.bookmarks, new BookmarkComparator(owner.owner));
		owner.owner.adapter.notifyDataSetChanged();
		// Passes false because the list has just gained an entry.
		owner.owner.updateEmptyState(false);
	}
}
