/*
 * Starts a restore of the checked items. XML exports are imported first, and the tar archives
 * follow once that import finishes. With only one kind checked, only that path runs; with nothing
 * restorable, nothing starts.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.DialogInterface;
import android.util.Log;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.ListItem;

import java.util.List;

class RestoreClickListener implements android.content.DialogInterface.OnClickListener
{

	final PhoneDataBackup owner;

	RestoreClickListener(PhoneDataBackup phoneDataBackup)
	{
		owner = phoneDataBackup;
	}

	@Override
	public void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
		
		final List<ListItem> listItems = ((CustomDialog) dialog).getCheckedItems();
		final int[] exportCodes = owner.toExportCodes(listItems);
		// Tar data counts only on a rooted device, so without root those items are left out.
		final boolean data = owner.hasTarData(listItems);
		final boolean xml = exportCodes != null && exportCodes.length > 0;
		// Example: checked contacts and wifi on a rooted device log "Restoring from tar & xml
		// files...".
		Log.i("PhoneDataBackup", (new StringBuilder("Restoring from "))
				.append(data ? "tar" : "")
				.append(data && xml ? " & " : "")
				.append(xml ? "xml" : "")
				.append(" files...").toString());
		if (xml)
		{
			(new XmlRestorer(owner.context, listItems)).restoreNext(new ImportDoneListener(this, data, listItems));
		} else if (data)
		{
			owner.startRestore(listItems);
		}
	}
}
