/*
 * Shows a file browser inside the given container and treats a tapped file as a possible font.
 * start() builds the browser, wires its listeners and opens it. A tap tries to load a Typeface
 * from the file: on success a font action dialog opens, otherwise an invalid-font message does. A
 * long press opens the generic file options dialog. Every dialog and the browser share the
 * activity and container given to the constructor.
 */
package com.valdaza.font.manager.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.actions.FileSender;
import com.valdaza.file.manager.actions.dialogs.FileOptionsDialog;
import com.valdaza.file.manager.actions.dialogs.OpenWithDialog;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.browser.FileLongClickListener;
import com.valdaza.file.manager.toolbar.FileToolbar;
import com.valdaza.font.manager.actions.FontActionDialog;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.model.FontInfo;
import com.jrummyapps.resources.R;

import java.io.File;

public class FontFileBrowser {

	/**
	 * Stays null until start() runs, so getFileBrowser() returns null before then.
	 */
	private FileBrowser fileBrowser;
	private Activity activity;
	private ViewGroup container;

	public FileBrowser getFileBrowser() {
		return fileBrowser;
	}

	private FileClickListener itemClickListener = new FileClickListener() {
		@Override
		public void onFileClick(View view, FileItem fileItem) {
			// A null Typeface is the only sign that the file could not be read as a font; any
			// non-null result goes to the action dialog.
			Typeface typeface = FontInstaller.loadTypeface(fileItem.getFile());
			if (typeface != null) {
				showFontActions(typeface, fileItem);
			} else {
				showInvalidFontDialog(fileItem);
			}
		}
	};

	private void showFontActions(Typeface typeface, FileItem fileItem) {
		FontInfo font = new FontInfo();
		font.setName(fileItem.getName());
		// The file's path is stored as the sample text, and the Send case below rebuilds the File
		// from it, so changing this value changes what gets sent.
		font.setSampleText(fileItem.getPath());
		font.setTypeface(typeface);

		FontActionDialog.Action[] actions = new FontActionDialog.Action[] {
				FontActionDialog.Action.Preview,
				FontActionDialog.Action.Install, FontActionDialog.Action.Send };
		FontActionDialog dialog = new FontActionDialog(activity, font, actions);
		dialog.setListener(new FontActionDialog.OnActionSelectedListener() {
			@Override
			public void onActionSelected(FontActionDialog.Action action, FontInfo font) {
				switch (action) {
				case Preview:
					// Passes the font to the preview panel registered in the activity; nothing
					// happens if no such panel is registered.
					FontPreviewPanel.showInPreview(activity, font);
					break;
				case Install:
					new FontInstaller(activity).installFont(font);
					break;
				case Send:
					new FileSender(activity, new File(font.getSampleText()))
							.send();
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}

	private void showInvalidFontDialog(final FileItem fileItem) {
		new DialogBuilder(activity).setTitle(fileItem.getName()).setIcon(fileItem.getIcon())
				.setMessage(activity.getString(R.string.dm_invalid_font))
				.setNeutralButton(R.string.open, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Dismisses the message first, then shows the open-with chooser for the
						// same item.
						new OpenWithDialog(activity).show(fileItem);
					}
				})
				.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	public FontFileBrowser(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

	public void start() {
		fileBrowser = new FileBrowser(activity, container);
		// The browser is set up with the home path but opened at the root path at the end of this
		// method.
		fileBrowser.setup(FileToolbar.FileToolbarPosition.BTM_TOOLBAR, FileManagerPaths.homePath);
		fileBrowser.setOnFileClickListener(itemClickListener);
		fileBrowser.setOnFileLongClickListener(new FileLongClickListener() {

			@Override
			public void onFileLongClick(View view, FileItem fileItem) {
				new FileOptionsDialog(fileBrowser, fileItem).create()
						.show();
			}
		});
		fileBrowser.open(FileManagerPaths.rootPath);
	}

}
