/*
 * Runs the contextual action bar shown while tasks in a TaskList are multi-selected, and turns its
 * menu picks into calls on app action classes, TaskList methods or cloud upload services. update()
 * compares the selection with mIsShowing and starts or ends the mode. The framework then calls
 * onCreateActionMode to build the menu and onDestroyActionMode to clear the selection. Most app
 * actions get mOnProgressStartListener, so the bar closes once their work begins. The cloud items
 * go through askUploadToCloud, which may ask for confirmation, and then through uploadToCloud to
 * the matching uploadTo method, which starts a service with the selected apps.
 */
package com.valdaza.apps.task.manager.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.valdaza.apps.app.manager.actions.App2PhoneMover;
import com.valdaza.apps.app.manager.actions.App2SdMover;
import com.valdaza.apps.app.manager.actions.AppAction;
import com.valdaza.apps.app.manager.actions.AppBackup;
import com.valdaza.apps.app.manager.actions.AppCacheCleaner;
import com.valdaza.apps.app.manager.actions.AppDataCleaner;
import com.valdaza.apps.app.manager.actions.AppDefroster;
import com.valdaza.apps.app.manager.actions.AppFreezer;
import com.valdaza.apps.app.manager.actions.AppPermissionFixer;
import com.valdaza.apps.app.manager.actions.AppShare;
import com.valdaza.apps.app.manager.actions.AppUninstaller;
import com.valdaza.apps.app.manager.actions.AppZipalign;
import com.valdaza.apps.app.manager.actions.GooglePlayLinker;
import com.valdaza.apps.app.manager.actions.SystemAppConverter;
import com.valdaza.apps.app.manager.actions.UserAppConverter;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;

import java.util.ArrayList;

public class MultiSelTasksMode implements ActionMode.Callback {
	
	/**
	 * Set in onCreateActionMode and cleared in onDestroyActionMode; finish() only acts while it is
	 * non-null.
	 */
	private ActionMode mActionMode;
	/**
	 * True from onCreateActionMode until onDestroyActionMode; update() reads it to decide whether
	 * to show, end or just refresh the mode.
	 */
	private boolean mIsShowing;
	private boolean mCanShow;
	/**
	 * Read once by onDestroyActionMode and then reset there, so each finish call decides whether
	 * that one close keeps the checked tasks.
	 */
	private boolean mKeepSelectedWhenFinished;
	private MenuInflater mInflater;
	private TaskList mTaskList;
	private Context mContext;
	/**
	 * Kept after creation so disableUnusableItems can enable and disable items on later select-all
	 * or invert picks.
	 */
	protected Menu mMenu;
	
	private TextView mNumSelectedText;
	/**
	 * Shared by every action that reports progress start, so the bar closes as soon as that
	 * action's work begins.
	 */
	protected AppAction.OnProgressStartListener mOnProgressStartListener = new AppAction.OnProgressStartListener() {
		
		@Override
		public void onStart() {
			finish();
		}
	};
	
	/**
	 * mCanShow is false when the list gives no inflater; onCreateActionMode inflates with it, so
	 * update() never starts the mode in that case.
	 */
	public MultiSelTasksMode(TaskList taskList) {
		mInflater = taskList.getMenuInflater();
		mCanShow = (mInflater != null);
		mTaskList = taskList;
		mContext = taskList.getContext();
	}
	
	@Override
	public boolean onCreateActionMode(final ActionMode actionMode, final Menu menu) {
		 mActionMode = actionMode;
		 mIsShowing = true;
		 mMenu = menu;
		 mInflater.inflate(R.menu.multi_select_tasks, menu);
		 mNumSelectedText = new TextView(mTaskList.getContext());
		 mNumSelectedText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		 mNumSelectedText.setTextSize(18f);
		 actionMode.setCustomView(mNumSelectedText);
		 setNumSelectedText();
		 // Runs when the mode is created and after select all or invert; update() does not re-run
		 // it, so otherwise the freeze/convert items keep the state they had at that moment.
		 disableUnusableItems();
		 // When moving apps to SD storage is not supported, both move items stay disabled whatever
		 // apps are selected.
		 if (! AppUtils.isApps2SdSupported()) {
			 menu.findItem(R.id.menu_move_to_sd).setEnabled(false);
			 menu.findItem(R.id.menu_move_to_phone).setEnabled(false);
		 }
		 return true;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		final int id = item.getItemId();
		// These ids return true and do nothing else, so the mode stays open.
		if (id == R.id.menu_select_all || id == R.id.menu_backup || id == R.id.menu_backup_to_cloud) {
			// Do nothing
			return true;
		} else if (id == R.id.menu_do_select_all) {
			// After the selection changes, the count label and the item states are refreshed, and
			// the mode stays open.
			mTaskList.checkAll();
			setNumSelectedText();
			disableUnusableItems();
			return true;
		} else if (id == R.id.menu_kill_tasks) {
			// This branch has no return of its own, so it also reaches the closing finish at the
			// end of the chain.
			mTaskList.killTasks(mTaskList.getSelectedTasksArray());
			finish();
		} else if (id == R.id.menu_do_select_inverse) {
			mTaskList.toggleSelectedTasks();
			setNumSelectedText();
			disableUnusableItems();
			return true;
		} else if (id == R.id.menu_freeze) {
			AppFreezer freezer = new AppFreezer(mContext);
			freezer.setOnProgressStartListener(mOnProgressStartListener);
			freezer.freeze(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_defrost) {
			AppDefroster defroster = new AppDefroster(mContext);
			defroster.setOnProgressStartListener(mOnProgressStartListener);
			defroster.defrost(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_uninstall) {
			AppUninstaller uninstaller = new AppUninstaller(mContext);
			uninstaller.setOnProgressStartListener(mOnProgressStartListener);
			uninstaller.uninstall(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_wipe_data) {
			AppDataCleaner cleaner = new AppDataCleaner(mContext);
			cleaner.setOnProgressStartListener(mOnProgressStartListener);
			cleaner.clearData(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_wipe_cache) {
			AppCacheCleaner cleaner = new AppCacheCleaner(mContext);
			cleaner.setOnProgressStartListener(mOnProgressStartListener);
			cleaner.clearCache(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_share) {
			// Share gets no progress listener, so the bar is closed here straight after sharing
			// starts.
			AppShare share = new AppShare(mContext);
			share.share(mTaskList.getSelectedAppsArray());
			finish();
			return true;
		} else if (id == R.id.menu_fix_permissions) {
			AppPermissionFixer fixer = new AppPermissionFixer(mContext);
			fixer.setOnProgressStartListener(mOnProgressStartListener);
			fixer.fixPermissions(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_zipalign) {
			AppZipalign zipalign = new AppZipalign(mContext);
			zipalign.setOnProgressStartListener(mOnProgressStartListener);
			zipalign.zipalign(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_link_to_market) {
			GooglePlayLinker linker = new GooglePlayLinker(mContext);
			linker.setOnProgressStartListener(mOnProgressStartListener);
			linker.linkToGooglePlayStore(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_break_market_link) {
			GooglePlayLinker linker = new GooglePlayLinker(mContext);
			linker.setOnProgressStartListener(mOnProgressStartListener);
			linker.breakGooglePlayLink(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_move_to_sd) {
			App2SdMover mover = new App2SdMover(mContext);
			mover.setOnProgressStartListener(mOnProgressStartListener);
			mover.move2sd(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_move_to_phone) {
			App2PhoneMover mover = new App2PhoneMover(mContext);
			mover.setOnProgressStartListener(mOnProgressStartListener);
			mover.move2phone(mTaskList.getSelectedAppsArray());
			return true;
		} else if  (id == R.id.menu_convert_to_system_app) {
			SystemAppConverter converter = new SystemAppConverter(mContext);
			converter.setOnProgressStartListener(mOnProgressStartListener);
			converter.convertToSystemApp(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_convert_to_user_app) {
			UserAppConverter converter = new UserAppConverter(mContext);
			converter.setOnProgressStartListener(mOnProgressStartListener);
			converter.convertToUserApp(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_backup_app_only) {
			// Same as the app-and-data case except setBackupData(false), so only the app is backed
			// up.
			AppBackup appBackup = new AppBackup(mContext).setBackupData(false);
			appBackup.setOnProgressStartListener(mOnProgressStartListener);
			appBackup.backup(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_backup_app_and_data) {
			AppBackup appBackup = new AppBackup(mContext);
			appBackup.setOnProgressStartListener(mOnProgressStartListener);
			appBackup.backup(mTaskList.getSelectedAppsArray());
			return true;
		} else if (id == R.id.menu_upload_to_dropbox) {
			// The cloud items do not close the mode here; the uploadTo methods close it only after
			// a service is started.
			askUploadToCloud(CloudApp.CloudService.Dropbox);
			return true;
		} else if (id == R.id.menu_upload_to_drive) {
			askUploadToCloud(CloudApp.CloudService.GoogleDrive);
			return true;
		} else if (id == R.id.menu_upload_to_box) {
			askUploadToCloud(CloudApp.CloudService.Box);
			return true;
		}
		// Any id without its own return ends here, and the action mode closes.
		finish();
		return true;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
		// Unchecks every task and refreshes the list unless the last finish(true) asked to keep
		// them.
		if (! mKeepSelectedWhenFinished) {
			for (Task task : mTaskList.getTasks()) {
				task.setChecked(false);
			}
			mTaskList.notifyDataSetChanged();
		}
		mTaskList.setMultiSelectMode(false);
		// Reset so the next close clears the selection unless it is told otherwise again.
		mKeepSelectedWhenFinished = false;
		mNumSelectedText = null;
		mActionMode = null;
		mIsShowing = false;
	}
	
	
	/**
	 * The preference key comes from the lowercase service name, so each service has its own
	 * ask-again flag. For example, Dropbox gives "ask_upload_apps_to_dropbox". With no selected
	 * apps it returns and shows nothing.
	 */
	protected void askUploadToCloud(final CloudApp.CloudService cloud) {
		final String PREF_ASK_UPLOAD = "ask_upload_apps_to_" + cloud.toString().toLowerCase();
		ArrayList<AppInfo> uploadApps = new ArrayList<AppInfo>();
		uploadApps.addAll(mTaskList.getSelectedApps());
		if (uploadApps.size() == 0) {
			return;
		}
		// Each of the three services handled here sets both the icon and the name used by the
		// dialog.
		int serviceIcon = -1;
		int serviceName = -1;
		switch (cloud) {
			case Dropbox:
				serviceIcon = R.drawable.dropbox;
				serviceName = R.string.dropbox;
				break;
			case Box:
				serviceIcon = R.drawable.box;
				serviceName = R.string.box;
				break;
			case GoogleDrive:
				serviceIcon = R.drawable.gdrive;
				serviceName = R.string.google_drive;
				break;
		}
		// The flag defaults to true, so the dialog appears until the user ticks the checkbox and
		// answers Yes.
		if (mTaskList.getTaskPrefs().getBoolean(PREF_ASK_UPLOAD, true)) {
			// With one app the message uses that app's name; with two or more it uses the generic
			// "selected apps" string.
			String uploadAppsName = (
					uploadApps.size() == 1 ? 
					uploadApps.get(0).getAppName(mTaskList.getPackageManager())
					: mTaskList.getString(R.string.the_selected_apps)
				);
			String serviceNameStr = mTaskList.getString(serviceName);
			String message = mTaskList.getString(R.string.dm_confirm_ac_backup_to_cloud, uploadAppsName, serviceNameStr);
			new EasyDialog.Builder(mTaskList.getContext())
				.setTitle(serviceName)
				.setIcon(serviceIcon)
				.setMessage(message)
				.setCheckBox(R.string.cb_never_show_again, false, null)
				.setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The checkbox is read only on Yes, so ticking it and pressing No keeps
						// the dialog for next time.
						if (((EasyDialog) dialog).getCheckBox().isChecked()) {
							mTaskList.getTaskPrefs().setBoolean(PREF_ASK_UPLOAD, false);
						}
						uploadToCloud(cloud);
					}
				})
				.show();
		} else {
			uploadToCloud(cloud);
		}
	}

	
	/**
	 * Sends the request to the helper for the chosen service; askUploadToCloud calls it directly
	 * or from the dialog's Yes button.
	 */
	protected void uploadToCloud(CloudApp.CloudService cloud) {
		switch (cloud) {
			case Dropbox:
				uploadToDropbox();
				break;
			case Box:
				uploadToBox();
				break;
			case GoogleDrive:
				uploadToDrive();
				break;
		}
	}
	
	/**
	 * Copies the selection into an ArrayList so it can be sent as a parcelable list extra. An
	 * empty list or a missing login shows the log-in toast, calls logIn and returns with the mode
	 * still open. Otherwise it starts BoxBackupService with the apps under "APPS" and then closes
	 * the bar.
	 */
	protected void uploadToBox() {
		BoxHelper boxHelper = mTaskList.getBoxHelper();
		ArrayList<AppInfo> uploadApps = new ArrayList<AppInfo>();
		uploadApps.addAll(mTaskList.getSelectedApps());
		if (uploadApps.isEmpty() || ! boxHelper.isLoggedIn()) {
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
			boxHelper.logIn();
			return;
		}

		Intent bkup = new Intent(mContext, BoxBackupService.class);
		bkup.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
		bkup.putParcelableArrayListExtra("APPS", uploadApps);
		mContext.startService(bkup);

		finish();
	}


	/**
	 * Same flow as uploadToBox, with the Dropbox helper, service and action string.
	 */
	protected void uploadToDropbox() {
		DropboxHelper dropboxHelper = mTaskList.getDropboxHelper();
		ArrayList<AppInfo> uploadApps = new ArrayList<AppInfo>();
		uploadApps.addAll(mTaskList.getSelectedApps());
		if (uploadApps.isEmpty() || ! dropboxHelper.isLoggedIn()) {
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
			dropboxHelper.logIn();
			return;
		}

		Intent bkup = new Intent(mContext, DropboxBackupService.class);
		bkup.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
		bkup.putParcelableArrayListExtra("APPS", uploadApps);
		mContext.startService(bkup);

		finish();
	}
	
	/**
	 * Same flow as uploadToBox, with the Drive helper, service and action string.
	 */
	protected void uploadToDrive() {
		DriveHelper driveHelper = mTaskList.getDriveHelper();
		ArrayList<AppInfo> uploadApps = new ArrayList<AppInfo>();
		uploadApps.addAll(mTaskList.getSelectedApps());
		if (uploadApps.isEmpty() || ! driveHelper.isLoggedIn()) {
			Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
			driveHelper.logIn();
			return;
		}

		Intent bkup = new Intent(mContext, DriveBackupService.class);
		bkup.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
		bkup.putParcelableArrayListExtra("APPS", uploadApps);
		mContext.startService(bkup);

		finish();
	}
	

	
	/**
	 * The label is null before onCreateActionMode and after onDestroyActionMode, and nothing
	 * happens then. It counts selected tasks and formats the count into the num_selected string,
	 * so three selected tasks pass "3".
	 */
	public void setNumSelectedText() {
		if (mNumSelectedText != null) {
			final int numItemsSelected = mTaskList.getSelectedTasks().size();
			final String num = Integer.toString(numItemsSelected);
			String textFormat = mTaskList.getContext().getString(R.string.num_selected, num);
			mNumSelectedText.setText(textFormat);
		}
	}
	
	/**
	 * Has no effect when canShow() is false. With a selection and no bar, it shows the bar. With
	 * no selection and a bar, it closes the bar. With both, it only refreshes the count; the item
	 * states are left as they were.
	 */
	public void update() {
		if (canShow()) {
			final boolean anyItemsSelected = mTaskList.isAnyAppsSelected();
			if (anyItemsSelected && ! mIsShowing) {
				mTaskList.setMultiSelectMode(true);
				show();
			} else if (! anyItemsSelected && mIsShowing) {
				mTaskList.setMultiSelectMode(false);
				finish();
			} else if (mIsShowing) {
				setNumSelectedText();
			}
		}
	}
	
	/**
	 * Each flag turns on if at least one selected app needs it. For example, one frozen system app
	 * plus one unfrozen user app enables all four items, and a single frozen app enables only
	 * defrost and convert to user. With no selection all four are disabled. Before the menu
	 * exists, the flags are worked out but nothing is applied.
	 */
	protected void disableUnusableItems() {
		boolean enableFreeze = false, enableDefrost = false, convertToSystem = false, convertToUser = false;
		for (AppInfo selectedApp : mTaskList.getSelectedApps()) {
			if (selectedApp.isFrozen(mTaskList.getPackageManager())) {
				enableDefrost = true;
			} else {
				enableFreeze = true;
			}
			if (selectedApp.isSystemApp()) {
				convertToUser = true;
			} else {
				convertToSystem = true;
			}
		}
		if (mMenu != null) {
			mMenu.findItem(R.id.menu_freeze).setEnabled(enableFreeze);
			mMenu.findItem(R.id.menu_defrost).setEnabled(enableDefrost);
			mMenu.findItem(R.id.menu_convert_to_system_app).setEnabled(convertToSystem);
			mMenu.findItem(R.id.menu_convert_to_user_app).setEnabled(convertToUser);
		}
	}
	
	
	/**
	 * startSupportActionMode leads to onCreateActionMode. When the list has no activity,
	 * multi-select mode is still switched on but no bar appears, and mIsShowing stays false.
	 */
	public void show() {
		mTaskList.setMultiSelectMode(true);
		final AppCompatActivity appCompatActivity = mTaskList.getAppCompatActivity();
		if (appCompatActivity != null) {
			appCompatActivity.startSupportActionMode(this);
		}
	}
	
	/**
	 * Always clears the selection on close; does nothing when no mode is active.
	 */
	public void finish() {
		mKeepSelectedWhenFinished = false;
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}
	
	
	/**
	 * Passing true keeps the checked tasks through this one close; onDestroyActionMode then resets
	 * the flag.
	 */
	public void finish(boolean keepSelectedWhenFinished) {
		mKeepSelectedWhenFinished = keepSelectedWhenFinished;
		if (mActionMode != null) {
			mActionMode.finish();
		}
	}
	
	public boolean isShowing() {
		return mIsShowing;
	}
	
	public boolean canShow() {
		return mCanShow;
	}

}
