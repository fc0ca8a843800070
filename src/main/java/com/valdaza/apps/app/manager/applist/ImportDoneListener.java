/*
 * Runs after the XML import finishes. It logs whether tar data is pending and, only when it is,
 * starts the tar restore of the same items, so XML restores come first.
 */
package com.valdaza.apps.app.manager.applist;

import android.util.Log;

import java.util.List;

class ImportDoneListener implements RestoreListener
{

	private final boolean hasTar;
	private final List items;
	final RestoreClickListener owner;

	ImportDoneListener(RestoreClickListener restoreClickListener, boolean flag,
			List list)
	{
		owner = restoreClickListener;
		hasTar = flag;
		items = list;
	}

	@Override
	public void onComplete()
	{
		Log.i("PhoneDataBackup", "Finished importing. data:" + hasTar);
		if (hasTar)
		{
			owner.owner.startRestore(items);
		}
	}
}
