/*
 * Handles a tap on a file in the activity's dialog. The dialog is closed first, then the chosen
 * path is logged and handed to the shared static properties manager to load.
 */
package com.valdaza.build.prop.editor;

import android.util.Log;
import android.view.View;

import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;

class FileClickListener implements OnItemClickListener {

	private final BuildProperties activity;
	
	FileClickListener(BuildProperties activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, FileItem item) {
		activity.dialog.dismiss();
		Log.i("BuildProperties", "Loading " + item.getPath());
		BuildProperties.propsManager.loadFromFile(item.getPath());
	}
}
