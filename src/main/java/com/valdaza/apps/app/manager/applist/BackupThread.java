/*
 * Worker thread that archives each checked system-data item to a tar.gz file under the backup
 * path. It posts a message naming each item it archived, and dismisses the owner's progress dialog
 * when the loop ends. It runs after startBackup has shown that dialog. It reads the static
 * preferences that the PhoneDataBackup constructor sets.
 */
package com.valdaza.apps.app.manager.applist;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.SystemFileFixer;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootCommands;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class BackupThread extends Thread
{

	private final List items;
	final PhoneDataBackup owner;

	BackupThread(PhoneDataBackup phoneDataBackup, List list)
	{
		owner = phoneDataBackup;
		items = list;
	}

	@Override
	public void run()
	{
		// Gives this worker thread a Looper, so that code run from this thread can create a
		// Handler here; Android's Handler constructor throws on a thread that has none.
		Looper.prepare();
		final String appBackupDir = AccessChecker.getBackupPath(PhoneDataBackup.preferences) + "/App_Backups/app_data";
		RootCommands.mkdirs(appBackupDir);
		boolean backedUp;
		for (Iterator iterator = items.iterator(); iterator.hasNext();)
		{
			ListItem listItem = (ListItem) iterator.next();
			if (listItem.checked)
			{
				backedUp = true;
				// Tags are the Integer label resource ids assigned when the dialog items were
				// built.
				int which = (Integer) listItem.tag;
				if (which == ResourceIds.accounts)
				{
					// These file names must match the ones backupFile builds, or the restore
					// dialog will not find the archives.
					File file = new File(appBackupDir, "accounts.tar.gz");
					SystemFileFixer.backupAccounts(owner.context, file);
				} else if (which == ResourceIds.app_widgets)
				{
					File file = new File(appBackupDir, "appwidgets.tar.gz");
					SystemFileFixer.backupAppWidgets(owner.context, file);
				} else if (which == ResourceIds.bluetooth_pairing)
				{
					File file = new File(appBackupDir, "bluetoothd.tar.gz");
					SystemFileFixer.backupBluetooth(owner.context, file);
				} else if (which == ResourceIds.country_language_and_timezone)
				{
					File file = new File(appBackupDir, "location.tar.gz");
					SystemFileFixer.backupLocaleProperties(owner.context, file);
				} else if (which == ResourceIds.data_usage)
				{
					File file = new File(appBackupDir, "data_usage.tar.gz");
					SystemFileFixer.backupNetworkPolicy(owner.context, file);
				} else if (which == ResourceIds.wallpaper)
				{
					File file = new File(appBackupDir, "wallpaper.tar.gz");
					SystemFileFixer.backupWallpaper(owner.context, file);
				} else if (which == ResourceIds.wifi_settings)
				{
					File file = new File(appBackupDir, "wifi.tar.gz");
					SystemFileFixer.backupWifiConfig(owner.context, file);
				} else if (which == ResourceIds.mms)
				{
					File file = new File(appBackupDir, "mms.tar.gz");
					SystemFileFixer.backupMms(owner.context, file);
				} else
				{
					// XML categories such as contacts or bookmarks have no tar form here, so they
					// are skipped without a message.
					backedUp = false;
				}
				if (backedUp)
				{
					owner.showMessage(which);
				}
			}
		}

		// Runs once after the loop, even when no item was checked.
		owner.progressDialog.postDismiss(PhoneDataBackup.handler);
	}
}
