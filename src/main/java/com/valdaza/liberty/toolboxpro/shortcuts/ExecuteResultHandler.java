/*
 * Receives the completion message that ScriptRunnerThread sends and closes the progress dialog. A
 * non-null errorMessage is toasted and the activity finishes; otherwise managed dialog 0 is shown
 * with the result.
 */
package com.valdaza.liberty.toolboxpro.shortcuts;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ExecuteResultHandler extends Handler {
	final ExecuteShortcut activity;
	
	ExecuteResultHandler(ExecuteShortcut activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		this.activity.progressDialog.dismiss();
		if (activity.errorMessage != null) {
			Toast.makeText(this.activity.getApplicationContext(), activity.errorMessage,
					Toast.LENGTH_LONG).show();
			this.activity.finish();
		} else {
			this.activity.showDialog(0);
		}
	}
}
