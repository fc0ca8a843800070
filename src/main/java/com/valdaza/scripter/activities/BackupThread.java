/*
 * Backs up every stored script on a worker thread: each script's commands are written to a text
 * file named after the script in the backup directory. It then asks the preferences activity's
 * handler to dismiss the progress dialog and show a completion toast.
 */
package com.valdaza.scripter.activities;

import android.os.Looper;

import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.thumbnail.FileNameUtils;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.Script;
import com.valdaza.scripter.manager.ScriptListController;

import java.io.File;
import java.util.List;

class BackupThread extends Thread {

	final ScripterPrefs activity;
	
	BackupThread(ScripterPrefs activity) {
		this.activity = activity;
	}

	public void run() {
		Looper.prepare();
		
		ScripterPrefs.backupDir.mkdirs();
		ScriptDatabase database = new ScriptDatabase(activity);
		List<Script> backupScripts = ScriptListController.loadScripts(database);
		for (Script s : backupScripts) {
			FileNameUtils.writeText(new File(ScripterPrefs.backupDir, s.getName()), s.getCommands());
		}

		activity.handler.sendEmptyMessage(0);
		// selectedKey must be set before message 1 is sent, because the handler reads it when it
		// shows the toast.
		activity.selectedKey = activity
				.getString(ResourceIds.tst_backup_complete);
		activity.handler.sendEmptyMessage(1);
	}
}
