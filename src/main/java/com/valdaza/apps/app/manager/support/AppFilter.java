/*
 * Turns a filter choice into a list of apps for the list screens. A custom backup filter is stored
 * as three spinner positions in AppListPreferences. showFilterDialog builds the dialog that edits
 * them, SaveFilterListener writes them back, and getFilteredApps maps them to option strings for
 * BackupFilters. getAppsByType builds the backup list for a FilterType, and filterAppsByType
 * narrows a given list through AppFilters. getAppsByType needs the manager to be a
 * BackupListFragment.
 */
package com.valdaza.apps.app.manager.support;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.applist.AppListView;
import com.valdaza.apps.app.manager.applist.BackupListFragment;
import com.valdaza.apps.app.manager.filter.AppFilters;
import com.valdaza.apps.app.manager.filter.BackupFilters;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.filter.FilterType;
import com.valdaza.apps.app.manager.filter.InstallLocation;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.List;

public class AppFilter {
    /**
     * Source of the context, package manager, activity manager and groups used by
     * filterAppsByType; getAppsByType casts it to BackupListFragment.
     */
    private AppListView manager;

    public AppFilter(AppListView manager) {
        this.manager = manager;
    }

    /**
     * Builds the custom backup filter from the three saved positions, turning each one into an
     * option string for BackupFilters.filterBackups. Any position outside the known range falls
     * back to the same option as position 0, so a stored app type of 7 (or -1) gives --allBackups.
     */
    public static List<AppInfo> getFilteredApps(BackupListFragment fragment) {
        Context context = fragment.getContext();
        List<AppInfo> backups = fragment.getAllApps();
        List<AppInfo> installedApps = fragment.getAllApps2();
        AppListPreferences prefs = fragment.getPrefs();
        // The default of 0 applies before anything has been saved and picks the first case of each
        // switch below.
        int appType = prefs.getIntPref("__custom_filter_app_type", 0);
        int installType = prefs.getIntPref("__custom_filter_install_type", 0);
        int backupType = prefs.getIntPref("__custom_filter_backup_type", 0);
        String appTypeArg;
        // Positions 0, 1 and 2 follow the order of the appTypes array in showFilterDialog.
        switch (appType) {
            case 0:
                appTypeArg = "--allBackups";
                break;
            case 1:
                appTypeArg = "--userBackups";
                break;
            case 2:
                appTypeArg = "--sysBackups";
                break;
            default:
                appTypeArg = "--allBackups";
        }

        String installTypeArg;
        // Five options, positions 0 to 4, in the same order as the installTypes array; reordering
        // either one breaks the mapping of saved values.
        switch (installType) {
            case 0:
                installTypeArg = "--installed";
                break;
            case 1:
                installTypeArg = "--notInstalled";
                break;
            case 2:
                installTypeArg = "--sameAsInstalled";
                break;
            case 3:
                installTypeArg = "--olderThanInstalled";
                break;
            case 4:
                installTypeArg = "--newerThanInstalled";
                break;
            default:
                installTypeArg = "--installed";
        }

        String backupTypeArg;
        // Positions 0 to 2 follow the order of the backupTypes array.
        switch (backupType) {
            case 0:
                backupTypeArg = "--allTypes";
                break;
            case 1:
                backupTypeArg = "--appOnlyBackups";
                break;
            case 2:
                backupTypeArg = "--appAndDataBackups";
                break;
            default:
                backupTypeArg = "--allTypes";
        }

        return BackupFilters.filterBackups(context, backups, installedApps, appTypeArg, installTypeArg, backupTypeArg);
    }

    /**
     * Builds a dialog with three labelled spinners, each preselected from the saved positions. Its
     * save button stores the choice through SaveFilterListener. Spinner positions, not labels, are
     * what get stored, so the order of the three string arrays must stay in step with the switches
     * in getFilteredApps.
     */
    public static void showFilterDialog(BackupListFragment fragment) {
        Context context = fragment.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Items 0, 1 and 2 become --allBackups, --userBackups and --sysBackups.
        String[] appTypes = new String[]{
                context.getString(ResourceIds.filter_all_backups),
                context.getString(ResourceIds.filter_user_apps),
                context.getString(ResourceIds.filter_system_apps)};
        String[] installTypes = new String[]{
                context.getString(ResourceIds.filter_installed),
                context.getString(ResourceIds.filter_not_installed),
                context.getString(ResourceIds.filter_same_as_installed),
                context.getString(ResourceIds.filter_older_than_installed),
                context.getString(ResourceIds.filter_newer_than_installed)};
        // Item 0 uses the same string as the first app-type item; it becomes --allTypes.
        String[] backupTypes = new String[]{
                context.getString(ResourceIds.filter_all_backups),
                context.getString(ResourceIds.filter_app_backup),
                context.getString(ResourceIds.filter_app_data_backup)};
        Typeface typeface = FontLoader.getTypeface(context.getAssets());
        // Padding is converted from dp so it scales with screen density: 10 dp on the left and 2
        // dp on top for each label.
        int paddingLeft = ViewContextHelper.dpToPxInt(context, 10.0F);
        int paddingTop = ViewContextHelper.dpToPxInt(context, 2.0F);
        AppListPreferences prefs = fragment.getPrefs();
        int appType = prefs.getIntPref("__custom_filter_app_type", 0);
        int installType = prefs.getIntPref("__custom_filter_install_type", 0);
        int backupType = prefs.getIntPref("__custom_filter_backup_type", 0);
        TextView appTypeLabel = new TextView(context);
        appTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        appTypeLabel.setPadding(paddingLeft, paddingTop, 0, 0);
        appTypeLabel.setText("App Type:");
        Spinner appTypeSpinner = new Spinner(context);
        appTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ArrayAdapter appTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, appTypes);
        appTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        appTypeSpinner.setAdapter(appTypeAdapter);
        // Preselects the stored position, so reopening the dialog shows the filter saved last.
        appTypeSpinner.setSelection(appType);
        TextView installTypeLabel = new TextView(context);
        installTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        installTypeLabel.setPadding(paddingLeft, paddingTop, 0, 0);
        installTypeLabel.setText("Install Type:");
        Spinner installTypeSpinner = new Spinner(context);
        installTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ArrayAdapter installTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, installTypes);
        installTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        installTypeSpinner.setAdapter(installTypeAdapter);
        installTypeSpinner.setSelection(installType);
        TextView backupTypeLabel = new TextView(context);
        backupTypeLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        backupTypeLabel.setPadding(paddingLeft, paddingTop, 0, 0);
        backupTypeLabel.setText("Backup Type:");
        Spinner backupTypeSpinner = new Spinner(context);
        backupTypeSpinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ArrayAdapter backupTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, backupTypes);
        backupTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        backupTypeSpinner.setAdapter(backupTypeAdapter);
        backupTypeSpinner.setSelection(backupType);
        // Style 1 is Typeface.BOLD, so the labels are bold in the app's loaded font.
        appTypeLabel.setTypeface(typeface, 1);
        installTypeLabel.setTypeface(typeface, 1);
        backupTypeLabel.setTypeface(typeface, 1);
        // Views are added in label and spinner pairs, top to bottom, inside the vertical layout.
        layout.addView(appTypeLabel);
        layout.addView(appTypeSpinner);
        layout.addView(installTypeLabel);
        layout.addView(installTypeSpinner);
        layout.addView(backupTypeLabel);
        // After the last pair, the dialog is cancelable; the db_cancel button only dismisses it,
        // and the db_save button stores and applies the selection.
        layout.addView(backupTypeSpinner);
        (new DialogBuilder(context)).setCancelable(true).setIconFromResource(DrawableResources.ic_action_filter).setTitle(ResourceIds.filter_custom_filter).setCustomView(layout).setPositiveButton(ResourceIds.db_cancel, new DismissListener()).setNegativeButton(ResourceIds.db_save, new SaveFilterListener(appTypeSpinner, installTypeSpinner, backupTypeSpinner, prefs, fragment)).show();
    }

    /**
     * Returns the backup list for a FilterType. It starts with the fragment's visible apps and
     * then appends the backups that the filter matches. The results are gathered in new lists, so
     * this method never changes the lists the fragment returns.
     */
    public List<AppInfo> getAppsByType(FilterType appFilter) {
        // The cast throws ClassCastException if the manager passed to the constructor is not a
        // BackupListFragment.
        BackupListFragment backupListFragment = (BackupListFragment) manager;
        List<AppInfo> apps = new ArrayList();
        List<AppInfo> backups = new ArrayList();
        apps.addAll(backupListFragment.getVisibleApps());
        backups.addAll(backupListFragment.getAllApps());
        switch (appFilter) {
            case All_Backups:
                apps.addAll(backups);
                break;
            case User_Backups:
                apps.addAll(BackupFilters.filterUserBackups(backups));
                break;
            case Sys_Backups:
                apps.addAll(BackupFilters.filterSystemBackups(backups));
                break;
            case Installed_Backups:
                List<AppInfo> backupApps = backupListFragment.getAllApps2();
                // Install-status filters compare against the list from getAllApps2. When that list
                // is null or empty there is nothing to compare with, so every backup is kept
                // unfiltered. The same rule holds for each install-status case below.
                if (backupApps != null && !backupApps.isEmpty()) {
                    apps.addAll(BackupFilters.filterByInstalled(backups, backupApps));
                } else {
                    apps.addAll(backups);
                }
                break;
            case UnInstalled_Backups:
                backupApps = backupListFragment.getAllApps2();
                if (backupApps != null && !backupApps.isEmpty()) {
                    apps.addAll(BackupFilters.filterNotInstalled(backups, backupApps));
                } else {
                    apps.addAll(backups);
                }
                break;

            case SameAsInstalled_Backups:
                backupApps = backupListFragment.getAllApps2();
                if (backupApps != null && !backupApps.isEmpty()) {
                    apps.addAll(BackupFilters.filterSameVersion(backups, backupApps));
                } else {
                    apps.addAll(backups);
                }
                break;

            case OlderThanInstalled_Backups:
                backupApps = backupListFragment.getAllApps2();
                if (backupApps != null && !backupApps.isEmpty()) {
                    apps.addAll(BackupFilters.filterOlderThanInstalled(backups, backupApps));
                } else {
                    apps.addAll(backups);
                }
                break;

            case NewerThanInstalled_Backups:
                backupApps = backupListFragment.getAllApps2();
                if (backupApps != null && !backupApps.isEmpty()) {
                    apps.addAll(BackupFilters.filterNewerThanInstalled(backups, backupApps));
                } else {
                    apps.addAll(backups);
                }
                break;

            // The two backup-content filters also need the fragment's context.
            case ApkOnly_Backups:
                apps.addAll(BackupFilters.filterApkOnly(backupListFragment.getContext(), backups));
                break;

            case ApkData_Backups:
                apps.addAll(BackupFilters.filterApkAndData(backupListFragment.getContext(), backups));
                break;

            // Reads the three saved positions through getFilteredApps, the same path the custom
            // filter dialog writes to.
            case Custom_Backup_Filter:
                apps.addAll(getFilteredApps(backupListFragment));
                break;

            // Any FilterType not listed here, including the values handled by filterAppsByType,
            // keeps all backups.
            default:
                apps.addAll(backups);
                break;
        }

        return apps;
    }

    /**
     * Narrows appInfoList by one FilterType into a new list and leaves the input unchanged. Each
     * case hands off to an AppFilters helper, passing the manager's context, package manager or
     * activity manager as that helper needs.
     */
    public List<AppInfo> filterAppsByType(FilterType appFilter, List<AppInfo> appInfoList) {
        List<AppInfo> appInfoList2 = new ArrayList();
        switch (appFilter) {
            case All_Apps:
                appInfoList2.addAll(appInfoList);
                break;
            // The three backup-type cases differ only in the BackupType passed: None, Apk or
            // Apk_and_Data.
            case Backup_Type_None:
                appInfoList2.addAll(AppFilters.filterByBackupType(manager.getContext(), appInfoList, BackupType.None));
                break;
            case Backup_Type_Apk:
                appInfoList2.addAll(AppFilters.filterByBackupType(manager.getContext(), appInfoList, BackupType.Apk));
                break;
            case Backup_Type_Full:
                appInfoList2.addAll(AppFilters.filterByBackupType(manager.getContext(), appInfoList, BackupType.Apk_and_Data));
                break;
            case Downloaded_Apps:
                appInfoList2.addAll(AppFilters.filterNonSystemApps(appInfoList));
                break;
            case System_Apps:
                appInfoList2.addAll(AppFilters.filterSystemApps(appInfoList));
                break;
            case Internal_Storage_Apps:
                appInfoList2.addAll(AppFilters.filterNonDisabled(appInfoList));
                break;
            case External_Storage_Apps:
                appInfoList2.addAll(AppFilters.filterDisabled(appInfoList));
                break;
            case Frozen_Apps:
                appInfoList2.addAll(AppFilters.filterInstalled(manager.getPackageManager(), appInfoList));
                break;
            case Defrosted_Apps:
                appInfoList2.addAll(AppFilters.filterNotInstalled(manager.getPackageManager(), appInfoList));
                break;
            // The install-location cases differ only in the InstallLocation passed: Auto, Internal
            // or External.
            case Auto_Install_Location:
                appInfoList2.addAll(AppFilters.filterByInstallLocation(manager.getContext(), InstallLocation.Auto, appInfoList));
                break;
            case Internal_Install_Location:
                appInfoList2.addAll(AppFilters.filterByInstallLocation(manager.getContext(), InstallLocation.Internal, appInfoList));
                break;
            case External_Install_Location:
                appInfoList2.addAll(AppFilters.filterByInstallLocation(manager.getContext(), InstallLocation.External, appInfoList));
                break;
            case Recently_Used_Apps:
                appInfoList2.addAll(AppFilters.filterByRunningTasks(manager.getContext(), appInfoList));
                break;
            case Apps_With_Launcher_Intent:
                appInfoList2.addAll(AppFilters.filterLauncherApps(manager.getPackageManager(), appInfoList));
                break;
            case Running_Apps:
                appInfoList2.addAll(AppFilters.filterRunningApps(manager.getActivityManager(), appInfoList));
                break;
            // Adds nothing, so the caller gets an empty list; the only effect of this case is
            // clearing the manager's groups.
            case App_Group:
                manager.clearGroups();
                break;
            // Any other FilterType, such as the backup-list values, returns an unfiltered copy of
            // the input.
            default:
                appInfoList2.addAll(appInfoList);
                break;
        }
        return appInfoList2;
    }
}
