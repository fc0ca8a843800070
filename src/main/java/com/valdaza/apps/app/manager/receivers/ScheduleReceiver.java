/*
 * Runs a scheduled batch job when its alarm broadcast arrives. onReceive finds the schedule by id
 * among enabled ones and maps the action text to a string resource id, storing both in fields. A
 * worker thread then records the run and picks the matching apps. It posts back through a shared
 * Handler to play the sound, vibrate and start the batch service. Any failed lookup ends the call
 * before the thread starts.
 */
package com.valdaza.apps.app.manager.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.app.manager.data.BatchHelper;
import com.valdaza.apps.app.manager.schedules.ScheduleDatabase;
import com.valdaza.apps.app.manager.schedules.ScheduleInfo;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.app.manager.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleReceiver extends BroadcastReceiver {
	private static final String TAG = "ScheduleReceiver";

	public static final String EXTRA_SCHEDULE_ID = "scheduleId";
	public static final String EXTRA_ACTION_KEY = "actionKey";
	public static final String ACTION_START_APP_ACTION = "com.valdaza.apps.app.manager.receivers.ACTION_START_APP_ACTION";

	/**
	 * Created with no Looper argument, so it posts to the looper of whichever thread first
	 * initializes this class.
	 */
	private static final Handler sHandler = new Handler();

	private Context mContext;
	private ScheduleInfo mSchedule;
	private Integer mStringId;

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getExtras().getString(EXTRA_ACTION_KEY);
		int id = intent.getExtras().getInt(EXTRA_SCHEDULE_ID);
		Log.d(TAG, "action: " + action + " | id:" + id);
		// Reset so that a failed action lookup below leaves it null rather than holding a value
		// from an earlier broadcast.
		mStringId = null;

		mContext = context;
		ScheduleDatabase helper = new ScheduleDatabase(context);
		helper.open(false);
		List<ScheduleInfo> schedules = helper.getSchedules();
		helper.close();
		mSchedule = null;
		// Only enabled schedules match, so a disabled one with the right id is treated as missing.
		for (ScheduleInfo s : schedules) {
			if (s.enabled && s.id == id) {
				mSchedule = s;
				break;
			}
		}

		if (mSchedule == null) {
			Log.d(TAG, "No schedule matches id #" + id + " in the database!");
			return;
		}

		// The action arrives as text and is matched against each candidate resource's string in
		// the current locale; the first equal one gives mStringId.
		for (int i : BatchHelper.SCHEDULE_ACTIONS_IDS) {
			if (context.getString(i).equals(action)) {
				mStringId = i;
				break;
			}
		}

		if (mStringId == null) {
			Log.d(TAG, "Failed getting the action's string id for " + action);
			return;
		}

		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				ScheduleDatabase helper = new ScheduleDatabase(context);
				helper.open(false);
				// A one-shot schedule is disabled here, so a later broadcast with the same id
				// finds no enabled match; lastRun is stored as milliseconds since the epoch.
				if (!mSchedule.repeating) {
					mSchedule.enabled = false;
					helper.updateEnabled(mSchedule);
				}
				mSchedule.lastRun = new Date().getTime();
				helper.updateLastRun(mSchedule);
				helper.close();

				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
				AppLoader loader = new AppLoader(mContext);
				String backupDir = AppUtils.getBackupDir(sharedPrefs);
				List<AppInfo> apps = loader.getInstalledApplications();
				List<AppInfo> backupApps = loader.loadAppsFromPath(backupDir, true);
				// Installed apps and the backups found in the backup directory both feed the
				// filter, which picks the apps for this action id.
				BatchHelper.Filter filter = new BatchHelper.Filter(mContext, apps, backupApps);

				final ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
				appList.addAll(filter.getAppsFromId(mStringId));
				
				// With no apps, no sound, vibration or service start happens.
				if (appList.isEmpty()) {
					Log.d(TAG, "No apps for this schedule!");
					return;
				}
				
				sHandler.post(new Runnable() {

					@Override
					public void run() {
						Log.d(TAG, "Starting service...");
						playSound(mSchedule.sound);
						if (mSchedule.vibrate) {
							vibrate();
						}
						BatchHelper.startService(mContext, mStringId, appList);
					}
					
				});
			}

		}.start();

	}

	private void playSound(String sound) {
		// A null sound means silence; a bad URI or a playback error is swallowed, so the service
		// start after it still runs.
		if (sound == null) {
			return;
		}
		try {
			Uri ringtone = Uri.parse(sound);
			Ringtone r = RingtoneManager.getRingtone(mContext, ringtone);
			if (r != null) {
				r.play();
			}
		} catch (Exception ignored) {
		}
	}

	private void vibrate() {
		Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		// A fixed 300 ms vibration.
		v.vibrate(300);
	}

}
