/*
 * Handles a file picked in the file browser. Names ending in .img go to the preview's install flow
 * and close the browser; any other file only gets a toast.
 */
package com.valdaza.boot.logos.actions;

import android.view.View;
import android.widget.Toast;

import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;

class FileSelectListener implements OnItemClickListener {
	final LogoPanel owner;
	FileSelectListener(LogoPanel owner) {
		this.owner=owner;
	}
	@Override
	public void onItemClick(View v, FileItem item) {				
		// The suffix check is case-sensitive, so a name such as logo.IMG is rejected.
		if (!item.getName().endsWith(".img")) {
			Toast.makeText(owner.context,"This is not a valid img file",Toast.LENGTH_LONG).show();
		} else {						
			BootLogoPreview.startInstall(owner.context,item.getPath());
			owner.dialog.dismiss();
		}
	}
};
