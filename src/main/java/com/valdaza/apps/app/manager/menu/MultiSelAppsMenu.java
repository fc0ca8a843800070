/*
 * Runs the contextual action bar used to select several apps in an AppList. update() starts or
 * ends the action mode depending on whether any app is checked. The Android callbacks inflate the
 * menu, show a selected-count header and disable actions that suit none of the selection. Most
 * actions build an action object over the selected apps, with a listener that ends the mode once
 * its progress starts. Cloud uploads first ask for confirmation, remembered per service in app
 * preferences, then pass the apps to a backup service by intent or prompt a login. Ending the mode
 * unchecks every app unless finish(true) asked to keep them.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valdaza.apps.app.manager.data.AppGroups;
import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.service.BoxBackupService;
import com.valdaza.apps.app.manager.service.DriveBackupService;
import com.valdaza.apps.app.manager.service.DropboxBackupService;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;

/**
 * This class will show the multi-select app list UI and then let you apply the following actions
 * to the selected apps: Freeze, Defrost, Uninstall, Wipe Data, Wipe Cache, Share, Fix Permissions,
 * Zipalign, and Create App Group.
 */
public class MultiSelAppsMenu implements ActionMode.Callback {
	protected ActionMode mActionMode;
	protected Menu mMenu;
	/**
	 * mIsShowing is true only between onCreateActionMode and onDestroyActionMode. mCanShow is
	 * fixed at construction.
	 */
	protected boolean mIsShowing, mCanShow;
	protected TextView mNumSelectedText;
    /**
     * Read in onDestroyActionMode and reset there to false, so a keep request applies to one
     * finish only.
     */
    protected boolean mKeepSelectedWhenFinished;
    protected Context mContext;
    protected AppList mAppList;
	/**
	 * Shared by most actions so the mode closes once work starts. It calls finish() with no
	 * argument, which clears the selection.
	 */
	protected AppAction.OnProgressStartListener mOnProgressStartListener = new AppAction.OnProgressStartListener() {
		@Override
		public void onStart() {
			finish();
		}
	};

	public MultiSelAppsMenu(AppList appList) {
		// onCreateActionMode inflates with this inflater, so a list without one can never show the
		// menu. update() checks this flag first.
		mCanShow = appList.getMenuInflater() != null;
        mContext = appList.getContext();
		mAppList = appList;
	}

	/**
	 * Runs when show() calls startActionMode. The count view is built and set as the mode's custom
	 * view, then the count and enabled states are filled in for the current selection.
	 */
	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        mActionMode = actionMode;
		mIsShowing = true;
		mMenu = menu;
		mAppList.getMenuInflater().inflate(R.menu.multi_select_apps, menu);
		mNumSelectedText = new TextView(mContext);
        mNumSelectedText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mNumSelectedText.setTextSize(18f);
		mActionMode.setCustomView(mNumSelectedText);
		setNumSelectedText();
		disableUnusableItems();
		return true;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// The move items are disabled whenever apps2sd is unsupported. Nothing here re-enables
		// them.
		if (!AppUtils.isApps2SdSupported()) {
			menu.findItem(R.id.menu_move_to_phone).setEnabled(false);
			menu.findItem(R.id.menu_move_to_sd).setEnabled(false);
		}
		return true;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		final int itemId = item.getItemId();
        // These ids open submenus. Returning true without finish() keeps the mode open while the
        // submenu shows.
        if (itemId == R.id.menu_select_all
                || itemId == R.id.menu_backup
                || itemId == R.id.menu_backup_to_cloud) {
			// to prevent MultiSelectionMenu from finishing
			return true;
		} else if (itemId == R.id.menu_do_select_all) {
			// The selection changes while the mode stays open, so only the count label is
			// refreshed.
			mAppList.checkAll();
			setNumSelectedText();
			return true;
		} else if (itemId == R.id.menu_do_select_inverse) {
			mAppList.toggleSelectedApps();
			setNumSelectedText();
			return true;
		} else if (itemId == R.id.menu_freeze) {
			AppFreezer freezer = new AppFreezer(mContext);
			freezer.setOnProgressStartListener(mOnProgressStartListener);
			freezer.freeze(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_defrost) {
			AppDefroster defroster = new AppDefroster(mContext);
			defroster.setOnProgressStartListener(mOnProgressStartListener);
			defroster.defrost(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_uninstall) {
			AppUninstaller uninstaller = new AppUninstaller(mContext);
			uninstaller.setOnProgressStartListener(mOnProgressStartListener);
			uninstaller.uninstall(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_wipe_data) {
			AppDataCleaner cleaner = new AppDataCleaner(mContext);
			cleaner.setOnProgressStartListener(mOnProgressStartListener);
			cleaner.clearData(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_wipe_cache) {
			AppCacheCleaner cleaner = new AppCacheCleaner(mContext);
			cleaner.setOnProgressStartListener(mOnProgressStartListener);
			cleaner.clearCache(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_share) {
			// Share has no progress listener, so the mode is finished right away.
			AppShare share = new AppShare(mContext);
			share.share(mAppList.getSelectedAppsArray());
			finish();
			return true;
		} else if (itemId == R.id.menu_fix_permissions) {
			AppPermissionFixer permFixer = new AppPermissionFixer(mContext);
			permFixer.setOnProgressStartListener(mOnProgressStartListener);
			permFixer.fixPermissions(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_zipalign) {
			AppZipalign zipalign = new AppZipalign(mContext);
			zipalign.setOnProgressStartListener(mOnProgressStartListener);
			zipalign.zipalign(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_link_to_market) {
			GooglePlayLinker linker = new GooglePlayLinker(mContext);
			linker.setOnProgressStartListener(mOnProgressStartListener);
			linker.linkToGooglePlayStore(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_break_market_link) {
			GooglePlayLinker linker = new GooglePlayLinker(mContext);
			linker.setOnProgressStartListener(mOnProgressStartListener);
			linker.breakGooglePlayLink(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_move_to_sd) {
			App2SdMover mover = new App2SdMover(mContext);
			mover.setOnProgressStartListener(mOnProgressStartListener);
			mover.move2sd(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_move_to_phone) {
			App2PhoneMover mover = new App2PhoneMover(mContext);
			mover.setOnProgressStartListener(mOnProgressStartListener);
			mover.move2phone(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_convert_to_system_app) {
			SystemAppConverter converter = new SystemAppConverter(mContext);
			converter.setOnProgressStartListener(mOnProgressStartListener);
			converter.convertToSystemApp(mAppList.getSelectedAppsArray());
			return true;
		} else if (itemId == R.id.menu_convert_to_user_app) {
			UserAppConverter converter = new UserAppConverter(mContext);
			converter.setOnProgressStartListener(mOnProgressStartListener);
			converter.convertToUserApp(mAppList.getSelectedAppsArray());
			return true;
        } else if (itemId == R.id.menu_backup_app_only) {
            // The app-only item turns data backup off. The app-and-data item below uses AppBackup
            // as constructed.
            AppBackup backup = new AppBackup(mContext).setBackupData(false);
            backup.setOnProgressStartListener(mOnProgressStartListener);
            backup.backup(mAppList.getSelectedAppsArray());
            return true;
        } else if (itemId == R.id.menu_backup_app_and_data) {
            AppBackup backup = new AppBackup(mContext);
            backup.setOnProgressStartListener(mOnProgressStartListener);
            backup.backup(mAppList.getSelectedAppsArray());
            return true;
		} else if (itemId == R.id.menu_create_app_group) {
			// There is no return here, so after the group is created control reaches finish()
			// below.
			AppGroups.createAppGroup(mAppList, mAppList.getSelectedApps());
		} else if (itemId == R.id.menu_upload_to_dropbox) {
			askUploadToCloud(CloudApp.CloudService.Dropbox);
			return true;
		} else if (itemId == R.id.menu_upload_to_drive) {
			askUploadToCloud(CloudApp.CloudService.GoogleDrive);
			return true;
		} else if (itemId == R.id.menu_upload_to_box) {
			askUploadToCloud(CloudApp.CloudService.Box);
			return true;
		}
		// Reached by the app group item and by any id not matched above. Both end the mode and
		// clear the selection.
		finish();
        return true;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Unless a caller asked to keep them, every app in the list is unchecked and the adapter
		// refreshed.
		if (!mKeepSelectedWhenFinished) {
            for (AppInfo appInfo : mAppList.getApps()) {
				appInfo.setChecked(false);
            }
			mAppList.getAdapter().notifyDataSetChanged();
		}
		// State is reset so a later show() starts fresh. setNumSelectedText does nothing until the
		// next create.
		mAppList.setMultiSelectMode(false);
		mKeepSelectedWhenFinished = false;
		mNumSelectedText = null;
		mActionMode = null;
		mIsShowing = false;
	}
	
	protected void askUploadToCloud(CloudApp.CloudService cloudService) {
		// The key holds the service name in lower case. With the default enum toString, Dropbox
		// gives "ask_upload_apps_to_dropbox".
		String PREF_ASK_UPLOAD = "ask_upload_apps_to_" + cloudService.toString().toLowerCase();
		ArrayList<AppInfo> appsToUpload = new ArrayList<AppInfo>();
		appsToUpload.addAll(mAppList.getSelectedApps());
		// With nothing selected, no dialog is shown and nothing is uploaded.
		if (appsToUpload.size() == 0) {
            return;
        }
		// -1 is kept only if the service matches none of the three cases.
		int icon = -1, title = -1;
		switch (cloudService) {
			case Dropbox:
				icon = R.drawable.dropbox;
				title = R.string.dropbox;
				break;
			case GoogleDrive:
				icon = R.drawable.gdrive;
				title = R.string.google_drive;
				break;
			case Box:
				icon = R.drawable.box;
				title = R.string.box;
				break;
		}
		// Asking is the default. Once the user ticks the checkbox and confirms, the stored false
		// skips straight to the upload.
		if (mAppList.getAppPrefs().getBoolean(PREF_ASK_UPLOAD, true)) {
			// A single app is named in the message. Two or more use the generic selected-apps
			// text.
			String apps = appsToUpload.size() == 1 ?
					appsToUpload.get(0).getAppName(mAppList.getPackageManager())
					: mAppList.getString(R.string.the_selected_apps);
			String cloudStorageService = mAppList.getString(title);
			String message = mAppList.getString(R.string.dm_confirm_ac_backup_to_cloud, apps, cloudStorageService);
			new EasyDialog.Builder(mAppList.getContext())
				.setTitle(title)
				.setIcon(icon)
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
						// The never-show-again choice is saved only on Yes. Ticking it and
						// pressing No stores nothing.
						if (((EasyDialog) dialog).getCheckBox().isChecked())
							mAppList.getAppPrefs().setBoolean(PREF_ASK_UPLOAD, false);
						uploadToCloud(cloudService);
					}
				})
				.show();
		} else {
			uploadToCloud(cloudService);
        }
	}
	
	/**
	 * Routes to the matching per-service uploader. Any other service value does nothing.
	 */
	protected void uploadToCloud(CloudApp.CloudService cloudService) {
		switch (cloudService) {
			case Dropbox:
				uploadToDropbox();
				break;
			case Box:
				uploadToBox();
				break;
			case GoogleDrive:
				uploadToDrive();
				break;
            default:
                break;
		}
	}
	
	/**
	 * The three upload methods differ only in their helper, service class and intent action.
	 */
	protected void uploadToDropbox() {
		DropboxHelper dropboxHelper = mAppList.getDropboxHelper();
    	// The selection is copied into an ArrayList because putParcelableArrayListExtra takes only
    	// that type.
    	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    	apps.addAll(mAppList.getSelectedApps());
    	// The else branch runs when the selection is empty or the helper is not logged in. It
    	// shows a login toast, calls logIn and leaves the mode open.
    	if (!apps.isEmpty() && dropboxHelper.isLoggedIn()) {
    		Intent intent = new Intent(mContext, DropboxBackupService.class);
    		intent.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_DROPBOX");
    		intent.putParcelableArrayListExtra("APPS", apps);
    		mContext.startService(intent);
    		// The mode ends only after the service has been started, which also clears the
    		// selection.
    		finish();
    	} else {
    		Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
    		dropboxHelper.logIn(); 
    	}
    }
	
	protected void uploadToDrive() {
		DriveHelper driveHelper = mAppList.getDriveHelper();
    	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    	apps.addAll(mAppList.getSelectedApps());
    	if (!apps.isEmpty() && driveHelper.isLoggedIn()) {
    		Intent intent = new Intent(mContext, DriveBackupService.class);
    		intent.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_GDRIVE");
    		intent.putParcelableArrayListExtra("APPS", apps);
    		mContext.startService(intent);
    		finish();
    	} else {
    		Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
    		driveHelper.logIn(); 
    	}
    }
	
	protected void uploadToBox() {
		BoxHelper boxHelper = mAppList.getBoxHelper();
    	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    	apps.addAll(mAppList.getSelectedApps());
    	if (!apps.isEmpty() && boxHelper.isLoggedIn()) {
    		Intent intent = new Intent(mContext, BoxBackupService.class);
    		intent.setAction("com.valdaza.apps.app.manager.service.UPLOAD_TO_BOX");
    		intent.putParcelableArrayListExtra("APPS", apps);
    		mContext.startService(intent);
    		finish();
    	} else {
    		Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
    		boxHelper.logIn(); 
    	}
    }

	public void setNumSelectedText() {
		// The view exists only while the mode is showing, so calls at other times do nothing.
		if (mNumSelectedText != null) {
			int numSelected = mAppList.getSelectedApps().size();
			// The count goes into the format resource as a string. For example, three selected
			// apps pass "3".
			String numSelectedText = mContext.getString(R.string.num_selected,
					Integer.toString(numSelected));
			mNumSelectedText.setText(numSelectedText);
		}
	}
	
	/**
	 * Call to force update of whether or not to show the multi select menu.
	 */
	public void update() {
		// There are three cases. If apps become selected while the menu is hidden, multi-select
		// mode is turned on and the menu shown. If the selection empties while it is showing, the
		// mode is turned off and finished. Otherwise, if it is showing, the count and enabled
		// items are refreshed.
		if (mCanShow) {
			boolean selected = mAppList.isAnyAppsSelected();
			if (selected && !mIsShowing) {
				mAppList.setMultiSelectMode(true);
				show();
			} else if (!selected && mIsShowing) {
				mAppList.setMultiSelectMode(false);
				finish();
			} else {
				if (mIsShowing) {
					setNumSelectedText();
					disableUnusableItems();
				}
			}
		}
	}
	
	protected void disableUnusableItems() {
		boolean hasFrozenApps = false;
		boolean hasNonFrozenApps = false;
		boolean hasSystemApps = false;
		boolean hasUserApps = false;
		// Each selected app sets one flag of each pair. One frozen system app plus one unfrozen
		// user app sets all four flags and enables every item. An empty selection leaves all four
		// disabled.
		for (AppInfo appInfo : mAppList.getSelectedApps()) {
			if (appInfo.isFrozen(mAppList.getPackageManager())) {
				hasFrozenApps = true;
			} else {
				hasNonFrozenApps = true;
			}
			if (appInfo.isSystemApp()) {
				hasSystemApps = true;
            } else {
				hasUserApps = true;
            }
		}
		// mMenu is null until the first onCreateActionMode, so an earlier call only computes the
		// flags.
		if (mMenu != null) {
			mMenu.findItem(R.id.menu_freeze).setEnabled(hasNonFrozenApps);
			mMenu.findItem(R.id.menu_defrost).setEnabled(hasFrozenApps);
			mMenu.findItem(R.id.menu_convert_to_system_app).setEnabled(hasUserApps);
			mMenu.findItem(R.id.menu_convert_to_user_app).setEnabled(hasSystemApps);
		}
	}
	
	public void show() {
        mAppList.setMultiSelectMode(true);
        // The callbacks of the new action mode run against this object, and onCreateActionMode
        // then sets mIsShowing.
        mAppList.getAppCompatActivity().startActionMode(this);
	}
	
	public void finish() {
        // Resetting the flag makes onDestroyActionMode clear the selection. With no active mode,
        // nothing happens.
        mKeepSelectedWhenFinished = false;
        if (mActionMode != null) {
            mActionMode.finish();
        }
	}
	
	public void finish(boolean keepSelected) {
		// Passing true leaves the checked apps selected after the mode closes.
		mKeepSelectedWhenFinished = keepSelected;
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
