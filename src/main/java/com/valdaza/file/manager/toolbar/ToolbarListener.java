/*
 * Dispatches each toolbar item to the FileList it came from, either directly or through that
 * list's mActionMenuHelper, whose calls match ToolbarHelper's methods. It keeps no state of its
 * own, so one instance can serve any number of lists.
 */
package com.valdaza.file.manager.toolbar;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.filelist.FileList;
import com.safedk.android.utils.Logger;

public class ToolbarListener implements FileListToolbar.OnToolbarItemClickListener {
	
	/**
	 * Move and copy share one helper method and differ only in the FileAction passed. An item with
	 * no case is logged and otherwise ignored.
	 */
	@Override
	public void OnToolbarItemClick(FileList fileList, View v, FileListToolbar.ToolbarItem actionItem) {
		switch (actionItem) {
		case UP_DIR:
			fileList.onBackPressed();
			break;
		case FILE_VIEW:
			fileList.mActionMenuHelper.showFileViewOptions(v);
			break;
		case NEW_FILE:
			fileList.mActionMenuHelper.showCreateNewFileQuickAction(v);
			break;
		case JUMP_TO_DIR:
			fileList.mActionMenuHelper.showJumpQuickAction(v);
			break;
		case GO_BACK:
			fileList.goBackFromHistory();
			break;
		case GO_FRWD:
			fileList.goForwardFromHistory();
			break;
		case GO_HOME:
			fileList.listFiles(fileList.mHomeDirectory);
			break;
		case MULTI_SEL:
			fileList.setMultiSelMode(true);
			break;
		case SORT_TYPE:
			fileList.mActionMenuHelper.setSortType(v);
			break;
		case SEARCH:
			fileList.mActionMenuHelper.startSearchActivity();
			break;
		case FILTER:
			fileList.mActionMenuHelper.toggleFilter();
			break;
		case BOOKMARKS:
			fileList.mActionMenuHelper.showBookmarks();
			break;
		case REFRESH:
			// The list's location for the current path is saved first, and then that same path is
			// opened again.
			fileList.saveListViewLocation(fileList.getCurrentPath());
			fileList.openPath(fileList.getCurrentPath());
			break;
		case PREFERENCES:
			// Settings open as a new activity through the wrapper below, built from the list's
			// context.
			safeStartActivity(fileList.mContext,
					new Intent(fileList.mContext, RootBrowserPrefs.class));
			break;
		case EXIT:
			fileList.onExit(true);
			break;
		case SELECT_ALL:
			fileList.selectAll();
			break;
		case UNSELECT_ALL:
			fileList.unSelectAll();
			break;
		case CANCEL_MULTI_SEL:
			fileList.setMultiSelMode(false);
			break;
		case MOVE_FILES:
			fileList.mActionMenuHelper.setActionButtons(FileAction.Move_Multiple);
			break;
		case COPY_FILES:
			fileList.mActionMenuHelper.setActionButtons(FileAction.Copy_Multiple);
			break;
		case DELETE_FILES:
			fileList.mActionMenuHelper.multiDeleteFiles();
			break;
		case SHARE_FILES:
			fileList.mActionMenuHelper.multiShareFiles();
			break;
		case COMPRESS_FILES:
			fileList.mActionMenuHelper.multiCompressFiles();
			break;
		default:
			Log.i("ToolbarListener", "Invalid action: " + actionItem);
		}
	}

	// Logging wrapper around Context.startActivity that ignores a null intent
	public static void safeStartActivity(Context context, Intent intent) {
		// Logged on every call, even when the intent is null and nothing starts.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
