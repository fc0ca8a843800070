/*
 * Drives a file browser that starts at external storage and treats a tapped file as a possible
 * font. load creates the FileList on the given root view and wires the click and long-click
 * handlers, and getFileList returns nothing until it runs. A tap tries to build a Typeface from
 * the file. On success an options dialog offers preview, install and send, and on failure an error
 * dialog lets the user open the file some other way.
 */
package com.valdaza.font.manager.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.file.manager.actions.open_actions.LongClickDialog;
import com.valdaza.file.manager.actions.open_actions.OpenFileActions;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileLongClickListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.actions.FontOptions;
import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.io.File;

public class LocalData {
	private Activity mActivity;
	private FileList mFileList;
	private ViewGroup mRootView;

	public LocalData(Activity activity, ViewGroup rootView) {
		mActivity = activity;
		mRootView = rootView;
	}

	public void load() {
		mFileList = new FileList(mActivity, mRootView);
		// Uses the bottom toolbar with the main set of items.
		mFileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, Constants.MAIN_TOOLBAR_ITEMS);
		mFileList.setOnFileClickListener(mOnFileClickListener);
		mFileList.setOnFileLongClickListener(new OnFileLongClickListener() {
			public void onFileLongClick(View view, final FileInfo fileInfo) {
				// A long press shows the file browser's general action dialog, not the font
				// options.
				new LongClickDialog(mFileList, fileInfo).create().show();
			}
		});
		mFileList.listFiles(Constants.EXTERNAL_STORAGE);
	}

	public void onDestroy() {
		// The null check covers a call made before load has created the list.
		if (mFileList != null) mFileList.onDestroy();
	}

	public void onBackPressed() {
		if (mFileList != null) mFileList.onBackPressed();
	}

	private OnFileClickListener mOnFileClickListener = new OnFileClickListener() {
		public void onFileClicked(View view, FileInfo fileInfo) {
			// A null Typeface means the file could not be read as a font.
			Typeface typeface = FontInstaller.getTypeface(fileInfo.getFile());
			if (typeface != null) {
				showFontOptionsDialog(typeface, fileInfo);
			} else {
				showFontErrorDialog(fileInfo);
			}
		}
	};

	public FileList getFileList() {
		return mFileList;
	}

	private void showFontOptionsDialog(Typeface typeface, FileInfo fileInfo) {
		// The Font is built from the file alone: its name is the file name, its path is the full
		// path, and it carries the Typeface already loaded.
		Font font = new Font();
		font.setName(fileInfo.getFilename());
		font.setPath(fileInfo.getPath());
		font.setTypeface(typeface);
		FontOptions.FontAction[] actions = new FontOptions.FontAction[] {
				FontOptions.FontAction.Preview,
				FontOptions.FontAction.Install,
				FontOptions.FontAction.Send };
		FontOptions fontDialog = new FontOptions(mActivity, font, actions);
		fontDialog.setOnActionClickedListener(new FontOptions.OnActionClickedListener() {
			public void OnActionClicked(FontOptions.FontAction action, Font font) {
				switch (action) {
					// Preview hands the font to the preview page, Install runs a new
					// FontInstaller, and Send shares the file at the font's path.
					case Preview: PreviewData.previewFont(mActivity, font); break;
					case Install: new FontInstaller(mActivity).installFont(font); break;
					case Send: new ShareFile(mActivity, new File(font.getPath())).share(); break;
					default: break;
				}
			}
		});
		fontDialog.show();
	}

	private void showFontErrorDialog(final FileInfo fileInfo) {
		new EasyDialog.Builder(mActivity)
				.setTitle(fileInfo.getFilename())
				.setIcon(fileInfo.getFileIcon())
				.setMessage(mActivity.getString(R.string.dm_invalid_font))
				.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed first, then the file is opened with the app's
						// general open actions.
						new OpenFileActions(mActivity).openFile(fileInfo);
					}
				})
				.setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
}
