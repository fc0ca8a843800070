/*
 * Saves the custom backup filter chosen in the dialog and switches the list to it. The three
 * spinner positions go under the same preference keys that getFilteredApps reads, so their order
 * must match that method's switch cases.
 */
package com.valdaza.apps.app.manager.support;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.valdaza.apps.app.manager.applist.BackupListFragment;
import com.valdaza.apps.app.manager.filter.FilterType;

class SaveFilterListener implements DialogInterface.OnClickListener {
    private final BackupListFragment manager;
    private final Spinner appTypeSpinner;
    private final Spinner installTypeSpinner;
    private final Spinner backupTypeSpinner;
    private final AppListPreferences preferences;

    SaveFilterListener(Spinner appTypeSpinner, Spinner installTypeSpinner, Spinner backupTypeSpinner, AppListPreferences preferences, BackupListFragment manager) {
        super();
        this.appTypeSpinner = appTypeSpinner;
        this.installTypeSpinner = installTypeSpinner;
        this.backupTypeSpinner = backupTypeSpinner;
        this.preferences = preferences;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positions are stored as they are. If a spinner has no selection it returns -1, which
        // getFilteredApps handles through its default cases, the same way as 0.
        int appType = this.appTypeSpinner.getSelectedItemPosition();
        int installType = this.installTypeSpinner.getSelectedItemPosition();
        int backupType = this.backupTypeSpinner.getSelectedItemPosition();
        this.preferences.putIntPref("__custom_filter_app_type", appType);
        this.preferences.putIntPref("__custom_filter_install_type", installType);
        this.preferences.putIntPref("__custom_filter_backup_type", backupType);
        // The preferences are written before Custom_Backup_Filter is applied, so anything that
        // reads them while refiltering sees the new values. The filter type itself is saved
        // afterwards.
        this.manager.applyFilterType(FilterType.Custom_Backup_Filter);
        this.manager.saveFilterType();
        dialog.dismiss();
    }
}
