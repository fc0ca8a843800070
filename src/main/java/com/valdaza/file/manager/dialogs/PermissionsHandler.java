/*
 * Receives PermissionsThread's result on the handler's thread, informs any listener, then shows a
 * success toast or an error dialog.
 */
package com.valdaza.file.manager.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

class PermissionsHandler extends Handler {
	final PermissionsDialog owner;

	PermissionsHandler(final PermissionsDialog owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only message 0 is handled; any other code is ignored.
		case 0:
			Bundle data = msg.getData();
			boolean success = data.getBoolean("success");
			if (owner.listener != null) {
				// PermissionsThread has already set originalMode to the requested mode, so the
				// callback receives the new mode string even when success is false.
				owner.listener.onPermissionsChanged(owner.fileEntry, success, owner.originalMode);
			}
			if (success) {
				Toast.makeText(owner.context, owner.context.getString(ResourceIds.tst_success_perms), Toast.LENGTH_LONG)
						.show();
			}
			else {
				DialogBuilder builder = new DialogBuilder(owner.context);
				builder.setTitle(ResourceIds.dt_error)
						.setIconFromResource(DrawableResources.tb_permissions)
						.setBodyRes(ResourceIds.dm_set_permission_error)
						.setNegativeButton(ResourceIds.db_ok, new PermissionsErrorListener(this))
						.show();
			}
		}
	}
}
