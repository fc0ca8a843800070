/*
 * Boot-time work run on its own thread: it writes the saved minfree values through MinfreeView,
 * then kills each configured boot package with TaskKiller. While each stage runs, the static
 * applyingMinfree and killingBootPackages flags on TaskManagerService are set, and they are
 * cleared when the stage finishes. Every path ends by posting the service's idleStopper to the
 * shared handler so the service can stop once idle; the failure path does so only when the handler
 * is not null.
 */
package com.valdaza.apps.task.manager.service;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.task.manager.ui.MinfreeView;
import com.valdaza.apps.task.manager.util.TaskKiller;

import java.util.List;

class MinfreeBootThread extends Thread {
	final TaskManagerService service;
	
	MinfreeBootThread(TaskManagerService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Gives this thread a Looper for Android code called from it; Looper.loop is never called,
		// so no messages are processed on this thread.
		Looper.prepare();
		
		try {
			Log.i("TaskManagerService", "Setting minfree parameters at boot...");
			
			TaskManagerService.applyingMinfree = true;
			
			String minfreeValues = TaskManagerService.prefs.getString("saved_minfree_value", null);
			// With no saved value, both the minfree write and the boot killing are skipped.
			if (minfreeValues == null) {
				
				Log.i("TaskManagerService", "No minfree values saved. Skipped setting minfree parameters");
				
				TaskManagerService.applyingMinfree = false;
				TaskManagerService.handler.post(service.idleStopper);
			} else {
				
				CommandResult results = MinfreeView.writeMinfree(minfreeValues);
				
				Log.i("TaskManagerService", "~-~-~-~- Minfree Results ~-~-~-~-");
				Log.i("TaskManagerService", "minfree values: " + minfreeValues);
				Log.i("TaskManagerService", "stdout: " + results.stdout);
				Log.i("TaskManagerService", "stderr: " + results.stderr);
				Log.i("TaskManagerService", "exit_value: " + results.exitValue);
				Log.i("TaskManagerService", "~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~");
				
				// The flag is cleared before the kill stage starts, whatever exit value the
				// command returned.
				TaskManagerService.applyingMinfree = false;
				
				List<String> killers = TaskManagerService.prefs.getBootKillers();
				boolean chuckNorris = TaskManagerService.prefs.getBoolean("boot_killer_chuck_norris", false);
				
				Log.i("TaskManagerService", "Killing startup packages...");
				TaskManagerService.killingBootPackages = true;
				
				if (!killers.isEmpty()) {
					// System UI, the android system process and this app's own package are never
					// killed, even if they are listed.
					for (String pkg : killers) {
						if (pkg.equals("com.android.systemui"))
							continue;
						if (pkg.equals("android"))
							continue;
						if (pkg.equals(TaskManagerService.instance.getPackageName()))
							continue;
						
						Log.i("TaskManagerService", "Killing " + pkg);
						TaskKiller.killProcess(TaskManagerService.instance, chuckNorris, pkg);
					}
				
					TaskManagerService.killingBootPackages = false;
					TaskManagerService.handler.post(service.idleStopper);
				} else {
					Log.i("TaskManagerService", "No packages set to be killed at boot");
					
					TaskManagerService.killingBootPackages = false;
					TaskManagerService.handler.post(service.idleStopper);
				}
			}
		} catch (NullPointerException e) {
			// Both catch branches share one cleanup, so the flags are reset and the idle stop is
			// still scheduled after a failure.
			onFailure(e);
		} catch (Exception e) {
			onFailure(e);
		}
	}
	
	private void onFailure(Exception e) {
		Log.e("TaskManagerService", "Failed to apply boot minfree values or kill boot packages", e);
		TaskManagerService.applyingMinfree = false;
		TaskManagerService.killingBootPackages = false;
		if (TaskManagerService.handler != null)
			TaskManagerService.handler.post(service.idleStopper);
	}
}
