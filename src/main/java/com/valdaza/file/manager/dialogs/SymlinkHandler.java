/*
 * Handles SymlinkThread's result on the creator's thread, adding the new link to the browser list
 * and reporting success or failure.
 */
package com.valdaza.file.manager.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.thumbnail.NotificationUtils;

import java.util.Random;

class SymlinkHandler extends Handler {
	final SymlinkCreator owner;

	SymlinkHandler(final SymlinkCreator owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		DialogBuilder builder;
		switch (msg.what) {
		case 0: {
			// The progress dialog is dismissed first for either outcome, including when minimize
			// already closed it.
			owner.progressDialog.dismiss();
			Bundle data = msg.getData();
			boolean symlinked = data.getBoolean("symlinked");
			if (symlinked) {
				owner.host.addFileToList(owner.linkFile.getAbsolutePath());
				// After minimize, success appears as a notification whose id is a random number
				// from 0 to 999; otherwise as a toast.
				if (owner.minimized) {
					Random random = new Random();
					NotificationUtils.showNotification(owner.context, DrawableResources.fb_notification_icon,
							owner.context.getString(ResourceIds.fb_n_shortcut_complete),
							owner.context.getString(ResourceIds.fb_n_shortcut_complete),
							owner.context.getString(ResourceIds.tst_success_shortcut), random.nextInt(1000));
				}
				else {
					Toast.makeText(owner.context, ResourceIds.tst_success_shortcut, Toast.LENGTH_LONG).show();
				}
			}
			else {
				// Failure always opens an error dialog, whether or not the user minimized.
				builder = new DialogBuilder(owner.context);
				builder.setTitle(ResourceIds.dt_error)
						.setIconFromResource(DrawableResources.tb_symlink)
						.setBodyRes(ResourceIds.dm_shortcut_failed)
						.setNegativeButton(ResourceIds.db_ok, new SymlinkErrorListener(this))
						.show();
			}
			break;
		}
		}
	}
}
