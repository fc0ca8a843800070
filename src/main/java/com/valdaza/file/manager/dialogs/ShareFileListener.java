/*
 * Launches the share target picked from a list, where each ListItem tag is an Object array of an
 * Intent, a package name and a class name. The intent gets either a list of file URIs, or one
 * file's URI with a subject and text, before the activity starts.
 */
package com.valdaza.file.manager.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.ListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ShareFileListener implements DialogInterface.OnClickListener {
	private final List allTargets;
	final SendFileTask owner;

	ShareFileListener(final SendFileTask owner, List targets) {
		this.owner = owner;
		allTargets = targets;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stays true only if the intent is built and started without an exception; it decides
		// between dismissing the dialog and showing a toast.
		boolean bool = true;
		Object[] tag = (Object[]) ((ListItem) allTargets.get(which)).tag;
		try {
			Intent intent = (Intent) tag[0];
			intent.setClassName((String) tag[1], (String) tag[2]);
			if (owner.multiple) {
				intent.putExtra(Intent.EXTRA_TEXT, owner.context.getString(ResourceIds.dm_attached_mutli,
						Build.MODEL.toLowerCase(), owner.context.getString(ResourceIds.app_name)));
				ArrayList uris = new ArrayList();
				// Directories are skipped, so a selection of only folders sends an empty stream
				// list.
				for (File file : owner.files) {
					if (!file.isDirectory()) {
						uris.add(Uri.fromFile(file));
					}
				}
				intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			}
			else {
				// Single mode uses only the first file of the array.
				File file = owner.files[0];
				intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
				intent.putExtra(Intent.EXTRA_TEXT, owner.context.getString(ResourceIds.dm_attached,
						file.getName(), owner.context.getString(ResourceIds.app_name), Build.MODEL.toLowerCase()));
				Uri uri = Uri.fromFile(file);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			}
			owner.context.startActivity(intent);
		}
		catch (Exception e) {
			Log.e("ShareFile", "Failed to start activity", e);
			bool = false;
		}
		if (bool) {
			dialog.dismiss();
		}
		else {
			Toast.makeText(owner.context, owner.context.getString(ResourceIds.tst_failed_load_activity),
					Toast.LENGTH_LONG)
					.show();
		}
	}
}
