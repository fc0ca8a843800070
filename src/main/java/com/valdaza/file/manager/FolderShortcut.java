/*
 * Shows a folder picker with no screen of its own; once a folder is chosen, it asks the home
 * launcher by broadcast to install a shortcut that reopens the browser at that folder, then
 * closes.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.util.ThumbnailUtil;

import java.io.File;

public class FolderShortcut extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The theme has to be set before super.onCreate to take effect.
		setTheme(android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
		super.onCreate(savedInstanceState);
		// Id 1 is the only id onCreateDialog builds; any other id returns null.
		showDialog(1);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			FileDialogs fileDialogs = new FileDialogs(this);
			fileDialogs.setOnFolderSelectedListener(new FileDialogs.OnFolderSelectedListener() {

				@Override
				public void OnFolderSelected(File file) {
					Intent launchIntent = new Intent();
					// The target activity depends on the running package name; otherwise
					// RootBrowser in this package is used.
					if (getPackageName().equals("com.valdaza.root.browserfree")) {
						launchIntent.setClassName(FolderShortcut.this, "com.valdaza.apps.root.browser.activities.RootBrowserActivity");
					} else if (getPackageName().equals("com.valdaza.liberty.toolbox")) {
						launchIntent.setClassName(FolderShortcut.this, "com.valdaza.file.manager.lite.RootBrowserLite");
					} else {
						launchIntent.setClass(FolderShortcut.this, RootBrowser.class);
					}
					// CLEAR_TOP removes activities above an existing browser instance instead of
					// stacking another.
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					launchIntent.putExtra("browse_to_path", file.getAbsolutePath());
					launchIntent.setAction("com.valdaza.root.browser.action.BROWSE_TO");
					
					// The shortcut icon extra takes a Bitmap, so the drawable is unwrapped.
					BitmapDrawable bmpDrawable = (BitmapDrawable) ThumbnailUtil.getThumbnail(getApplicationContext(), file);
					Bitmap bmp = bmpDrawable.getBitmap();
					
					Intent shortcut = new Intent();
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
	                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, file.getName());
	                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bmp);
	                shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
	                sendBroadcast(shortcut);
	                // The dialog and activity have no further job once the broadcast is sent.
	                removeDialog(id);
					finish();
				}
			});
			dialog = fileDialogs.getDialog(id);
			break;
		}
		return dialog;
	}
}
