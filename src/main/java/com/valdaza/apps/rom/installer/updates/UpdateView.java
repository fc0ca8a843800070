/*
 * Runs a settings screen that schedules repeating ROM update checks. load() reads the saved alarm
 * list, takes the time and interval from its earliest entry (or 12:00 weekly when none exist), and
 * wires the clock, interval spinner, on/off switch, vibrate box and ringtone picker before
 * building the weekday toggles. Every control that changes the schedule calls setAlarms(), which
 * turns the shared fields mHourOfDay, mMinuteOfHour, mTimeInterval and the day toggles into alarms
 * through getAlarms(), saves them and reschedules them. getAlarms() reads mToggleDays, which only
 * loadDaysLayout() fills.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.deskclock.DigitalClock;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.Alarm;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.TimeInterval;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class UpdateView extends AndroidView {

	private LinearLayout mLayoutDays;
	private Spinner mSpinIntervals;
	private DigitalClock mDigitalClock;
	private List<Alarm> mAlarmList;
	private String[] mAlarmIntervalChoices;
	private ArrayAdapter<String> mAlarmIntervalAdapter;
	private int mHourOfDay, mMinuteOfHour;
	private TimeInterval mTimeInterval;
	private AlarmHelper mAlarmHelper;
	private RomPrefs mRomPrefs;

	public static final String PREF_VIBRATE = "vibrate_rom_updates";

	private ViewGroup[] mViewDays;
	private ToggleButton[] mToggleDays;

	/**
	 * Index 0..6 maps to the Calendar day constants 1..7 in Sunday-first order; these constants
	 * also index the DateFormatSymbols weekday arrays, whose slot 0 is unused.
	 */
	public static final int[] DAY_ORDER = new int[] { Calendar.SUNDAY,
			Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
			Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, };

	/**
	 * Inflates without attaching to the container and hands the root to the (Context, ViewGroup)
	 * constructor, which runs load().
	 */
	public UpdateView(Activity activity, LayoutInflater inflater, ViewGroup container) {
		this(activity, (ViewGroup) inflater.inflate(R.layout.rom_updates, container, false));
	}

	public UpdateView(Activity activity) {
		super(activity);
		load();
	}

	public UpdateView(Context context, ViewGroup root) {
		super(context, root);
		load();
	}

	public static UpdateView getView(Context context) {
		return new UpdateView(context, (ViewGroup) View.inflate(context, R.layout.rom_updates, null));
	}

	/**
	 * Reads saved state into the fields, then attaches listeners; most listeners write preferences
	 * or call setAlarms() immediately.
	 */
	public void load() {
		mAlarmHelper = new AlarmHelper(mContext);
		mRomPrefs = new RomPrefs(mContext);

		// The same preference key is written by setAlarms(), so the list read here is whatever was
		// last scheduled while updates were on.
		mAlarmList = mAlarmHelper.getAlarmFromPrefs("check_updates_alarm");
		mLayoutDays = (LinearLayout) mRootView.findViewById(R.id.repeat_days);
		mSpinIntervals = (Spinner) findViewById(R.id.spin_interval);
		
		CheckBox vibrate = (CheckBox)findViewById(R.id.vibrate_onoff);
		// Vibration defaults to on when the preference was never stored.
		vibrate.setChecked(mRomPrefs.getBoolean(PREF_VIBRATE, true));
		vibrate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean enabled) {
				mRomPrefs.setBoolean(PREF_VIBRATE, enabled);
			}
		});
		
		// Sorting first means index 0 below is the earliest alarm, so its hour, minute and
		// interval stand for the whole schedule.
		Collections.sort(mAlarmList, AlarmHelper.ALARM_TIME_COMPARATOR);

		mDigitalClock = (DigitalClock) mRootView.findViewById(R.id.digital_clock);
		mDigitalClock.setLive(false);
		if (mAlarmList != null && !mAlarmList.isEmpty()) {
			Alarm alarm = mAlarmList.get(0);
			mHourOfDay = alarm.hourOfDay;
			mMinuteOfHour = alarm.minOfHour;

			long interval = alarm.interval;
			// Picks the TimeInterval whose millisecond interval equals the stored one; without a
			// match mTimeInterval keeps its current value.
			for (TimeInterval ti : TimeInterval.values()) {
				if (interval == ti.getInterval()) {
					mTimeInterval = ti;
				}
			}
		} else {
			// Defaults with no saved alarms: weekly at 12:00.
			mTimeInterval = TimeInterval.Weekly;
			mHourOfDay = 12;
			mMinuteOfHour = 0;
		}

		mDigitalClock.updateTime(mHourOfDay, mMinuteOfHour);
		mDigitalClock.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime();
			}
		});

		// The weekday row only matters for weekly schedules, so it is hidden for every other
		// interval.
		if (mTimeInterval == TimeInterval.Weekly) {
			mLayoutDays.setVisibility(LinearLayout.VISIBLE);
		} else {
			mLayoutDays.setVisibility(LinearLayout.GONE);
		}
		
		TimeInterval[] times = TimeInterval.values();
		mAlarmIntervalChoices = new String[times.length];
		// Labels are built in TimeInterval.values() order, so a spinner position equals the enum
		// ordinal; onItemSelected relies on this to map pos back to an interval.
		for (int i = 0; i < times.length; i++) {
			mAlarmIntervalChoices[i] = mContext.getString(times[i].getStringId());
		}
		mAlarmIntervalAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mAlarmIntervalChoices);
		mAlarmIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinIntervals.setAdapter(mAlarmIntervalAdapter);
		mSpinIntervals.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mTimeInterval = AlarmHelper.TimeInterval.values()[pos];
				if (mTimeInterval == TimeInterval.Weekly) {
					mLayoutDays.setVisibility(LinearLayout.VISIBLE);
				} else {
					mLayoutDays.setVisibility(LinearLayout.GONE);
				}
				setAlarms();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
			
		});
		// Selects the position of the loaded interval; selection changes go through
		// onItemSelected, which also calls setAlarms().
		for (int i = 0; i < times.length; i++) {
			if (mTimeInterval == times[i]) {
				mSpinIntervals.setSelection(i);
			}
		}
		
		Switch onOff = (Switch)findViewById(R.id.onoff);
		// Update checks are off by default.
		onOff.setChecked(mRomPrefs.getBoolean("check_updates", false));
		onOff.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// The flag is stored first, and setAlarms() then reads the switch itself to decide
				// between scheduling and cancelling.
				mRomPrefs.setBoolean("check_updates", checked);
				setAlarms();
			}
		});
		
		TextView chooseRingtone = (TextView) findViewById(R.id.choose_ringtone);
		// Any exception while resolving the stored sound shows "Silent"; a null title leaves the
		// layout's own text in place.
		try {
			String uriValue = mRomPrefs.getString("rom_update_sound", null);
			Ringtone ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(uriValue));
			String title = ringtone.getTitle(mContext);
			if (title != null) {
				chooseRingtone.setText(title);
			}
		} catch (Exception e) {
			chooseRingtone.setText("Silent");
		}
		chooseRingtone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Opens the system picker for notification sounds without the default entry,
					// preselecting the stored sound; request code 5656 lets the hosting Activity
					// recognise the result.
					Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
					String uriValue = mRomPrefs.getString("rom_update_sound", null);
					if (uriValue != null) {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(uriValue));
					} else {
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
					}
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
					intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
					((Activity) (mContext)).startActivityForResult(intent, 5656);
				} catch (Exception e) {
					Log.e("UpdateView", "Unable to open the ringtone picker", e);
				}
			}
		});
		
		loadDaysLayout();

	}
	
	/**
	 * Repeats the lookup from load() so the label can be refreshed after the stored sound changes.
	 */
	public void setRingtoneText() {
		TextView chooseRingtone = (TextView) findViewById(R.id.choose_ringtone);
		try {
			String uriValue = mRomPrefs.getString("rom_update_sound", null);
			Ringtone ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(uriValue));
			String title = ringtone.getTitle(mContext);
			if (title != null) {
				chooseRingtone.setText(title);
			}
		} catch (Exception e) {
			chooseRingtone.setText("Silent");
		}
	}

	/**
	 * Shows a dialog with a TimePicker preset to the current time; saving stores the new time,
	 * redraws the clock and reschedules.
	 */
	public void pickTime() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		final TimePicker timePicker = new TimePicker(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		timePicker.setLayoutParams(params);
		timePicker.setCurrentHour(mHourOfDay);
		timePicker.setCurrentMinute(mMinuteOfHour);
		layout.addView(timePicker);

		EasyDialog dialog = new EasyDialog.Builder(mContext, R.style.Theme_Dialog)
				.setTitle("Time Picker")
				.setView(layout)
				.setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
				.setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						// Only a changed time is applied; an unchanged time does nothing, and the
						// button stays disabled in that case anyway.
						if (hour != mHourOfDay || minute != mMinuteOfHour) {
							mHourOfDay = hour;
							mMinuteOfHour = minute;
							dialog.dismiss();
							mDigitalClock.updateTime(mHourOfDay, mMinuteOfHour);
							setAlarms();
						}
					}
				})
				.show();

		// The picker starts at the current time, so Save begins disabled and greyed out.
		final Button posBtn = dialog.getPositiveButton();
		posBtn.setTextColor(0xFFA2A2A2);
		posBtn.setEnabled(false);

		// Only allow saving once the picked time differs from the current one
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// Going back to the original time disables Save again; otherwise it is enabled
				// only once, on the first change.
				if (hourOfDay == mHourOfDay && minute == mMinuteOfHour) {
					posBtn.setTextColor(0xFFA2A2A2);
					posBtn.setEnabled(false);
				} else if (!posBtn.isEnabled()) {
					posBtn.setEnabled(true);
					posBtn.setTextColor(0xFF0099CC);
				}
			}
		});
	}

	/**
	 * Rebuilds seven weekday toggles in Sunday-first order and checks each day that has a saved
	 * alarm.
	 */
	private void loadDaysLayout() {
		mLayoutDays.removeAllViews();
		mViewDays = new ViewGroup[7];
		mToggleDays = new ToggleButton[7];

		DateFormatSymbols symbols = new DateFormatSymbols();
		String[] smallWeekdays = symbols.getShortWeekdays();
		String[] largeWeekdays = symbols.getWeekdays();

		LayoutInflater inflater = LayoutInflater.from(getContext());

		for (int i = 0; i < 7; i++) {
			@SuppressWarnings("hiding")
			final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.day_button, mLayoutDays, false);
			final ToggleButton button = (ToggleButton) v.getChildAt(0);
			final int dow = DAY_ORDER[i];
			// Weekday names are indexed by the Calendar constant, e.g. i = 1 gives MONDAY = 2 and
			// smallWeekdays[2].
			button.setText(smallWeekdays[dow]);
			button.setTextOn(smallWeekdays[dow]);
			button.setTextOff(smallWeekdays[dow]);
			button.setContentDescription(largeWeekdays[dow]);
			mLayoutDays.addView(v);

			mViewDays[i] = v;
			mToggleDays[i] = button;

			for (Alarm alarm : mAlarmList) {
				// Since Calendar.SUNDAY is 1, i + 1 equals DAY_ORDER[i]; e.g. i = 0 matches a
				// saved dayOfWeek of 1, Sunday.
				if (alarm.dayOfWeek == (i + 1)) {
					button.setChecked(true);
				}
			}

			// A tap anywhere on the wrapper toggles the button and reschedules at once, so each
			// day change is saved right away.
			v.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					button.toggle();
					setAlarms();
				}
			});
		}
	}

	/**
	 * Applies the current UI state to the scheduled alarms.
	 */
	private void setAlarms() {
		Switch onOff = (Switch) findViewById(R.id.onoff);

		// Same action and component every time, so the alarms' PendingIntents match the ones
		// scheduled before. That lets cancelAlarms remove the earlier schedule.
		Intent intent = new Intent(getContext(), UpdateReceiver.class);
		intent.setAction("com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES");

		// When on, the fresh list becomes mAlarmList, is saved, and replaces the old schedule:
		// cancel first, then set. When off, alarms are only cancelled and the saved list is kept,
		// so load() can restore it later.
		if (onOff.isChecked()) {
			List<Alarm> alarmList = getAlarms();
			this.mAlarmList = alarmList;
			mAlarmHelper.saveAlarm("check_updates_alarm", alarmList);
			mAlarmHelper.cancelAlarms(intent);
			mAlarmHelper.setRepeatingAlarms(alarmList, intent);
		} else {
			mAlarmHelper.cancelAlarms(intent);
		}
	}

	/**
	 * Weekly gives one alarm per checked day, all at the same time; no checked day gives an empty
	 * list. Any other interval gives a single alarm on today's weekday.
	 */
	public List<Alarm> getAlarms() {
		List<Alarm> alarmList = new ArrayList<Alarm>();

		Calendar c = Calendar.getInstance();
		// Today's Calendar weekday (1 = Sunday) anchors the one alarm used by non-weekly
		// intervals.
		int today = c.get(Calendar.DAY_OF_WEEK);

		int hourOfDay = mHourOfDay;
		int minOfHour = mMinuteOfHour;

		if (mTimeInterval == TimeInterval.Weekly) {
			for (int i = 0; i < mToggleDays.length; i++) {
				if (mToggleDays[i].isChecked()) {
					alarmList.add(new Alarm(true, AlarmPicker.DAYS_OF_WEEK[i],
							hourOfDay, minOfHour, mTimeInterval.getInterval()));
				}
			}
		} else {
			alarmList.add(new Alarm(true, today, hourOfDay, minOfHour,
					mTimeInterval.getInterval()));
		}
		return alarmList;
	}

}
