/*
 * Progress callback for an export task. It ignores start, progress and cancel, and when the export
 * finishes it starts the tar backup of the same items, but only if the owner's refreshOnDone flag
 * is set.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.backup.BackupProgressListener;

import java.util.List;

class BackupDoneListener implements BackupProgressListener
{

	private final List items;
	final PhoneDataBackup owner;

	BackupDoneListener(PhoneDataBackup phoneDataBackup, List list)
	{
		owner = phoneDataBackup;
		items = list;
	}

	@Override
	public void onCancelled()
	{
	}

	@Override
	public void onFinished()
	{
		if (owner.refreshOnDone)
		{
			owner.startBackup(items);
		}
	}

	@Override
	public void onProgress(int i)
	{
	}

	@Override
	public void onStart()
	{
	}
}
