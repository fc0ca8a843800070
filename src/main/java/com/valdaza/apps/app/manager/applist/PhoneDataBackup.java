/*
 * Builds and drives the phone-data backup and restore dialogs. Items are ListItems tagged with a
 * label resource id; backupFile uses that id to find each item's file, and toExportCodes uses it
 * to pick XML export codes. On a rooted device the backup list covers every category, including
 * system data archived as tar.gz by a worker thread; otherwise only the XML categories appear. The
 * restore list shows only categories that have an existing backup file, and routes the checked
 * ones through RestoreClickListener. The package's listeners keep a reference back here and act on
 * the shared dialog and progressDialog fields.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.backup.BackupConstants;
import com.valdaza.apps.app.manager.backup.BackupProgressTask;
import com.valdaza.apps.app.manager.backup.ExportTasks.BackupTask;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.font.FontLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PhoneDataBackup
{
	/**
	 * Set by the constructor and read by the static backupFile and by BackupThread, so an instance
	 * must exist before either of them runs.
	 */
	static SharedPreferences preferences;
	/**
	 * Created once when the class loads; a no-argument Handler binds to the Looper of the thread
	 * that creates it, and worker threads post their updates through it.
	 */
	final static Handler handler = new Handler();
	/**
	 * dialog is whichever list dialog was opened last, and is what the toggle, delete and
	 * long-press listeners act on. progressDialog is the wait dialog from startBackup or
	 * startRestore, which the worker thread dismisses.
	 */
	CustomDialog dialog, progressDialog;
	/**
	 * Read by BackupDoneListener after an export finishes; both backup dialogs reset it to false
	 * when they open.
	 */
	boolean refreshOnDone;
	Context context;
	
	/**
	 * Icons for the root backup list and the restore list, matched to importantLabels by index, so
	 * both arrays must keep the same length and order.
	 */
	private static final int[] importantIcons = new int[]
	{ 
		DrawableResources.ic_action_user_blue,
		DrawableResources.ic_action_tiles_large_blue, 
		DrawableResources.ic_action_bluetooth_blue,
		DrawableResources.ic_action_bookmark_blue, 
		DrawableResources.ic_action_phone_start_blue,
		DrawableResources.ic_action_users_blue, 
		DrawableResources.ic_action_clock_blue,
		DrawableResources.ic_action_bargraph_blue,
		DrawableResources.ic_action_list_blue, 
		DrawableResources.ic_action_settings_blue,
		DrawableResources.ic_action_sms_blue, 
		DrawableResources.ic_action_sms_blue,
		DrawableResources.ic_action_book_blue, 
		DrawableResources.ic_action_brush_blue,
		DrawableResources.ic_action_wifi_blue 
	};
	/**
	 * Label ids that also serve as item tags; each must be handled by backupFile, or its backup
	 * cannot be found on restore.
	 */
	private static final int[] importantLabels = new int[] 
	{ 
		ResourceIds.accounts,
		ResourceIds.app_widgets, 
		ResourceIds.bluetooth_pairing,
		ResourceIds.bookmarks, 
		ResourceIds.calllogs, 
		ResourceIds.contacts, 
		ResourceIds.country_language_and_timezone, 
		ResourceIds.data_usage, 
		ResourceIds.playlists,
		ResourceIds.settings,
		ResourceIds.smsmessages,
		ResourceIds.mms, 
		ResourceIds.userdictionary, 
		ResourceIds.wallpaper,
		ResourceIds.wifi_settings 
	};
	/**
	 * Icons for the non-root backup list, matched by index to defaultLabels.
	 */
	private static final int[] defaultIcons = new int[]
	{ 
		DrawableResources.ic_action_bookmark_blue, 
		DrawableResources.ic_action_phone_start_blue,
		DrawableResources.ic_action_phone_start_blue, 
		DrawableResources.ic_action_list_blue,
		DrawableResources.ic_action_settings_blue,
		DrawableResources.ic_action_sms_blue, 
		DrawableResources.ic_action_book_blue 
	};
	/**
	 * The categories kept as XML exports; isXmlType uses this array to tell XML items from tar
	 * items.
	 */
	private static final int[] defaultLabels = new int[]
	{ 
		ResourceIds.bookmarks, 
		ResourceIds.calllogs, 
		ResourceIds.contacts, 
		ResourceIds.playlists, 
		ResourceIds.settings, 
		ResourceIds.smsmessages, 
		ResourceIds.userdictionary
	};
	
	public PhoneDataBackup(Context context)
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
	}
	
	/**
	 * Asks before deleting one item's backup. The yes answer sits in the negative-button slot and
	 * the no answer in the positive one, so swapping the listeners would invert what the buttons
	 * do.
	 */
	void confirmDelete(final ListItem item)
	{
		final int which = (Integer) item.tag;
		// The file is resolved before the dialog opens and handed to the yes handler, which
		// deletes it.
		final File file = backupFile(which);
		
		new DialogBuilder(context)
				.setTitle(item.title)
				.setIconDrawable(item.icon)
				.setTitleTypeface(FontLoader.getTitleTypeface(context.getAssets()))
				.setBodyTypeface(FontLoader.getBodyTypeface(context.getAssets()))
				.setBodyRes(ResourceIds.dm_ask_delete_phone_data_backup)
				.setPositiveButton(ResourceIds.db_no, new ConfirmNoListener(this))
				.setNegativeButton(ResourceIds.db_yes, new ConfirmYesListener(this, file, item)).show();
	}
	
	private void postMessage(final String message)
	{
		// ListRefreshTask runs on the handler's thread, which lets the worker thread hand the
		// message over instead of acting on it itself.
		handler.post(new ListRefreshTask(this, message));
	}
	
	void startBackup(final List<ListItem> items)
	{
        // The wait dialog must be stored before the thread starts, because BackupThread dismisses
        // owner.progressDialog when it ends.
        progressDialog = new DialogBuilder(context, CustomDialog.themeDialog)
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.prg_backing_up)
                .setInputText("").show();
        (new BackupThread(this, items)).start();
	}
	
	/**
	 * Runs the XML export for the given codes behind a horizontal progress dialog from 0 to 100;
	 * when the export finishes, BackupDoneListener may go on to the tar backup of the items.
	 */
	final void runBackupTask(final List<ListItem> items, int[] codes)
	{
		final ProgressDialog prgDialog = new ProgressDialog(context);
		prgDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		prgDialog.setProgress(0);
		prgDialog.setMax(100);
		prgDialog.setMessage("");
		
		new BackupTask(prgDialog, codes, new BackupDoneListener(this, items)).execute();
	}
	
	void showMessage(int stringId)
	{
		// The id is a label resource id, so the message is the item's own title, for example the
		// wifi settings label after the wifi archive is written.
		postMessage(context.getString(stringId));
	}
	
	void startRestore(final List<ListItem> items)
	{
        // Same ordering as startBackup: the dialog field is set before DataRestoreThread starts
        // and later dismisses it.
        progressDialog = new DialogBuilder(context, CustomDialog.themeDialog)
                .setTitle(ResourceIds.please_wait)
                .setDescriptionRes(ResourceIds.prg_restoring)
                .setInputText("").show();
        
        (new DataRestoreThread(this, items)).start();
	}
	
	// True when root is available and a checked item is kept as a tar archive rather than an XML export
	boolean hasTarData(final List<ListItem> items)
	{
		// Without root, tar items count as absent even when checked, so a restore with only such
		// items starts nothing.
		if (!(new RootUtils(context)).isRooted())
		{
			return false;
		}
		
		for (ListItem item: items)
		{
			// Example: a checked wifi item is not in defaultLabels, so on a rooted device this
			// returns true.
			if (item.checked &&
				!isXmlType((Integer) item.tag))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Maps a label id to its backup file, or returns null for an id not listed. XML exports go
	 * under BACKUP_DIR, for example contacts to contacts_export.xml; the SMS label maps to
	 * messages_export.xml.
	 */
	static File backupFile(int which)
	{
		File file = null;
		if (which == ResourceIds.bookmarks)
		{
			file = new File(BackupConstants.BACKUP_DIR, "bookmarks" + "_export.xml");
		} else if (which == ResourceIds.calllogs) {
			file = new File(BackupConstants.BACKUP_DIR, "calllogs" + "_export.xml");
		} else if (which == ResourceIds.contacts) {
			file = new File(BackupConstants.BACKUP_DIR, "contacts" + "_export.xml");
		} else if (which == ResourceIds.playlists) {
			file = new File(BackupConstants.BACKUP_DIR, "playlists" + "_export.xml");
		} else if (which == ResourceIds.settings) {
			file = new File(BackupConstants.BACKUP_DIR, "settings" + "_export.xml");
		} else if (which == ResourceIds.smsmessages) {
			file = new File(BackupConstants.BACKUP_DIR, "messages" + "_export.xml");
		} else if (which == ResourceIds.userdictionary) {
			file = new File(BackupConstants.BACKUP_DIR, "userdictionary" + "_export.xml");
		} else {
			// System data that needs root is archived as tar.gz under the app backup folder
			String appBackupDir = AccessChecker.getBackupPath(preferences) + "/App_Backups/app_data";
			// These names must match the ones BackupThread writes.
			if (which == ResourceIds.accounts) {
				file = new File(appBackupDir, "accounts.tar.gz");
			} else if (which == ResourceIds.app_widgets) {
				file = new File(appBackupDir, "appwidgets.tar.gz");
			} else if (which == ResourceIds.bluetooth_pairing) {
				file = new File(appBackupDir, "bluetoothd.tar.gz");
			} else if (which == ResourceIds.country_language_and_timezone) {
				file = new File(appBackupDir, "location.tar.gz");
			} else if (which == ResourceIds.data_usage) {
				file = new File(appBackupDir, "data_usage.tar.gz");
			} else if (which == ResourceIds.wallpaper) {
				file = new File(appBackupDir, "wallpaper.tar.gz");
			} else if (which == ResourceIds.wifi_settings) {
				file = new File(appBackupDir, "wifi.tar.gz");
			} else if (which == ResourceIds.mms) {
				file = new File(appBackupDir, "mms.tar.gz");
			}
		}
		
		return file;
	}
	
	/**
	 * Linear scan of the seven defaultLabels; any other id, including an unknown one, counts as
	 * tar data.
	 */
	private boolean isXmlType(int type)
	{
		boolean isXmlType = false;
		for (int at: defaultLabels)
		{
			if (type == at)
			{
				isXmlType = true;
				break;
			}
		}
		
		return isXmlType;
	}
	
	/**
	 * Turns checked XML items into the export codes that BackupTask takes, skipping unchecked and
	 * tar items. The result is never null and is empty when no XML item is checked. Example:
	 * checked bookmarks then contacts give {1, 8} in list order.
	 */
	int[] toExportCodes(final List<ListItem> items)
	{
		List<Integer> codeList = new ArrayList<Integer>();
		
		for (ListItem item: items)
		{
			if (item.checked)
			{
				int which = (Integer) item.tag;
				if (which == ResourceIds.bookmarks)
				{
					codeList.add(1);
				}
				else if (which == ResourceIds.calllogs)
				{
					codeList.add(2);
				}
				else if (which == ResourceIds.contacts)
				{
					codeList.add(8);
				}
				else if (which == ResourceIds.playlists)
				{
					codeList.add(5);
				}
				else if (which == ResourceIds.settings)
				{
					codeList.add(6);
				}
				else if (which == ResourceIds.smsmessages)
				{
					codeList.add(3);
				}
				else if (which == ResourceIds.userdictionary)
				{
					codeList.add(4);
				}
			}
		}
		
		// The boxed Integer list is copied into a primitive array because callers take int[].
		final int codeListSize = codeList.size();
		int[] codes = new int[codeListSize];
		for (int i = 0; i < codeListSize; i++)
		{
			codes[i] = codeList.get(i);
		}
		return codes;
	}
	
	/**
	 * An item leaves the list when it has no file, when its file was deleted, or when the file is
	 * already gone; an item whose file still exists after a failed delete stays listed.
	 */
	final void deleteSelected()
	{
		for (ListItem item: dialog.getCheckedItems())
		{
			final File file = backupFile((Integer) item.tag);
			if (file == null ||
				file.delete() ||
				!file.exists())
			{
				dialog.getItems().remove(item);
			}
		}
		
		// An emptied list closes the dialog instead of showing no entries.
		if (dialog.getItems().isEmpty())
		{
			dialog.dismiss();
		}
		else
		{
			dialog.getListAdapter().notifyDataSetChanged();
		}
		final Toast toast = Toast.makeText(context, ResourceIds.tst_success_multi_delete, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Root decides the category set: the full list with system data when rooted, the XML-only list
	 * otherwise.
	 */
	public void showBackupDialog()
	{
		if ((new RootUtils(context)).isRooted())
		{
			showImportantBackupDialog();
		}
		else
		{
			showDefaultBackupDialog();
		}
	}

    public void showImportantBackupDialog()
    {
        final List<ListItem> items = new ArrayList<ListItem>();
        final Resources res = context.getResources();
        
        // Cleared on each opening, so a finished export does not chain into a tar backup unless
        // the flag is set again.
        refreshOnDone = false;
        
        for (int i = 0; i < importantIcons.length; i++)
        {
        	Drawable icon = res.getDrawable(importantIcons[i]);
        	String title = context.getString(importantLabels[i]);
        	// Every item starts checked; the tag stores the label id that backupFile and
        	// BackupThread switch on.
        	ListItem item = new ListItem(icon, title, true);
        	item.tag = importantLabels[i];
        	items.add(item);
        }
        
        dialog = new DialogBuilder(context)
                .setTitle(ResourceIds.btn_backup_important_data)
                .setToggle(true, new BackupToggleListener(this))
                .setMultiChoiceItems(items, new RestoreChoiceListener(this))
                .setPositiveButton(
                    android.R.string.cancel,
                    new DismissClickListener2(this))
                .setNegativeButton(
                    ResourceIds.btn_backup,
                    new ConfirmRestoreListener(this, items)).show();
    }
    
    /**
     * Same layout as the root dialog, but built from the seven XML categories.
     */
    public void showDefaultBackupDialog()
    {
        final List<ListItem> items = new ArrayList<ListItem>();
        final Resources res = context.getResources();
        
        refreshOnDone = false;
        
        for (int i = 0; i < defaultIcons.length; i++)
        {
        	Drawable icon = res.getDrawable(defaultIcons[i]);
        	String title = context.getString(defaultLabels[i]);
        	ListItem item = new ListItem(icon, title, true);
        	item.tag = defaultLabels[i];
        	items.add(item);
        }
        
        dialog = new DialogBuilder(context)
        	.setTitle(ResourceIds.btn_backup_important_data)
        	.setToggle(true, new BackupCheckListener(this))
        	.setMultiChoiceItems(items, new NoOpMultiChoiceListener(this))
        	.setPositiveButton(
        		android.R.string.cancel,
        		new CancelClickListener2(this))
        	.setNegativeButton(
        		ResourceIds.btn_backup,
        		new RestoreConfirmListener2(this, items)).show();
    }
    
    public void showRestoreDialog()
    {
    	// Date line format: abbreviated month, two-digit day and four-digit year.
    	final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
    	final List<ListItem> items = new ArrayList<ListItem>();
    	final Resources res = context.getResources();
    	
    	for (int i = 0; i < importantIcons.length; i++)
    	{
        	// Only categories with an existing backup file are listed; the null check covers ids
        	// that backupFile does not map.
        	File file = backupFile(importantLabels[i]);
        	
        	if (file != null && file.exists())
	        {
	        	Drawable icon = res.getDrawable(importantIcons[i]);
	        	String title = context.getString(importantLabels[i]);
	        	ListItem item = new ListItem(icon, title, true);
	        	item.tag = importantLabels[i];
	        	item.subtitleColor = 0xFFC7C7C7;
	        	item.subtitle = dateFormat.format(file.lastModified());
	        	
	        	// Only XML exports are counted; tar archives show the date alone. An XML file with
	        	// 12 entries gets "<date> - 12 entries", while a count of 0 leaves just the date.
	        	if (file.getName().toLowerCase().endsWith("xml"))
        		{
        			int itemCount = BackupProgressTask.countItemsInFile(file);
            		if (itemCount > 0)
            		{
            			item.subtitle += String.format(" - %d entries", itemCount);
            		}
        		}
	        	
	        	items.add(item);
        	}
    	}
    	
    	// With no backup of any kind, a notice is shown instead of an empty list.
    	if (items.isEmpty())
    	{
    		new DialogBuilder(context)
    				.setIconFromResource(DrawableResources.ic_action_phone)
    				.setTitle(ResourceIds.dt_no_backup_found)
    				.setBodyRes(ResourceIds.dm_no_phone_data_backup)
    				.setTitleTypeface(FontLoader.getTitleTypeface(context.getAssets()))
    				.setBodyTypeface(FontLoader.getBodyTypeface(context.getAssets()))
    				.setNegativeButton(ResourceIds.db_ok, new CloseDialogListener(this)).show();
    	}
    	else
    	{
	        dialog = new DialogBuilder(context)
	                .setTitle(ResourceIds.btn_restore_important_data)
	                .setToggle(true, new RestoreToggleListener(this))
	                .setMultiChoiceItems(items, new NoOpChoiceListener(this))
	                .setPositiveButton(
	                    android.R.string.cancel,
	                    new CancelDialogListener(this))
	                .setNeutralButton(ResourceIds.db_delete, new DeleteConfirmListener2(this))
	                .setNegativeButton(
	                    ResourceIds.btn_restore,
	                    new RestoreClickListener(this)).show();
	        
	        // Long-pressing an entry opens the single-item delete confirmation; positions index
	        // the same items list that was given to the dialog.
	        dialog.getListView().setOnItemLongClickListener(new ItemLongClickListener(this, items));
    	}
    }
}
