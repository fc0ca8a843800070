/*
 * Handles taps on list rows. A title row is ignored. A matched row toggles its checked flag and
 * redraws the list. An unmatched row opens a dialog that names the theme file and the app label
 * where no match was found.
 */
package com.valdaza.apps.icon.changer.themes;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.HashMap;

class IconItemClickListener implements AdapterView.OnItemClickListener {

    final IconChangerView owner;

	IconItemClickListener(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> data = owner.iconAdapter.getItemData(position);
		// This check must come first, because title rows have no found_in_apk or checked key and
		// casting null to Boolean would throw.
		if ((Boolean) data.get("is_title")) {
			return;
		}

		if ((Boolean) data.get("found_in_apk")) {
			data.put("checked", !(Boolean) data.get("checked"));
            owner.iconAdapter.notifyDataSetChanged();
		} else {
			PackageInfo info = (PackageInfo) data.get("package_info");
			String newIconPath = (String) data.get("new_icon_path");
			String packageName = info.applicationInfo.loadLabel(owner.packageManager).toString();
			new DialogBuilder(owner.context)
            .setTitle("Details")
            .setBody(newIconPath + " could not be located in " + packageName)
            .setNegativeButton(ResourceIds.db_ok, new ItemClickDialogDismissListener(this)).show();

		}
	}
}
