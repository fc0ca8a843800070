/*
 * Shows a checkbox list of apps for one batch action, lets the user change the selection and sort
 * order through the menu, and then starts the action for the selected apps. The action id must be
 * set with setAction before setAppList, because setAppList decides from it whether to preselect
 * every app. Starting checks for an empty selection and, for cloud actions, for a logged-in
 * session. It then hands the selection to AppBatchUtils.startBatchService and finishes the
 * activity. The cloud session objects created there are kept so that handleActivityResult and
 * closeHelpers can act on a login begun in startAction.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.R;
import com.valdaza.apps.app.manager.cloudlist.AppClickListener;
import com.valdaza.apps.app.manager.cloudlist.AppListAdapter;
import com.valdaza.apps.app.manager.cloudlist.ListMode;
import com.valdaza.apps.app.manager.cloudlist.ListOptions;
import com.valdaza.apps.app.manager.filter.AppSorter;
import com.valdaza.apps.app.manager.filter.SortType;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxManager;
import com.valdaza.apps.gdrive.DriveManager;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BatchListView extends ListGridViewHelper
                                    implements	AdapterView.OnItemClickListener,
                                                AppClickListener {

    private List<AppInfo>			appList			= new ArrayList<AppInfo>();
    /**
     * Stays null until setAction is called; startAction throws if it is still null.
     */
    private Integer					action;
    private AppListAdapter			adapter;
    private ListOptions				listOptions		= new ListOptions();
    /**
     * Remembered so that regrouping from the menu re-sorts with the last chosen order.
     */
    private SortType				sortOrder;
    private AppSorter				appSorter;
    
    /**
     * Created in startAction only for the matching cloud action, so each may stay null.
     */
    private com.valdaza.apps.gdrive.DriveManager		driveSession;
    private com.valdaza.apps.box.BoxHelper			boxSession;
    private com.valdaza.apps.dropbox.DropboxManager	dropboxSession;
    
    /**
     * Sets up a checkbox list without icons, sorted by name ascending, with the sorter's frozen
     * grouping turned on; the adapter is not attached to the list view until setAppList.
     */
    public BatchListView(Activity activity) {
        super(activity);
        listOptions.mode = ListMode.CheckBox_List;
        listOptions.showIcons = false;
        adapter = new AppListAdapter(context, listOptions);
        appSorter = new AppSorter(context);
        appSorter.setGroupFrozen(true);
        sortOrder = SortType.Name_Asc;				
    }
    
    /**
     * Returns true only when the service was started, and the activity is finished in that case.
     * With no selection it shows a toast and returns false. For a cloud action with no active
     * login, it creates that provider's session, shows a login toast, starts the login and returns
     * false, so the user must choose start again after logging in.
     */
    private boolean startAction() {
        boolean started = false;
        if (action == null) throw new RuntimeException("No action specefied");
        ArrayList<AppInfo> selectedApps = getSelectedApps();
        if (selectedApps.isEmpty()) {
            Toast.makeText(context, R.string.tst_none_selected, Toast.LENGTH_LONG).show();
        } else {
            if (action == ActionStringIds.backupUserAppsToBox || action == ActionStringIds.syncBackupsToBox) {
                boxSession = new BoxHelper(context);
                if (!boxSession.isLoggedIn()) {
                    Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                    boxSession.logIn();
                    return started;
                }
            } else if (action == ActionStringIds.backupUserAppsToDropbox || action == ActionStringIds.syncBackupsToDropbox) {
                dropboxSession = new DropboxManager(context);
                if (!dropboxSession.isLinked()) {
                    Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                    dropboxSession.startAuth();
            	    return started;
                }
            } else if (action == ActionStringIds.backupUserAppsToGoogleDrive || action == ActionStringIds.syncBackupsToGoogleDrive) {
            	driveSession = new DriveManager(context).init(false);
	            if (!driveSession.isLoggedIn()) {
	                Toast.makeText(context, R.string.tst_login_first, Toast.LENGTH_LONG).show();
	                driveSession.logIn();
	                return started;
	            }
	        }
	        // startBatchService returns false for an id it does not handle, and the activity then
	        // stays open.
	        if (AppBatchUtils.startBatchService(context, action, selectedApps)) {
	            getActivity().finish();
	            started = true;
	        }
        }
        return started;
    }   
    
    
    public BatchListView setAction(Integer actionStringId) {
        this.action = actionStringId;
        return this;
    }

    /**
     * The flag is derived from the action field, so setAction must be called first; with no action
     * set, every app is preselected. Preselection changes the given AppInfo objects, and the list
     * itself is kept rather than copied.
     */
    public BatchListView setAppList(List<AppInfo> apps) {
        // For these actions the user picks the apps; all others start fully selected.
        boolean selectAll = action != null && (action == ActionStringIds.selectSystemAppsToDefrost
                                            || action == ActionStringIds.selectSystemAppsToFreeze
                                            || action == ActionStringIds.selectSystemAppsToUninstall
                                            || action == ActionStringIds.selectUserAppsToDefrost
                                            || action == ActionStringIds.selectUserAppsToFreeze
                                            || action == ActionStringIds.wipeDataForAllApps
                                            || action == ActionStringIds.wipeDataForSystemApps
                                            || action == ActionStringIds.wipeDataForUserApps);
        if (!selectAll) {
            for (AppInfo app : apps) {
                app.selected = true;
            }
        }
        this.appList = apps;
        adapter.setItems(appList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        adapter.setAppClickListener(this);
        appSorter.sortApps(sortOrder, appList);
        adapter.notifyDataSetChanged();
        return this;
    }
    

    /**
     * Only touches sessions created by startAction: it finishes a Dropbox authentication and
     * reloads the Box token, and skips any session that was never created.
     */
    public void closeHelpers() {
        if (dropboxSession != null) 	dropboxSession.finishAuth();
        if (boxSession != null)			boxSession.reloadAuthToken();
    }

    public void inflateMenu(Menu menu) {    	
        getMenuInflater().inflate(R.menu.app_batch_list, menu);
    }
        
    @Override
    public void onAppClick(AppListAdapter adapter, View v, AppInfo app) {
        toggleApp(app);
    }
    
    public void toggleApp(AppInfo app) {
        setAppSelected(app, !app.selected);
    }
    
    public void setAppSelected(AppInfo app, Boolean selected) {
        app.setSelected(selected);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Offers the result first to the Box session, then to the Drive session. Once Drive accepts
     * it, a new DriveManager replaces the old one. Returns false when neither session consumes the
     * result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (boxSession != null && boxSession.onActivityResult(requestCode, resultCode, data)) return true;
        if (driveSession != null && driveSession.handleActivityResult(requestCode, resultCode, data)) {
        	driveSession = new DriveManager(context).init(false);
        	return true;
        }
        return false;
    }

    public boolean handleMenuItem(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // This id is consumed with no action and returns true, so it does not fall through to the
        // sort branch.
        if (id == R.id.menu_select_all) {
        } else if (id == R.id.menu_start) {
            // The result of startAction is ignored; the menu item counts as handled either way.
            startAction();
        } else if (id == R.id.menu_do_select_all) {
            selectAll();
        } else if (id == R.id.menu_do_select_inverse) {
            invertSelection();
        } else if (id == R.id.menu_list_user_apps_first) {
            // Grouping follows the item's state before it is flipped: a checked item turns
            // grouping on and becomes unchecked, while an unchecked one turns it off and becomes
            // checked.
            appSorter.setGroupFrozen(item.isChecked());
            appSorter.sortApps(sortOrder, appList);
            adapter.notifyDataSetChanged();
            item.setChecked(!item.isChecked());
        } else {
            // Any other id is tried as a sort option; an unknown id leaves the order unchanged and
            // returns false.
            SortType sType = null;                
            if (id == R.id.menu_sort_name_asc) 				sType = SortType.Name_Asc;
            else if (id == R.id.menu_sort_name_desc) 		sType = SortType.Name_Desc;
            else if (id == R.id.menu_sort_date_asc) 		sType = SortType.Date_Asc;
            else if (id == R.id.menu_sort_date_desc) 		sType = SortType.Date_Desc;
            else if (id == R.id.menu_sort_install_date_asc) 	sType = SortType.InstallDate_Asc;
            else if (id == R.id.menu_sort_install_date_desc) 	sType = SortType.InstallDate_Desc;
            else if (id == R.id.menu_sort_size_asc) 		sType = SortType.ApkSize_Asc;
            else if (id == R.id.menu_sort_size_desc) 		sType = SortType.ApkSize_Desc;
            if (sType != null) {
                item.setChecked(true);
                sortOrder = sType;
                appSorter.sortApps(sType, appList);
                adapter.notifyDataSetChanged();
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Flips each app separately, so selected apps become unselected and vice versa.
     */
    public void invertSelection() {
        for (AppInfo app : appList) {
            toggleApp(app);
        }
    }
    
    public void selectAll() {
        for (AppInfo app : appList) {
            setAppSelected(app, true);
        }
    }

    /**
     * Builds a new list of the selected apps in the current list order; startAction passes it to
     * the service.
     */
    public ArrayList<AppInfo> getSelectedApps() {
        ArrayList<AppInfo> selectedApps = new ArrayList<AppInfo>();
        for (AppInfo appInfo : appList) {
            if (appInfo.selected)
                selectedApps.add(appInfo);
        }
        return selectedApps;
    }

    /**
     * Row clicks toggle the same selected flag as onAppClick, using the adapter's item at that
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AppInfo app = adapter.getItem(position);
        app.setSelected(!app.selected);
        adapter.notifyDataSetChanged();
    }

}
