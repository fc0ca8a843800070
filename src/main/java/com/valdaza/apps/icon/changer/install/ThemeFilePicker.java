/*
 * Shows a dialog with a file browser so the user can pick a theme archive. show() builds the
 * dialog, configures the browser and attaches it, sets up click, close and back-key handling, then
 * opens at a default folder. Choosing a ZIP closes the dialog and passes its path to
 * ThemeInstallerActivity. Choosing any other file only shows a toast.
 */
package com.valdaza.apps.icon.changer.install;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserOptions;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.widget.toolbar.FileToolbarAction;
import com.valdaza.file.manager.widget.toolbar.FileToolbarPosition;
import com.valdaza.file.manager.utils.FileTypes.FileType;
import com.jrummyapps.resources8.Ids;

import java.io.File;

public class ThemeFilePicker extends BaseDialog {

	public ThemeFilePicker(Context context) {
		// Delegates to the two-argument constructor with the file picker's default dialog theme.
		this(context, Dialog2.DEFAULT_THEME);
	}

	public ThemeFilePicker(Context context, int theme) {
		super(context, theme);
	}

	public void show() {
		final Dialog dialog = new Dialog(context, theme);
		dialog.setContentView(Ids.layout.fb_filelist);
		dialog.setTitle(context.getString(Ids.string.dt_file_picker));
		// The dialog is not cancelable, so the back key reaches the browser only through the key
		// listener below and does not close the dialog.
		dialog.setCancelable(false);
		// Takes the window's root view after setContentView, and the FileBrowser draws its list
		// into that view.
		ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content).getRootView();
		final FileBrowser fileBrowser = new FileBrowser(context, root);

		FileBrowserOptions options = new FileBrowserOptions(fileBrowser);
		options.setViewType(FileBrowser.ViewType.SIMPLE_LISTVIEW);
		options.setShowPath(true);
		options.setShowHeader(true);
		options.setShowBookmarks(false);
		options.setShowSearch(false);
		options.setPreferenceKey("exit_on_second_attempt");
		options.setShowHidden(true);
		options.setToolbarActions(new FileToolbarAction[] {
						FileToolbarAction.GO_HOME,
						FileToolbarAction.UP_DIR,
						FileToolbarAction.GO_BACK,
						FileToolbarAction.GO_FRWD,
						FileToolbarAction.SORT_TYPE,
						FileToolbarAction.FILTER,
						FileToolbarAction.BOOKMARKS,
						FileToolbarAction.REFRESH,
						FileToolbarAction.FILE_VIEW,
						FileToolbarAction.EXIT});
		options.build();

		fileBrowser.setFileClickListener(new FileClickListener() {

			@Override
			public void onFileClick(View v, FileItem item) {
				// Only ZIP items are accepted. For any other item the dialog stays open so the
				// user can keep browsing. A ZIP's path goes to the activity under the extra key
				// zip_path.
				if (item.getType() != FileType.ZIP) {
					Toast.makeText(context, Ids.string.tst_not_a_zip, Toast.LENGTH_LONG).show();
				}
				else {
					dialog.dismiss();
					Intent intent = new Intent(context, ThemeInstallerActivity.class);
					intent.putExtra("zip_path", item.getPath());
					context.startActivity(intent);
				}
			}

		});

		fileBrowser.setCloseListener(new FileBrowserCloseListener() {

			@Override
			public void onClose() {
				dialog.dismiss();
			}

		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Keys other than back return false, so the dialog's default handling applies to
				// them.
				if (keyCode != KeyEvent.KEYCODE_BACK)
					return false;
				// Acts once per press: only on key up, and not when the press was canceled.
				// Returning false for the key-down event has no effect because the dialog is not
				// cancelable.
				if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
					fileBrowser.onBackPressed();
					return true;
				}
				return false;
			}

		});

		// Opens in the AndroidThemes folder under the storage root when that folder exists, and at
		// the root otherwise. For example, with no such folder the browser starts at
		// StoragePaths.root itself.
		String def = StoragePaths.root;
		File themesDir = new File(StoragePaths.root, "AndroidThemes");
		if (themesDir.exists()) {
			def = themesDir.getAbsolutePath();
		}
		fileBrowser.setPath(def);
		fileBrowser.setToolbarPosition(FileToolbarPosition.BTM_TOOLBAR, fileBrowser.toolbar);
		dialog.show();
	}

}
