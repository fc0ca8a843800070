package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.thumbnail.DirectoryResolver;
import com.valdaza.file.manager.thumbnail.DirectoryType;

import java.util.ArrayList;
import java.util.Collections;

/**
 * @class BookmarkView.java
 * @brief A view that manages the saved bookmarks for the browser.
 */
public class BookmarkView {

	Context context;                    //! The base context.
	BookmarkView view;                  //! A pointer to the current instance of this class.
	BookmarkStore store;                //! The database-type datastore for handling bookmarks.
	BookmarkAdapter adapter;            //! The adapter for the listview.

	ArrayList<Bookmark> bookmarks;

	private ImageButton addButton;
	private TextView emptyView;
	private ListView listView;

	OnBookmarkClickListener itemClickListener;
	OnBookmarkLongClickListener itemLongClickListener;

	/**
	 * @param context the base @c Context.
	 * @param view    the @c ViewGroup containing the bookmark views.
	 */
	public BookmarkView(Context context, ViewGroup view) {
		this.context = context;
		// Points to this instance and is handed to long-click handlers.
		this.view = this;

		addButton = (ImageButton) view.findViewById(ViewIds.add_bookmark);
		listView = (ListView) view.findViewById(ViewIds.listview);
		emptyView = (TextView) view.findViewById(ViewIds.no_results);

		store = new BookmarkStore(this.context);
		adapter = new BookmarkAdapter(this, this.context);

		// Initialize the datastore and add the bookmarks to the adapter.
		bookmarks = store.getBookmarks();
		// Sort ascending by name, ignoring case, so the initial order matches the order kept after
		// each add.
		Collections.sort(bookmarks, new BookmarkComparator(this));
		// The adapter stores this same list as the bookmarks field, so the adapter and this view
		// share one list.
		adapter.setBookmarks(bookmarks);

		listView.setAdapter(adapter);
		updateEmptyState(bookmarks.isEmpty());

		addButton.setOnClickListener(new AddBookmarkClickListener(this)); // Add a bookmark
		listView.setOnItemClickListener(new ItemClickListener(this)); // Implementation of item clicks
		listView.setOnItemLongClickListener(new ItemLongClickListener(this)); // Implementation of item long clicks
	}

	/**
	 * @param context the base @c Context.
	 * @param item    the @c FileItem that will be added to the database.
	 */
	public static void addFileBookmark(Context context, FileItem item) {
		// Writes only to the database. An open BookmarkView does not show the new entry until it
		// rebuilds its list.
		BookmarkStore store = new BookmarkStore(context);
		String name = item.getName();
		String path = item.getPath();
		DirectoryType type = DirectoryResolver.getDirectoryType(path);

		// The root path gets the system-root label. A known directory type below still replaces
		// the name.
		if (path.equals("/")) {
			name = context.getString(ResourceIds.fbj_system_root);
		}

		// Any other type keeps the file name, or the root label.
		switch (type) {
			case EXTERNAL_STORAGE_DIR:
				name = context.getString(ResourceIds.fbj_external_storage);
				break;
			case DOWNLOAD_DIR:
				name = context.getString(ResourceIds.fbj_downloads);
				break;
			case PICTURE_DIR:
				name = context.getString(ResourceIds.fbj_pictures);
				break;
			case MUSIC_DIR:
				name = context.getString(ResourceIds.fbj_music);
				break;
			case VIDEO_DIR:
				name = context.getString(ResourceIds.fbj_videos);
				break;
			case DOCUMENTS_DIR:
				name = context.getString(ResourceIds.fbj_docuemnts);
				break;
		}

		store.addBookmark(name, path);
	}

	/**
	 * @brief Removes the bookmark that is saved from the database, removes a bookmark for the current
	 * array of bookmarks, then notifies the adapter that the @c DataSet has been changed.
	 *
	 * @param bookmark specifies which bookmark to remove.
	 */
	public void removeBookmark(Bookmark bookmark) {
		// The database drops every row with this path. Bookmark does not override equals, so only
		// this object leaves the list.
		store.removeBookmark(bookmark.getLocation());
		bookmarks.remove(bookmark);
		adapter.notifyDataSetChanged();
		updateEmptyState(bookmarks.isEmpty());
	}

	/**
	 * @brief Updates the state of the listview whenever the number of bookmarks changes and displays
	 * the appropriate views.
	 *
	 * @param empty a boolean to signify if the List View is empty.
	 */
	void updateEmptyState(boolean empty) {
		// Animations run only on a change of state. When the list empties, only emptyView is
		// shown; listView's visibility is left as is.
		if (empty && emptyView.getVisibility() != View.VISIBLE) {
			emptyView.setVisibility(View.VISIBLE);

			emptyView.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
		} else if (!empty) {
			if (emptyView.getVisibility() == View.VISIBLE) {
				// The disappear animation starts before the view is set to GONE.
				emptyView.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
				emptyView.setVisibility(View.GONE);
			}

			if (listView.getVisibility() != View.VISIBLE) {
				listView.setVisibility(View.VISIBLE);

				listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
			}
		}
	}

	/**
	 * @param listener the @c OnBookmarkClickListener that the click will call.
	 */
	public void setItemClickListener(OnBookmarkClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * @param listener the @c OnBookmarkLongClickListener that the long click will call.
	 */
	public void setItemLongClickListener(OnBookmarkLongClickListener listener) {
		this.itemLongClickListener = listener;
	}
}
