/*
 * Shows a dialog for choosing where to back up one app. It offers SD card, Box, Dropbox and Google
 * Drive with their icons, an include-data checkbox checked by default, and a cancel button. A
 * location tap goes to BackupLocationClickListener, which receives the label id array and the app.
 */
package com.valdaza.apps.app.manager.applist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;

import java.util.ArrayList;
import java.util.List;

public class BackupDialogHelper {
	
	Context context;
	
	public BackupDialogHelper(Context context) {
		this.context = context;
	}
	
	public void showBackupDialog(final AppInfo app) {
		
		// The two arrays are parallel: index i pairs an icon with a label, and the label array is
		// what the click listener receives. Both must keep the same order, and the icon array must
		// be at least as long as the label array the loop walks.
		final int[] locationIds = new int[] {DrawableResources.fb_sdcard, DrawableResources.box,
				DrawableResources.dropbox, DrawableResources.gdrive};
		final int[] storageLabelIds = new int[] {ResourceIds.tv_storage_label_sd,
				ResourceIds.box, ResourceIds.dropbox, ResourceIds.google_drive};
		final List<ListItem> locations = new ArrayList<ListItem>();
		
		final Resources res = context.getResources();
		final PackageManager pm = context.getPackageManager();

		for (int i = 0; i < storageLabelIds.length; i++) {
			String location = context.getString(storageLabelIds[i]);
			Drawable drawable = res.getDrawable(locationIds[i]);
			ListItem item = new ListItem(drawable, location);
			locations.add(item);
		}
		
		// The app's own icon heads the dialog. Cancel is handled by BackupCancelClickListener.
		new DialogBuilder(context)
				.setIconDrawable(app.getIcon(res, pm))
				.setTitle(ResourceIds.btn_backup_to)
				.setCheckBox(ResourceIds.cb_include_data, true, null)
				.setItems(locations, new BackupLocationClickListener(this, storageLabelIds, app))
				.setNegativeButton(ResourceIds.db_cancel, new BackupCancelClickListener(this))
				.show();
	}

}
