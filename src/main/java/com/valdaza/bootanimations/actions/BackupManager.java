/*
 * Drives boot animation backup and restore through a chain of dialogs: showBackupOrRestore offers
 * both, startBackup gathers the animation files that exist and either copies a single one at once
 * or asks which to copy, and restoreBackup lists zip backups to pick from. The copying runs on
 * worker threads, which report back through the shared handler: message 0 dismisses the progress
 * dialog held in pdlg and message 1 shows a toast. The selected and backupNames arrays are shared
 * with the selection listeners and are filled by startBackup before those listeners read them.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.bootanimations.util.BootAnimationPrefs;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.thumbnail.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BackupManager {

	/**
	 * Backup file names are a timestamp followed by the source path with each slash turned into an
	 * underscore, so this folder holds one zip per copied path and run.
	 */
	final static String backupDir = FileManagerConstants.sdcardPath + "/romtoolbox/boot_animations/backups/";

	/**
	 * Created with the object, so it runs on the thread that constructs this manager; worker
	 * threads post to it to reach the UI.
	 */
	Handler handler = new ToastHandler(this);
	Context context;
	int themeId;

	/**
	 * Progress dialog shown while a worker copies; handler message 0 dismisses it.
	 */
	CustomDialog pdlg;

	/**
	 * Parallel to backupNames: selected[i] says whether backupNames[i] is copied when the
	 * selection dialog's OK is pressed.
	 */
	boolean[] selected;
	String[] backupNames;

	public BackupManager(Context context) {
		this(context, UiUtils.getDefaultTheme());
	}

	public BackupManager(Context context, int themeId) {
		this.context = context;
		this.themeId = themeId;
	}

	/**
	 * Send a message to the handler to show a Toast
	 * @param msg Msg to Toast
	 * @param delay Delay in ms to Toast
	 */
	final void showToastDelayed(String msg, int delay) {
		// What code 1 routes the message to the toast branch of the handler, which reads the text
		// under the toast_msg key.
		Message m = handler.obtainMessage(1);
		Bundle b = new Bundle();
		b.putString("toast_msg", msg);
		m.setData(b);
		m.setTarget(handler);
		handler.sendMessageDelayed(m, delay);
	}

	public void startBackup() {
		String curAnim = BootAnimationPrefs.getAnimationPath(PreferenceManager.getDefaultSharedPreferences(context));
		List backupList = new ArrayList();
		boolean curAnimChecked = false;
		// True only when the configured path exists; the loop clears it if that path is one of the
		// known locations, so it is not added twice.
		if ((new File(curAnim)).exists())
			curAnimChecked = true;
		// add all boot animations to backupList
		for (String path: BootAnimationPrefs.animationPaths) {
			if ((new File(path)).exists()) {
				backupList.add(path);
			}
			// the current animation is already one of the known locations
			if (path.equals(curAnim))
				curAnimChecked = false;
		}
		if (curAnimChecked == true) backupList.add(curAnim);

		// Three cases: nothing found shows an error, several found asks which to copy, exactly one
		// is copied straight away.
		if (backupList.isEmpty()) {
			new DialogBuilder(context, themeId)
			.setShowCloseButton(false)
			.setCancelable(true)
			.setTitle(ResourceIds.dt_backup_error)
			.setBodyRes(ResourceIds.dm_ba_backup_error)
			.setNegativeButton(ResourceIds.db_ok, new DismissOkListener(this))
			.show();
		} else if (backupList.size() > 1) {
			// create array of names for all boot animations
			int len = backupList.size();
			backupNames = (String[])backupList.toArray(new String[0]);
			// create array of boolean whether theme has been selected
			// default all selected
			selected = new boolean[len];
			// Every entry starts checked, so pressing OK without changes backs up all of them.
			for (int i = 0; i < len; i++) {
				selected[i] = true;
			}
			new DialogBuilder(context, themeId)
			.setShowCloseButton(false)
			.setCancelable(true)
			.setTitle(ResourceIds.dt_mutli_backup)
			.setMultiChoiceItems(backupNames, selected, new MultiChoiceListener(this))
			.setPositiveButton(ResourceIds.db_cancel, new CancelClickListener2(this))
			.setNegativeButton(ResourceIds.db_ok, new BackupSelectionListener(this))
			.show();
		} else {
			runBackup(backupList);
		}
	}

	public void runBackup(List<String> backupList) {
		// Kept in pdlg so the worker's message 0 can dismiss it once copying ends.
		pdlg = new DialogBuilder(context, themeId)
		.setTitle(ResourceIds.please_wait)
		.setDescriptionRes(ResourceIds.dt_backing_up)
		.show();
		new BackupThread(this, backupList).start();
	}

	public void restoreBackup() {
		// listFiles returns null when the folder is missing or unreadable, which is treated the
		// same as having no backups.
		File[] files = (new File(backupDir)).listFiles();
		if (files != null) {
			List list = new ArrayList();
			for (File file : files) {
				String fileName = file.getName();
				// Only zips with an underscore can be split into timestamp and encoded path; other
				// files are skipped.
				if (fileName.endsWith(".zip") && fileName.contains("_")) {
					// The timestamp format has no underscore, so the text before the first
					// underscore is the timestamp, used as the title.
					String title = fileName.substring(0, fileName.indexOf("_"));
					// The rest, leading underscore included, is the encoded source path:
					// /system/media/bootanimation.zip was saved as _system_media_bootanimation.zip
					// and resolves back to that path.
					String subtitle = resolveBackupPath(fileName.substring(fileName.indexOf("_"), fileName.length()));
					Resources res = context.getResources();
					Drawable icon = res.getDrawable(DrawableResources.fb_zip);
					ListItem item = new ListItem(icon, title, subtitle);
					// The tag carries the backup's full path to the item click listener.
					item.tag = file.getAbsolutePath();
					list.add(item);
				}
			}
			if (list.isEmpty()) {
				Toast.makeText(context, ResourceIds.tst_no_backups, Toast.LENGTH_LONG).show();
			} else {
				new DialogBuilder(context, themeId)
				.setShowCloseButton(false)
				.setCancelable(true)
				.setTitle(ResourceIds.dt_restore)
				.setItems(list, new RestoreItemClickListener(this, list))
				.setNegativeButton(ResourceIds.db_cancel, new BackupCancelListener(this))
				.show();
			}
		} else {
			Toast.makeText(context, ResourceIds.tst_no_backups, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The configured or known path whose slashes-as-underscores form is encoded, else encoded with
	 * every underscore as a slash.
	 */
	private String resolveBackupPath(String encoded) {
		String curAnim = BootAnimationPrefs.getAnimationPath(PreferenceManager.getDefaultSharedPreferences(context));
		// The configured path is tried first, then each known location; matching against real
		// paths keeps underscores that belong to a file name.
		if (curAnim != null && curAnim.replaceAll("/", "_").equals(encoded))
			return curAnim;
		for (String path: BootAnimationPrefs.animationPaths) {
			if (path.replaceAll("/", "_").equals(encoded))
				return path;
		}
		// Fallback: every underscore becomes a slash, so _data_local_x.zip gives
		// /data/local/x.zip.
		return encoded.replaceAll("_", "/");
	}

	public void showBackupOrRestore() {
		// Index 0 is backup and index 1 is restore, matching what BackupOrRestoreListener checks.
		String[] choices = {
				context.getString(ResourceIds.db_backup),
				context.getString(ResourceIds.db_restore)
		};
		new DialogBuilder(context, themeId)
		.setShowCloseButton(true)
		.setCancelable(true)
		.setTitle(ResourceIds.dt_backup_and_restore)
		.setItems(choices, new BackupOrRestoreListener(this))
		.setNegativeButton(ResourceIds.db_cancel, new DismissClickListener2(this))
		.show();
	}
}
