/*
 * Runs after a restore copy finishes. On success it sets the restored file's mode to 0644 (owner
 * read-write, others read-only) through a root command. When the props manager has that same path
 * open, it reloads the file so the editor shows the restored contents. A failed copy changes
 * nothing.
 */
package com.valdaza.build.prop.editor.backup;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.list.BuildPropView;
import com.valdaza.file.manager.tasks.DirectoryLoader;

import java.io.File;

class BackupRestoreCallback implements DirectoryLoader {

	final BackupManager manager;

	private final File file;

	BackupRestoreCallback(BackupManager manager, File file) {
		this.manager = manager;
		this.file = file;
	}

	@Override
	public void onResult(boolean success) {
		if (!success)
			return;
		RootCommands.chmod(file.getAbsolutePath(), "0644");
		BuildPropView pm = BuildProperties.getPropsManager();
		if (pm != null) {
			if (pm.getFile() != null && pm.getFile().getAbsolutePath().equals(file.getAbsolutePath())) {
				// prop manager is using restored backup file
				pm.loadFromFile(file.getAbsolutePath());
			}
		}
	}
}
