/*
 * Routes taps on the backup list by row kind. Tweak rows open the property edit dialog, the
 * create-backup row copies the current build.prop into the backup directory, and saved-backup rows
 * open the restore, delete, edit and open dialog. Section title rows carry no name string, so they
 * return early and nothing happens.
 */
package com.valdaza.build.prop.editor.backup;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.model.PropertyItem;
import com.valdaza.build.prop.editor.list.BuildPropView;

import java.io.File;
import java.util.HashMap;

class BackupItemClickListener implements AdapterView.OnItemClickListener {

	final BackupManager manager;

	BackupItemClickListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, Object> entry = manager.adapter.getItemAt(position);
		if (manager.adapter.isPropertyRow(entry)) {
			PropertyItem property = (PropertyItem) entry
					.get("property");
			manager.editor.showEditDialog(property);
		} else {
			Object nameObject = entry.get("name");
			// Title rows reach this point; they hold only a title key, so there is no name to
			// match.
			if (nameObject == null || !(nameObject instanceof String)) {
				return;
			}
			String name = (String) nameObject;
			if (name.equals(manager.context
					.getString(ResourceIds.m_create_backup))) {
				// create a backup
				File prop = new File("/system/build.prop");
				BuildPropView pm = BuildProperties.getPropsManager();
				if (pm != null) {
					if (pm.getFile() != null) {
						prop = pm.getFile();
					}
				}
				manager.backup(prop);
			} else if (manager.adapter.isRestoreRow(entry)) {
				manager.showBackupOptions(entry);
			}
		}
	}
}
