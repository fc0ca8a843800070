/*
 * Offers a dialog for picking where to back up one app: the SD card or one of three cloud
 * providers, each shown as a row with a label and an icon. Two parallel arrays hold the label and
 * icon resource ids by index, so a clicked position maps straight back to its destination. A click
 * reads the checkbox, dismisses the dialog, and then hands the app to either a local BackupAction
 * or a CloudUploader with the chosen provider.
 */
package com.valdaza.apps.app.manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.app.manager.actions.BackupAction;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudUploader;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.jrummyapps.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class BackupDestinationDialog {

    private Context context;

    public BackupDestinationDialog(Context context) {
        this.context = context;
    }

    public void show(final AppInfo appInfo) {
        // labelIds and iconIds must keep the same length and order, because the loop pairs them by
        // index and the click handler reads labelIds[item] at the clicked position.
        final int[] labelIds = {
                ResourceIds.StringIds.tv_storage_label_sd,
                ResourceIds.StringIds.box,
                ResourceIds.StringIds.dropbox,
                ResourceIds.StringIds.google_drive,
        };
        final int[] iconIds = {
                ResourceIds.DrawableIds.fb_sdcard,
                ResourceIds.DrawableIds.box,
                ResourceIds.DrawableIds.dropbox,
                ResourceIds.DrawableIds.gdrive,
        };
        List<Dialog2.DialogItem> items = new ArrayList<Dialog2.DialogItem>();
        final Resources res = context.getResources();
        final PackageManager pm = context.getPackageManager();
        for (int i = 0; i < labelIds.length; i++) {
            String label = context.getString(labelIds[i]);
            Drawable icon = res.getDrawable(iconIds[i]);
            items.add(new Dialog2.DialogItem(icon, label));
        }
        new Dialog2.DialogBuilder(context)
                .setIcon(appInfo.getIcon(res, pm))
                .setTitle(ResourceIds.StringIds.btn_backup_to)
                .setCheckBox(ResourceIds.StringIds.cb_include_data, true, null)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        Dialog2 dlg = (Dialog2) dialog;
                        // The checkbox is read before dismiss so the state the user saw is
                        // captured. The same value becomes the app-data flag for a local backup
                        // and the overwrite flag for a cloud upload.
                        boolean overwriteExisting = dlg.getCheckBox().isChecked();
                        dialog.dismiss();
                        // Destinations are matched by string resource id rather than by position.
                        // For example, clicking item 2 gives labelIds[2] == dropbox, which selects
                        // the Dropbox provider.
                        if (labelIds[item] == ResourceIds.StringIds.tv_storage_label_sd) {
                            BackupAction backupAction = new BackupAction(context);
                            backupAction.setBackupAppData(overwriteExisting);
                            backupAction.backup(new AppInfo[]{appInfo});
                        } else {
                            // provider stays null only for a label id with no branch below, and in
                            // that case nothing is uploaded.
                            CloudApp.CloudProvider provider = null;
                            if (labelIds[item] == ResourceIds.StringIds.box) {
                                provider = CloudApp.CloudProvider.Box;
                            } else if (labelIds[item] == ResourceIds.StringIds.dropbox) {
                                provider = CloudApp.CloudProvider.Dropbox;
                            } else if (labelIds[item] == ResourceIds.StringIds.google_drive) {
                                provider = CloudApp.CloudProvider.GoogleDrive;
                            }
                            if (provider != null) {
                                CloudUploader uploader = new CloudUploader(context);
                                uploader.setOverwrite(overwriteExisting);
                                uploader.uploadToCloud(provider, appInfo);
                            }
                        }
                    }
                })
                .setPositiveButton(ResourceIds.StringIds.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
