package com.valdaza.apps.task.manager.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.task.manager.service.TaskManagerService;
import com.valdaza.apps.task.manager.util.TaskPrefs;

import java.util.List;

/**
 * Receives the boot broadcast and starts TaskManagerService with ACTION_BOOT. setBootReceiverState
 * toggles whether this component is enabled, so it runs only when there is boot work.
 */
public class BootReceiver extends BroadcastReceiver {

	public static final String ACTION_BOOT = "com.valdaza.apps.task.manager.intent.action.BOOT";

	private static final int BOOT_DELAY = 1000;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("TaskManager::BootReceiver", "Received boot complete");
		Intent startServiceIntent = new Intent(context,
				TaskManagerService.class);
		// The service runs the boot scripts only for this action. Any other action is logged and
		// ignored.
		startServiceIntent.setAction(ACTION_BOOT);
		context.startService(startServiceIntent);
	}

	/**
	 * Get whether the boot receiver is needed
	 * 
	 * @param appPrefs
	 *            - requires the application shared preferences
	 * @return True if minfree should be applied at boot or packages are set
	 *         to be killed at boot
	 */
	public static boolean enableBootReceiver(SharedPreferences appPrefs) {
		// minfree at boot is enough on its own to need the receiver, so the package list is only
		// read when it is off.
		boolean minfree = appPrefs.getBoolean("apply_minfree_atboot", false);
		if (minfree) {
			return true;
		}
		TaskPrefs prefs = new TaskPrefs(appPrefs);
		List<String> bootPackages = prefs.getStartupKillerPackageList();
		// With minfree off and an empty killer list there is no boot work, so the receiver can be
		// disabled.
		return bootPackages.size() > 0;
	}

	/**
	 * Set the Boot Receiver state. This will enable the receiver if applicable.
	 * 
	 * @param context
	 *            or activity
	 */
	public static void setBootReceiverState(Context context) {
		SharedPreferences appPrefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		final boolean enableReceiver = enableBootReceiver(appPrefs);
		final PackageManager pm = context.getPackageManager();
		final ComponentName bootReceiverComponent = new ComponentName(context,
				BootReceiver.class);
		// Only an explicit ENABLED setting counts as enabled. The DEFAULT (manifest) state reads
		// as not enabled, so enabling writes ENABLED even when the manifest already enables it.
		final boolean isBootEnabled = pm
				.getComponentEnabledSetting(bootReceiverComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		// The setting is written only when it differs from the wanted state. DONT_KILL_APP keeps
		// the app process running while the component state changes.
		if (!isBootEnabled && enableReceiver) {
			// Settings require receiving the boot event
			pm.setComponentEnabledSetting(bootReceiverComponent,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} else if (isBootEnabled && !enableReceiver) {
			// Settings do not require receiving the boot event and the
			// receiver is enabled
			pm.setComponentEnabledSetting(bootReceiverComponent,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

	/**
	 * Set the enable/disable state of the Boot Receiver. This does not check
	 * for minfree or killer options and will enable or disable as instructed
	 * despite whether minfree or killer options are set.
	 * 
	 * @param context
	 *            of the activity
	 * @param enableReceiver
	 *            state to set the receiver to
	 */
	public static void setBootReceiverEnabledState(Context context,
			boolean enableReceiver) {
		final PackageManager pm = context.getPackageManager();
		final ComponentName bootReceiverComponent = new ComponentName(context,
				BootReceiver.class);
		// The same rule as in setBootReceiverState applies: the DEFAULT state reads as disabled.
		final boolean isBootEnabled = pm
				.getComponentEnabledSetting(bootReceiverComponent) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
		if (!isBootEnabled && enableReceiver) {
			// Enable the receiver
			pm.setComponentEnabledSetting(bootReceiverComponent,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		} else if (isBootEnabled && !enableReceiver) {
			// Disable the receiver
			pm.setComponentEnabledSetting(bootReceiverComponent,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

}
