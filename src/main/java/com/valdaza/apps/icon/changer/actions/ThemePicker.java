/*
 * Builds a file browser inside a plain Dialog and configures it through FileListPrefBuilder before
 * attaching its listeners. A click on a zip file dismisses the dialog and starts
 * ThemeInstallerActivity with the file path in the "zip_path" extra, while other files only show a
 * toast. The back key is forwarded to the FileList, and the list's exit listener closes the
 * dialog.
 */
package com.valdaza.apps.icon.changer.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.util.FileType;
import com.jrummyapps.thememanager.R;

import java.io.File;

/**
 * A starting point for theme picking: lets the user pick a theme zip and
 * hands it to the ThemeInstallerActivity.
 */
public class ThemePicker extends IconAction {

	public ThemePicker(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public ThemePicker(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each call builds a new dialog. Because the dialog is not cancelable, it closes only through
	 * a zip click or the file list's exit listener, and the back key reaches the list through the
	 * key listener.
	 */
	public void pickFromFile() {
		final Dialog dialog = new Dialog(mContext, mThemeId);
		dialog.setContentView(R.layout.fb_filelist);
		dialog.setTitle(mContext.getString(R.string.dt_file_picker));
		dialog.setCancelable(false);

		View view = dialog.findViewById(android.R.id.content);
		ViewGroup rootView = (ViewGroup) view.getRootView();

		final FileList mFileList = new FileList(mContext, rootView);
		final FileListPrefBuilder flBuilder = new FileListPrefBuilder(mFileList);

		// initialize preferences
		flBuilder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
		flBuilder.setShowHiddenFiles(true);
		flBuilder.setAddParentFolder(true);
		flBuilder.setShowStorageBar(false);
		flBuilder.setExploreFiles(false);
		flBuilder.setOnBackPressedBehavior("exit_on_second_attempt");
		flBuilder.setNavigationBarBrowsing(true);
		flBuilder.setActionToolbarItems(new FileListToolbar.ToolbarItem[] {
				FileListToolbar.ToolbarItem.GO_HOME, FileListToolbar.ToolbarItem.UP_DIR,
				FileListToolbar.ToolbarItem.GO_BACK, FileListToolbar.ToolbarItem.GO_FRWD,
				FileListToolbar.ToolbarItem.SORT_TYPE, FileListToolbar.ToolbarItem.FILTER,
				FileListToolbar.ToolbarItem.BOOKMARKS, FileListToolbar.ToolbarItem.REFRESH,
				FileListToolbar.ToolbarItem.FILE_VIEW, FileListToolbar.ToolbarItem.EXIT });
		flBuilder.build();

		mFileList.setOnFileClickListener(new OnFileClickListener() {

			public void onFileClicked(View v, FileInfo f) {
				// Only the type reported by FileType is checked. A non-zip click keeps the dialog
				// open so the user can choose again.
				if (f.getFileType() != FileType.FileTypes.ZIP) {
					Toast.makeText(mContext, R.string.tst_not_a_zip,
							Toast.LENGTH_LONG).show();
				} else {
					dialog.dismiss();
					Intent intent = new Intent(mContext,
							ThemeInstallerActivity.class);
                    intent.putExtra("zip_path", f.getPath());
					mContext.startActivity(intent);
				}
			}
		});

		mFileList.setOnFileListExitListener(new OnFileListExitListener() {

			public void onFileListExit() {
				dialog.dismiss();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Only the final release of an uncancelled back press is forwarded, so one press
				// calls onBackPressed once. Down events, and keys other than back, return false
				// and are left to the default handling.
				if ((keyCode == KeyEvent.KEYCODE_BACK)) {
					if (event.getAction() != KeyEvent.ACTION_UP
							|| event.isCanceled()) {
						return false;
					}
					mFileList.onBackPressed();
					return true;
				}
				return false;
			}
		});

		// If an AndroidThemes folder exists on external storage, browsing starts there; otherwise
		// it starts at the storage root.
		String initialPath = Consts.EXTERNAL_STORAGE;
		File defaultPath = new File(initialPath, "AndroidThemes");
		if (defaultPath.exists()) {
			initialPath = defaultPath.getAbsolutePath();
		}
		mFileList.listFiles(initialPath);
		mFileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR,
				mFileList.mActionToolbarItems);

		dialog.show();

	}
}
