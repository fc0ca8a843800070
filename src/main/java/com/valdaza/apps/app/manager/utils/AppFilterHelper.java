/*
 * Narrows lists of installed apps and of backups to the subset chosen by a filter type. Each step
 * is delegated to the static methods of AppFilter or BackupFilter. The AppList given to the
 * constructor supplies the context, package manager and activity manager those methods need.
 * filterBackups and the two static custom-filter methods work only with a BackupList. The custom
 * backup filter keeps its state as three integer preferences under "__custom_filter_*" keys:
 * createCustomBackupFilter's dialog writes them, and filterByCustomBackupFilter reads them back to
 * build the flag strings for BackupFilter.
 */
package com.valdaza.apps.app.manager.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.data.BackupList;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppFilter;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.BackupFilter;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no filtering state of its own; each call builds a fresh result list, so the caller's input
 * list is never the list that is returned.
 */
public class AppFilterHelper {
    
    /**
     * Supplies system services to the filters; filterBackups casts it to BackupList, so that
     * method needs the constructor to have been given a BackupList.
     */
    private AppList mAppList;
    
    public AppFilterHelper(AppList appList) {
        mAppList = appList;
    }
    
    /**
     * Copies the matching apps from listToFilter into a new list and returns it, leaving
     * listToFilter untouched; the enum value alone picks which AppFilter method runs.
     */
    public List<AppInfo> filter(AppFilter.FilterType filterType, List<AppInfo> listToFilter) {
        List<AppInfo> filteredList = new ArrayList<AppInfo>();
        switch (filterType) {
            case All_Apps:
                filteredList.addAll(listToFilter);
                break;
            case System_Apps:
                filteredList.addAll(AppFilter.filterSystemApps(listToFilter));
                break;
            case Downloaded_Apps:
                filteredList.addAll(AppFilter.filterDownloadedApps(listToFilter));
                break;
            case Internal_Storage_Apps:
                filteredList.addAll(AppFilter.filterAppsOnInternalStorage(listToFilter));
                break;
            case External_Storage_Apps:
                filteredList.addAll(AppFilter.filterAppsOnExternalStorage(listToFilter));
                break;
            case Apps_With_Launcher_Intent:
                // Launcher, frozen and defrosted checks query the PackageManager taken from
                // mAppList rather than inspecting the AppInfo objects alone.
                filteredList.addAll(AppFilter.filterInAppDrawer(mAppList.getPackageManager(), listToFilter));
                break;
            case Recently_Used_Apps:
                filteredList.addAll(AppFilter.filterRecentApps(mAppList.getContext(), listToFilter));
                break;
            case Frozen_Apps:
                filteredList.addAll(AppFilter.filterFrozenApps(mAppList.getPackageManager(), listToFilter));
                break;
            case Defrosted_Apps:
                filteredList.addAll(AppFilter.filterDefrostedApps(mAppList.getPackageManager(), listToFilter));
                break;
            case Running_Apps:
                filteredList.addAll(AppFilter.filterRunningApps(mAppList.getActivityManager(), listToFilter));
                break;
            // Adds nothing to filteredList, so this case returns an empty list; its only effect is
            // opening the app groups dialog on mAppList.
            case App_Group:
                mAppList.showAppGroupsDialog();
                break;
            // These three cases share one AppFilter method and differ only in the InstallLocation
            // value passed in.
            case Internal_Install_Location:
                filteredList.addAll(AppFilter.filterByInstallLocation(mAppList.getContext(), AppUtils.InstallLocation.Internal, listToFilter));
                break;
            case External_Install_Location:
                filteredList.addAll(AppFilter.filterByInstallLocation(mAppList.getContext(), AppUtils.InstallLocation.External, listToFilter));
                break;
            case Auto_Install_Location:
                filteredList.addAll(AppFilter.filterByInstallLocation(mAppList.getContext(), AppUtils.InstallLocation.Auto, listToFilter));
                break;
            case Backup_Type_Apk:
                filteredList.addAll(AppFilter.filterByBackupType(mAppList.getContext(), listToFilter, AppUtils.BackupType.Apk));
                break;
            // The "Full" filter type maps to BackupType.Apk_and_Data, not to a separate
            // full-backup enum value.
            case Backup_Type_Full:
                filteredList.addAll(AppFilter.filterByBackupType(mAppList.getContext(), listToFilter, AppUtils.BackupType.Apk_and_Data));
                break;
            case Backup_Type_None:
                filteredList.addAll(AppFilter.filterByBackupType(mAppList.getContext(), listToFilter, AppUtils.BackupType.None));
                break;
            // Any filter type not handled above, including the backup-only types, returns an
            // unfiltered copy of the input.
            default:
                filteredList.addAll(listToFilter);
        }
        return filteredList;
    }
    
    /**
     * Builds its result from the BackupList held in mAppList rather than from a list passed in.
     */
    public List<AppInfo> filterBackups(AppFilter.FilterType filterType) {
        // Throws ClassCastException when this helper was constructed with an AppList that is not a
        // BackupList.
        BackupList backupList = (BackupList)mAppList;
        
        List<AppInfo> apps = new ArrayList<AppInfo>();
        List<AppInfo> filteredList = new ArrayList<AppInfo>();
        
        // The returned list begins with every entry of getListItems(), and the filtered backups
        // from the switch are appended after them.
        filteredList.addAll(backupList.getListItems());
        apps.addAll(backupList.getApps());
        switch (filterType) {
            // Appends every backup from getApps() with no filtering.
            case All_Backups: {
                filteredList.addAll(apps);
            }
            break;
            
            case User_Backups: {
                filteredList.addAll(BackupFilter.filterUserBackups(apps));
            }
            break;
            
            case Sys_Backups: {
                filteredList.addAll(BackupFilter.filterSysBackups(apps));
            }
            break;
            
            case Installed_Backups: {
                List<AppInfo> installedApps = backupList.getTheLatestAppList();
                
                // With no installed-app list to compare against, every backup is kept; this break
                // leaves the whole switch, so filterInstalledBackups is skipped. The four cases
                // below use the same fallback.
                if(installedApps == null || installedApps.isEmpty()) {
                    filteredList.addAll(apps);
                    break;
                }
                
                filteredList.addAll(BackupFilter.filterInstalledBackups(apps, installedApps));
            }
            break;
            
            case UnInstalled_Backups: {
                List<AppInfo> installedApps = backupList.getTheLatestAppList();
                
                if(installedApps == null || installedApps.isEmpty()) {
                    filteredList.addAll(apps);
                    break;
                }
                
                filteredList.addAll(BackupFilter.filterUnInstalledBackups(apps, installedApps));
            }
            break;
            
            case SameAsInstalled_Backups: {
                List<AppInfo> installedApps = backupList.getTheLatestAppList();
                
                if(installedApps == null || installedApps.isEmpty()) {
                    filteredList.addAll(apps);
                    break;
                }
                
                filteredList.addAll(BackupFilter.filterSameAsInstalledBackups(apps, installedApps));
            }
            break;
            
            case OlderThanInstalled_Backups: {
                List<AppInfo> installedApps = backupList.getTheLatestAppList();
                
                if(installedApps == null || installedApps.isEmpty()) {
                    filteredList.addAll(apps);
                    break;
                }
                
                filteredList.addAll(BackupFilter.filterOlderThanInstalledBackups(apps, installedApps));
            }
            break;
            
            case NewerThanInstalled_Backups: {
                List<AppInfo> installedApps = backupList.getTheLatestAppList();
                
                if(installedApps == null || installedApps.isEmpty()) {
                    filteredList.addAll(apps);
                    break;
                }
                
                filteredList.addAll(BackupFilter.filterNewerThanInstalledBackups(apps, installedApps));
            }
            break;
            
            // The APK-only and APK-plus-data filters take the context as well as the backups,
            // which neither the user/system nor the installed-comparison filters need.
            case ApkOnly_Backups: {
                filteredList.addAll(BackupFilter.filterApkOnlyBackups(backupList.getContext(), apps));
            }
            break;
            
            case ApkData_Backups: {
                filteredList.addAll(BackupFilter.filterApkAndDataBackups(backupList.getContext(), apps));
            }
            break;
            
            // Uses the three stored custom-filter choices rather than the filterType argument to
            // decide what to keep.
            case Custom_Backup_Filter: {
                filteredList.addAll(filterByCustomBackupFilter(backupList));
            }
            break;
            
            default: {
                filteredList.addAll(apps);
            }
        }
        return filteredList;
    }
    
    /**
     * Turns the three saved spinner positions into flag strings and hands them, with the backups
     * and the latest installed list, to BackupFilter.filterCustomBackupFilter; with no saved
     * values every index is 0, giving all backups, installed, all types.
     */
    public static List<AppInfo> filterByCustomBackupFilter(BackupList backupList) {
        Context context = backupList.getContext();
        List<AppInfo> apps = backupList.getApps();
        List<AppInfo> installedApps = backupList.getTheLatestAppList();
        AppPrefs appPrefs = backupList.getAppPrefs();
        String appType = "--allBackups";
        String installType = "--installed";
        String backupType = "--allTypes";
        // The indexes are positions in the dialog's appType array. For example, 2 selects
        // "--sysBackups", and an index with no case, such as 5, leaves the "--allBackups" default.
        int index = appPrefs.getIntWithKey("__custom_filter_app_type", 0);
        
        switch(index) {
            case 0:
                appType = "--allBackups";
                break;
            case 1:
                appType = "--userBackups";
                break;
            case 2:
                appType = "--sysBackups";
                break;
        }
        
        // Install type positions 0 to 4 follow the dialog's installType array; a stored 3 gives
        // "--olderThanInstalled".
        index = appPrefs.getIntWithKey("__custom_filter_install_type", 0);
        
        switch(index) {
            case 0:
                installType = "--installed";
                break;
            case 1:
                installType = "--notInstalled";
                break;
            case 2:
                installType = "--sameAsInstalled";
                break;
            case 3:
                installType = "--olderThanInstalled";
                break;
            case 4:
                installType = "--newerThanInstalled";
                break;
        }
        
        // Backup type positions follow the dialog's backupType array: 1 gives "--appOnlyBackups"
        // and 2 gives "--appAndDataBackups".
        index = appPrefs.getIntWithKey("__custom_filter_backup_type", 0);
        
        switch(index) {
            case 0:
                backupType = "--allTypes";
                break;
            case 1:
                backupType = "--appOnlyBackups";
                break;
            case 2:
                backupType = "--appAndDataBackups";
                break;
        }
        return BackupFilter.filterCustomBackupFilter(context, apps, installedApps, appType, installType, backupType);
    }
    
    /**
     * Shows a dialog with three labelled spinners preset from the saved custom-filter choices. On
     * save it stores the new choices and reapplies the custom filter; cancel writes nothing.
     */
    public static void createCustomBackupFilter(final BackupList backupList) {
        final Context context = backupList.getContext();
        
        final LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        
        // The order of entries in these three arrays must match the index cases in
        // filterByCustomBackupFilter, because the spinner position is what gets stored and decoded
        // there.
        String[] appType = {
            context.getString(R.string.filter_all_backups),
            context.getString(R.string.filter_user_apps),
            context.getString(R.string.filter_system_apps),
        };
        
        String[] installType = {
            context.getString(R.string.filter_installed),
            context.getString(R.string.filter_not_installed),
            context.getString(R.string.filter_same_as_installed),
            context.getString(R.string.filter_older_than_installed),
            context.getString(R.string.filter_newer_than_installed),
        };
        
        // Position 0 reuses the filter_all_backups string for "all types", matching the
        // "--allTypes" default.
        String[] backupType = {
            context.getString(R.string.filter_all_backups),
            context.getString(R.string.filter_app_backup),
            context.getString(R.string.filter_app_data_backup),
        };
        
        Typeface typeface = Font.getRobotoRegular(context.getAssets());
        int padding10dp = AndroidView.convertDpToPx(context, 10);
        int padding2dp = AndroidView.convertDpToPx(context, 2);
        final AppPrefs appPrefs = backupList.getAppPrefs();
        final Spinner appTypeSpinner;
        final Spinner installTypeSpinner;
        final Spinner backupTypeSpinner;
        ArrayAdapter<String> spinnerAdapter;
        int spinnerValue;
        
        // spinnerValue and spinnerAdapter are reused for each of the three spinners, so each read
        // must come just before its own spinner is set up.
        spinnerValue = appPrefs.getIntWithKey("__custom_filter_app_type", 0);
        
        TextView appTypeLabel = new TextView(context);
        appTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        appTypeLabel.setPadding(padding10dp, padding2dp, 0, 0);
        appTypeLabel.setText("App Type:");
        
        appTypeSpinner = new Spinner(context);
        appTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, appType);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appTypeSpinner.setAdapter(spinnerAdapter);
        // Preselects the stored position, so reopening the dialog shows the choices last saved.
        appTypeSpinner.setSelection(spinnerValue);
        
        spinnerValue = appPrefs.getIntWithKey("__custom_filter_install_type", 0);
        
        TextView installTypeLabel = new TextView(context);
        installTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        installTypeLabel.setPadding(padding10dp, padding2dp, 0, 0);
        installTypeLabel.setText("Install Type:");
        
        installTypeSpinner = new Spinner(context);
        installTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, installType);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        installTypeSpinner.setAdapter(spinnerAdapter);
        installTypeSpinner.setSelection(spinnerValue);
        
        spinnerValue = appPrefs.getIntWithKey("__custom_filter_backup_type", 0);
        
        TextView backupTypeLabel = new TextView(context);
        backupTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        backupTypeLabel.setPadding(padding10dp, padding2dp, 0, 0);
        backupTypeLabel.setText("Backup Type:");
        
        backupTypeSpinner = new Spinner(context);
        backupTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, backupType);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        backupTypeSpinner.setAdapter(spinnerAdapter);
        backupTypeSpinner.setSelection(spinnerValue);
        
        appTypeLabel.setTypeface(typeface, Typeface.BOLD);
        installTypeLabel.setTypeface(typeface, Typeface.BOLD);
        backupTypeLabel.setTypeface(typeface, Typeface.BOLD);
        layout.addView(appTypeLabel);
        layout.addView(appTypeSpinner);
        layout.addView(installTypeLabel);
        layout.addView(installTypeSpinner);
        layout.addView(backupTypeLabel);
        layout.addView(backupTypeSpinner);
        
        // The dialog's contents are only the layout built above; the spinners are final so the
        // save listener can read their positions after the user changes them.
        new EasyDialog.Builder(context)
            .setCancelable(true)
            .setIcon(R.drawable.ic_action_filter)
            .setTitle(R.string.filter_custom_filter)
            .setView(layout)
            .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Positions are read only when save is pressed, so moving a spinner and then
                    // cancelling changes no stored value.
                    int positionOfAppType = appTypeSpinner.getSelectedItemPosition();
                    int positionOfInstallType = installTypeSpinner.getSelectedItemPosition();
                    int positionOfBackupType = backupTypeSpinner.getSelectedItemPosition();
                    
                    // The preferences are written before backupList.filter runs;
                    // filterByCustomBackupFilter reads exactly these three keys, so the new
                    // choices take effect in that same filtering pass.
                    appPrefs.setIntWithKey("__custom_filter_app_type", positionOfAppType);
                    appPrefs.setIntWithKey("__custom_filter_install_type", positionOfInstallType);
                    appPrefs.setIntWithKey("__custom_filter_backup_type", positionOfBackupType);
                    
                    // Applies the custom filter and then records it as the current filter type.
                    backupList.filter(AppFilter.FilterType.Custom_Backup_Filter);
                    backupList.saveFilterType();
                    
                    dialog.dismiss();
                }
            })
            .show();
    }
}
