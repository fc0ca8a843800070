/*
 * Drives the contextual action bar shown while backups are multi-selected. It inflates the backup
 * menu into the inherited action-mode state and shows a selected-count label. Each tapped item is
 * routed to a restore, delete, send or cloud-upload action over the list's current selection.
 * Selection changes go back to the list and then refresh the label. Restore and delete report
 * progress through the inherited start listener.
 */
package com.valdaza.apps.app.manager.menu;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.actions.AppRestore;
import com.valdaza.apps.app.manager.actions.DeleteBackup;
import com.valdaza.apps.app.manager.actions.SendBackup;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.data.BackupList;
import com.jrummyapps.appmanager.R;

public class MultiSelBackupsMenu extends MultiSelAppsMenu {

    public MultiSelBackupsMenu(BackupList appList) {
        super(appList);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The mode, menu and label are kept in inherited fields so setNumSelectedText and finish
        // can reach them after creation.
        mActionMode = mode;
        mIsShowing = true;
        mMenu = menu;
        MenuInflater inflater = mAppList.getMenuInflater();
        inflater.inflate(R.menu.multi_select_backups, menu);

        // A plain TextView set as the mode's custom view takes the title's place and shows the
        // selected count; setNumSelectedText fills it at once so it is not blank on first show.
        mNumSelectedText = new TextView(mAppList.getContext());
        mNumSelectedText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mNumSelectedText.setTextSize(18);

        mode.setCustomView(mNumSelectedText);
        setNumSelectedText();

        disableUnusableItems();
        return true;
    }

    /**
     * Overridden with an empty body, so every inflated backup item stays enabled.
     */
    @Override
    protected void disableUnusableItems() {
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_select_all) {
            // Submenu headers: the submenu opens on its own, the mode stays open.
        } else if (itemId == R.id.menu_restore) {

        } else if (itemId == R.id.menu_backup_to_cloud) {

        } else if (itemId == R.id.menu_do_select_all) {
            // After the list changes its checks the label is refreshed, and the mode stays open.
            mAppList.checkAll();
            setNumSelectedText();
        } else if (itemId == R.id.menu_do_select_inverse) {
            mAppList.toggleSelectedApps();
            setNumSelectedText();
        } else if (itemId == R.id.menu_restore_app_only) {
            // Restores without data by turning data off, while the next branch leaves AppRestore
            // at its own setting; both pass an array of the selected apps taken at tap time.
            AppRestore restore = new AppRestore(mContext).setRestoreAppData(false);
            restore.setOnProgressStartListener(mOnProgressStartListener);
            restore.restore(mAppList.getSelectedAppsArray());
        } else if (itemId == R.id.menu_restore_app_and_data) {
            AppRestore restore = new AppRestore(mContext);
            restore.setOnProgressStartListener(mOnProgressStartListener);
            restore.restore(mAppList.getSelectedAppsArray());
        } else if (itemId == R.id.menu_delete) {
            DeleteBackup backup = new DeleteBackup(mContext);
            backup.setOnProgressStartListener(mOnProgressStartListener);
            backup.delete(mAppList.getSelectedAppsArray());
        } else if (itemId == R.id.menu_send) {
            // Sending is the only action here that closes the mode itself; restore and delete
            // leave it open.
            new SendBackup(mContext).send(mAppList.getSelectedAppsArray());
            finish();
        } else if (itemId == R.id.menu_upload_to_dropbox) {
            // Each upload item hands its cloud service to the inherited askUploadToCloud.
            askUploadToCloud(CloudApp.CloudService.Dropbox);
        } else if (itemId == R.id.menu_upload_to_drive) {
            askUploadToCloud(CloudApp.CloudService.GoogleDrive);
        } else if (itemId == R.id.menu_upload_to_box) {
            askUploadToCloud(CloudApp.CloudService.Box);
        } else {
            // Any id not matched above ends the action mode.
            finish();
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

}
