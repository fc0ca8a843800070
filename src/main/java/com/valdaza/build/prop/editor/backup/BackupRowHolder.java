/*
 * Caches the child views of one recycled list row and fills them from a row map. It uses the
 * adapter's predicates to choose the layout for title, tweak, create-backup and saved-backup rows.
 */
package com.valdaza.build.prop.editor.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.HashMap;

class BackupRowHolder {
	LinearLayout layout;
	ImageView icon;
	TextView nameView, valueView;

	final BackupListAdapter adapter;

	BackupRowHolder(BackupListAdapter adapter) {
		this.adapter = adapter;
	}

	final void bind(HashMap<String, Object> entry) {
		if (adapter.isTitleRow(entry)) {
			nameView.setText((String) entry.get("title"));
			// Header rows hide the info area and the value line, leaving only the upper-cased
			// section name.
			layout.setVisibility(View.GONE);
			valueView.setVisibility(View.GONE);
		} else if (adapter.isPropertyRow(entry)) {
			PropertyItem property = (PropertyItem) entry
					.get("property");
			nameView.setText((String) entry.get("name"));
			layout.setVisibility(View.GONE);
			// Tweak rows show the label above a key=value line, such as ro.sf.lcd_density=<value>.
			valueView.setText(property.getName() + "=" + property.getValue());
			valueView.setVisibility(View.VISIBLE);
		} else {
			Object nameObject = entry.get("name");
			if (nameObject != null && nameObject instanceof String) {
				String name = (String) nameObject;
				// The create-backup row is recognised by comparing its name with the localized
				// label, the same test BackupItemClickListener uses.
				if (name.equals(adapter.manager.context
						.getString(ResourceIds.m_create_backup))) {
					// backup row
					nameView.setText(name);
					layout.setVisibility(View.VISIBLE);
					icon.setImageResource(DrawableResources.backup);
					valueView.setText("Backup your current build.prop");
				} else {
					// existing backup row
					layout.setVisibility(View.VISIBLE);
					icon.setImageResource(DrawableResources.fb_system);
					nameView.setText((String) entry.get("name"));
					valueView.setText((String) entry.get("restore_path"));
				}
			}
		}
	}
}
