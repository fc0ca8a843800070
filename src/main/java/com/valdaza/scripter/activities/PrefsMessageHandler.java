/*
 * Runs background-thread requests for the preferences activity on the handler's own thread.
 * Message 0 closes the progress dialog unless the activity is finishing, 1 toasts the activity's
 * selectedKey text, and 2 imports one script from the bundle's "name" and "commands" entries.
 */
package com.valdaza.scripter.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.scripter.actions.ScriptImporter;

class PrefsMessageHandler extends Handler {
	
	final ScripterPrefs prefs;
	
	PrefsMessageHandler(ScripterPrefs prefs) {
		this.prefs = prefs; 
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if ((prefs.progressDialog != null)
							&& (!prefs.isFinishing()))
						prefs.progressDialog.dismiss();
			break;
		case 1:
			Toast.makeText(prefs.getApplicationContext(),
					prefs.selectedKey,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			ScriptImporter importer = new ScriptImporter(prefs);
			Bundle data = msg.getData();
			importer.addScript(data.getString("name"),
					data.getString("commands"));
			break;
		}
	}
}
