/*
 * Switches the CPU's max and min frequency and governor to match the device's state. A broadcast
 * receiver tracks battery, screen and call state in static fields, and each event, and each start
 * with a processing action, runs processProfiles. That reads profile rows from ProfilesDatabase
 * and takes the first row, in cursor order, whose condition holds. It posts sendCMD after the
 * user's delay only when the matched label differs from the one last sent. sendCMD writes the
 * values through a root shell into the cpufreq sysfs files and mirrors them into a visible
 * CpuSliders, if there is one.
 */
package com.valdaza.apps.cpu.control.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valdaza.apps.cpu.control.activities.CpuControlActivity;
import com.valdaza.apps.cpu.control.activities.CpuControlFragment;
import com.valdaza.apps.cpu.control.data.CpuSliders;
import com.valdaza.apps.cpu.control.data.ProfilesDatabase;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.ProfileHelper;
import com.valdaza.apps.root.Root;
import com.jrummyapps.cpucontrol.R;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.io.File;
import java.util.Date;

public class CpuProfilesService extends Service {
	private static final String TAG = "ProfilesService";

	/**
	 * Used as the notification id in showNotification, so each temperature warning replaces the
	 * one before it.
	 */
	public static final int APP_ID = 854027519;

	public static final String ACTION_EXIT = "com.valdaza.apps.service.intent.action.EXIT";
	public static final String 
	ACTION_PROCESS_PROFILES = "com.valdaza.apps.service.intent.PROCESS_CPU_PROFILES", 
	ACTION_UPDATE_WIDGET = "com.valdaza.apps.intent.action.UPDATE", 
	ACTION_WARNING = "com.valdaza.apps.intent.action.WARNING";

	public static final String KEY_ENABLE_PROFILES = "profiles_enabled";
	public static final String KEY_HAS_TIME_PROFILE = "has_time";
	public static final String KEY_PROFILE_DELAY = "profile_delay";
	public static final String KEY_TEMP_SOUND = "temp_sound";

	/**
	 * Static and shared by every instance, so removeCallbacks(sendCMD) here cancels any send still
	 * pending from an earlier scan.
	 */
	private static Handler mHandler = new Handler();

	/**
	 * Assigned in onCreate; loadPreferences dereferences it, so nothing may scan or receive before
	 * onCreate has run.
	 */
	public static SharedPreferences preferences;

	public static boolean mProfileEnabled;
	/**
	 * Milliseconds, passed straight to postDelayed; 0 sends on the next handler turn.
	 */
	private static int mProfileDelay;
	
	private String mScalingGovernor;
	private boolean mReceiverRegistered;

	private static int mUpdateCount;
	/**
	 * Temperature is in whole degrees Celsius. Status and plug are set only by
	 * ACTION_BATTERY_CHANGED broadcasts, while processProfiles re-reads temperature and level
	 * itself.
	 */
	private static int mBatteryTemp, mBatteryLevel, mBatteryStatus, mPlugStatus,
	mMaxFreq, mMinFreq;

	/**
	 * mCurProfile is the label of the last matched row and keeps its value when a scan matches
	 * nothing. mProfile is the label last sent, and processProfiles compares the two to avoid
	 * resending the same profile.
	 */
	public static String mCurProfile = "None";
	public static String mProfile;

	/**
	 * Screen is assumed on until the first SCREEN_OFF broadcast arrives.
	 */
	private static boolean mIsScreenOn = true, mIsInCall = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Send CMDs to change CPU settings for the active profile.
	 * This will run only after the user defined delay.
	 */
	public Runnable sendCMD = new Runnable() {
		public void run() {
			Log.i(TAG, "Sending CMD for profile (" + mCurProfile + ")");
			// Recording the label as sent makes later scans that match the same profile skip
			// posting another send.
			mProfile = mCurProfile;
			// Each listed per-CPU file gets its own root shell echo of the value.
			for (String file : CpuUtil.SCALING_MAX_FREQ_FILES) {
				// Skips any per-CPU path that does not exist, such as an offline core, and still
				// writes the later entries in the list.
				if (!new File(file).exists()) continue;
				Root.executeAsRoot(new String[] {"echo " + mMaxFreq + " > "
						+ file});
			}
			for (String file : CpuUtil.SCALING_MIN_FREQ_FILES) {
				if (!new File(file).exists()) continue;
				Root.executeAsRoot(new String[] {"echo " + mMinFreq + " > "
						+ file});
			}
			// The governor is written only for cpu0, unlike the frequencies, which go to every
			// existing per-CPU file.
			Root.executeAsRoot(new String[] {"echo "+mScalingGovernor+" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});
			
			Log.i(TAG, "Sent, max:" + mMaxFreq + ", min:" + mMinFreq + ", gov:" + mScalingGovernor);

			// Remove callbacks to send fewer commands
			mHandler.removeCallbacks(sendCMD);

			// Null when the slider screen is not showing, in which case only the hardware is
			// changed.
			final CpuSliders cpuSliders = CpuControlFragment.getCpuSliders();
			if (cpuSliders != null) {
				// The slider fields are set first and the layout is reloaded through the sliders'
				// own handler. Any exception is swallowed, so a failed UI refresh never stops the
				// send.
				mHandler.post(new Runnable() {
					public void run() {
						try {
							cpuSliders.mMaxFrequency = mMaxFreq;
							cpuSliders.mMinFrequency = mMinFreq;
							cpuSliders.mScalingGovernor = mScalingGovernor;
							final Handler handler = CpuSliders.getHandler();
							if (handler != null)
								handler.post(cpuSliders.mLoadLayout);
						} catch (Exception e) {}
					}
				});
			}
		}
	};

	private final BroadcastReceiver mProfileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Preferences are re-read on every broadcast, so turning profiles off takes effect at
			// the next event.
			loadPreferences();

			if (!mProfileEnabled) return;

			final String action = intent.getAction();

			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				// The extra is in tenths of a degree, and integer division truncates: 357 becomes
				// 35.
				mBatteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
				mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				mPlugStatus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				mBatteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				mIsScreenOn = false;
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				mIsScreenOn = true;
			} else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
				// Only IDLE and OFFHOOK change the flag; RINGING leaves the previous value in
				// place.
				switch (tmgr.getCallState()) {
				case TelephonyManager.CALL_STATE_IDLE:
					mIsInCall = false;
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					mIsInCall = true;
					break;
				}
			} else {
				// Unknown actions return here without scanning.
				Log.i(TAG, "Bad action: " + action);
				return;
			}

			if (mProfileEnabled) processProfiles();
		}	
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// Must run before registerReceiver, because the sticky ACTION_BATTERY_CHANGED is delivered
		// soon after registering and its handler reads preferences.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(mProfileReceiver, filter);
		// Tracked because unregistering a receiver that is not registered throws
		// IllegalArgumentException; both ACTION_EXIT and onDestroy check it.
		mReceiverRegistered = true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The intent is null when the system restarts the service, and then only preferences are
		// reloaded.
		final String action = (intent == null) ? null : intent.getAction();

		Log.i(TAG, "onStart() Action:" + action);

		loadPreferences();

		if (action != null) {
			if (ACTION_PROCESS_PROFILES.equals(action)) {
				processProfiles();
			} else if (ACTION_UPDATE_WIDGET.equals(action)) {
				// Throws if the intent carries no extras. Only sizes 0 and 1 trigger a scan, and
				// only while mUpdateCount is at most 1.
				final int widget = intent.getExtras().getInt("size");
				if ((widget == 0 || widget == 1) && mUpdateCount <= 1) {
					Log.d(TAG, "Update Widget Manual");
					processProfiles();
				}
			} else if ("com.valdaza.apps.intent.action.TIMESERVICE".equals(action)) {
				processProfiles();
			} else if (ACTION_EXIT.equals(action)) {
				// Stops reacting to events but leaves the service running; a pending sendCMD still
				// fires.
				if (mReceiverRegistered) unregisterReceiver(mProfileReceiver);
				mReceiverRegistered = false;
			}
		}

		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// Cancels a delayed send so that no sysfs write runs after the service is gone.
		mHandler.removeCallbacks(sendCMD);
		if (mReceiverRegistered) unregisterReceiver(mProfileReceiver);
		mReceiverRegistered = false;
		super.onDestroy();
	}

	/**
	 * Load user preferences.
	 */
	private void loadPreferences() {
		// Stored as a string preference; a non-numeric value throws NumberFormatException here.
		mProfileDelay = Integer.parseInt(preferences.getString(KEY_PROFILE_DELAY, "0"));
		mProfileEnabled = preferences.getBoolean(KEY_ENABLE_PROFILES, false);
	}

	/**
	 * Scan through profiles and send commands when a state is met.
	 */
	public void processProfiles() {
		loadPreferences();
		// Re-checked here too, because callers such as onStart reach this method directly.
		if (!mProfileEnabled) return;
		// Reset before scanning, so a pass where no row matches leaves zeros and the check at the
		// end sends nothing and drops a send still pending.
		mMaxFreq = 0;
		mMinFreq = 0;
		mScalingGovernor = "";
		mBatteryTemp = CpuUtil.getBatteryTemperatureInCelcius(this);
		mBatteryLevel = CpuUtil.getBatteryLevel(this);

		// Every exit path below closes both the cursor and the database.
		ProfilesDatabase db = new ProfilesDatabase(this);
		db.open(false);
		Cursor c = db.fetchService();

		// With no rows the label becomes "none" and the method returns before the pending-send
		// check, so an already posted send is left in place.
		if (c.getCount() == 0) {
			mCurProfile = getString(R.string.none);
			c.close();
			db.close();
			Log.d(TAG, "No profiles found!");
			return;
		}

		// The meaning of param1 to param4 depends on profile_id: low-battery threshold (4);
		// temperature threshold and warning flag (5); start hour, start minute, end hour and end
		// minute (7).
		int minFCol, maxFCol, p1Col, p2Col, h1Col, m1Col, pidCol, govCol;
		minFCol = c.getColumnIndex("min");
		maxFCol = c.getColumnIndex("max");
		p1Col = c.getColumnIndex("param1");
		p2Col = c.getColumnIndex("param2");
		h1Col = c.getColumnIndex("param3");
		m1Col = c.getColumnIndex("param4");
		pidCol = c.getColumnIndex("profile_id");
		govCol = c.getColumnIndex("governor");
		c.moveToFirst();

		int pid = 0;
		int param1 = 0, param2 = 0;

		// The break in each branch makes the first satisfied row win, and later rows are never
		// read. A profile_id not handled below is skipped.
		do {
			pid = c.getInt(pidCol);
			// AC and USB rows need both a charging or full status and the matching plug type. Row
			// 0 accepts either status with any plug.
			if (pid == 1) {
				// AC charger
				if ((mBatteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
						|| mBatteryStatus == BatteryManager.BATTERY_STATUS_FULL)
						&& mPlugStatus == BatteryManager.BATTERY_PLUGGED_AC) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_charging_ac_full);
					break;
				}
			} else if (pid == 2) {
				// USB charging
				if ((mBatteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
						|| mBatteryStatus == BatteryManager.BATTERY_STATUS_FULL)
						&& mPlugStatus == BatteryManager.BATTERY_PLUGGED_USB) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_charging_usb_full);
					break;
				}
			} else if (pid == 0) {
				// Charging
				if (mBatteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
						|| mBatteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_charging_full);
					break;
				}
			} else if (pid == 4) {
				param1 = c.getInt(p1Col); //Low battery
				// Strict comparison: with a threshold of 20, level 19 matches and level 20 does
				// not.
				if (mBatteryLevel < param1) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_battery) + " < " + param1 + "%";
					break;
				}
			} else if (pid == 5) {
				// Temperature
				param1 = c.getInt(p1Col) / 10;
				// The stored value has already been divided by 10, so 350 gives 35. A large value
				// such as 450000 gives 45000 and then 45. The row matches only when the battery is
				// strictly hotter.
				if (param1 > 1000) {
					param1 /= 1000;
				}
				if (mBatteryTemp > param1) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_temp, Integer.toString(param1) + getString(R.string.C));

					param2 = c.getInt(p2Col);
					// The warning is posted on every scan that matches this row, even when the
					// profile is already applied.
					if (param2 == 1) {
						showNotification(this, ProfileHelper.getNotificationIcon(preferences), 
								"Temp Warning: " + mBatteryTemp + getString(R.string.C),
								"ROM Toolbox: Tempature Warning!", 
								"Temp is over " + CpuUtil.convertCelciusToFahrenheit(param1) + getString(R.string.F));
					}

					break;
				}
			} else if (pid == 3) {
				// Screen off
				if (!mIsScreenOn) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_screen_off);
					break;
				}
			} else if (pid == 6) {
				// Screen on
				if (mIsScreenOn) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.profile_screen_on);
					break;
				}
			} else if (pid == 7) {
				// Time range; compare using the middle of the current minute
				Date time = new Date();
				time.setSeconds(30);

				int startHour = c.getInt(p1Col);
				int startMinute = c.getInt(p2Col);
				int endHour = c.getInt(h1Col);
				int endMinute = c.getInt(m1Col);

				Date start = ProfileHelper.makeTime(startHour, startMinute);
				Date end = ProfileHelper.makeTime(endHour, endMinute);

				// When start is later than end, the range is treated as crossing midnight. For
				// 22:00 to 06:00, both 23:15 and 05:00 match. Otherwise the time must fall
				// strictly between the two; both ends are exclusive.
				if (start.after(end) ? (time.after(start) || time.before(end))
						: (time.after(start) && time.before(end))) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = new String(ProfileHelper.stringTime(start) + " - " + ProfileHelper.stringTime(end));
					break;
				}
			} else if (pid == 8) {
				// Phone call
				if (mIsInCall) {
					mMaxFreq = c.getInt(maxFCol);
					mMinFreq = c.getInt(minFCol);
					mScalingGovernor = c.getString(govCol);
					mCurProfile = getString(R.string.in_call);
					break;
				}
			}
		} while (c.moveToNext());

		c.close();
		db.close();

		// Make sure minFreq and mMaxFreq is not 0 as a safety precaution.
		if (mMaxFreq != 0 && mMinFreq != 0 && !mScalingGovernor.equals("") && !mCurProfile.equals(mProfile)) {
			// Reached only when a row matched with nonzero frequencies and a governor, and its
			// label differs from the one last sent. Dropping the earlier post first makes only the
			// newest profile fire, and restarts the delay.
			mHandler.removeCallbacks(sendCMD);
			// When no row matched, max is still 0, so the else branch drops any pending send
			// instead.
			mHandler.postDelayed(sendCMD, mProfileDelay);
		} else if (mMaxFreq == 0) mHandler.removeCallbacks(sendCMD);
	}

	/**
	 * Show the temperature warning notification.
	 */
	private void showNotification(Context context, int rUri, String tit, String tic, String txt) {
		// rUri is the small-icon resource id; the context argument is used only for the permission
		// check.
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notifIntent = new Intent(this, CpuControlActivity.class);
		notifIntent.setAction(ACTION_WARNING);
		notifIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with this one, which carries
		// ACTION_WARNING to CpuControlActivity.
		PendingIntent intent = PendingIntent.getActivity(getBaseContext(), 0, notifIntent, 
				MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_CANCEL_CURRENT));

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "general");
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		builder.setSmallIcon(rUri);
		builder.setTicker(tic);
		builder.setAutoCancel(true);
		// The sound is a URI string from preferences, with "0" as the default.
		builder.setSound(Uri.parse(preferences.getString(KEY_TEMP_SOUND, "0")));
		builder.setContentTitle(tit);
		builder.setContentText(txt);
		builder.setContentIntent(intent);

		// Android 13:
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}

		nm.notify(APP_ID, builder.build());
	}

}
