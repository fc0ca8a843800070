/*
 * A checkbox list where the user picks apps for one batch action, given by mActionId. setActionId
 * has to come before setApps, because whether the apps start selected depends on the action. The
 * options menu selects, inverts and re-sorts the shared mAppList in place. startAction checks that
 * something is selected and, for Box, Dropbox or Google Drive actions, that the user is logged in,
 * then hands the selection to BatchHelper.startService and finishes the activity. Cloud helpers
 * made during login are kept so onActivityResult and onResume can forward to them.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valdaza.apps.app.manager.adapter.AdapterPrefs;
import com.valdaza.apps.app.manager.adapter.AppListAdapter;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppSorter;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.List;

public class BatchAppList extends BaseListView implements AdapterView.OnItemClickListener,
		AppListAdapter.OnIconClickListener {

	private List<AppInfo> mAppList = new ArrayList<AppInfo>();
	private AdapterPrefs mAdapterPrefs = new AdapterPrefs();
	private AppListAdapter mAdapter;
	private AppSorter mAppSorter;
	private AppSorter.AppSortType mSortType;
	private Integer mActionId;
	
	private DropboxHelper mDropboxHelper;
	private BoxHelper mBoxHelper;
	private DriveHelper mDriveHelper;
	
	public BatchAppList(Activity activity) {
		super(activity);
		// A plain checkbox style with no frozen marker, since rows here only show selection.
		mAdapterPrefs.appListStyle = AdapterPrefs.AppListStyle.CheckBox_List;
		mAdapterPrefs.indicateFrozenApps = false;
		mAdapter = new AppListAdapter(mContext, mAdapterPrefs);
		mAppSorter = new AppSorter(mContext);
		// Sorting puts downloaded apps first from the start, matching the checked state shown in
		// onCreateOptionsMenu.
		mAppSorter.setListDownloadedAppsFirst(true);
		mSortType = AppSorter.AppSortType.Name_Asc;
	}

	public boolean onActivityResult(int requestCode, int responseCode, Intent data) {
    	// Box gets first chance at the result, then Drive. Dropbox is resumed through onResume
    	// instead.
    	if (mBoxHelper != null && mBoxHelper.onActivityResult(requestCode, responseCode, data)) {
    		return true;
    	}
    	if (mDriveHelper != null && mDriveHelper.onActivityResult(requestCode, responseCode, data)) {
    		// After Drive consumes a result the helper is rebuilt, so the next startAction check
    		// sees the new login state.
    		mDriveHelper = new DriveHelper(mContext).init(false);
    		return true;
    	}
    	return false;
    }

	public void onResume() {
    	if (mDropboxHelper != null) mDropboxHelper.onActivityResume();
    	if (mBoxHelper != null) mBoxHelper.onResume();
    }

	/**
	 * With no action id set, all apps are preselected. For the listed pick-and-choose and
	 * wipe-data actions, incoming checked flags are left as they are.
	 */
	public BatchAppList setApps(List<AppInfo> apps) {
		// actions where the user picks the apps start with nothing selected
		boolean preselect = true;
		if (mActionId != null) {
			int actionId = mActionId.intValue();
			if (actionId == BatchHelper.Ids.SELECT_SYSTEM_APPS_TO_DEFROST
					|| actionId == BatchHelper.Ids.SELECT_SYSTEM_APPS_TO_FREEZE
					|| actionId == BatchHelper.Ids.SELECT_SYSTEM_APPS_TO_UNINSTALL
					|| actionId == BatchHelper.Ids.SELECT_USER_APPS_TO_DEFROST
					|| actionId == BatchHelper.Ids.SELECT_USER_APPS_TO_FREEZE
					|| actionId == BatchHelper.Ids.WIPE_DATA_FOR_ALL_APPS
					|| actionId == BatchHelper.Ids.WIPE_DATA_FOR_SYSTEM_APPS
					|| actionId == BatchHelper.Ids.WIPE_DATA_FOR_USER_APPS) {
				preselect = false;
			}
		}
		if (preselect) {
			for (AppInfo app : apps) {
				app.isChecked = true;
			}
		}
		// The adapter gets the same list object, so the in-place sort below reorders the rows
		// shown. notifyDataSetChanged then redraws them.
		mAppList = apps;
		mAdapter.setListItems(mAppList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mAdapter.setOnIconClickListener(this);
		mAppSorter.sort(mSortType, mAppList);
		mAdapter.notifyDataSetChanged();
		return this;
	}
	
	public BatchAppList setActionId(Integer actionId) {
		mActionId = actionId;
		return this;
	}
	
	public void onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.app_batch_list, menu);
		menu.findItem(R.id.menu_list_user_apps_first).setChecked(mAppSorter.listDownloadedAppsFirst());
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// This item is consumed without any action.
		if (id == R.id.menu_select_all) {
			return true;
		}
		if (id == R.id.menu_start) {
			startAction();
			return true;
		} else if (id == R.id.menu_do_select_all) {
			checkAll();
			return true;
		} else if (id == R.id.menu_do_select_inverse) {
			toggleSelectedApps();
			return true;
		} else if (id == R.id.menu_list_user_apps_first) {
			// The new setting is the inverse of the item's current check. The checkmark is updated
			// after the list is re-sorted with the current sort type.
			mAppSorter.setListDownloadedAppsFirst(!item.isChecked());
			mAppSorter.sort(mSortType, mAppList);
			mAdapter.notifyDataSetChanged();
			item.setChecked(!item.isChecked());
			return true;
		}

		// Stays null when the id is no sort item. In that case the method falls through and
		// returns false so other handlers can take the item.
		AppSorter.AppSortType sortBy = null;
		if (id == R.id.menu_sort_name_asc) {
			sortBy = AppSorter.AppSortType.Name_Asc;
		} else if (id == R.id.menu_sort_name_desc) {
			sortBy = AppSorter.AppSortType.Name_Desc;
		} else if (id == R.id.menu_sort_date_asc) {
			sortBy = AppSorter.AppSortType.Date_Asc;
		} else if (id == R.id.menu_sort_date_desc) {
			sortBy = AppSorter.AppSortType.Date_Desc;
		} else if (id == R.id.menu_sort_install_date_asc) {
			sortBy = AppSorter.AppSortType.InstallDate_Asc;
		} else if (id == R.id.menu_sort_install_date_desc) {
			sortBy = AppSorter.AppSortType.InstallDate_Desc;
		} else if (id == R.id.menu_sort_size_asc) {
			sortBy = AppSorter.AppSortType.ApkSize_Asc;
		} else if (id == R.id.menu_sort_size_desc) {
			sortBy = AppSorter.AppSortType.ApkSize_Desc;
		}
		if (sortBy != null) {
			item.setChecked(true);
			// The chosen sort type is remembered, so later re-sorts, such as the users-first
			// toggle, keep it.
			mSortType = sortBy;
			mAppSorter.sort(sortBy, mAppList);
			mAdapter.notifyDataSetChanged();
			return true;
		}

		return false;
	}
	
	/**
	 * Each call redraws the adapter, so the loops below notify once per app.
	 */
	public void checkApp(AppInfo app, Boolean isChecked) {
		app.setChecked(isChecked);
		mAdapter.notifyDataSetChanged();
	}
	
	public void toggleCheck(AppInfo app) {
		checkApp(app, !app.isChecked);
	}
	
	/**
	 * Inverts each app's own state rather than the whole selection. For example, with A checked
	 * and B unchecked, the result is A unchecked and B checked.
	 */
	public void toggleSelectedApps() {
		for (AppInfo app : mAppList) {
		    toggleCheck(app);
		}
	}
	
	public void checkAll() {
		for (AppInfo app : mAppList) {
			checkApp(app, true);
		}
	}

    public void checkNone() {
		for (AppInfo app : mAppList) {
			checkApp(app, false);
		}
	}
    
	/**
	 * Builds a new list in display order on each call, so callers can change it freely.
	 */
	public ArrayList<AppInfo> getSelectedApps() {
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		for (AppInfo app : mAppList) {
			if (app.isChecked) {
				apps.add(app);
			}
		}
		return apps;
	}

	public AppInfo[] getSelectedAppsArray() {
		return getSelectedApps().toArray(new AppInfo[0]);
	}

	public boolean isAnyAppsSelected() {
		for (AppInfo app : mAppList)
            if (app.isChecked) return true;
        return false;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AppInfo app = mAdapter.getItem(position);
		// Same effect as toggleCheck. The app is looked up by adapter position, which matches
		// mAppList because both hold the same list.
		app.setChecked(!app.isChecked);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(AppListAdapter adapter, View view, AppInfo app) {
		toggleCheck(app);
	}

	/**
	 * A missing action id is a programming error and throws. An empty selection only shows a toast
	 * and returns false.
	 */
	private boolean startAction() {
		if (mActionId == null) {
			throw new RuntimeException("No action specefied");
		}
		ArrayList<AppInfo> selectedApps = getSelectedApps();
		if (selectedApps.isEmpty()) {
			Toast.makeText(mContext, R.string.tst_none_selected, Toast.LENGTH_LONG).show();
			return false;
		} else if (mActionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_BOX ||
				mActionId == BatchHelper.Ids.SYNC_BACKUPS_TO_BOX) {
			// For cloud actions a new helper is made each time. If not logged in, login starts and
			// false is returned, so the user presses start again after logging in.
			mBoxHelper = new BoxHelper(mContext);
			if (!mBoxHelper.isLoggedIn()) {
				Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
				mBoxHelper.logIn();
				return false;
			}
		} else if (mActionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_DROPBOX ||
				mActionId == BatchHelper.Ids.SYNC_BACKUPS_TO_DROPBOX) {
			mDropboxHelper = new DropboxHelper(mContext);
			if (!mDropboxHelper.isLoggedIn()) {
				Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
				mDropboxHelper.logIn();
				return false;
			}
		} else if (mActionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE ||
				mActionId == BatchHelper.Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE) {
			mDriveHelper = new DriveHelper(mContext).init(false);
			if (!mDriveHelper.isLoggedIn()) {
				Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
				mDriveHelper.logIn();
				return false;
			}
		}
		// Non-cloud actions, and cloud actions whose user is logged in, reach here. The activity
		// closes only if the service was started.
		if (BatchHelper.startService(mContext, mActionId, selectedApps)) {
			getActivity().finish();
			return true;
		}
		return false;
	}
	
}
