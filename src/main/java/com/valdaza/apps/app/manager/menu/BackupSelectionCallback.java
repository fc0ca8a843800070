/*
 * Reuses the app selection mode for a backup list fragment. Selection tracking, counting, cloud
 * upload prompts and teardown come from AppSelectionCallback, while the menu and the click
 * handling are replaced with backup operations. Restore and delete actions receive
 * selectionAdapterListener, so the mode ends when they report back, and sending finishes the mode
 * at once.
 */
package com.valdaza.apps.app.manager.menu;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.MenuIds;
import com.valdaza.apps.app.manager.action.RestoreAction;
import com.valdaza.apps.app.manager.action.DeleteBackupAction;
import com.valdaza.apps.app.manager.action.ShareAppAction;
import com.valdaza.apps.app.manager.applist.BackupListFragment;
import com.valdaza.apps.app.manager.cloud.CloudProvider;

public class BackupSelectionCallback extends AppSelectionCallback {

	public BackupSelectionCallback(BackupListFragment fragment) {
		super(fragment);
	}

	/**
	 * Left empty so no item of the backup menu is enabled or disabled according to selection type;
	 * refreshSelection and onCreateActionMode still call it.
	 */
	@Override
	protected void updateMenuItems() {
		// do nothing
	}

	/**
	 * Restore app only calls setRestoreData(false), while the app-and-data item uses RestoreAction
	 * as constructed. Cloud upload items go through promptUploadToCloud as in the parent, any
	 * unlisted id finishes the mode, and every click returns true.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == ViewIds.menu_select_all
				|| itemId == ViewIds.menu_restore
						|| itemId == ViewIds.menu_backup_to_cloud) {
			// submenu parents; nothing to do here
		} else if (itemId == ViewIds.menu_do_select_all) {
			host.selectAllApps();
			updateCount();

			// select all
		} else if (itemId == ViewIds.menu_do_select_inverse) {
			host.toggleAllApps();
			updateCount();

			// invert
		} else if (itemId == ViewIds.menu_restore_app_only) {
			RestoreAction action = new RestoreAction(context)
					.setRestoreData(false);
			action.setPostListener(selectionAdapterListener);
			action.execute(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_restore_app_and_data) {
			RestoreAction action = new RestoreAction(context);
			action.setPostListener(selectionAdapterListener);
			action.execute(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_delete) {
			DeleteBackupAction action = new DeleteBackupAction(context);
			action.setPostListener(selectionAdapterListener);
			action.deleteBackups(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_send) {
			new ShareAppAction(context).shareApps(host.getSelectedAppsArray());

			finishActionMode();
		} else if (itemId == ViewIds.menu_upload_to_dropbox) {
			promptUploadToCloud(CloudProvider.Dropbox);
		} else if (itemId == ViewIds.menu_upload_to_drive) {
			promptUploadToCloud(CloudProvider.GoogleDrive);
		} else if (itemId == ViewIds.menu_upload_to_box) {
			promptUploadToCloud(CloudProvider.Box);
		} else {
			finishActionMode();
		}

		return true;
	}

	/**
	 * Follows the same setup order as the parent but inflates multi_select_backups; the mode and
	 * menu are stored before updateCount runs.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, com.actionbarsherlock.view.Menu menu) {
		this.actionMode = mode;
		active = true;
		this.menu = menu;

		host.getMenuInflater().inflate(MenuIds.multi_select_backups, menu);

		countView = new TextView(host.getContext());
		countView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		countView.setTextSize(18);
		mode.setCustomView(countView);

		updateCount();
		updateMenuItems();

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		super.onDestroyActionMode(mode);
	}

	/**
	 * Returns true without the parent's AccessChecker check, so no item is disabled here.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, com.actionbarsherlock.view.Menu menu) {
		return true;
	}
}
