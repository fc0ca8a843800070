/*
 * Drives a file browser screen inside a given view tree. It lists a plain directory, or the inside
 * of a zip, rar or tar archive, into one adapter that a ListView and a GridView share, and keeps
 * the navigation bar, storage bar, filter box and action buttons in step with it. Directory loads
 * run on a worker thread and post their result back through a Handler, while archive loads run on
 * the caller's thread; both refill mFiles and mAllFiles and then scroll to a remembered position.
 * The mIsViewing…Archive flags choose which path field is current and which loader openPath,
 * onBackPressed and item clicks use. Back and forward history live in two index-keyed maps used as
 * stacks, and in tabbed view list edits are handed to the app.
 */
package com.valdaza.file.manager.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.linearcolorbar.LinearColorBar;
import com.valdaza.apps.root.Remounter;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.actions.CopyFile;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.actions.MoveFile;
import com.valdaza.file.manager.actions.Shortcut;
import com.valdaza.file.manager.actions.extract.ExtractRar;
import com.valdaza.file.manager.actions.extract.ExtractTar;
import com.valdaza.file.manager.actions.extract.ExtractZip;
import com.valdaza.file.manager.actions.open_actions.APKhandler;
import com.valdaza.file.manager.actions.open_actions.ArchiveActions;
import com.valdaza.file.manager.actions.open_actions.LongClickDialog;
import com.valdaza.file.manager.actions.open_actions.OpenFileActions;
import com.valdaza.file.manager.actions.open_actions.ScriptHandler;
import com.valdaza.file.manager.adapter.FileListAdapter;
import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.sqlite.TableListActivity;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.toolbar.ToolbarHelper;
import com.valdaza.file.manager.toolbar.ToolbarListener;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.Prefs;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FileList {
	
	private static final String TAG = "FileList";

	/**
	 * Keys of the two stacks in mBrowsingHistory. KEY_BACK holds visited directories with the
	 * current one on top; KEY_NEXT holds directories left by going back through history.
	 */
	public static final String KEY_NEXT = "next", KEY_BACK = "back";
	
	public static enum FileView {DETAILED_LISTVIEW, SIMPLE_LISTVIEW, SIMPLE_GRIDVIEW};
	
	public static enum Theme {Light_Theme, Dark_Theme};
	
	/**
	 * mDoExit arms the second back press at the top level: onBackPressed sets it after showing the
	 * toast, and entering a directory, archive or database clears it.
	 */
	protected boolean mDoExit, mIsTabbedView, mEnableFastScroll, mShowNavigationBar, mNavigationBarBrowsing, mShowStorageBar,
					  mShowImageThumbnails, mAddParentFolder, mShowHiddenFiles, mExploreDirectories, mExploreZipFiles, mExploreRarFiles,
					  mExploreTarFiles, mExploreDatabaseFiles, mExploreFiles;
	/**
	 * When mLastDir is set and equals mPath, back navigation stops there instead of going to the
	 * parent; mOnBackPressedBehavior holds the preference string that onBackPressed and onExit
	 * compare against.
	 */
	protected String mDateFormat, mLastDir, mOnBackPressedBehavior;
	
	/**
	 * The archive flags are tested in zip, rar, tar order, so the first one set decides the
	 * current path and the loader used; FileLoader.execute clears all three.
	 */
	public boolean mMultiSelMode, mIsViewingZipArchive, mIsViewingTarArchive, mIsViewingRarArchive, mIsUsingOutsideToolbar, mListFoldersFirst;
	/**
	 * openPath and onBackPressed store inner archive paths without a leading slash, and "" is the
	 * archive root; mZipFile, mRarFile and mTarFile are the archive files on disk.
	 */
	public String mZipPath, mZipFile, mPath, mTarPath, mTarFile, mRarPath, mRarFile, mHomeDirectory;
    /**
     * Icon of the opened zip, shown as the root button of the navigation bar while inside it.
     */
    private Drawable mZipIcon;
    
    public Theme mTheme;
	public FileSorter mSorter;
	public FileSorter.SortTypes mSortType;
	public ToolbarHelper mActionMenuHelper;
    public FileView mFileView;
	public Context mContext;
	/**
	 * mPrefs and mHandler are static and shared by every FileList. Each construction replaces
	 * them, and every FileLoader posts its result through the handler that was set last.
	 */
	private static Prefs mPrefs;
	private static Handler mHandler;
	public FileInfo mActionFile;
	public EditText mFilter;
	/**
	 * Each inner map is a stack whose keys run 0..size-1 in push order, so the top is at size-1;
	 * saveToHistory and goBackFromHistory push and pop it.
	 */
	public HashMap<String, HashMap<Integer, String>> mBrowsingHistory;
	/**
	 * mFiles is the list the adapter shows, and the filter rebuilds it in place. mAllFiles is the
	 * unfiltered listing of the same folder. mSelFiles holds the files the multiple copy and move
	 * buttons act on.
	 */
	public List<FileInfo> mFiles, mAllFiles, mSelFiles;
	public FileListAdapter mAdapter;
	public ViewGroup mRootView;
	public RelativeLayout mFilterLayout;
    public FileListToolbar.ToolbarView mToolbarView;
    public FileListToolbar.ToolbarItem[] mMainToolbarItems, mActionToolbarItems;
	public FileLister mFileLister;
	
	private StatFs mStatFs;
	private FileListToolbar mToolbar;
	private LinearLayout mNavigatorBar, mButtonLayout, mStorageLayout;
	private HorizontalScrollView mNavBarScroller;
	private GridView mGridView;
	private ListView mListView;
	private FileListToolbar.OnToolbarItemClickListener mOnToolbarListener;
	private OnFileLongClickListener mOnFileLongClickListener;
	private OnFileListExitListener mOnFileListExitListener;
	private OnFileClickListener mOnFileClickListener;
	private Button mPositiveButton, mNegativeButton;
	private TextView mStorageChartLabel, mUsedStorageText, mFreeStorageText;
	/**
	 * First visible item per path, written by saveListViewLocation and read when that path is
	 * shown again; entries inside archives are keyed by the archive file path joined with the
	 * inner path.
	 */
	private HashMap<String, Integer> mListPositions;
	private LinearColorBar mColorBar;
	/**
	 * The last sizes written to the storage texts, so a text is only reformatted when its value
	 * changes; -1 marks texts that were cleared.
	 */
	private long mLastUsedStorage, mLastFreeStorage;
	
	/**
	 * The order matters. Preferences supply the sort type, date format and home directory that
	 * initializeVariables needs, and setupViews needs both the widgets and the new objects.
	 * Nothing is listed until listFiles or loadDefaultList is called.
	 */
	public FileList(Context context, ViewGroup rootView) {
		mHandler = new Handler();
		mContext = context;
		mRootView = rootView;
		loadPreferences();
		loadWidgets();
		initializeVariables();
		setupViews();
	}

	/**
	 * Uses the root of the activity's content view as the tree in which loadWidgets looks up its
	 * ids.
	 */
	public FileList(Activity context) {
		this(context, (ViewGroup) context.findViewById(android.R.id.content).getRootView());
	}
	
	private void loadWidgets() {
		mNavBarScroller = (HorizontalScrollView) mRootView.findViewById(R.id.navigation_bar_hsv);
		mNavigatorBar = (LinearLayout) mRootView.findViewById(R.id.navigation_bar);
		mListView = (ListView) mRootView.findViewById(R.id.listview);
		mGridView = (GridView) mRootView.findViewById(R.id.gridview);
		mColorBar = (LinearColorBar) mRootView.findViewById(R.id.storage_color_bar);
		mStorageLayout = (LinearLayout) mRootView.findViewById(R.id.linear_colorbar);
		mStorageChartLabel = (TextView) mRootView.findViewById(R.id.storageChartLabel);
		mUsedStorageText = (TextView) mRootView.findViewById(R.id.usedStorageText);
		mFreeStorageText = (TextView) mRootView.findViewById(R.id.freeStorageText);
		mFilterLayout = (RelativeLayout) mRootView.findViewById(R.id.filter);
		mFilter = (EditText) mRootView.findViewById(R.id.et_filter);
		mButtonLayout = (LinearLayout) mRootView.findViewById(R.id.btns);
		mPositiveButton = (Button) mRootView.findViewById(R.id.positive_button);
		mNegativeButton = (Button) mRootView.findViewById(R.id.negative_button);
	}
	
	private void initializeVariables() {
		mAdapter = new FileListAdapter(this);
		mSorter = new FileSorter(mSortType, mListFoldersFirst);
		mListPositions = new HashMap<String, Integer>();
		mFiles = new ArrayList<FileInfo>();
		mAllFiles = new ArrayList<FileInfo>();
		mSelFiles = new ArrayList<FileInfo>();
		// Built with the date format from the preferences; reloadPreferences builds a new lister
		// because that format may have changed.
		mFileLister = new FileLister(mContext, mDateFormat);
		mToolbar = new FileListToolbar(this);
		// StatFs starts on the home directory; updateStorageUsage restats it on the mount point of
		// each listed folder.
		mStatFs = new StatFs(mHomeDirectory);
		mActionMenuHelper = new ToolbarHelper(this);
		mOnToolbarListener = new ToolbarListener();
		mBrowsingHistory = new HashMap<String, HashMap<Integer, String>>();
	}
	
	private void setupViews() {
		// Both stacks must exist before any FileLoader finishes, since saveToHistory and the
		// history methods read them without null checks.
		mBrowsingHistory.put(KEY_NEXT, new HashMap<Integer, String>());
		mBrowsingHistory.put(KEY_BACK, new HashMap<Integer, String>());
		mFileLister.setAddParent(mAddParentFolder);
		// Both views share this one adapter over mFiles, so clearing and refilling mFiles changes
		// what either view shows once the adapter is notified.
		mAdapter.setListItems(mFiles);
		mListView.setAdapter(mAdapter);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnItemLongClickListener(mOnItemLongClickListener);
		mGridView.setOnItemLongClickListener(mOnItemLongClickListener);
		mListView.setFastScrollEnabled(mEnableFastScroll);
		mGridView.setFastScrollEnabled(mEnableFastScroll);
		mFilter.addTextChangedListener(mFilterTextWatcher);
		mPositiveButton.setOnClickListener(mOnButtonClickListener);
		mNegativeButton.setOnClickListener(mOnButtonClickListener);
	    // Applies the stored view mode, which hides whichever of the list or the grid is not used.
	    setNavigationBar(mShowNavigationBar);
	    setFileView(mFileView);
	}
	
	/**
	 * Installs the main toolbar and the default handlers: a click opens the APK or script dialog
	 * or else opens the file, and a long click shows the action dialog. It then lists the home
	 * directory.
	 */
	public void loadDefaultList() {
		setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, mMainToolbarItems);
		setOnFileClickListener(new OnFileClickListener() {
			
			@Override
			public void onFileClicked(View v, FileInfo file) {
				if (file.getFileType() == FileType.FileTypes.APK) {
					new APKhandler(FileList.this, file).showDialog();
				} else if (file.getFileType() == FileType.FileTypes.SCRIPT) {
					new ScriptHandler(mContext, file).showDialog();
				} else {
					new OpenFileActions(mContext).openFile(file);
				}
			}
		});
		setOnFileLongClickListener(new OnFileLongClickListener() {
			
			@Override
			public void onFileLongClick(View v, FileInfo file) {
				new LongClickDialog(FileList.this, file).create().show();
			}
		});
		listFiles();
	}
	
	public void setOnFileClickListener(OnFileClickListener listener) {
		mOnFileClickListener = listener;
	}
	
	public void setOnFileLongClickListener(OnFileLongClickListener listener) {
		mOnFileLongClickListener = listener;
	}
	
	public void setOnFileListExitListener(OnFileListExitListener listener) {
		mOnFileListExitListener = listener;
	}
	
	public void setToolbarListener(FileListToolbar.OnToolbarItemClickListener listener) {
		mOnToolbarListener = listener;
	}

	/**
	 * Uses the default FileLoader, which saves the current scroll position under the parent of the
	 * new path and starts the new list at the top.
	 */
	public void listFiles(String path) {
		new FileLoader().execute(path);
	}
	
	public void listFiles() {
		listFiles(mHomeDirectory);
	}
	
	/**
	 * Does nothing unless zip browsing is enabled and the file passes isZipFile. The position
	 * saved under the archive's folder lets the scroll come back when back navigation leaves the
	 * archive.
	 */
	public void openZip(FileInfo file) {
		if (mExploreZipFiles && FileUtils.isZipFile(file.getPath())) {
			mZipIcon = file.getFileIcon();
			mIsViewingZipArchive = true;
			mZipFile = file.getPath();
			mZipPath = "";
			saveListViewLocation(new File(mZipFile).getParent());
			new ZipFileLoader(mZipFile, mZipPath).execute();
			mDoExit = false;
		}
	}
	
	/**
	 * Removes one leading slash so that a navigation bar path matches the inner archive path form,
	 * e.g. "/dir/sub/" becomes "dir/sub/"; a path without a leading slash is returned unchanged.
	 */
	public static final String getArchivePath(String path) {
		return (path.startsWith("/") ? path.replaceFirst("/", "") : path);
	}
	/**
	 * Reloads the path in whichever mode is active. Plain directories use FileLoader(false, true),
	 * which scrolls to the position saved for that path and saves no new one.
	 */
	public void openPath(String path) {
		if (mIsViewingZipArchive) {
			mZipPath = getArchivePath(path);
			new ZipFileLoader(mZipFile, mZipPath).execute();
		} else if (mIsViewingRarArchive) {
			mRarPath = getArchivePath(path);
			new RarFileLoader(mRarFile, mRarPath).execute();
		} else if (mIsViewingTarArchive) {
			mTarPath = getArchivePath(path);
			new TarFileLoader(mTarFile, mTarPath).execute();
		} else {
			new FileLoader(false, true).execute(path);
		}
	}
	
	/**
	 * Inside an archive this is the inner path, otherwise the directory being listed.
	 */
	public String getCurrentPath() {
		if (mIsViewingZipArchive) return mZipPath;
		if (mIsViewingRarArchive) return mRarPath;
		if (mIsViewingTarArchive) return mTarPath;
		return mPath;
	}
	
	public boolean isBrowsingRegularFiles() {
		return !mIsViewingZipArchive && !mIsViewingRarArchive && !mIsViewingTarArchive;
	}
	
	/**
	 * Builds a new sorter instead of reconfiguring the old one. It sorts both the shown list and
	 * mAllFiles, so a later filter rebuild keeps the new order.
	 */
	public void setSortType(FileSorter.SortTypes sortType) {
		mSortType = sortType;
		mSorter = new FileSorter(sortType, mListFoldersFirst);
		mSorter.sort(mAdapter.getListItems());
		mSorter.sort(mAllFiles);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Entries without a File object are kept.
	 */
	private void removeHiddenFiles(List<FileInfo> list) {
		for (Iterator<FileInfo> i = list.iterator(); i.hasNext();) {
			File file = i.next().getFile();
			if (file != null && file.isHidden()) {
				i.remove();
			} 
		}
	}
	
	/**
	 * Reads each setting with its default. The navigation bar browsing flag, the two toolbar item
	 * sets and the theme are fixed here and are not read from the preferences.
	 */
	public void loadPreferences() {
		mPrefs = new Prefs(mContext);
		mDateFormat = mPrefs.getDateFormat();
		mFileView = mPrefs.getFileView();
		mSortType = mPrefs.getSortType();
		mToolbarView = mPrefs.getToolbarView();
		mOnBackPressedBehavior = mPrefs.getString("fb_on_back_pressed_behavior", "exit_on_second_attempt");
		mAddParentFolder = mPrefs.getBoolean("fb_add_parent_folder", true);
		mExploreDirectories = mPrefs.getBoolean("fb_explore_directories", true);
		mExploreFiles = mPrefs.getBoolean("fb_explore_files", true);
		mExploreDatabaseFiles = mPrefs.getBoolean("fb_explore_database_files", true);
		mExploreZipFiles = mPrefs.getBoolean("fb_explore_zip_files", true);
		mExploreRarFiles = mPrefs.getBoolean("fb_explore_rar_files", true);
		mExploreTarFiles = mPrefs.getBoolean("fb_explore_tar_files", true);
		mShowStorageBar = mPrefs.getBoolean("fb_show_storage_bar", false);
		mShowNavigationBar = mPrefs.getBoolean("fb_show_navigation_bar", true);
		mEnableFastScroll = mPrefs.getBoolean("fb_enable_fast_scroll", true);
		mShowImageThumbnails = mPrefs.getBoolean("fb_show_image_thumbnails", true);
		mHomeDirectory = mPrefs.getString("fb_home_directory", "/");
		mListFoldersFirst = mPrefs.getBoolean("fb_list_folders_first", true);
		mShowHiddenFiles = mPrefs.getBoolean("fb_show_hidden_files", true);
		mNavigationBarBrowsing = true;
		mMainToolbarItems = Constants.MAIN_TOOLBAR_ITEMS;
		mActionToolbarItems = Constants.ACTION_TOOLBAR_ITEMS;
		mTheme = Theme.Dark_Theme;
	}
	
	/**
	 * Reapplies every setting to the live views, and setSortType re-sorts the current items. With
	 * refreshList set, the current folder or archive path is reloaded through openPath.
	 */
	public void reloadPreferences(boolean refreshList) {
		loadPreferences();
		mFileLister = new FileLister(mContext, mDateFormat);
		mFileLister.setAddParent(mAddParentFolder);
		setFileView(mFileView);
		setSortType(mSortType);
		setNavigationBar(mShowNavigationBar);
		mListView.setFastScrollEnabled(mEnableFastScroll);
		mGridView.setFastScrollEnabled(mEnableFastScroll);
		if (mShowStorageBar) {
			updateStorageUsage();
		} else {
			mStorageLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_down));
			mStorageLayout.setVisibility(View.GONE);
		}
		if (refreshList) openPath(getCurrentPath());
	}
	
	/**
	 * notifyDataSetChanged runs before the switch so items are redrawn for the new mode. Both list
	 * modes use the ListView, and only the grid mode shows the GridView.
	 */
	public void setFileView(FileView fileView) {
		mFileView = fileView;
		mAdapter.notifyDataSetChanged();
		switch (mFileView) {
		case DETAILED_LISTVIEW:
			mGridView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			break;
		case SIMPLE_LISTVIEW:
			mGridView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			break;
		case SIMPLE_GRIDVIEW:
			mListView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Toolbar items are set only when the toolbar is not GONE, and the stored listener is attached
	 * again on every call.
	 */
	public void setToolbar(FileListToolbar.ToolbarView toolbarView, FileListToolbar.ToolbarItem[] toolbarItems) {
		mToolbar.setView(toolbarView);
		if (toolbarView != FileListToolbar.ToolbarView.GONE) {
			mToolbar.setToolbarItems(toolbarItems);
		}
		if (mOnToolbarListener != null) {
			mToolbar.setOnToolbarItemClickListener(mOnToolbarListener);
		}
	}
	
	public void setIsUsingOutsideToolbar(boolean using) {
		mIsUsingOutsideToolbar = using;
	}
	
	public void setIsTabbedView(boolean tabbedView) {
		mIsTabbedView = tabbedView;
	}
	
	public void setNavigationBar(boolean show) {
		int visibility = (show) ? View.VISIBLE : View.GONE;
		mNavBarScroller.setVisibility(visibility);
	}
	
	/**
	 * Reloads only while RootBrowserPrefs.sReloadPreferences is set; sReloadFiles decides whether
	 * the listing is refreshed too.
	 */
	public void onRestart() {
		if (RootBrowserPrefs.sReloadPreferences) {
			reloadPreferences(RootBrowserPrefs.sReloadFiles);
		}
	}
	
	/**
	 * Clears both static flags so the next onRestart does not reload again.
	 */
	public void onPreferencesReloaded() {
		RootBrowserPrefs.sReloadPreferences = false;
		RootBrowserPrefs.sReloadFiles = false;
	}
	
	public void onDestroy() {
	}
	
	/**
	 * An exit listener takes over completely. Without one, the activity is finished unless the
	 * behavior is "never_exit", and override bypasses that check. A context that is not an
	 * Activity is never finished here.
	 */
	public void onExit(boolean override) {
		if (mOnFileListExitListener != null) {
			mOnFileListExitListener.onFileListExit();
		} else {
			if (!mOnBackPressedBehavior.equals("never_exit") || override) {
				if (mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
		}
	}
	
	/**
	 * Inside an archive this goes up one inner folder. For example, "dir/sub/" becomes
	 * "/dir/sub/", whose parent "/dir" loses its slash and gains a trailing one as "dir/". From
	 * "dir/" the result is "" (the archive root). From "" the parent of "/" is null, so the
	 * archive is left and its containing directory is listed. In plain folders it goes to the
	 * parent unless at "/" or at mLastDir; there it exits at once or on the second press after a
	 * toast, depending on the behavior setting.
	 */
	public void onBackPressed() {
		String parentPath = new File(mPath).getParent();
		if (mIsViewingZipArchive) {
			mZipPath = new File("/"+mZipPath).getParent();
			if (mZipPath == null) {
				mIsViewingZipArchive = false;
				new FileLoader(false, true).execute(new File(mZipFile).getParent());
			} else {
				mZipPath = mZipPath.replaceFirst("/", "");
				if (!mZipPath.equals("")) mZipPath += "/";
				new ZipFileLoader(mZipFile, mZipPath).execute();
			}
		} else if (mIsViewingRarArchive) {
			mRarPath = new File("/"+mRarPath).getParent();
			if (mRarPath == null) {
				mIsViewingRarArchive = false;
				new FileLoader(false, true).execute(new File(mRarFile).getParent());
			} else {
				mRarPath = mRarPath.replaceFirst("/", "");
				if (!mRarPath.equals("")) mRarPath += "/";
				new RarFileLoader(mRarFile, mRarPath).execute();
			}
		} else if (mIsViewingTarArchive) {
			mTarPath = new File("/"+mTarPath).getParent();
			if (mTarPath == null) {
				mIsViewingTarArchive = false;
				new FileLoader(false, true).execute(new File(mTarFile).getParent());
			} else {
				mTarPath = mTarPath.replaceFirst("/", "");
				if (!mTarPath.equals("")) mTarPath += "/";
				new TarFileLoader(mTarFile, mTarPath).execute();
			}
		} else if (parentPath != null && (mLastDir == null || !mLastDir.equals(mPath))) {
			new FileLoader(false, true).execute(parentPath);
		} else {
			if (mOnBackPressedBehavior.equals("exit_on_first_attempt") || mDoExit) {
				onExit(false);
			} else {
				Toast.makeText(mContext, mContext.getString(R.string.tst_on_back_pressed), Toast.LENGTH_LONG).show();
				mDoExit = true;
			}
		}
	}

    public HashMap<Integer, String> getHistory(String key) {
        return mBrowsingHistory.get(key);
    }
	
	/**
	 * KEY_BACK pushes the path. If the path equals the top of the forward stack, the user is
	 * replaying forward history and that entry is popped; otherwise the forward stack is cleared
	 * as a new branch. KEY_NEXT pushes onto the forward stack and pops the back stack's top. An
	 * empty stack gives get(-1) == null, so it is left alone.
	 */
	private void saveToHistory(String key, String path) {
		HashMap<Integer, String> backHistoryMap = getHistory(KEY_BACK);
		HashMap<Integer, String> nextHistoryMap = getHistory(KEY_NEXT);
		if (key.equals(KEY_BACK)) {
			backHistoryMap.put(backHistoryMap.size(), path);
			String lastItem = nextHistoryMap.get(nextHistoryMap.size()-1);
			if (lastItem != null) {
				if (lastItem.equals(path)) {
					nextHistoryMap.remove(nextHistoryMap.size()-1);
				} else {
					nextHistoryMap.clear();
				}
			}
		} else if (key.equals(KEY_NEXT)) {
			nextHistoryMap.put(nextHistoryMap.size(), path);
			backHistoryMap.remove(backHistoryMap.size()-1);
		}
	}
	
	/**
	 * Reopens the top of the forward stack through listFiles. The loader's saveToHistory(KEY_BACK)
	 * then pops that entry, because it matches the path.
	 */
	public void goForwardFromHistory() {
		if (isBrowsingRegularFiles()) {
			HashMap<Integer, String> nextHistoryMap = getHistory(KEY_NEXT);
			String prevItem = nextHistoryMap.get(nextHistoryMap.size()-1);
			if (prevItem != null) {
				listFiles(prevItem);
			}
		}
	}
	
	/**
	 * The back stack's top is the current folder, so the target sits at size-2. Example: back is
	 * {0:"/", 1:"/sdcard"} while in /sdcard. This pushes "/sdcard" onto the forward stack, pops
	 * back to {0:"/"}, and loads "/" with history saving off so it is not pushed twice.
	 */
	public void goBackFromHistory() {
		if (isBrowsingRegularFiles()) {
			HashMap<Integer, String> backHistoryMap = getHistory(KEY_BACK);
			String prevItem = backHistoryMap.get(backHistoryMap.size()-2);
			if (prevItem != null) {
				saveToHistory(KEY_NEXT, mPath);
				FileLoader loader = new FileLoader(false, true);
				loader.setSaveHistory(false);
				loader.execute(prevItem);
			}
		}
	}
	
	/**
	 * Stores the first visible item of the active view, list or grid, under the given path,
	 * replacing any earlier value.
	 */
	public void saveListViewLocation(String path) {
		int pos = 0;
		switch (mFileView) {
		case SIMPLE_GRIDVIEW:
			pos = mGridView.getFirstVisiblePosition();
			break;
		default:
			pos = mListView.getFirstVisiblePosition();
			break;
		}
		mListPositions.put(path, pos);
	}
	
	/**
	 * Scrolls to the position saved for the path and reports whether one existed; without one the
	 * list goes to the top.
	 */
	private boolean scrollToLastLocation(String path) {
		Integer pos = mListPositions.get(path);
		if (pos != null) {
			scrollToPosition(pos);
			return true;
		}
		scrollToPosition(0);
		return false;
	}
	
	/**
	 * The selection is set again after 100 ms so it is applied after the views lay out the items
	 * just notified. The list also sets it immediately.
	 */
	private void scrollToPosition(final int position) {
		switch (mFileView) {
		case SIMPLE_GRIDVIEW:
			mGridView.clearFocus();
			mGridView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mGridView.setSelection(position);
				}
			}, 100);
			break;
		default:
			mListView.clearFocus();
			mListView.setSelectionFromTop(position, 0);
			mListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mListView.setSelection(position);
				}
			}, 100);
			break;
		}
	}
	
	/**
	 * Runs the FileAction that setActionButtons stored as the positive button's tag, on
	 * mActionFile, targeting the folder shown at the moment of the press (mPath). A tag that is
	 * not a FileAction does nothing, and the negative button only hides the buttons.
	 */
	private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == mPositiveButton) {
				Object tagObj = v.getTag();
				if (tagObj != null && tagObj instanceof FileAction) {
					FileAction action = (FileAction) tagObj;
					if (action == FileAction.Copy) {
						hideActionButtons();
						File srcFile = mActionFile.getFile();
						// The copy keeps its name and goes into the folder shown when the button
						// is pressed, not the folder where the action began.
						File destFile = new File(mPath, mActionFile.getFilename());
						CopyFile copyFile = new CopyFile(mContext, srcFile, destFile);
						copyFile.setOnCopiedFileListener(new CopyFile.OnCopiedFileListener() {
							
							@Override
							public void OnCopiedFile(boolean success, File copiedFile) {
								if (success)
									addFileToList(copiedFile.getAbsolutePath());
							}
						});
						copyFile.copy();
					} else if (action == FileAction.Move) {
						hideActionButtons();
						File toMove = mActionFile.getFile();
						File newParent = new File(mPath, mActionFile.getFilename());
						MoveFile move = new MoveFile(mContext, toMove, newParent);
						move.setOnMovedListener(new MoveFile.OnMovedListener() {
							
							@Override
							public void OnMoved(MoveFile moveFile, boolean success, File moved, File newParent) {
								if (success) {
									// An overwrite replaces an entry that is already listed, so
									// only a new name is added; the source path is removed from
									// the list in both cases.
									if (!moveFile.isOverwrite()) {
										addFileToList(newParent.getAbsolutePath());
									}
									deleteFileFromList(moved.getAbsolutePath());
								}
							}
						});
						// An existing target leads to the overwrite prompt instead of moving at
						// once.
						if (FileUtils.fileExists(newParent.getAbsolutePath()))
							move.askOverwrite();
						else
							move.move();
					} else if (action == FileAction.Extract) {
						hideActionButtons();
						// APK files are extracted like zips. A type other than ZIP, APK, TAR or
						// RAR starts no extraction, but the buttons are still hidden.
						File extractFolder = new File(mPath, FileUtils.getNameWithNoExtension(mActionFile.getFilename()));
						if (mActionFile.getFileType() == FileType.FileTypes.ZIP || mActionFile.getFileType() == FileType.FileTypes.APK) 
							new ExtractZip(FileList.this, mActionFile.getFile(), extractFolder).execute();
						else if (mActionFile.getFileType() == FileType.FileTypes.TAR) 
							new ExtractTar(FileList.this, mActionFile.getFile(), extractFolder).execute();
						else if (mActionFile.getFileType() == FileType.FileTypes.RAR)
							new ExtractRar(FileList.this, mActionFile.getFile(), extractFolder).execute();
					} else if (action == FileAction.Create_Shortcut) {
						hideActionButtons();
						File shortcut = new File(mPath, mActionFile.getFilename());
						new Shortcut(FileList.this, mActionFile.getFile(), shortcut).create();
					} else if (action == FileAction.Copy_Multiple) {
						hideActionButtons();
						// Works on mSelFiles, not on getSelectedFiles, so that list must already
						// hold the chosen files when this button is pressed.
						File[] filesToCopy = new File[mSelFiles.size()];
						for (int i = 0; i < mSelFiles.size(); i++) {
							filesToCopy[i] = mSelFiles.get(i).getFile();
						}
						CopyFile copyFiles = new CopyFile(mContext, filesToCopy, new File(mPath));
						copyFiles.setOnCopiedFileListener(new CopyFile.OnCopiedFileListener() {
							
							@Override
							public void OnCopiedFile(boolean success, File copiedFile) {
								if (success) addFileToList(copiedFile.getAbsolutePath());	
							}
						});
						copyFiles.copy();
					} else if (action == FileAction.Move_Multiple) {
						hideActionButtons();
						File newParent = new File(mPath);
						MoveFile moveFiles = new MoveFile(mContext, mSelFiles, newParent);
						moveFiles.setOnMovedListener(new MoveFile.OnMovedListener() {

							@Override
							public void OnMoved(MoveFile moveFile, boolean success, File moved, File newParent) {
								if (success) {
									if (!moveFile.isOverwrite()) {
										addFileToList(newParent.getAbsolutePath());
									}
									deleteFileFromList(moved.getAbsolutePath());
								}
							}
						});
						moveFiles.move();
					}
				}
			} else if (v == mNegativeButton) {
				hideActionButtons();
			}
		}
	};
	
	/**
	 * Ignored inside archives. Enabling swaps in the action toolbar items, and with an outside
	 * toolbar it first shows the bottom bar and slides it up. Disabling restores the main items,
	 * hides that bar again and clears the selection of every shown item.
	 */
	public void setMultiSelMode(boolean enable) {
		if (isBrowsingRegularFiles()) {
			mMultiSelMode = enable;
			if (enable) {
				if (mIsUsingOutsideToolbar) {
					mToolbar.setView(FileListToolbar.ToolbarView.BTM_TOOLBAR);
					mToolbar.slideToolbarUp();
				}
				mToolbar.setToolbarItems(Constants.ACTION_TOOLBAR_ITEMS);
			} else {
				if (mIsUsingOutsideToolbar) {
					mToolbar.setView(FileListToolbar.ToolbarView.GONE);
				}
				mToolbar.setToolbarItems(Constants.MAIN_TOOLBAR_ITEMS);
				for (FileInfo file : mAdapter.getListItems()) {
					file.setSelected(false);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * selectAll and unSelectAll skip the ".." parent entry, so it never changes selection through
	 * them.
	 */
	public void selectAll() {
		for (FileInfo file : mAdapter.getListItems()) {
			if (!file.getFilename().equals("..")) {
				file.setSelected(true);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void unSelectAll() {
		for (FileInfo file : mAdapter.getListItems()) {
			if (!file.getFilename().equals("..")) {
				file.setSelected(false);
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Built from the shown, possibly filtered list, so a selected item hidden by the filter is
	 * left out.
	 */
	public List<FileInfo> getSelectedFiles() {
		List<FileInfo> files = mAdapter.getListItems();
		List<FileInfo> selFiles = new ArrayList<FileInfo>();
		for (FileInfo file : files) {
			if (file.isSelected()) {
				selFiles.add(file);
			}
		}
		return selFiles;
	}
	
	/**
	 * Same order as getSelectedFiles; the array is empty when nothing is selected.
	 */
	public File[] getSelFiles() {
		List<FileInfo> selectedFiles = getSelectedFiles();
		File[] list = new File[selectedFiles.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = selectedFiles.get(i).getFile();
		}
		return list;
	}
	
	/**
	 * With an outside toolbar and a live app, the app hides its own buttons. Otherwise the local
	 * bar slides out and is set GONE only when the animation ends, while the labels are cleared at
	 * once.
	 */
	public void hideActionButtons() {
		if (mIsUsingOutsideToolbar) {
			RootBrowser app = RootBrowser.getRootBrowser();
			if (app != null) {
				app.hideActionButtons();
				return;
			}
		}
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_left_out);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mButtonLayout.setVisibility(View.GONE);
			}
		});
		mButtonLayout.startAnimation(anim);
		mPositiveButton.setText("");
		mNegativeButton.setText("");
	}
	
	/**
	 * buttonText needs at least two entries, positive label first and negative second. The file
	 * and action are kept for mOnButtonClickListener, and the slide-in animation plays only if the
	 * bar was hidden.
	 */
	public void setActionButtons(String[] buttonText, FileInfo file, FileAction action) {
		if (mIsUsingOutsideToolbar) {
			RootBrowser app = RootBrowser.getRootBrowser();
			if (app != null) {
				app.setActionButtons(buttonText, file, action);
				return;
			}
		}
		mActionFile = file;
		mPositiveButton.setText(buttonText[0]);
		mNegativeButton.setText(buttonText[1]);
		mPositiveButton.setTag(action);
		if (mButtonLayout.getVisibility() != View.VISIBLE) {
			mButtonLayout.setVisibility(View.VISIBLE);
			mButtonLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));
		}
	}
	
	/**
	 * In tabbed view with a live app, the app takes the path and true is returned whatever it
	 * does; otherwise only this list is updated.
	 */
	public boolean addFileToList(String newFile) {
		if (mIsTabbedView) {
			RootBrowser app = RootBrowser.getRootBrowser();
			if (app != null) {
				app.addFileToList(newFile);
				return true;
			}
		}
		return addFileToThisList(newFile);
	}

	/**
	 * Adds the file to this list alone; the app calls it for each of its lists in tabbed view.
	 */
	public boolean addFileToThisList(String newFile) {
		// A file is added only when its parent is the folder shown, e.g. "/sdcard/a.txt" while
		// mPath is "/sdcard"; a path with no parent counts as "/". Duplicates are detected by path
		// among the shown items. A new entry goes into both lists, and both are re-sorted.
		FileInfo fileInfo = mFileLister.getFileInfo(newFile);
		if (fileInfo != null) {
			String parent = fileInfo.getFile().getParent();
			if (parent == null) parent = "/";
			if (parent.equals(mPath)) {
				boolean isUnique = true;
				List<FileInfo> current = mAdapter.getListItems();
				for (FileInfo file : current) {
					if (file.getPath().equals(newFile)) {
						isUnique = false;
						break;
					}
				}
				if (isUnique) {
					current.add(fileInfo);
					mAllFiles.add(fileInfo);
					mSorter.sort(mAllFiles);
					mSorter.sort(mAdapter.getListItems());
					mAdapter.notifyDataSetChanged();
					return true;
				}
			} else {
				Log.i(TAG, parent + " != " + mPath);
			}
		} else {
			Log.i(TAG, "Failed getting file info for " + newFile);
		}
		return false;
	}
	
	public boolean deleteFileFromList(String file) {
		if (mIsTabbedView) {
			RootBrowser app = RootBrowser.getRootBrowser();
			if (app != null) {
				app.deleteFileFromList(file);
				return true;
			}
		}
		return deleteFileFromThisList(file);
	}

	/**
	 * Removes the file from this list alone; the app calls it for each of its lists in tabbed view.
	 */
	public boolean deleteFileFromThisList(String file) {
		// Only entries in the shown list are matched, and only the first one with the path; the
		// same object is then removed from mAllFiles. Returns false when nothing matched.
		List<FileInfo> current = mAdapter.getListItems();
		for (Iterator<FileInfo> i = current.iterator(); i.hasNext();) {
			FileInfo info = i.next();
			if (info.getPath().equals(file)) {
				i.remove();
				mAllFiles.remove(info);
				mAdapter.notifyDataSetChanged();
				return true;
			} 
		}
		return false;
	}
	
	/**
	 * ".." acts as back, and in multi-select mode a click only toggles selection. Inside an
	 * archive, folders open their inner path and files show the archive actions dialog. Otherwise
	 * folders open when allowed. Files may open as archives or databases while no action buttons
	 * are visible. Any case not handled falls through to mOnFileClickListener.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
			final FileInfo file = mAdapter.getItem(pos);
			
			if (file.getFilename().equals("..")) {
				onBackPressed();
			} else {
				
				if (mMultiSelMode) {
					file.setSelected(!file.isSelected());
					mAdapter.notifyDataSetChanged();
				} else {
					if (mIsViewingZipArchive) {
						if (file.isDirectory()) {
							mZipPath = file.getPath();
							new ZipFileLoader(mZipFile, mZipPath).execute();
						} else {
							new ArchiveActions(mContext, mZipFile, file.getPath()).showDialog();
						}
					} else if (mIsViewingRarArchive) {
						if (file.isDirectory()) {
							mRarPath = file.getPath();
							new RarFileLoader(mRarFile, mRarPath).execute();
						} else {
							new ArchiveActions(mContext, mRarFile, file.getPath()).showDialog();
						}
					} else if (mIsViewingTarArchive) {
						if (file.isDirectory()) {
							mTarPath = file.getPath();
							new TarFileLoader(mTarFile, mTarPath).execute();
						} else {
							new ArchiveActions(mContext, mTarFile, file.getPath()).showDialog();
						}
					} else if (mExploreDirectories && file.isDirectory()) {
						mDoExit = false;
						new FileLoader().execute(file.getPath());
					} else if (mExploreFiles && !RootBrowser.mIsActionButtonsVisible) {
						switch (file.getFileType()) {
						case JAR:
						case ZIP:
							// JAR and ZIP files open inside only when zip browsing is on and
							// isZipFile accepts them; otherwise they fall through to the click
							// listener.
							if (mExploreZipFiles && FileUtils.isZipFile(file.getPath())) {
								mZipIcon = file.getFileIcon();
								mIsViewingZipArchive = true;
								mZipFile = file.getPath();
								mZipPath = "";
								saveListViewLocation(new File(mZipFile).getParent());
								new ZipFileLoader(mZipFile, mZipPath).execute();
								mDoExit = false;
								return;
							}
							break;
						case TAR:
							if (mExploreTarFiles) {
								mIsViewingTarArchive = true;
								mTarFile = file.getPath();
								mTarPath = "";
								saveListViewLocation(new File(mTarFile).getParent());
								new TarFileLoader(mTarFile, mTarPath).execute();
								mDoExit = false;
								return;
							}
							break;
						case RAR:
							if (mExploreRarFiles) {
								mIsViewingRarArchive = true;
								mRarFile = file.getPath();
								mRarPath = "";
								saveListViewLocation(new File(mRarFile).getParent());
								new RarFileLoader(mRarFile, mRarPath).execute();
								mDoExit = false;
								return;
							}
							break;
						case DATABASE:
							if (mExploreDatabaseFiles) {
								// Database files open TableListActivity with the path in the
								// "database" extra instead of being listed here.
								Intent intent = new Intent(mContext, TableListActivity.class);
								intent.putExtra("database", file.getPath());
								mContext.startActivity(intent);
								mDoExit = false;
								return;
							}
							break;
						}
						if (mOnFileClickListener != null)
							mOnFileClickListener.onFileClicked(v, file);

					} else {
						if (mOnFileClickListener != null)
							mOnFileClickListener.onFileClicked(v, file);
					}
				}
			}
		}	
	};
	
	/**
	 * Loads a plain directory. Its flags control three things: saving the old scroll position,
	 * scrolling to a saved position afterwards, and pushing the path onto the back history (on by
	 * default; goBackFromHistory turns it off).
	 */
	public class FileLoader {
		
		private boolean mSaveLvPos, mScrollToLastPos, mSaveHistory;
		
		/**
		 * The mode for entering a folder: remember where the current list was, and start the new
		 * one at the top.
		 */
		public FileLoader() {
			this(true, false);
		}
		
		/** FileLoader
		 * @param saveListPosition - allow the list to save its previous position
		 * @param scrollToLastPosition - allow list to scroll to last position after it is reloaded 
		 */
		public FileLoader(boolean saveListPosition, boolean scrollToLastPosition) {
			mSaveLvPos = saveListPosition;
			mScrollToLastPos = scrollToLastPosition;
			mSaveHistory = true;
		}
		
		public void setSaveHistory(boolean save) {
			mSaveHistory = save;
		}
		
		public void execute(final String path) {
			mIsViewingZipArchive = false;
			mIsViewingTarArchive = false;
			mIsViewingRarArchive = false;
			// Listing runs on a new thread. The results are applied inside mHandler.post, on the
			// thread that built this object, because the adapter list must only change there. The
			// archive flags and the path are set on the calling thread, before the thread starts.
			mPath = path;
			new Thread() {
				public void run() {
					Looper.prepare();
					final List<FileInfo> files = new ArrayList<FileInfo>();
					// A listing error is logged, and the empty list then still replaces the old
					// one.
					try {
						files.addAll(mFileLister.listFiles(path));
						mSorter.sort(files);
					} catch (Exception e) {
						Log.i(TAG, "Exception while listing files in " + path, e);
					}
					// Hidden entries are dropped on the worker thread, before the result is
					// posted.
					if (!mShowHiddenFiles) removeHiddenFiles(files);
					mHandler.post(new Runnable() {
						public void run() {
							// Reads the mPath field when it runs, so if another load started
							// meanwhile, the newer path is used. The position is saved under the
							// parent because the list being replaced is usually that parent:
							// opening "/sdcard/Music" from "/sdcard" stores the scroll under
							// "/sdcard", which a later back restores.
							if (mSaveLvPos) saveListViewLocation(new File(mPath).getParent());
							if (mSaveHistory) saveToHistory(KEY_BACK, mPath);
							mFiles.clear();
							mAllFiles.clear();
							mFiles.addAll(files);
							mAllFiles.addAll(files);
							mAdapter.notifyDataSetChanged();
							if (mScrollToLastPos) {
								scrollToLastLocation(mPath);									
							} else {
								scrollToPosition(0);
							}
							if (mShowNavigationBar) {
								setDirectoryButtons(mPath);
							}
							if (mShowStorageBar) {
								updateStorageUsage();
							}
						}
					});
				}
			}.start();
		}
		
	}
	
	/**
	 * Lists one folder inside a zip synchronously on the calling thread. Its own fields shadow the
	 * outer mZipFile and mZipPath, so only the constructor arguments are used.
	 */
	public class ZipFileLoader {
		private String 	mZipFile,
						mZipPath;
								
		public ZipFileLoader(String zipFile, String zipPath) {
			mZipFile = zipFile;
			mZipPath = zipPath;
		}
		
		public void execute() {
			final List<FileInfo> zipfiles = new ArrayList<FileInfo>();
			try {
				zipfiles.addAll(mFileLister.getZipFiles(mZipFile, mZipPath));
				mSorter.sort(zipfiles);
			} catch (Exception e) {
				Log.e(TAG, "Exception while listing files in " + mZipFile + "/" + mZipPath, e);
			}
			// No position is saved at the archive root, since openZip already saved it under the
			// archive's folder. Deeper folders use a key that joins the archive file and the inner
			// path: "/sdcard/a.zip" with "dir/sub/" saves under "/sdcard/a.zip/dir".
			if (mZipPath != null && !mZipPath.equals("")) {
				saveListViewLocation(new File("/"+mZipFile, mZipPath).getParent());
			}
			mFiles.clear();
			mAllFiles.clear();
			mFiles.addAll(zipfiles);
			mAllFiles.addAll(zipfiles);
			mAdapter.notifyDataSetChanged();
			// Key of the folder now shown, e.g. "/sdcard/a.zip/dir/sub". The navigation bar gets
			// the inner path with a leading slash, so its first segment becomes the archive root
			// button.
			scrollToLastLocation(new File("/"+mZipFile, mZipPath).getAbsolutePath());
			if (mShowNavigationBar) setDirectoryButtons("/" + mZipPath);
		}
	}
	
	/**
	 * Same steps as ZipFileLoader, for rar archives listed through getRarFiles.
	 */
	public class RarFileLoader {
		private String 	mRarFile,
						mRarPath;
								
		public RarFileLoader(String rarFile, String rarPath) {
			mRarFile = rarFile;
			mRarPath = rarPath;
		}
		
		public void execute() {
			final List<FileInfo> rarfiles = new ArrayList<FileInfo>();
			try {
				rarfiles.addAll(mFileLister.getRarFiles(mRarFile, mRarPath));
				mSorter.sort(rarfiles);
			} catch (Exception e) {
				Log.e(TAG, "Exception while listing files in " + mRarFile + "/" + mRarPath, e);
			}
			if (mRarPath != null && !mRarPath.equals("")) {
				saveListViewLocation(new File("/"+mRarFile, mRarPath).getParent());
			}
			mFiles.clear();
			mAllFiles.clear();
			mFiles.addAll(rarfiles);
			mAllFiles.addAll(rarfiles);
			mAdapter.notifyDataSetChanged();
			scrollToLastLocation(new File("/"+mRarFile, mRarPath).getAbsolutePath());
			if (mShowNavigationBar) setDirectoryButtons("/" + mRarPath);
		}
	}
	
	/**
	 * Same steps as ZipFileLoader, for tar archives listed through getTarFiles.
	 */
	public class TarFileLoader {
		private String 	mTarFile,
						mTarPath;
								
		public TarFileLoader(String tarFile, String tarPath) {
			mTarFile = tarFile;
			mTarPath = tarPath;
		}
		
		public void execute() {
			final List<FileInfo> tarfiles = new ArrayList<FileInfo>();
			try {
				tarfiles.addAll(mFileLister.getTarFiles(mTarFile, mTarPath));
				mSorter.sort(tarfiles);
			} catch (Exception e) {
				Log.e(TAG, "Exception while listing files in " + mTarFile + "/" + mTarPath, e);
			}
			if (mTarPath != null && !mTarPath.equals("")) {
				saveListViewLocation(new File("/"+mTarFile, mTarPath).getParent());
			}
			mFiles.clear();
			mAllFiles.clear();
			mFiles.addAll(tarfiles);
			mAllFiles.addAll(tarfiles);
			mAdapter.notifyDataSetChanged();
			scrollToLastLocation(new File("/"+mTarFile, mTarPath).getAbsolutePath());
			if (mShowNavigationBar) setDirectoryButtons("/" + mTarPath);
		}
	}
	
	/**
	 * Indexes mFiles, the list the adapter shows. Long clicks reach the listener only in plain
	 * folders and never for ".."; in the other cases false leaves the event unconsumed.
	 */
	private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
			FileInfo file = mFiles.get(pos);
			if (!file.getFilename().equals("..") && isBrowsingRegularFiles()) {
				if (mOnFileLongClickListener != null)
					mOnFileLongClickListener.onFileLongClick(v, file);
				return true;
			}
			return false;
		}
		
	};
	
	/**
	 * Acts only while the filter bar is visible. It rebuilds the shown list in place from
	 * mAllFiles by case-insensitive substring match, e.g. "dow" keeps "Download", and an empty
	 * filter restores every entry. The length check only skips names shorter than the filter.
	 */
	private TextWatcher mFilterTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mFilterLayout.getVisibility() == View.VISIBLE) {
				String constraint = mFilter.getText().toString().toLowerCase();
				int len = constraint.length();
				List<FileInfo> current = mAdapter.getListItems();
				current.clear();
				for (FileInfo file : mAllFiles) {
					String filename = file.getFilename();
					if (len <= filename.length() && filename.toLowerCase().contains(constraint)) {
						current.add(file);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Each navigation bar button carries its cumulative path as its tag; a click reloads that path
	 * through openPath in the current mode.
	 */
	private View.OnClickListener mPathClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.isSoundEffectsEnabled()) v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
			String path = (String) v.getTag();
			openPath(path);
		}
	};
	
	private void setDirectoryButtons(String path) {
	    LayoutInflater inflater =
	    		(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mNavigatorBar.removeAllViews();
		// Example: "/sdcard/Download" splits into ["", "sdcard", "Download"], and segmentPath grows to
		// "/", "/sdcard/", "/sdcard/Download/". The leading empty element becomes the home or
		// archive-root button. A leading "//" loses one slash first, so a second empty element
		// does not add an extra root button.
		String[] segments = (path.startsWith("//") ? path.replaceFirst("/","") : path).split(File.separator);
		// "/" splits into an empty array, so a single empty segment is put back to keep the root
		// button.
		if (segments.length == 0) segments = new String[] {""};
		int size = segments.length;
		String segmentPath = "";
		for (int i = 0; i < size; i++) {
			String dirname = segments[i];
			View view = inflater.inflate(R.layout.fb_folder_path, mNavigatorBar, false);
			TextView tv = (TextView) view.findViewById(R.id.folder_name);
			ImageView iv = (ImageView) view.findViewById(R.id.fb_home);
			segmentPath += dirname + "/";
			// The empty segment is the root button. It shows the opened zip's own icon when known,
			// otherwise a zip, rar, tar or home image, and has no text.
			if (dirname.equals("")) {
				if (mIsViewingZipArchive && mZipIcon != null) {
	                iv.setImageDrawable(mZipIcon);
	            } else {
					if (mIsViewingZipArchive) iv.setImageResource(R.drawable.fb_zip);
					else if (mIsViewingRarArchive) iv.setImageResource(R.drawable.fb_rar);
					else if (mIsViewingTarArchive) iv.setImageResource(R.drawable.fb_tar);
					else iv.setImageResource(R.drawable.fb_home);
	            }
				tv.setVisibility(View.GONE);
			} else {
				// -1 means the folder has no special type, and its icon view is hidden.
				int icon = -1;
				FileType.Directories dirType = FileType.getDirectoryType(segmentPath);
				switch (dirType) {
				case EXTERNAL_STORAGE_DIR:
					icon = R.drawable.fb_sdcard;
					break;
				case DOWNLOAD_DIR:
					icon = R.drawable.fb_download_folder;
					break;
				case MUSIC_DIR:
					icon = R.drawable.fb_audio_folder;
					break;
				case PICTURE_DIR:
					icon = R.drawable.fb_pic_folder;
					break;
				case VIDEO_DIR:
					icon = R.drawable.fb_video_folder;
					break;
				case SYSTEM_DIR:
					icon = R.drawable.fb_system_folder;
					break;
				case FONT_DIR:
					icon = R.drawable.fb_font_folder;
					break;
				}
				if (icon != -1) {
					iv.setImageResource(icon);
				} else {
					iv.setVisibility(View.GONE);
				}
				tv.setText(dirname);
			}
			// The tag is the path up to and including this segment; mPathClickListener hands it to
			// openPath, which strips the leading slash when inside an archive.
			view.setTag(segmentPath);
			view.setClickable(true);
			if (mNavigationBarBrowsing) view.setOnClickListener(mPathClickListener);
			mNavigatorBar.addView(view);
		}
		// Scrolls the bar to its right end after 100 ms, once the new buttons are laid out, so the
		// deepest folder is visible.
		mNavBarScroller.postDelayed(new Runnable() {
			public void run() {
			    mNavBarScroller.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		}, 100);
	}
	
	/**
	 * Shows the usage of the filesystem holding mPath. The path is made canonical to follow links,
	 * falling back to mPath, and then matched to a mount through Remounter. Without a mount, or
	 * with a total size of zero, the bar is hidden; a failed restat returns with the views
	 * untouched.
	 */
	private void updateStorageUsage() {
    	String path = mPath;
    	try {
    		path = new File(mPath).getCanonicalPath();
    	} catch (IOException ignored) {};
    	String mountPoint = null;
		Remounter.Mount mount = Remounter.getMountFromPath(path);
		if (mount != null) {
			mountPoint = mount.mountPoint;
		}
	    long totalSize = 0;
	    long availableSize = 0;
	    long folderSize = 0;
	    String label = null;
        if (mountPoint != null) {
	        try {
	        	mStatFs.restat(mountPoint);
	        } catch (IllegalArgumentException iae) {
	        	Log.d(TAG, iae.getLocalizedMessage());
	        	return;
	        }
	        try {
		        // The cast comes before the multiplication, so block count times block size is
		        // computed in long arithmetic and cannot overflow an int.
		        totalSize = (long) mStatFs.getBlockCount() * mStatFs.getBlockSize();
		        availableSize = (long) mStatFs.getAvailableBlocks() * mStatFs.getBlockSize();
	        } catch (IllegalArgumentException e) {
	        	// keep the sizes read so far
	        }
	        label = mountPoint;
	        if (mountPoint.equals(Constants.EXTERNAL_STORAGE) 
	        		|| mountPoint.equals("/mnt/sdcard-ext") 
	        		|| mountPoint.equals("/storage/sdcard0")) {
	        	label = mContext.getString(R.string.tv_storage_label_sd);
	        } else if (mountPoint.equals("/system")) {
	        	label = mContext.getString(R.string.tv_storage_label_system);
	        } else if (mountPoint.equals("/data")) {
	        	label = mContext.getString(R.string.tv_storage_label_internal);
	        }
	        
	        // folderSize sums the sizes of the shown entries, which is the part of the bar for the
	        // current folder.
	        for (FileInfo file : mFiles) {
	        	folderSize += file.getFileSize();
	        }
        }

        if (totalSize > 0) {
        	if (label != null) mStorageChartLabel.setText(label);
        	long used = totalSize - availableSize;
        	// Three ratios that add up to one: other used space, this folder, and free space.
        	// Example: total 100, free 40 and folder 10 give used 60 and ratios 0.5, 0.1 and 0.4.
        	float other = (float) (used - folderSize);
        	mColorBar.setRatios(other/totalSize, folderSize/(float)totalSize, availableSize/(float)totalSize);

			// Texts are reformatted only when the value differs from the last update.
			if (mLastUsedStorage != used) {
				mLastUsedStorage = used;
				String formattedSize = Formatter.formatShortFileSize(mContext, used);
				mUsedStorageText.setText(mContext.getString(R.string.tv_used, formattedSize));
			}

        	if (mLastFreeStorage != availableSize) {
        		mLastFreeStorage = availableSize;
	        	String formattedSize = Formatter.formatShortFileSize(mContext, availableSize);
        		mFreeStorageText.setText(mContext.getString(R.string.tv_free, formattedSize));
        	}
        	
        	if (mStorageLayout.getVisibility() != View.VISIBLE) {
	        	mStorageLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up));
        		mStorageLayout.setVisibility(View.VISIBLE);
        	}
        } else {
        	if (mStorageLayout.getVisibility() != View.GONE) {
        		mStorageLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_down));
        	    mStorageLayout.setVisibility(View.GONE);
        	}
        	// No real size equals -1, so after the bar is hidden, the next shown value always
        	// rewrites both texts.
        	mColorBar.setRatios(0,0,0);
        	if (mLastUsedStorage != -1) {
        		mLastUsedStorage = -1;
        		mUsedStorageText.setText("");
        	}
        	if (mLastFreeStorage != -1) {
        		mLastFreeStorage = -1;
        		mFreeStorageText.setText("");
        	}
        }
	}

}
