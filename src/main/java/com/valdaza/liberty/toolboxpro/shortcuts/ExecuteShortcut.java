package com.valdaza.liberty.toolboxpro.shortcuts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.valdaza.liberty.toolbox.R;

/**
 * Started by a command shortcut: runs the extra "commands" (as root when the extra "su" is set)
 * and shows their output.
 */
public class ExecuteShortcut extends Activity {

	final Handler handler = new ExecuteResultHandler(this);
	ProgressDialog progressDialog;
	StringBuilder resultText;
	String errorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String commands = getIntent().getStringExtra("commands");
		if (commands == null) {
			finish();
			return;
		}
		progressDialog = ProgressDialog.show(this, null, getString(R.string.running_command), true);
		new ScriptRunnerThread(this, commands).start();
	}

	/** Dialog 0 shows the result; closing it ends the activity. */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.title_command_shortcut)
				.setMessage(resultText)
				.setPositiveButton(R.string.db_ok, null)
				.create();
		dialog.setOnDismissListener(new ExecuteDismissListener(this, id));
		return dialog;
	}
}
