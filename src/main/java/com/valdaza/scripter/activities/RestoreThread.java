/*
 * Reads every file in the backup directory on a worker thread and sends each file's name and text
 * to the preferences handler as a message with what 2. The import therefore runs on the handler's
 * thread, and the file name becomes the script's name. Afterwards it sends 0 and 1 to close the
 * progress dialog and toast completion.
 */
package com.valdaza.scripter.activities;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.texteditor.TextEditor;

import java.io.File;

class RestoreThread extends Thread {

	final ScripterPrefs activity;
	
	RestoreThread(ScripterPrefs activity) {
		this.activity = activity;
	}

	public void run() {
		Looper.prepare();
		
		for (String fileName : ScripterPrefs.backupDir.list()) {
			File file = new File(ScripterPrefs.backupDir, fileName);
			String s_name = file.getName();
			String s_commands = TextEditor.readText(file, 75000, 1000);
			Message msg = activity.handler.obtainMessage(2);
			Bundle data = new Bundle();
			data.putString("name", s_name);
			data.putString("commands", s_commands);
			msg.setData(data);

			msg.setTarget(activity.handler);
			msg.sendToTarget();
		}
		 activity.handler.sendEmptyMessage(0);
		 activity.selectedKey = activity.getString(ResourceIds.tst_restore_complete);
		 activity.handler.sendEmptyMessage(1);
	}
}
