/*
 * Handles long presses on list rows. For a matched row it shows which theme file will replace
 * which APK entry in which app; title rows and unmatched rows show nothing.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.HashMap;

class IconItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final IconChangerView owner;

	IconItemLongClickListener(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> data = owner.iconAdapter.getItemData(position);
		if ((Boolean) data.get("is_title")) {
			return false;
		}

		if ((Boolean) data.get("found_in_apk")) {
			PackageInfo info = (PackageInfo) data.get("package_info");
			String newIconPath = (String) data.get("new_icon_path");
			String oldIconPath = (String) data.get("original_icon_path");
			String packageName = info.applicationInfo.loadLabel(owner.packageManager).toString();
			new DialogBuilder(owner.context)
		    .setTitle("Details")
            .setBody(newIconPath + " will replace " + oldIconPath + " in " + packageName)
            .setNegativeButton(ResourceIds.db_ok, new ItemLongClickDialogDismissListener(this)).show();

		}

		// Returns false for every row, so the event is not marked as consumed and the list may
		// also deliver the item click.
		return false;
	}
}
