/*
 * Applies the CPU and kernel settings chosen for boot, running the commands as root, and registers
 * daily alarms for time-based profiles. onStart copies the boot preferences into static flags and
 * registers the time alarms when has_time is set. It then starts a worker thread that runs each
 * enabled step in a fixed order: sysctl file, voltage tables, governor tunables, perflock, and the
 * set-CPU frequencies, governor and I/O scheduler. When the steps are done the thread posts
 * stopSelf to a Handler made on the thread that ran onStart.
 */
package com.valdaza.apps.cpu.control.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.cpu.control.data.CpuProfiles;
import com.valdaza.apps.cpu.control.data.ProfilesDatabase;
import com.valdaza.apps.cpu.control.receivers.TimeReceiver;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.PerflockDisabler;
import com.valdaza.apps.cpu.control.util.ProfileHelper;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.sysctl.conf.util.SysctlHelper;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.io.File;

public class BootService extends Service {

	private final static String TAG = "KernelTweaksBootService";

	private static SharedPreferences mPrefs;
	private static Handler mHandler;

	/**
	 * These are static so the anonymous boot thread reads the values onStart stored just before
	 * starting it.
	 */
	private static boolean mApplySetCpu;
	private static boolean mApplySysctlTweaks;
	private static boolean mApplyVoltages;
	private static boolean mApplyScalingGovernorTweaks;
	private static boolean mDisablePerflock;
	private static boolean mHasTime;
	private static boolean mProfileEnabled;
	
	/**
	 * Gives the anonymous thread and registerTimeProfiles a reference to this service instance.
	 */
	private BootService service = this;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "OnStart()");
		// The Handler is created on the thread calling onStart, so the stopSelf posted at the end
		// runs there rather than on the worker.
		mHandler = new Handler();

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mApplySetCpu = mPrefs.getBoolean("setCPUBoot_enabled", false);
		mApplySysctlTweaks = mPrefs.getBoolean("apply_sysctl_tweaks_at_boot", false);
		mApplyVoltages = mPrefs.getBoolean("apply_voltages_at_boot", false);
		mApplyScalingGovernorTweaks = mPrefs.getBoolean("apply_governor_tweaks_at_boot", false);
		mDisablePerflock = mPrefs.getBoolean("disalbe_perflock_on_boot", false);
		mHasTime = mPrefs.getBoolean("has_time", false);
		mProfileEnabled = mPrefs.getBoolean("profiles_enabled", false);
		
		if (mHasTime)
			registerTimeProfiles();
		// The thread is a field, and a Thread can start only once, so a second onStart on the same
		// instance would throw IllegalThreadStateException.
		mBootThread.start();
	}
	
	private Thread mBootThread = new Thread() {
		@Override
		public void run() {
			Looper.prepare();

			if (mApplySysctlTweaks) {
				Log.i(TAG, "Applying sysctl tweaks at boot");
				String sysctlFile = "/system/etc/sysctl.conf";
				SysctlHelper.loadSysctl(sysctlFile);
			}

			if (mApplyVoltages) {
				String params = mPrefs.getString("voltage_values", null);
				if (params != null) {
					Log.i(TAG, "Applying voltages at boot");
					String command = "echo " + params;
					// write the voltage table for each present CPU core
					for (int i = 0; i < 4; i++) {
						// The cpu0 path is rewritten for core i, so i = 2 gives
						// /sys/devices/system/cpu/cpu2/cpufreq/UV_mV_table. The loop stops at the
						// first missing core, so at most cores 0 to 3 are written.
						String path = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table".replace("/cpu0/", "/cpu" + i + "/");
						if (!new File(path).exists())
							break;
						Log.i(TAG, "command:" + command);
						Root.executeAsRoot(new String[]{command + " > " + path});
					}
					Root.executeAsRoot(new String[]{command});
				}
			}

			if (mApplyScalingGovernorTweaks) {
				// Governor tunables live in the cpu_info preferences, separate from the default
				// ones.
				SharedPreferences scalingPrefs = service.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);
				String governor = scalingPrefs.getString(
						"scaling_governor", null);

				if (governor != null) {
					Log.i(TAG, "Setting the scaling governor to " + governor);
					Root.executeAsRoot(new String[]{"echo " + governor + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
				}

				// The governor is read after the write above, so the tunables applied belong to
				// whichever governor is active now.
				String currentScalingGovernor = CpuUtil.getCurrentScalingGovernor();
				File[] properties = new File("/sys/devices/system/cpu/cpufreq/", currentScalingGovernor).listFiles();
				// listFiles returns null when the governor has no directory under cpufreq, and
				// then nothing is written.
				if (properties != null) {
					for (File property : properties) {

						// The key is governor_file, so governor ondemand with file up_threshold
						// reads ondemand_up_threshold; a file with no stored value is left as it
						// is.
						String value = scalingPrefs.getString(
								currentScalingGovernor + "_" + property.getName(), null);

						if (value != null) {
							Root.executeAsRoot(new String[]{"echo " + value + " > " + property});
							Log.i(TAG, "set " + property + " to " + value);
						}
					}
				}
			}

			if (mDisablePerflock) {
				if (PerflockDisabler.disablePerflock(service))
					Log.i(TAG, "Disabled perflock!");
				else
					Log.i(TAG, "Failed to disable perflock");
			}

			if (mApplySetCpu) {
				// A value of -1 marks an unset frequency and skips that step. Unlike the voltage
				// loop, a missing file is skipped and the remaining files are still tried.
				int max = mPrefs.getInt("setCPU_max", -1);
				int min = mPrefs.getInt("setCPU_min", -1);
				String gov = mPrefs.getString("setCPU_gov", null);
				String ioSched = mPrefs.getString("io_scheduler", null);
				if (max != -1) {
					Log.i(TAG, "Set max freq to " + max);
					for (String file : CpuUtil.SCALING_MAX_FREQ_FILES) {
						if (!new File(file).exists())
							continue;
						Root.executeAsRoot(new String[]{"echo " + max + " > " + file});
					}
				}
				if (min != -1) {
					Log.i(TAG, "Set min freq to " + min);
					for (String file : CpuUtil.SCALING_MIN_FREQ_FILES) {
						if (!new File(file).exists())
							continue;
						Root.executeAsRoot(new String[]{"echo " + min + " > " + file});
					}
				}
				if (gov != null) {
					Log.i(TAG, "Set scaling governor to " + gov);
					Root.executeAsRoot(new String[]{"echo " + gov + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
				}
				if (ioSched != null) {
					Log.i(TAG, "Set I/O schedular to " + ioSched);
					Root.executeAsRoot(new String[]{"echo " + ioSched + " > /sys/block/mmcblk0/queue/scheduler"});
				}
			}

			// stopSelf is posted rather than called, so the service stops from the Handler's
			// thread once every step has run.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					stopSelf();
				}
			});
		}
	};

	/**
	 * Does nothing unless both has_time and profiles_enabled are set. It returns early, leaving
	 * CpuProfiles.mUpdatingTime untouched, when the service cursor is empty. For each row whose
	 * profile_id is 7, it sets mUpdatingTime and registers two RTC_WAKEUP broadcasts to
	 * TimeReceiver that repeat every 86400000 ms (24 hours). One fires at the start time and one
	 * at the stop time, both from ProfileHelper.makeTime. mUpdatingTime is cleared after the
	 * cursor and database close.
	 */
	private void registerTimeProfiles() {
		int paramOneCol, paramTwoCol, paramThreeCol, paramFourCol, dbIndexCol, profileIdCol;
		int start_hour, start_min, stop_hour, stop_min, dbIndex;

		if (mHasTime) {
			if (!mProfileEnabled)
				return;
			AlarmManager alarm = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
			ProfilesDatabase database = new ProfilesDatabase(this);
			database.open(false);
			Cursor cursor;
			cursor = database.fetchService();
			if (cursor.getCount() == 0) {
				cursor.close();
				database.close();
				return;
			}
			paramOneCol = cursor.getColumnIndex("param1");
			paramTwoCol = cursor.getColumnIndex("param2");
			paramThreeCol = cursor.getColumnIndex("param3");
			paramFourCol = cursor.getColumnIndex("param4");
			profileIdCol = cursor.getColumnIndex("profile_id");
			dbIndexCol = cursor.getColumnIndex("_id");

			// The do-while is reached only with at least one row, because the empty case returned
			// above.
			cursor.moveToFirst();
			do {
				if (cursor.getInt(profileIdCol) == 7) {
					CpuProfiles.mUpdatingTime = true;
					start_hour = cursor.getInt(paramOneCol);
					start_min = cursor.getInt(paramTwoCol);
					stop_hour = cursor.getInt(paramThreeCol);
					stop_min = cursor.getInt(paramFourCol);
					dbIndex = cursor.getInt(dbIndexCol);

					Intent intent = new Intent(service, TimeReceiver.class);
					intent.setAction("com.valdaza.apps.intent.action.TIME");

					// daily alarms at the profile's start and stop times
					alarm.setRepeating(AlarmManager.RTC_WAKEUP, ProfileHelper.makeTime(start_hour, start_min).getTime(),
							86400000, PendingIntent.getBroadcast(service, dbIndex, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));

					// The stop alarm uses request code dbIndex + 100 while the start alarm uses
					// dbIndex, so _id 3 gives codes 3 and 103. Registering a row again therefore
					// replaces its own two alarms instead of one overwriting the other.
					alarm.setRepeating(AlarmManager.RTC_WAKEUP, ProfileHelper.makeTime(stop_hour, stop_min).getTime(),
							86400000, PendingIntent.getBroadcast(service, dbIndex + 100, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
				}
			} while (cursor.moveToNext());
			cursor.close();
			database.close();
			CpuProfiles.mUpdatingTime = false;
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding isn't supported; the service runs only when started.
		return null;
	}

}
