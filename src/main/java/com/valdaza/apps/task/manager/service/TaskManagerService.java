/*
 * Runs as a started service that, for the boot action sent by BootReceiver, does its work on a
 * background thread. It first applies the saved minfree values through a shell when applying at
 * boot is enabled, then kills each package on the startup-kill list. Static flags record which
 * stage is running, and the thread ends by posting a runnable that stops the service only when
 * neither flag is set. The static service and mPrefs fields are set in handleCommand before the
 * thread starts, because the thread reads them.
 */
package com.valdaza.apps.task.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.task.manager.data.Minfree;
import com.valdaza.apps.task.manager.receivers.BootReceiver;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.task.manager.util.TaskUtil;

import java.util.List;

public class TaskManagerService extends Service {
	private static final String TAG = "TaskManagerService";

    /**
     * Wrapped in a Runnable so the worker thread can post finish() to mHandler instead of calling
     * stopSelf itself.
     */
    private Runnable mFinishRunnable = new Runnable() {
    	@Override
    	public void run() {
    		finish();
    	}
    };

    private static TaskManagerService service;
	/**
	 * Created with no explicit looper, so it is bound to the looper of the thread that initializes
	 * the class, and finish runs there.
	 */
	private static final Handler mHandler = new Handler();
	private static boolean mSettingMinfree = false;
	private static boolean mKillingPackages = false;
	
	private static TaskPrefs mPrefs;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int arg) {
		handleCommand(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handleCommand(intent);
		// With START_STICKY the system may recreate the service with a null intent.
		// intent.getAction() then throws, the catch below logs the error, and the service stops
		// itself.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mSettingMinfree = false;
	}
	
    private void handleCommand(Intent intent) {
        try {
        	mPrefs = new TaskPrefs(this);
            // Saved statically so the worker thread in runBootScripts can reach this instance.
            service = this;
            
            Log.d(TAG, "handleCommand(" + intent.getAction() + ")");

			if (BootReceiver.ACTION_BOOT.equals(intent.getAction())) {
				runBootScripts();
			}

        } catch (Exception e) {
            Log.e(TAG, "Failed starting TaskManagerService", e);
            stopSelf();
        }
    }
    
	/**
	 * Run any scripts dependent on the boot event.
	 */
    private void runBootScripts() {
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread a Looper for any code in it that needs one; loop() is
				// never started.
				Looper.prepare();
				try {
					/*
					 * Minfree
					 */
					Log.i(TAG, "Setting minfree parameters at boot...");
					// Set while the minfree step runs, so a finish() that arrives in the meantime
					// keeps the service alive.
					mSettingMinfree = true;
					String minfreeVal = mPrefs.getString(
							"saved_minfree_value", null);
					// The receiver also runs for the startup killer alone, so the saved values are
					// applied only while "apply at boot" is on; without them the killer still runs.
					if (minfreeVal == null || !mPrefs.getBoolean("apply_minfree_atboot", false)) {
						Log.i(TAG,
								"Minfree not set to apply at boot. Skipped setting minfree parameters");
					} else {
						Shell.CommandResult rs = Minfree.applyMinfreeValues(minfreeVal);

		            	Log.i(TAG, "~-~-~-~- Minfree Results ~-~-~-~-");
		            	Log.i(TAG, "minfree values: " + minfreeVal);
		            	Log.i(TAG, "stdout: " + rs.stdout);
		            	Log.i(TAG, "stderr: " + rs.stderr);
		            	Log.i(TAG, "exit_value: " + rs.exitValue);
		            	Log.i(TAG, "~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~-~");
					}
					mSettingMinfree = false;

					/*
					 * Startup killer
					 */
					List<String> packages = mPrefs
							.getStartupKillerPackageList();
					boolean chuckNorris = mPrefs.getBoolean(
							"boot_killer_chuck_norris", false);
					Log.i(TAG, "Killing startup packages...");
					mKillingPackages = true;

					// With an empty list the thread ends here, but it still clears the flag and
					// posts finish so the service stops.
					if (packages.isEmpty()) {
						Log.i(TAG, "No packages set to be killed at boot");
						mKillingPackages = false;
						mHandler.post(mFinishRunnable);
						return;
					}
					for (String pkg : packages) {
						// The system UI, the android system process and this app itself are
						// skipped even when they are listed.
						if (pkg.equals("com.android.systemui")
								|| pkg.equals("android")
								|| pkg.equals(service.getPackageName()))
							continue;

						Log.i(TAG, "Killing " + pkg);
						TaskUtil.killProcess(service, chuckNorris, pkg);
					}
					mKillingPackages = false;
					mHandler.post(mFinishRunnable);
				} catch (Exception ex) {
					Log.e(TAG, "Failed running boot scripts", ex);
					mSettingMinfree = false;
					mKillingPackages = false;
					mHandler.post(mFinishRunnable);
				}
			}
    	}.start();
    }
	
    private void finish() {
    	// Returns without stopping while either boot stage is marked as running.
    	if (mSettingMinfree || mKillingPackages) return;
    	stopSelf();
    }
}
