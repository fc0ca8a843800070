/*
 * Adds a row for a newly written backup once its copy succeeds. The file name is split at the
 * first underscore the same way loadItems does, so <timestamp>_system_build.prop is labelled with
 * its timestamp and restores to /system/build.prop. The map is appended to the adapter's shared
 * list, which is then redrawn.
 */
package com.valdaza.build.prop.editor.backup;

import com.valdaza.file.manager.tasks.DirectoryLoader;

import java.io.File;
import java.util.HashMap;

class BackupSaveCallback implements DirectoryLoader {

	final BackupManager manager;

	private final File file;

	BackupSaveCallback(BackupManager manager, File file) {
		this.manager = manager;
		this.file = file;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			String fileName = file.getName();
			String name = fileName.substring(0, fileName.indexOf("_"));
			String restorePath = fileName.substring(fileName.indexOf("_"),
					(fileName.length())).replaceAll("_", "/");

			HashMap<String, Object> backup = new HashMap<String, Object>();
			backup.put("backup_path", file.getAbsolutePath());
			backup.put("restore_path", restorePath);
			backup.put("name", name);
			manager.adapter.getItems().add(backup);
			manager.adapter.notifyDataSetChanged();
		}
	}
}
