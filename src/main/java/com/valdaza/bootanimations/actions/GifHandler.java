/*
 * Handles gif progress on the creator's thread: 0 dismisses the progress dialog, 1 advances it by
 * one with the text under 'msg', and 2 shows the failure toast. Message 3 adds the file under
 * 'path' to the browser list when the browser and its file manager exist.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.ui.BootAnimationBrowser;
import com.valdaza.file.manager.filelist.FileBrowser;

class GifHandler extends Handler {
	private final GifCreator creator;

	GifHandler(GifCreator creator) {
		this.creator = creator;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if (creator.progressDialog != null)
				creator.progressDialog.dismiss();
			break;
		case 1:
			Bundle data = msg.getData();
			String text = data.getString("msg");
			// Expects createGif() to have created progressDialog before any message 1 arrives.
			creator.progressDialog.incrementByOneWithMessage(text);
			break;
		case 3:
			BootAnimationBrowser controller = BootAnimationActivity.animController;
			if (controller != null) {
				FileBrowser view = controller.fileManager;
				if (view != null)
					view.addFileToList(msg.getData().getString("path"));
			}
			break;
		case 2:
			Toast.makeText(creator.activity, 
					ResourceIds.tst_failed_creating_gif, 
					Toast.LENGTH_LONG).show();
			break;
		}
	}
}
