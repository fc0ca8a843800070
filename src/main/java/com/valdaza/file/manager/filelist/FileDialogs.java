/*
 * Builds one of three dialogs by integer id: a file picker and a folder picker, each hosting a
 * FileList configured the same way through FileListPrefBuilder, and a bookmark list. Callers set a
 * start path and listeners on this object, then call getDialog. The file-click, file-list-exit and
 * bookmark listeners are copied into the new list when the dialog is built, while the cancel and
 * folder-selected listeners are read from the fields only when their events fire. In both pickers
 * the Back key is routed to the list's own back handling rather than closing the dialog.
 */
package com.valdaza.file.manager.filelist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.file.manager.bookmarks.BookmarkList;
import com.valdaza.file.manager.bookmarks.OnBookmarkClickListener;
import com.valdaza.file.manager.bookmarks.OnBookmarkLongClickListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;

public class FileDialogs {
	
	public static final int D_PICK_FILE = 0;
	public static final int D_PICK_FOLDER = 1;
	public static final int D_BOOKMARKS = 2;
	
	/**
	 * Used to create the dialogs and views and to load strings.
	 */
	private Context mContext;
	
	/**
	 * Start folder for the pickers. When it is null, getDialog stores the SD card path here, so
	 * later calls on this object start there too.
	 */
	private String mPath;
	
	private OnDialogCancelListener mOnDialogCancelListener;
    private OnFileClickListener mOnFileClickListener;
    private OnFileListExitListener mOnFileListExitListener;
    private OnFolderSelectedListener mOnFolderSelectedListener;
	
    private OnBookmarkClickListener mOnBookmarkClickListener;
    private OnBookmarkLongClickListener mOnBookmarkLongClickListener;
    
    public static interface OnDialogCancelListener {
    	public void OnDialogCancel(DialogInterface dialog, int id);
    }
    
    public static interface OnFolderSelectedListener {
    	public void OnFolderSelected(File folder);
    }
	    
	public FileDialogs(Context context) {
		mContext = context;
	}
	
	public FileDialogs setPath(String path) {
		mPath = path;
		return this;
	}
	
	/**
	 * Returns the built dialog without showing it, or null for an id other than the three
	 * constants. The folder picker returns from inside its branch; the other two fall through to
	 * the final return.
	 */
	public Dialog getDialog(final int id) {
		Dialog dialog = null;
		
		if (id == D_PICK_FILE) {
			dialog = new Dialog(mContext, MainUtil.getDialogTheme());
			dialog.setContentView(R.layout.fb_filelist);
			dialog.setTitle(mContext.getString(R.string.dt_file_picker));
			// Not cancelable, so Back reaches the key listener below instead of dismissing the
			// dialog.
			dialog.setCancelable(false);
			// The root of the dialog's view tree is handed to FileList as the container it fills.
			ViewGroup layoutRoot = (ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
			final FileList fileList = new FileList(mContext, layoutRoot);
			if (mPath == null) mPath = Root.getSdcardPath();
			FileListPrefBuilder builder = new FileListPrefBuilder(fileList);
			builder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
			builder.setShowHiddenFiles(true);
			builder.setAddParentFolder(true);
			builder.setShowStorageBar(false);
			builder.setExploreFiles(false);
			builder.setOnBackPressedBehavior("exit_on_second_attempt");
			builder.setNavigationBarBrowsing(true);
			
			builder.setActionToolbarItems(new FileListToolbar.ToolbarItem[] {FileListToolbar.ToolbarItem.GO_HOME,
					FileListToolbar.ToolbarItem.UP_DIR, FileListToolbar.ToolbarItem.GO_BACK,
					FileListToolbar.ToolbarItem.GO_FRWD, FileListToolbar.ToolbarItem.SORT_TYPE, FileListToolbar.ToolbarItem.FILTER,
					FileListToolbar.ToolbarItem.BOOKMARKS, FileListToolbar.ToolbarItem.REFRESH, FileListToolbar.ToolbarItem.FILE_VIEW,
					FileListToolbar.ToolbarItem.EXIT});
			
			builder.build();
			
			if (mOnFileClickListener != null)
				fileList.setOnFileClickListener(mOnFileClickListener);
			if (mOnFileListExitListener != null)
				fileList.setOnFileListExitListener(mOnFileListExitListener);
			
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Acts only on the release of a press that was not canceled, so one press
					// calls onBackPressed once rather than on both down and up; returning true
					// consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK &&
							event.getAction() == KeyEvent.ACTION_UP &&
							!event.isCanceled()) {
						fileList.onBackPressed();
						return true;
					}
					return false;
				}
			});
			
			fileList.listFiles(mPath);
			fileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);
		} else if (id == D_PICK_FOLDER) {
			// Inflated without a parent so the view can be given to the EasyDialog below; the
			// FileList fills the view with id main inside it.
			View inflatedView = View.inflate(mContext, R.layout.fb_filelist, null);
			ViewGroup layoutRoot = (ViewGroup) inflatedView.findViewById(R.id.main);
			final FileList fileList = new FileList(mContext, layoutRoot);
			FileListPrefBuilder builder = new FileListPrefBuilder(fileList);
			
			if (mPath == null) mPath = Root.getSdcardPath();
			
			// Created before the list is configured so the exit listener further down can capture
			// it as a final variable.
			final Dialog folderDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_DEFAULT)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (mOnDialogCancelListener != null) mOnDialogCancelListener.OnDialogCancel(dialog, id);
						}
					})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK &&
									event.getAction() == KeyEvent.ACTION_UP &&
									!event.isCanceled()) {
								fileList.onBackPressed();
								return true;
							}
							return false;
						}
					})
					.setView(inflatedView)
					.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Unlike dismiss, cancel fires the cancel listener above, which
							// reports this id to mOnDialogCancelListener.
							dialog.cancel();
						}
					})
					.setPositiveButton(R.string.db_select, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reports the folder the list is showing when Select is pressed, not a
							// tapped entry.
							if (mOnFolderSelectedListener != null)
								mOnFolderSelectedListener.OnFolderSelected(new File(fileList.mPath));
							dialog.dismiss();
						}
					})
					.create();
			
			builder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
			builder.setShowHiddenFiles(true);
			builder.setAddParentFolder(true);
			builder.setShowStorageBar(false);
			builder.setExploreFiles(false);
			builder.setOnBackPressedBehavior("exit_on_second_attempt");
			builder.setNavigationBarBrowsing(true);
			
			builder.setActionToolbarItems(new FileListToolbar.ToolbarItem[] {FileListToolbar.ToolbarItem.GO_HOME,
					FileListToolbar.ToolbarItem.UP_DIR, FileListToolbar.ToolbarItem.GO_BACK,
					FileListToolbar.ToolbarItem.GO_FRWD, FileListToolbar.ToolbarItem.SORT_TYPE, FileListToolbar.ToolbarItem.FILTER,
					FileListToolbar.ToolbarItem.BOOKMARKS, FileListToolbar.ToolbarItem.REFRESH, FileListToolbar.ToolbarItem.FILE_VIEW,
					FileListToolbar.ToolbarItem.EXIT});
			
			builder.build();
			
			if (mOnFileClickListener != null)
				fileList.setOnFileClickListener(mOnFileClickListener);
			
			// Replaces any exit listener set on this object for this picker. Dismiss does not fire
			// the cancel listener, so the cancel callback is called directly here.
			fileList.setOnFileListExitListener(new OnFileListExitListener() {
				@Override
				public void onFileListExit() {
					folderDialog.dismiss();
					if (mOnDialogCancelListener != null) {
						mOnDialogCancelListener.OnDialogCancel(folderDialog, id);
					}
				}
			});
			
			fileList.listFiles(mPath);
			fileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);
			return folderDialog;
		} else if (id == D_BOOKMARKS) {
			dialog = new Dialog(mContext, MainUtil.getDialogTheme());
			// Window features must be requested before setContentView adds content.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.fb_bookmarks);
			dialog.setTitle(mContext.getString(R.string.tb_bookmark));
			dialog.setCancelable(true);
			ViewGroup layoutRoot = (ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
			BookmarkList bookmarkList = new BookmarkList(mContext, layoutRoot);
			
			if (mOnBookmarkClickListener != null)
				bookmarkList.setOnBookmarkClickListener(mOnBookmarkClickListener);
			if (mOnBookmarkLongClickListener != null)
				bookmarkList.setOnBookmarkLongClickListener(mOnBookmarkLongClickListener);
			
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Dismisses the canceled dialog before reporting the cancel with the bookmark
					// id.
					dialog.dismiss();
					if (mOnDialogCancelListener != null)
						mOnDialogCancelListener.OnDialogCancel(dialog, id);
				}
			});
		}
		
		return dialog;
	}
	
	/**
	 * Like the other setters, this takes effect for dialogs built later. This listener and the
	 * folder-selected one also reach dialogs already built, because they are read at event time.
	 */
	public void setOnDialogCancelListener(OnDialogCancelListener listener) {
		mOnDialogCancelListener = listener;
	}
	
	public void setOnFileClickListener(OnFileClickListener listener) {
		mOnFileClickListener = listener;
	}
	
	public void setOnFileListExitListener(OnFileListExitListener listener) {
		mOnFileListExitListener = listener;
	}
	
	public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
		mOnFolderSelectedListener = listener;
	}
	
	public void setOnBookmarkClickListener(OnBookmarkClickListener listener) {
		mOnBookmarkClickListener = listener;
	}
	
	public void setOnBookmarkLongClickListener(OnBookmarkLongClickListener listener) {
		mOnBookmarkLongClickListener = listener;
	}
}
