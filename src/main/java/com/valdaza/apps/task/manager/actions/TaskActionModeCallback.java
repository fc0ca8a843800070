/*
 * Drives the contextual action bar shown while tasks in a TaskListView are selected. When called
 * after the selection changes, refreshSelection starts the mode on the first selected task and
 * ends it when none remain. ActionBarSherlock then calls onCreateActionMode, which inflates the
 * menu and builds the count view, and later onDestroyActionMode, which clears the selection and
 * resets state. Menu clicks either change the selection, kill the selected tasks, or hand the
 * selected apps to an action object that gets finishListener so the mode can close afterwards.
 * Cloud uploads go through confirmCloudUpload, which may ask first, then through uploadTo to a
 * per-provider method that starts a backup service or asks for a login.
 */
package com.valdaza.apps.task.manager.actions;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.MenuIds;
import com.valdaza.apps.MenuLayouts;
import com.valdaza.apps.ResourceIds;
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
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.ui.TaskListView;

import java.util.ArrayList;

/**
 * {@link ActionMode} callback for multiple selection in the task list. It kills
 * the selected tasks and runs app actions (freeze, backup, cloud upload, ...)
 * on the apps of the selected tasks.
 */
public class TaskActionModeCallback implements ActionMode.Callback {
	/**
	 * Set in onCreateActionMode and nulled in onDestroyActionMode, so it is non-null only while
	 * the mode is shown; every finish call checks it for that reason.
	 */
	private ActionMode actionMode;
	private MenuInflater inflater;
	private Context context;
	/**
	 * hasInflater guards refreshSelection because onCreateActionMode inflates the menu with
	 * inflater; selecting is true from onCreateActionMode until onDestroyActionMode.
	 */
	private boolean hasInflater, selecting;
	/**
	 * Custom view of the mode that shows the selection count; it is null outside the mode, which
	 * updateTitle checks.
	 */
	private TextView countView;

	/**
	 * When true, onDestroyActionMode leaves the task selection as it is; reset to false by
	 * onDestroyActionMode and by finishActionMode.
	 */
	private boolean skipFinish;
	/**
	 * Passed to each app action so the mode closes once the action calls onCanceled.
	 */
	protected ActionCancelListener finishListener = new FinishActionListener(
			this);

	/**
	 * Menu of the current mode, used by updateMenuItems to enable or disable items.
	 */
	protected Menu menu;
	TaskListView host;

	/**
	 * Creates a new {@link TaskActionModeCallback}.
	 */
	public TaskActionModeCallback(TaskListView taskView) {
		// The inflater may be null; then hasInflater is false and refreshSelection never starts a
		// mode.
		inflater = taskView.getMenuInflater();
		hasInflater = inflater != null;
		host = taskView;
		context = host.getContext();
	}

	/**
	 * Starts the Box upload service for the selected apps when the BoxHelper from
	 * host.getCacheInfo reports a login; otherwise shows a toast and calls logIn2.
	 */
	protected void uploadToBox() {
		final BoxHelper h = host.getCacheInfo();
		// Copied into an ArrayList because putParcelableArrayListExtra takes that type.
		final ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		appInfos.addAll(host.getSelectedAppInfos());
		// An empty selection also takes the else branch, showing the login toast.
		if (!appInfos.isEmpty() && h.isLoggedIn()) {
			final Intent serviceIntent = new Intent(context,
					BoxBackupService.class);
			serviceIntent
					.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
			serviceIntent.putParcelableArrayListExtra("APPS", appInfos);
			context.startService(serviceIntent);

			// The mode ends only after the service is started; on the login path it stays open
			// with the selection intact.
			finishActionMode();
		} else {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			h.logIn2();
		}
	}

	/**
	 * Asks before uploading the selected apps to provider p unless the question has been turned
	 * off for that provider, then hands over to uploadTo.
	 */
	protected void confirmCloudUpload(final CloudProvider p) {
		// Per-provider preference key; a provider whose toString is "Box" gives
		// "ask_upload_apps_to_box". UploadConfirmListener writes false here when the never-show
		// box is ticked.
		final String sharedKey = "ask_upload_apps_to_"
				+ p.toString().toLowerCase();

		final ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		appInfos.addAll(host.getSelectedAppInfos());

		// Nothing selected: return with no dialog and no upload.
		if (appInfos.size() == 0)
			return;

		// -1 stays for any provider outside the three cases below.
		int drawable = -1, title = -1;
		switch (p) {
		case Dropbox:
			drawable = DrawableResources.dropbox;
			title = ResourceIds.dropbox;
			break;
		case GoogleDrive:
			drawable = DrawableResources.gdrive;
			title = ResourceIds.google_drive;
			break;
		case Box:
			drawable = DrawableResources.box;
			title = ResourceIds.box;
			break;
		}

		// Defaults to true, so the dialog shows until the key is stored as false.
		if (host.getPrefs().getBoolean(sharedKey, true)) {
			// One app shows its label from getLabelOrLoad; two or more show the the_selected_apps
			// string.
			final String appName = appInfos.size() == 1 ? appInfos.get(0)
					.getLabelOrLoad(host.getPackageManager()) : host
					.getString(ResourceIds.the_selected_apps);

			final String msg = host.getString(
					ResourceIds.dm_confirm_ac_backup_to_cloud, appName,
					host.getString(title));

			final DialogBuilder b = new DialogBuilder(host.getContext());
			b.setTitle(title);
			b.setIconFromResource(drawable);
			b.setBody(msg);
			// Its state is read back in UploadConfirmListener through CustomDialog.getCheckBox.
			b.setCheckBox(ResourceIds.cb_never_show_again, false, null);
			// The db_no label sits on the positive button and only dismisses; db_yes on the
			// negative button runs the upload.
			b.setPositiveButton(ResourceIds.db_no, new DismissClickListener(
					this));
			b.setNegativeButton(ResourceIds.db_yes, new UploadConfirmListener(
					this, sharedKey, p));
			b.show();
		} else {
			uploadTo(p);
		}
	}

	/**
	 * Finishes the mode while keeping the selection: with skip true, onDestroyActionMode does not
	 * clear the selected tasks and then resets the flag. If no mode is active the flag waits for
	 * the next destroy.
	 */
	public void setSkipFinish(boolean skip) {
		skipFinish = skip;
		if (actionMode != null)
			actionMode.finish();
	}

	/**
	 * Same pattern as uploadToBox for Dropbox, using the DropboxManager from host.getMemoryInfo;
	 * without a link it calls startAuth.
	 */
	protected void uploadToDropbox() {
		final DropboxManager dm = host.getMemoryInfo();
		final ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		appInfos.addAll(host.getSelectedAppInfos());
		if (!appInfos.isEmpty() && dm.isLinked()) {
			final Intent serviceIntent = new Intent(context,
					DropboxBackupService.class);
			serviceIntent
					.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
			serviceIntent.putParcelableArrayListExtra("APPS", appInfos);
			context.startService(serviceIntent);

			finishActionMode();
		} else {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			dm.startAuth();
		}
	}

	/**
	 * Uploads the selected apps to the specified cloud service.
	 * 
	 * @param dest
	 */
	protected void uploadTo(CloudProvider dest) {
		// A provider outside these three cases does nothing.
		switch (dest) {
		case Dropbox:
			uploadToDropbox();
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
	 * Uploads the selected apps to Google Drive, or asks for a login first.
	 */
	protected void uploadToDrive() {
		// Same pattern as uploadToBox, with the DriveManager from host.getFilterDialog and logIn
		// on the else path.
		final DriveManager dm = host.getFilterDialog();
		final ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		appInfos.addAll(host.getSelectedAppInfos());
		if (!appInfos.isEmpty() && dm.isLoggedIn()) {
			final Intent serviceIntent = new Intent(context,
					DriveBackupService.class);
			serviceIntent.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
			serviceIntent.putParcelableArrayListExtra("APPS", appInfos);
			context.startService(serviceIntent);

			finishActionMode();
		} else {
			Toast.makeText(context, ResourceIds.tst_login_first,
					Toast.LENGTH_LONG).show();
			dm.logIn();
		}
	}

	/**
	 * Formats num_selected with the count, e.g. three selected tasks pass 3; does nothing outside
	 * the mode.
	 */
	public void updateTitle() {
		if (countView != null) {
			int selected = host.getSelectedTasks().size();
			String s = host.getContext().getString(ResourceIds.num_selected,
					selected);
			countView.setText(s);
		}
	}

	/**
	 * Starts the mode when tasks are selected but none is shown, ends it when the last task is
	 * deselected, and otherwise only refreshes the count.
	 */
	public void refreshSelection() {
		if (hasInflater) {
			boolean hasSelected = host.hasSelectedTask();
			if (hasSelected && !selecting) {
				// If any items are selected, and we are not showing the menu
				// then show it
				host.setQuickToggle(true);
				startActionMode();
			} else if (!hasSelected && selecting) {
				// If no items are selected and we are still showing the menu
				// then hide it
				host.setQuickToggle(false);
				finishActionMode();
			} else if (selecting) {
				updateTitle();
			}
		}
	}

	/**
	 * Freeze is enabled only if some selected app fails isValidCached, defrost only if one passes
	 * it; convert-to-system needs a user app, convert-to-user a system app. One system app passing
	 * isValidCached enables only defrost and convert-to-user.
	 */
	protected void updateMenuItems() {
		boolean inactive = false, active = false, system = false, user = false;
		for (AppInfo appInfo : host.getSelectedAppInfos()) {
			if (appInfo.isValidCached(host.getPackageManager()))
				inactive = true;
			else
				active = true;
			if (appInfo.isSystemApp())
				system = true;
			else
				user = true;
		}
		// menu is null until the first onCreateActionMode.
		if (menu != null) {
			menu.findItem(MenuIds.menu_freeze).setEnabled(active);
			menu.findItem(MenuIds.menu_defrost).setEnabled(inactive);
			menu.findItem(MenuIds.menu_convert_to_system_app).setEnabled(user);
			menu.findItem(MenuIds.menu_convert_to_user_app).setEnabled(system);
		}
	}

	/**
	 * Turns on quick toggle and asks the host's Sherlock activity to start the mode, which leads
	 * to onCreateActionMode with this callback.
	 */
	public void startActionMode() {
		host.setQuickToggle(true);
		final SherlockActivity sherlockAct = host.getSherlockActivity();
		if (sherlockAct != null)
			sherlockAct.startActionMode(this);
		final SherlockFragmentActivity fa = host.getSherlockFragmentActivity();
		if (fa != null)
			fa.startActionMode(this);
	}

	/**
	 * Resets skipFinish first so onDestroyActionMode clears the selection; nothing happens when no
	 * mode is active.
	 */
	public void finishActionMode() {
		skipFinish = false;
		if (actionMode != null)
			actionMode.finish();
	}

	public boolean isSelecting() {
		return selecting;
	}

	/**
	 * Submenu parents and selection commands keep the mode open; kill and share end it at once;
	 * app actions end it through finishListener; cloud uploads end it after the service starts;
	 * any other id ends it.
	 */
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		int i = item.getItemId();
		if (i == MenuIds.menu_select_all || i == MenuIds.menu_backup
				|| i == MenuIds.menu_backup_to_cloud) {
			// Items that only open a submenu
			return true;
		} else if (i == MenuIds.menu_do_select_all) {
			host.selectAllVisible();
			updateTitle();
			return true;
		} else if (i == MenuIds.menu_kill_tasks) {
			host.killTasks(host.getSelectedTaskArray());
			finishActionMode();
		} else if (i == MenuIds.menu_do_select_inverse) {
			host.toggleVisibleTasks();
			updateTitle();
			return true;
		} else if (i == MenuIds.menu_freeze) {
			// Each app action receives the selected AppInfo array and finishListener; the mode
			// stays open until that listener fires.
			FreezeAction freezeAction = new FreezeAction(context);
			freezeAction.setPostListener(finishListener);
			freezeAction.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_defrost) {
			DefrostAction defrostAction = new DefrostAction(context);
			defrostAction.setPostListener(finishListener);
			defrostAction.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_uninstall) {
			UninstallAction uninstallAction = new UninstallAction(context);
			uninstallAction.setPostListener(finishListener);
			uninstallAction.uninstall(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_wipe_data) {
			ClearDataAction clearDataAction = new ClearDataAction(context);
			clearDataAction.setPostListener(finishListener);
			clearDataAction.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_wipe_cache) {
			ClearCacheAction clearCacheAction = new ClearCacheAction(context);
			clearCacheAction.setPostListener(finishListener);
			clearCacheAction.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_share) {
			new ShareAction(context).share(host.getSelectedAppInfoArray());
			finishActionMode();
			return true;
		} else if (i == MenuIds.menu_fix_permissions) {
			FixPermissionsAction fixPermissionsAction = new FixPermissionsAction(
					context);
			fixPermissionsAction.setPostListener(finishListener);
			fixPermissionsAction.execute(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_zipalign) {
			ZipalignAction zipAlignAction = new ZipalignAction(context);
			zipAlignAction.setPostListener(finishListener);
			zipAlignAction.zipalign(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_link_to_market) {
			LinkToPlayAction lta = new LinkToPlayAction(context);
			lta.setPostListener(finishListener);
			lta.linkToGooglePlay(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_break_market_link) {
			LinkToPlayAction lta = new LinkToPlayAction(context);
			lta.setPostListener(finishListener);
			lta.breakGooglePlayLink(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_move_to_sd) {
			MoveToSdAction mva = new MoveToSdAction(context);
			mva.setPostListener(finishListener);
			mva.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_move_to_phone) {
			MoveToPhoneAction mva = new MoveToPhoneAction(context);
			mva.setPostListener(finishListener);
			mva.performAction(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_convert_to_system_app) {
			ConvertToSystemAppAction ctsa = new ConvertToSystemAppAction(
					context);
			ctsa.setPostListener(finishListener);
			ctsa.perform(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_convert_to_user_app) {
			ConvertToUserAppAction ctua = new ConvertToUserAppAction(context);
			ctua.setPostListener(finishListener);
			ctua.perform(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_backup_app_only) {
			// setBackupData(false) is the only difference from the app-and-data branch below.
			BackupAction backup = new BackupAction(context).setBackupData(false);
			backup.setPostListener(finishListener);
			backup.backup(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_backup_app_and_data) {
			BackupAction backup = new BackupAction(context);
			backup.setPostListener(finishListener);
			backup.backup(host.getSelectedAppInfoArray());
			return true;
		} else if (i == MenuIds.menu_upload_to_dropbox) {
			// Upload items go through confirmCloudUpload, which may show a dialog before uploadTo
			// runs.
			confirmCloudUpload(CloudProvider.Dropbox);
			return true;
		} else if (i == MenuIds.menu_upload_to_drive) {
			confirmCloudUpload(CloudProvider.GoogleDrive);
			return true;
		} else if (i == MenuIds.menu_upload_to_box) {
			confirmCloudUpload(CloudProvider.Box);
			return true;
		}
		// Ids not matched above end the mode.
		finishActionMode();
		return true;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Stores the mode and menu that the finish calls and updateMenuItems depend on, and marks
		// selection as active.
		actionMode = mode;
		selecting = true;
		this.menu = menu;
		inflater.inflate(MenuLayouts.multi_select_tasks, menu);
		// A new count view each time, because onDestroyActionMode drops the old one.
		countView = new TextView(host.getContext());
		countView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		countView.setTextSize(18);
		mode.setCustomView(countView);
		// Count and item states are set here before the mode shows, since onPrepareActionMode
		// makes no changes.
		updateTitle();
		updateMenuItems();
		// Move to SD and move to phone stay disabled when AccessChecker.isAvailable is false.
		if (!AccessChecker.isAvailable()) {
			menu.findItem(MenuIds.menu_move_to_sd).setEnabled(false);
			menu.findItem(MenuIds.menu_move_to_phone).setEnabled(false);
		}
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Unless setSkipFinish asked to keep it, clears every task's selection and redraws the
		// list.
		if (!skipFinish) {
			for (Task task : host.getTasks()) {
				task.setSelected(false);
			}
			host.notifyAdapter();
		}
		host.setQuickToggle(false);
		// Resets all mode state so the next refreshSelection sees selecting false and can start a
		// new mode.
		skipFinish = false;
		countView = null;
		actionMode = null;
		selecting = false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false leaves the menu as onCreateActionMode set it.
		return false;
	}

}
