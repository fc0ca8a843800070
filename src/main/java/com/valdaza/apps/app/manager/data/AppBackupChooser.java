/*
 * Offers a dialog for choosing where to back up one app: device storage or one of three cloud
 * services, with a checkbox, ticked by default, for including app data. Picking an entry dismisses
 * the dialog and hands the app either to AppBackup or to CloudAppUploader with the matching
 * CloudService, passing the checkbox state to whichever runs.
 */
package com.valdaza.apps.app.manager.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.actions.AppBackup;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudAppUploader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.appmanager.details.R;

import java.util.ArrayList;
import java.util.List;

public class AppBackupChooser {

    private Context mContext;

    public AppBackupChooser(Context context) {
        mContext = context;
    }

    public void choose(final AppInfo appInfo) {
        // iconIds and stringIds are parallel arrays: index i in both describes the same
        // destination and matches the dialog position which.
        final int[] iconIds = new int[] { R.drawable.fb_sdcard, R.drawable.box,
                R.drawable.dropbox, R.drawable.gdrive };
        final int[] stringIds = new int[] { R.string.tv_storage_label_sd, R.string.box,
                R.string.dropbox, R.string.google_drive };
        List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
        Resources res = mContext.getResources();
        PackageManager pm = mContext.getPackageManager();
        // The bound of 4 must match the arrays' length.
        for (int i = 0; i < 4; i++) {
            String name = mContext.getString(stringIds[i]);
            Drawable icon = res.getDrawable(iconIds[i]);
            items.add(new EasyDialog.ListItem(icon, name));
        }
        new EasyDialog.Builder(mContext)
                .setIcon(appInfo.getAppIcon(res, pm))
                .setTitle(R.string.btn_backup_to)
                .setCheckBox(R.string.cb_include_data, true, null)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EasyDialog dd = (EasyDialog) dialog;
                        // The checkbox state is read before the dialog is dismissed.
                        boolean includeData = dd.getCheckBox().isChecked();
                        dialog.dismiss();
                        // Dispatch uses the string id at the chosen position rather than the
                        // position itself, so reordering the two arrays together keeps each choice
                        // mapped correctly.
                        if (stringIds[which] == R.string.tv_storage_label_sd) {
                            AppBackup backup = new AppBackup(mContext);
                            backup.setBackupData(includeData);
                            backup.backup(appInfo);
                        } else {
                            CloudApp.CloudService service = null;
                            if (stringIds[which] == R.string.box) {
                                service = CloudApp.CloudService.Box;
                            } else if (stringIds[which] == R.string.dropbox) {
                                service = CloudApp.CloudService.Dropbox;
                            } else if (stringIds[which] == R.string.google_drive) {
                                service = CloudApp.CloudService.GoogleDrive;
                            }
                            // service stays null only when the chosen id matches none of the three
                            // cloud strings, and then nothing is uploaded.
                            if (service != null) {
                                CloudAppUploader uploader = new CloudAppUploader(mContext);
                                uploader.setBackupData(includeData);
                                uploader.upload(service, appInfo);
                            }
                        }
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
