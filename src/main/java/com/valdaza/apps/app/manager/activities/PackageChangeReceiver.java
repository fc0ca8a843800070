/*
 * Receives broadcasts for the main activity. For the backup-complete action it adds the backup tab
 * to the pager, then asks the activity to unregister this receiver. Other actions are ignored.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.ResourceIds;

class PackageChangeReceiver extends BroadcastReceiver {
    final AppManagerActivity activity;

    PackageChangeReceiver(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.example.apps.app.manager.actions.BACKUP_COMPLETE")) {
            // Show the backup tab once a backup has completed
            if (activity.pagerAdapter.getCount() == 2) {
                // With a count of 2, only the app and task tabs exist. If three titles are already
                // set, nothing changes, so the backup tab is never added twice.
                activity.pagerAdapter.setTitles(new String[]{activity.getString(ResourceIds.title_app_list),
                        activity.getString(ResourceIds.title_task_list),
                        activity.getString(ResourceIds.title_backup_list)});
            }
            activity.unregisterPackageReceiver();
        }
    }
}
