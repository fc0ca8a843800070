/*
 * Applies a new property in the background. It sets the property at runtime with setprop. When the
 * property has a file, it remounts that path read-write, appends a line made of name, separator
 * and value with echo, and remounts read-only. The command results are logged, and completion is
 * posted to the dialog's handler.
 */
package com.valdaza.build.prop.editor.add;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.CommandResult;
import com.valdaza.apps.root.CommandRunner;
import com.valdaza.apps.root.ProcessRunner;
import com.valdaza.apps.root.Remounter;
import com.valdaza.build.prop.editor.d.BuildProp;

import java.io.File;

final class AddPropertyThread extends Thread {

	private final BuildProp property;

	AddPropertyThread(AddPropertyDialog dialog, BuildProp property) {
		super();
		this.dialog = dialog;
		this.property = property;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Context context = dialog.context;
		BuildProp buildProp = property;
		CommandRunner commandRunner = new ProcessRunner();

		File buildPropFile = buildProp.getFile();

		commandRunner.run("setprop " + shellQuote(String.valueOf(buildProp.getName())) + " "
				+ shellQuote(String.valueOf(buildProp.getValue())));
		if (buildPropFile != null) {
			File busyboxFile = new File(context.getFilesDir(), "busybox");
			String busyboxExe = "busybox";

			// The app's private busybox binary is used when it exists; otherwise the bare name
			// relies on the shell's path.
			if (busyboxFile.exists()) {
				busyboxExe = busyboxFile.getAbsolutePath();
			}

			Remounter.remount(buildPropFile.getAbsolutePath(), "rw");

			String prop = buildProp.getName() + buildProp.getSeparator()
					+ buildProp.getValue();

			String command = busyboxExe + " echo " + shellQuote(prop) + " >> "
					+ shellQuote(buildPropFile.getPath());

			CommandResult r = commandRunner.run(command);

			Remounter.remount(buildPropFile.getAbsolutePath(), "ro");
			Log.d("AddProp", "command: " + command);

			Log.d("AddProp", "exit_value: " + r.exitValue);

			Log.d("AddProp", "stdout: " + r.stdout);

			Log.d("AddProp", "stderr: " + r.stderr);
		}
		dialog.handler.post(new AddPropertyDoneRunnable(this, buildProp));
	}

	private static String shellQuote(String s) {
		// Wraps the string in single quotes and turns each embedded quote into '\'', so the shell
		// sees one literal word; for example, it's becomes 'it'\''s'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	final AddPropertyDialog dialog;
}
