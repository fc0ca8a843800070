/*
 * Drives the contextual action mode for multi-selecting apps in an AppListView. refreshSelection
 * starts the mode when the host gains a selection and ends it when the selection empties.
 * onCreateActionMode inflates the menu, installs a count label and enables items according to what
 * is selected. Most action items hand the selected apps to an action object with
 * selectionAdapterListener as its post listener, so the mode ends when that action calls back.
 * Cloud upload items go through promptUploadToCloud, whose confirm dialog calls back into
 * dispatchCloudUpload. The fields actionMode, menu, countView and active live from
 * onCreateActionMode to onDestroyActionMode, and keepSelection decides whether destroying the mode
 * deselects every app.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.MenuIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.action.ActionCancelListener;
import com.valdaza.apps.app.manager.action.BackupAction;
import com.valdaza.apps.app.manager.action.ClearCacheAction;
import com.valdaza.apps.app.manager.action.ClearDataAction;
import com.valdaza.apps.app.manager.action.ConvertToSystemAppAction;
import com.valdaza.apps.app.manager.action.ConvertToUserAppAction;
import com.valdaza.apps.app.manager.action.DefrostAction;
import com.valdaza.apps.app.manager.action.FixPermissionsAction;
import com.valdaza.apps.app.manager.action.FreezeAction;
import com.valdaza.apps.app.manager.action.LinkToPlayAction;
import com.valdaza.apps.app.manager.action.MoveToPhoneAction;
import com.valdaza.apps.app.manager.action.MoveToSdAction;
import com.valdaza.apps.app.manager.action.ShareAction;
import com.valdaza.apps.app.manager.action.UninstallAction;
import com.valdaza.apps.app.manager.action.ZipalignAction;
import com.valdaza.apps.app.manager.applist.AppGroupManager;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.cloud.CloudProvider;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;

import java.util.ArrayList;

public class AppSelectionCallback implements ActionMode.Callback {

	protected Context context;
	protected AppListView host;
	protected ActionMode actionMode;
	protected TextView countView;
	/**
	 * When true at the moment the mode is destroyed, onDestroyActionMode leaves every app's
	 * selected flag as it is; finishActionMode sets it back to false before finishing, and
	 * onDestroyActionMode resets it after use.
	 */
	protected boolean keepSelection;
	/**
	 * True only when the host returned a menu inflater at construction; refreshSelection returns
	 * at once when it is false, and onCreateActionMode needs that inflater.
	 */
	protected boolean hasMultiSelect;
	/**
	 * Set in onCreateActionMode and cleared in onDestroyActionMode; refreshSelection compares it
	 * with the host's selection to decide whether to start, finish or refresh the mode.
	 */
	protected boolean active;
	protected Menu menu;

	/**
	 * Given to the action objects as their post listener; its onCanceled calls finishActionMode,
	 * which ends the mode and clears the selection.
	 */
	protected ActionCancelListener selectionAdapterListener = new AppSelectionFinisher(
			this);

	public AppSelectionCallback(AppListView host) {
		this.hasMultiSelect = host.getMenuInflater() != null;
		this.context = host.getContext();
		this.host = host;
	}

	/**
	 * Sends the selected apps to DropboxBackupService; dispatchCloudUpload calls it for
	 * CloudProvider.Dropbox. The selection is copied into a new ArrayList because
	 * putParcelableArrayListExtra takes an ArrayList.
	 */
	protected void onCanceled() {
		DropboxManager helper = host.getColorBarHelper();

		ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
		selectedApps.addAll(host.getSelectedApps());

		// Both an empty selection and an unlinked account lead to the login toast and startAuth,
		// and the mode stays open. Otherwise the service receives the apps under the "APPS" extra
		// and the mode is finished, which also deselects the apps because finishActionMode clears
		// keepSelection.
		if (selectedApps.isEmpty() || !helper.isLinked()) {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			helper.startAuth();
		} else {
			Intent intent = new Intent(context, DropboxBackupService.class);
			intent.setAction("com.example.apps.app.manager.service.UPLOAD_TO_DROPBOX");
			intent.putParcelableArrayListExtra("APPS",
					selectedApps);
			context.startService(intent);
			finishActionMode();
		}
	}

	/**
	 * Asks for confirmation, then uploads the selected apps to one provider. The ask preference is
	 * stored per provider: for example, a provider whose toString is "Dropbox" gives the key
	 * "ask_upload_apps_to_dropbox". With no apps selected it returns without showing any dialog.
	 */
	protected void promptUploadToCloud(CloudProvider cloudService) {
		String prefKey = "ask_upload_apps_to_"
				+ cloudService.toString().toLowerCase();

		ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
		selectedApps.addAll(host.getSelectedApps());

		if (selectedApps.size() == 0)
			return;

		int title = -1;
		int iconResource = -1;

		switch (cloudService) {
		case Dropbox:
			title = ResourceIds.dropbox;
			iconResource = DrawableResources.dropbox;
			break;
		case Box:
			title = ResourceIds.box;
			iconResource = DrawableResources.box;
			break;
		case GoogleDrive:
			title = ResourceIds.google_drive;
			iconResource = DrawableResources.gdrive;
			break;
		}

		// The preference defaults to true, so the dialog keeps appearing until the user ticks
		// never-show-again and confirms; when it is false, the upload starts at once.
		boolean ask = host.getPrefs().getBoolean(prefKey, true);

		if (ask) {
			String app;
			String cloudService2;
			String message;

			// A single app is named by getLabelOrLoad; two or more apps are named by the generic
			// the_selected_apps string.
			if (selectedApps.size() == 1) {
				app = selectedApps.get(0).getLabelOrLoad(
						host.getPackageManager());
			} else {
				app = host.getString(ResourceIds.the_selected_apps);
			}

			cloudService2 = host.getString(title);

			message = host.getString(
					ResourceIds.dm_confirm_ac_backup_to_cloud, app,
					cloudService2);

			// The no button only dismisses the dialog, through CancelDialogListener. The yes
			// button runs UploadConfirmListener, which saves the checkbox choice under prefKey and
			// then calls dispatchCloudUpload. The checkbox starts unchecked.
			new DialogBuilder(host.getContext())
					.setTitle(title)
					.setIconFromResource(iconResource)
					.setBody(message)
					.setCheckBox(ResourceIds.cb_never_show_again, false, null)
					.setPositiveButton(ResourceIds.db_no,
							new CancelDialogListener(this))
					.setNegativeButton(ResourceIds.db_yes,
							new UploadConfirmListener(this, prefKey,
									cloudService)).show();
		} else {
			dispatchCloudUpload(cloudService);
		}
	}

	/**
	 * Finishing the mode right after setting the flag means onDestroyActionMode sees it, so with
	 * true the apps stay selected after the mode closes. When no mode is showing, the flag simply
	 * waits for the next teardown or finishActionMode.
	 */
	public void setKeepSelection(boolean keepSelection) {
		this.keepSelection = keepSelection;

		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * Google Drive version of the Dropbox upload: an empty selection or a logged-out DriveManager
	 * triggers the toast and logIn; otherwise DriveBackupService is started with the apps and the
	 * mode ends.
	 */
	protected void uploadToDrive() {
		DriveManager helper = host.getImportHelper();

		ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
		selectedApps.addAll(host.getSelectedApps());

		if (selectedApps.isEmpty() || !helper.isLoggedIn()) {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			helper.logIn();
		} else {
			Intent intent = new Intent(context, DriveBackupService.class);
			intent.setAction("com.example.apps.app.manager.service.UPLOAD_TO_GDRIVE");
			intent.putParcelableArrayListExtra("APPS",
					selectedApps);
			context.startService(intent);
			finishActionMode();
		}
	}

	/**
	 * Routes to the provider-specific upload after any confirmation. promptUploadToCloud calls it
	 * directly when it is not asking, and UploadConfirmListener calls it after yes.
	 */
	protected void dispatchCloudUpload(CloudProvider cloudService) {
		switch (cloudService) {
		case Dropbox:
			onCanceled();
			break;
		case GoogleDrive:
			uploadToDrive();
			break;
		case Box:
			uploadToBox();
			break;
		}
	}

	/**
	 * Same flow for Box, starting BoxBackupService or calling logIn.
	 */
	protected void uploadToBox() {
		BoxHelper helper = host.getBoxHelper();

		ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
		selectedApps.addAll(host.getSelectedApps());

		if (selectedApps.isEmpty() || !helper.isLoggedIn()) {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			helper.logIn();
		} else {
			Intent intent = new Intent(context, BoxBackupService.class);
			intent.setAction("com.example.apps.app.manager.service.UPLOAD_TO_BOX");
			intent.putParcelableArrayListExtra("APPS",
					selectedApps);
			context.startService(intent);
			finishActionMode();
		}
	}

	/**
	 * The label comes from the num_selected format filled with the current selection size. It does
	 * nothing until onCreateActionMode has created countView.
	 */
	public void updateCount() {
		if (countView != null) {
			int count = host.getSelectedApps().size();
			String label = context.getString(ResourceIds.num_selected, count);
			countView.setText(label);
		}
	}

	/**
	 * Call this after the host's selection changes. For example, going from none to one selected
	 * app while inactive starts the mode, and clearing the last app while active finishes it. Any
	 * other change while active refreshes the count and the enabled items. When inactive with
	 * nothing selected, it does nothing.
	 */
	public void refreshSelection() {
		if (!hasMultiSelect) {
			return;
		}

		boolean hasSelectedApps = host.hasSelectedApps();

		if (hasSelectedApps && !active) {
			host.setToggleOnClick(true);
			startActionMode();
		} else if (!hasSelectedApps && active) {
			host.setToggleOnClick(false);
			finishActionMode();
		} else if (active) {
			updateCount();
			updateMenuItems();
		}
	}

	/**
	 * Freeze is enabled when at least one selected app fails isValidCached, and defrost when at
	 * least one passes. Convert to system is enabled when any selected app is a user app, and
	 * convert to user when any is a system app. A mixed selection enables both items of a pair,
	 * and an empty one disables all four. The whole update is skipped until onCreateActionMode has
	 * stored the menu.
	 */
	protected void updateMenuItems() {
		boolean hasSystemApps = false;
		boolean hasUserApps = false;
		boolean hasValidApps = false;
		boolean hasInvalidApps = false;

		for (AppInfo info : host.getSelectedApps()) {
			if (info.isValidCached(host.getPackageManager())) {
				hasValidApps = true;
			} else {
				hasInvalidApps = true;
			}

			if (info.isSystemApp()) {
				hasSystemApps = true;
			} else {
				hasUserApps = true;
			}
		}

		if (menu != null) {
			menu.findItem(ViewIds.menu_freeze).setEnabled(hasInvalidApps);
			menu.findItem(ViewIds.menu_defrost).setEnabled(hasValidApps);
			menu.findItem(ViewIds.menu_convert_to_system_app).setEnabled(
					hasUserApps);
			menu.findItem(ViewIds.menu_convert_to_user_app).setEnabled(
					hasSystemApps);
		}
	}

	/**
	 * Turns on click toggling first, then starts the mode on each non-null Sherlock activity the
	 * host returns; the framework then calls onCreateActionMode.
	 */
	public void startActionMode() {
		host.setToggleOnClick(true);
		SherlockActivity sherlockActivity = host.getSherlockActivity();

		if (sherlockActivity != null) {
			sherlockActivity.startActionMode(this);
		}

		SherlockFragmentActivity sherlockFragmentActivity = host
				.getSherlockFragmentActivity();

		if (sherlockFragmentActivity != null) {
			sherlockFragmentActivity.startActionMode(this);
		}
	}

	/**
	 * Clears keepSelection before finishing so that onDestroyActionMode deselects every app; does
	 * nothing when no mode is showing.
	 */
	public void finishActionMode() {
		keepSelection = false;

		if (actionMode != null) {
			actionMode.finish();
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Returns true for every item, so each click counts as handled. Select all and invert only
	 * refresh the count label. Share and app-group creation finish the mode at once. Cloud upload
	 * items leave it open until the upload path finishes it, and any unlisted id finishes it.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == ViewIds.menu_select_all
				|| itemId == ViewIds.menu_backup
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
		} else if (itemId == ViewIds.menu_freeze) {
			FreezeAction action = new FreezeAction(context);
			action.setPostListener(selectionAdapterListener);
			AppInfo[] selected = host.getSelectedAppsArray();
			action.performAction(selected);
		} else if (itemId == ViewIds.menu_defrost) {
			DefrostAction action = new DefrostAction(context);
			action.setPostListener(selectionAdapterListener);
			action.performAction(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_uninstall) {
			UninstallAction action = new UninstallAction(context);
			action.setPostListener(selectionAdapterListener);
			action.uninstall(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_wipe_data) {
			ClearDataAction action = new ClearDataAction(context);
			action.setPostListener(selectionAdapterListener);
			action.performAction(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_wipe_cache) {
			ClearCacheAction action = new ClearCacheAction(context);
			action.setPostListener(selectionAdapterListener);
			action.performAction(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_share) {
			ShareAction action = new ShareAction(context);
			action.share(host.getSelectedAppsArray());

			finishActionMode();
		} else if (itemId == ViewIds.menu_fix_permissions) {
			FixPermissionsAction action = new FixPermissionsAction(context);
			action.setPostListener(selectionAdapterListener);
			action.execute(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_zipalign) {
			ZipalignAction action = new ZipalignAction(context);
			action.setPostListener(selectionAdapterListener);
			action.zipalign(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_link_to_market) {
			LinkToPlayAction action = new LinkToPlayAction(context);
			action.setPostListener(selectionAdapterListener);
			action.linkToGooglePlay(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_break_market_link) {
			LinkToPlayAction action = new LinkToPlayAction(context);
			action.setPostListener(selectionAdapterListener);
			action.breakGooglePlayLink(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_move_to_sd) {
			MoveToSdAction action = new MoveToSdAction(context);
			action.setPostListener(selectionAdapterListener);
			action.moveApps(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_move_to_phone) {
			MoveToPhoneAction action = new MoveToPhoneAction(context);
			action.setPostListener(selectionAdapterListener);
			action.moveApps(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_convert_to_system_app) {
			ConvertToSystemAppAction action = new ConvertToSystemAppAction(
					context);
			action.setPostListener(selectionAdapterListener);
			action.perform(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_convert_to_user_app) {
			ConvertToUserAppAction action = new ConvertToUserAppAction(context);
			action.setPostListener(selectionAdapterListener);
			action.perform(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_backup_app_only) {
			BackupAction action = new BackupAction(context).setBackupData(false);
			action.setPostListener(selectionAdapterListener);
			action.backup(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_backup_app_and_data) {
			BackupAction action = new BackupAction(context);
			action.setPostListener(selectionAdapterListener);
			action.backup(host.getSelectedAppsArray());
		} else if (itemId == ViewIds.menu_create_app_group) {
			AppGroupManager.createGroup(host, host.getSelectedApps());
			finishActionMode();
		} else if (itemId == ViewIds.menu_upload_to_dropbox) {
			promptUploadToCloud(CloudProvider.Dropbox);
			return true;
		} else if (itemId == ViewIds.menu_upload_to_drive) {
			promptUploadToCloud(CloudProvider.GoogleDrive);
			return true;
		} else if (itemId == ViewIds.menu_upload_to_box) {
			promptUploadToCloud(CloudProvider.Box);
			return true;
		} else {
			finishActionMode();
		}

		return true;
	}

	/**
	 * The mode and menu are stored, and countView is created, before updateCount and
	 * updateMenuItems run, because both do nothing while countView or menu is null. The count
	 * label is installed as the mode's custom view.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		this.actionMode = mode;
		active = true;
		this.menu = menu;

		host.getMenuInflater().inflate(MenuIds.multi_select_apps, menu);

		countView = new TextView(context);
		countView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		countView.setTextSize(18);
		mode.setCustomView(countView);

		updateCount();
		updateMenuItems();

		return true;
	}

	/**
	 * Unless keepSelection is set, deselects every app in the host and notifies the adapter so the
	 * list redraws. It then resets all mode state, so the next refreshSelection that finds a
	 * selection can start a new mode.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if (!keepSelection) {
			for (AppInfo info : host.getAllApps()) {
				info.setSelected(false);
			}

			host.getAdapter().notifyDataSetChanged();
		}

		host.setToggleOnClick(false);
		keepSelection = false;
		countView = null;
		actionMode = null;
		active = false;
	}

	/**
	 * Called by the framework after creation; when AccessChecker denies access, the items for
	 * moving apps to the phone or to the SD card are disabled.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, com.actionbarsherlock.view.Menu menu) {
		if (!AccessChecker.isAccessAllowed()){
			menu.findItem(ViewIds.menu_move_to_phone).setEnabled(false);
			menu.findItem(ViewIds.menu_move_to_sd).setEnabled(false);
		}
		
		return true;

	}
}
