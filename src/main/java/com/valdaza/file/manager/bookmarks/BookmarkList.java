/*
 * Shows the stored bookmarks in a list, adds new ones and removes them, keeping the database and
 * an in-memory list in step. The constructor binds the views, loads every row through
 * BookmarkDatabase.selectAll, sorts it by name and hands the same list to the adapter. Each later
 * change updates both stores, re-sorts and then notifies the adapter so the rows redraw. Clicks
 * are forwarded to listeners set by the caller. The static addBookmark helpers only write to the
 * database, so an open list shows those rows once it is built again.
 */
package com.valdaza.file.manager.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.file.manager.bookmarks.BookmarkDatabase.Bookmark;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileType.Directories;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BookmarkList {

	private Context mContext;
	private ListView mListView;
	private BookmarkListAdapter mAdapter;
	private BookmarkDatabase mDatabaseHelper;
	private ArrayList<Bookmark> mBookmarks;
	private OnBookmarkClickListener mOnBookmarkClickListener;
	private OnBookmarkLongClickListener mOnBookmarkLongClickListener;
	private ImageButton mMenuBtn;
	private TextView mEmptyListText;
	/**
	 * Holds this instance so the anonymous long-click callback can pass the owning list to its
	 * listener.
	 */
	private BookmarkList mBookmarkList;
	
	/**
	 * This listener is used when a user clicks a bookmark item.
	 * 
	 * @param listener
	 */
	public void setOnBookmarkClickListener(OnBookmarkClickListener listener) {
		mOnBookmarkClickListener = listener;
	}
	
	/**
	 * This listener is used when a user long-clicks a bookmark item.
	 * 
	 * @param listener
	 */
	public void setOnBookmarkLongClickListener(OnBookmarkLongClickListener listener) {
		mOnBookmarkLongClickListener = listener;
	}
	
	/**
	 * Create a Bookmark list
	 * 
	 * @param activity
	 */
	public BookmarkList(Activity activity) {
		// Uses the root of the activity's content view, so the add button, list view and
		// empty-text view must all be found under it.
		this(activity, ((ViewGroup) activity.findViewById(android.R.id.content).getRootView()));
	}
	
	/**
	 * Create a BookmarkList
	 * 
	 * @param context
	 * @param containingView View that is containing the BookmarkList.
	 */
	public BookmarkList(Context context, ViewGroup containingView) {
		mContext = context;
		mBookmarkList = this;
		mMenuBtn = (ImageButton) containingView.findViewById(R.id.add_bookmark);
		mListView = (ListView) containingView.findViewById(R.id.listview);
		mEmptyListText = (TextView) containingView.findViewById(R.id.no_results);
		mDatabaseHelper = new BookmarkDatabase(mContext);
		mAdapter = new BookmarkListAdapter(mContext);
		mBookmarks = mDatabaseHelper.selectAll();

		// The database query returns names in descending order, so the list is re-sorted here into
		// ascending case-insensitive order before display.
		Collections.sort(mBookmarks, new BookmarkComparator());
		mAdapter.setListItems(mBookmarks);
		mListView.setAdapter(mAdapter);
		// Shows the empty message, or reveals the list, to match the rows just loaded.
		setEmptyListText(mBookmarks.isEmpty());
		mMenuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileDialogs dial = new FileDialogs(mContext);
				// The name defaults to the folder's own name; the root path and each known
				// directory type below replace it with a localized label.
				dial.setOnFolderSelectedListener(new FileDialogs.OnFolderSelectedListener() {
					@Override
					public void OnFolderSelected(File folder) {
						String bookmarkName = folder.getName();
						String bookmarkLocation = folder.getAbsolutePath();
						Directories dir = FileType.getDirectoryType(bookmarkLocation);
						
						if (bookmarkLocation.equals("/")) {
							bookmarkName = mContext.getString(R.string.fbj_system_root);
						}
						// Runs after the root check, so a matching directory type wins over the
						// root label.
						switch (dir) {
							case EXTERNAL_STORAGE_DIR:
								bookmarkName = mContext.getString(R.string.fbj_external_storage);
								break;
							case DOWNLOAD_DIR:
								bookmarkName = mContext.getString(R.string.fbj_downloads);
								break;
							case PICTURE_DIR:
								bookmarkName = mContext.getString(R.string.fbj_pictures);
								break;
							case MUSIC_DIR:
								bookmarkName = mContext.getString(R.string.fbj_music);
								break;
							case VIDEO_DIR:
								bookmarkName = mContext.getString(R.string.fbj_videos);
								break;
							case DOCUMENTS_DIR:
								bookmarkName = mContext.getString(R.string.fbj_docuemnts);
								break;
						}
						mDatabaseHelper.insert(bookmarkName, bookmarkLocation);
						Bookmark newBookmark = new Bookmark();
						newBookmark.setName(bookmarkName);
						newBookmark.setLocation(bookmarkLocation);
						// The in-memory list is changed directly and re-sorted, so the database is
						// not read again.
						mBookmarks.add(newBookmark);
						Collections.sort(mBookmarks, new BookmarkComparator());
						mAdapter.notifyDataSetChanged();
						setEmptyListText(false);
					}
				});
				// Only the folder chosen in this dialog reaches the callback above.
				dial.getDialog(1).show();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnBookmarkClickListener != null) {
					// The position indexes mBookmarks directly, which stays valid because the
					// adapter serves its rows from the same list in the same order.
					mOnBookmarkClickListener.OnBookmarkClick(mBookmarks.get(position));
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnBookmarkLongClickListener != null) {
					mOnBookmarkLongClickListener.OnBookmarkLongClick(mBookmarkList, mBookmarks.get(position));
				}
				// Returning true consumes the long click, so the item's normal click listener does
				// not also fire.
				return true;
			}
		});
	}
	
	/**
	 * Opens its own BookmarkDatabase for each call and names the bookmark with the same rules as
	 * the add button.
	 */
	public static void addBookmark(Context context, FileInfo item) {
		BookmarkDatabase mDatabaseHelper = new BookmarkDatabase(context);
		String bookmarkName = item.getFilename();
		String bookmarkLocation = item.getPath();
		Directories dir = FileType.getDirectoryType(bookmarkLocation);

		if (bookmarkLocation.equals("/")) {
			bookmarkName = context.getString(R.string.fbj_system_root);
		}
		switch (dir) {
			case EXTERNAL_STORAGE_DIR:
				bookmarkName = context.getString(R.string.fbj_external_storage);
				break;
			case DOWNLOAD_DIR:
				bookmarkName = context.getString(R.string.fbj_downloads);
				break;
			case PICTURE_DIR:
				bookmarkName = context.getString(R.string.fbj_pictures);
				break;
			case MUSIC_DIR:
				bookmarkName = context.getString(R.string.fbj_music);
				break;
			case VIDEO_DIR:
				bookmarkName = context.getString(R.string.fbj_videos);
				break;
			case DOCUMENTS_DIR:
				bookmarkName = context.getString(R.string.fbj_docuemnts);
				break;
		}
		
		mDatabaseHelper.insert(bookmarkName, bookmarkLocation);
	}

	/**
	 * Same naming as the other overload, but it uses a folder's absolute path and writes through
	 * the database helper the caller supplies.
	 */
	public static void addBookmark(Context context, BookmarkDatabase dbHelper, File folder) {
		String bookmarkName = folder.getName();
		String bookmarkLocation = folder.getAbsolutePath();
		Directories dir = FileType.getDirectoryType(bookmarkLocation);
		
		if (bookmarkLocation.equals("/")) {
			bookmarkName = context.getString(R.string.fbj_system_root);
		}
		switch (dir) {
			case EXTERNAL_STORAGE_DIR:
				bookmarkName = context.getString(R.string.fbj_external_storage);
				break;
			case DOWNLOAD_DIR:
				bookmarkName = context.getString(R.string.fbj_downloads);
				break;
			case PICTURE_DIR:
				bookmarkName = context.getString(R.string.fbj_pictures);
				break;
			case MUSIC_DIR:
				bookmarkName = context.getString(R.string.fbj_music);
				break;
			case VIDEO_DIR:
				bookmarkName = context.getString(R.string.fbj_videos);
				break;
			case DOCUMENTS_DIR:
				bookmarkName = context.getString(R.string.fbj_docuemnts);
				break;
		}
		
		dbHelper.insert(bookmarkName, bookmarkLocation);
	}
	
	/**
	 * The database row is matched by location, so every row sharing that path is deleted; the list
	 * removes the given Bookmark object, which has no equals method of its own and so is matched
	 * by reference.
	 */
	public void deleteBookmark(Bookmark bookmark) {
		mDatabaseHelper.deleteBookmark(bookmark.getLocation());
		mBookmarks.remove(bookmark);
		mAdapter.notifyDataSetChanged();
		setEmptyListText(mBookmarks.isEmpty());
	}
	
	/**
	 * Animations run only when visibility actually changes, so repeated calls with the same state
	 * do not replay them.
	 */
	private void setEmptyListText(boolean isEmpty) {
		if (isEmpty) {
			if (mEmptyListText.getVisibility() != View.VISIBLE) {
				mEmptyListText.setVisibility(View.VISIBLE);
				mEmptyListText.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.appear));
			}
		} else {
			// The fade-out is started before the view is set to GONE so the animation can play
			// while the view disappears.
			if (mEmptyListText.getVisibility() == View.VISIBLE) {
				mEmptyListText.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.disappear));
				mEmptyListText.setVisibility(View.GONE);
			}
			// The list is made visible again in case it was hidden while the list had no rows.
			if (mListView.getVisibility() != View.VISIBLE) {
				mListView.setVisibility(View.VISIBLE);
				mListView.startAnimation(AnimationUtils.loadAnimation(mContext,
						R.anim.appear));
			}
		}
	}
	
	/**
	 * Compares lower-cased names, so "music" sorts after "Downloads" because "downloads" comes
	 * first.
	 */
	class BookmarkComparator implements Comparator<Bookmark> {
		@Override
		public int compare(Bookmark object1, Bookmark object2) {
			return ((object1.getName().toLowerCase()).compareTo(object2.getName().toLowerCase()));
		}
	}

	class BookmarkListAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private Resources mRes;
		private Context mContext;
		
		public BookmarkListAdapter(Context mContext) {
			mInflater = LayoutInflater.from(mContext);
			this.mRes = mContext.getResources();
			this.mContext = mContext;
		}
		
		@Override
		public int getCount() {
			return mBookmarks.size();
		}
		
		@Override
		public Object getItem(int position) {
			return mBookmarks.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Rows have no stable database id here, so the position itself serves as the id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a fresh row is inflated and its child views looked up; a recycled row gets its
			// cached ViewHolder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fb_list_item_file, null);
				holder = new ViewHolder();
				holder.mFileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
				holder.mFileName = (TextView) convertView.findViewById(R.id.file_name);
				holder.mFileInfo = (TextView) convertView.findViewById(R.id.file_info);
				holder.mFileDate = (TextView) convertView.findViewById(R.id.file_date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.setFile(mBookmarks.get(position));
			return convertView;
		}
		
		public class ViewHolder {
			private ImageView mFileIcon;
			private TextView mFileName, mFileInfo, mFileDate;
			
			private void setFile(Bookmark bookmark) {
				mFileName.setText(bookmark.getName());
				mFileInfo.setText(bookmark.getLocation());
				// Cleared on every bind so a recycled row does not keep text from an earlier item.
				mFileDate.setText("");
				// Starts with the plain folder icon and swaps in a thumbnail only when the stored
				// location is currently a directory.
				Drawable res = mRes.getDrawable(R.drawable.fb_folder);
				File iconFile = new File(bookmark.getLocation());
				if (iconFile.isDirectory()) {
					res = ThumbnailUtil.getThumbnail(mContext, iconFile);
				}
				mFileIcon.setImageDrawable(res);
			}
		}
		
		public void setListItems(ArrayList<Bookmark> bookmarks) {
			// Replaces the outer class's list, so the adapter and the click handlers always read
			// the same list object.
			mBookmarks = bookmarks;
		}
	}
}
