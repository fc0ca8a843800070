/*
 * On a worker thread, looks up the app's running task by package name and records -17 in its OOM
 * info. It then writes that value to the process's oom_adj file through a root shell command, logs
 * the outcome and posts it back through the handler it was given.
 */
package com.valdaza.apps.app.manager.dialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskManager;

class OomLowerThread extends Thread {
	final AppActionList owner;
	private final Handler handler;
	
	OomLowerThread(AppActionList appActionList, Handler h) {
		this.owner = appActionList;
		this.handler = h;
	}

	@Override
	public void run() {
		// A looper is prepared on this thread so the Toast in the error path can be created here.
		Looper.prepare();
		
		Task task = TaskManager.findTask(owner.appInfo.packageName);
		// With no task there is no pid, so the thread shows an error and ends without posting a
		// result.
		if (task == null) {
			Toast.makeText(owner.context, "Error", Toast.LENGTH_LONG).show();
			return;
		}
		
		// -17 exempts the process from the low memory killer
		task.getOomInfo().oomAdj = -17;
		// The task's pid fills the /proc path, and only the command's success flag is kept.
		final boolean success = RootUtils.runCommand(new String[] { "echo \"-17\" > /proc/" + task.runningAppInfo.pid + "/oom_adj" }).isSuccess();
		Log.d("AppActionList", "Lowered OOM value on " + owner.appInfo.packageName + " (" + task.runningAppInfo.pid + ") - " + (success ? "success" : "failed"));
		
		handler.post(new OomResultRunnable(this, success));
	}
}
