/*
 * Builds and runs the update-check schedule screen: an on/off switch, an interval spinner, a clock
 * with a time picker, weekday toggles, a vibrate checkbox and a sound label. initViews loads the
 * saved schedules and preferences, fills the widgets and attaches listener classes. Each listener
 * writes back into the shared fields hour, minute, interval and prefs, then calls updateAlarm.
 * updateAlarm rebuilds the schedule list with createAlarms, saves it and reschedules one broadcast
 * PendingIntent. createAlarms reads dayToggles, so populateDayButtons must have run before any
 * reschedule.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.deskclock.DigitalClock;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.views.ViewContextHelper;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class RomUpdateSettings extends ViewContextHelper {

	private Spinner intervalSpinner;
	private ArrayAdapter<String> intervalAdapter;
	private String[] intervalLabels;
	/**
	 * Schedules under the check_updates_alarm key; loaded in initViews and replaced each time
	 * updateAlarm runs with the switch on.
	 */
	private List<AlarmSchedule> alarms;
	private ViewGroup[] dayContainers;
	private ToggleButton[] dayToggles;
	private AlarmHelper alarmStore;
	RecoverySettings prefs;

	/**
	 * Hour and minute hold the saved time; the time-picker listeners compare against them and
	 * overwrite them.
	 */
	int hour;
	int minute;

	LinearLayout repeatDaysLayout;
	DigitalClock digitalClock;
	UpdateInterval interval;

	/**
	 * Sunday-first Calendar constants; position 0 maps to Calendar.SUNDAY, which is 1, so each
	 * Calendar value equals its position plus one.
	 */
	public static final int[] DAYS_OF_WEEK = new int[] { Calendar.SUNDAY,
			Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
			Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY };

	public RomUpdateSettings(Activity activity, LayoutInflater inflater,
			ViewGroup container) {
		this(activity, (ViewGroup) inflater.inflate(LayoutIds.rom_updates,
				container, false));
	}

	public RomUpdateSettings(Context context, ViewGroup container) {
		super(context, container);
		initViews();
	}

	/**
	 * Rebuilds the seven weekday toggles from scratch; removeAllViews keeps repeated calls from
	 * stacking duplicate rows.
	 */
	private void populateDayButtons() {
		repeatDaysLayout.removeAllViews();

		dayContainers = new ViewGroup[7];
		dayToggles = new ToggleButton[7];

		DateFormatSymbols symbols = new DateFormatSymbols();

		// Weekday names indexed by the Calendar day constants
		String[] shortNames = symbols.getShortWeekdays();

		String[] fullNames = symbols.getWeekdays();

		LayoutInflater inflater = LayoutInflater.from(getContext());

		for (int day = 0; day < 7; day++) {
			ViewGroup dayContainer = (ViewGroup) inflater.inflate(LayoutIds.day_button,
					repeatDaysLayout, false);

			ToggleButton alarmDayToggle = (ToggleButton) dayContainer.getChildAt(0);
			int alarmDay = DAYS_OF_WEEK[day];
			// The same short name is used for text, on-text and off-text, so the label does not
			// change when toggled; e.g. day 0 gives Calendar.SUNDAY, which is 1, and
			// shortNames[1].
			alarmDayToggle.setText(shortNames[alarmDay]);
			alarmDayToggle.setTextOn(shortNames[alarmDay]);
			alarmDayToggle.setTextOff(shortNames[alarmDay]);

			alarmDayToggle.setContentDescription(fullNames[alarmDay]);
			repeatDaysLayout.addView(dayContainer);

			dayContainers[day] = dayContainer;
			dayToggles[day] = alarmDayToggle;

			// A toggle starts checked when any saved schedule's dayOfWeek equals day + 1, the
			// Calendar value for that position, e.g. Monday at position 1 matches dayOfWeek 2.
			for (AlarmSchedule a : alarms) {
				if (a.dayOfWeek == day + 1) {
					alarmDayToggle.setChecked(true);
				}
			}

			dayContainer.setOnClickListener(new DayToggleListener(this, alarmDayToggle));
		}
	}

	/**
	 * Rebuilds, saves and reschedules the alarms when the on/off switch is checked, and only
	 * cancels when it is not; the switch view, not the stored preference, decides.
	 */
	final void updateAlarm() {
		Switch onoff = (Switch) findViewById(ViewIds.onoff);

		// Both branches build the same broadcast PendingIntent, so cancelling it also removes
		// alarms scheduled by an earlier call.
		final Intent intent = new Intent(getContext(), UpdateReceiver.class);
		intent.setAction("com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(),
				0, intent, 0);

		if (onoff.isChecked()) {
			// save the data to alarm store
			alarms = createAlarms();
			alarmStore.saveSchedules("check_updates_alarm", alarms);

			// reschedule all the alarms
			alarmStore.cancelAlarm(pendingIntent);
			alarmStore.scheduleAll(alarms, pendingIntent);
		} else {
			alarmStore.cancelAlarm(pendingIntent);
		}
		
	}

	/**
	 * Order matters: alarms load first because the time, the interval and the day toggles all read
	 * them, and populateDayButtons runs last.
	 */
	public void initViews() {
		alarmStore = new AlarmHelper(context);
		prefs = new RecoverySettings(context);
		
		alarms = alarmStore.loadSchedules("check_updates_alarm");

		repeatDaysLayout = (LinearLayout) container.findViewById(ViewIds.repeat_days);
		intervalSpinner = (Spinner) findViewById(ViewIds.spin_interval);

		CheckBox cbVibrate = (CheckBox) findViewById(ViewIds.vibrate_onoff);
		cbVibrate.setChecked(prefs.getBoolean("vibrate_rom_updates", true));
		cbVibrate.setOnCheckedChangeListener(new VibrateToggleListener(this));

		// After sorting with BY_TIME, the first schedule supplies the displayed hour, minute and
		// interval.
		Collections.sort(alarms, AlarmHelper.BY_TIME);

		digitalClock = (DigitalClock) container.findViewById(ViewIds.digital_clock);
		digitalClock.setLive(false);

		// With no saved schedules, the screen defaults to Weekly at 12:00.
		if (alarms == null || alarms.isEmpty()) {
			interval = UpdateInterval.Weekly;
			hour = 12;
			minute = 0;
		} else {
			AlarmSchedule fa = alarms.get(0);
			hour = fa.hourOfDay;
			minute = fa.minute;
			long intervalMillis = fa.interval;

			// The interval is recovered by matching the stored millisecond value; if none matches,
			// interval keeps its prior value, which is null on a first call.
			for (UpdateInterval i : UpdateInterval.values()) {
				if (intervalMillis == i.getIntervalMillis()) {
					interval = i;
				}
			}
		}

		digitalClock.a(hour, minute);
		digitalClock.setOnClickListener(new ClockClickListener(this));

		if (interval == UpdateInterval.Weekly) {
			repeatDaysLayout.setVisibility(View.VISIBLE);
		} else {
			repeatDaysLayout.setVisibility(View.GONE);
		}

		UpdateInterval[] intervals = UpdateInterval.values();

		intervalLabels = new String[intervals.length];
		for (int j = 0; j < intervals.length; j++) {
			intervalLabels[j] = context.getString(intervals[j].getLabelResId());
		}

		intervalAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, intervalLabels);

		intervalAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		intervalSpinner.setAdapter(intervalAdapter);
		intervalSpinner.setOnItemSelectedListener(new IntervalSelectedListener(this));

		// Selecting the matching entry lets the spinner report it to IntervalSelectedListener,
		// which calls updateAlarm.
		for (int j = 0; j < intervals.length; j++) {

			if (interval == intervals[j]) {
				intervalSpinner.setSelection(j);
			}
		}

		Switch onoff = (Switch) findViewById(ViewIds.onoff);
		onoff.setChecked(prefs.getBoolean("check_updates", false));
		onoff.setOnCheckedChangeListener(new EnableToggleListener(this));

		TextView tvSoundPick = (TextView) findViewById(ViewIds.choose_ringtone);
		// A missing preference makes Uri.parse throw, and an unresolved ringtone fails on
		// getTitle; both cases show Silent.
		try {
			String sUri = prefs.getString("rom_update_sound", null);
			Ringtone ringTone = RingtoneManager.getRingtone(context,
					Uri.parse(sUri));
			String name = ringTone.getTitle(context);
			if (name != null) {
				tvSoundPick.setText(name);
			}
		} catch (Exception e) {
			tvSoundPick.setText("Silent");
		}
		
		tvSoundPick.setOnClickListener(new RingtoneClickListener(this));
		
		// Runs last so that dayToggles exist before any listener can call createAlarms.
		populateDayButtons();
	}

	/**
	 * Repeats the sound-label lookup from initViews, for use after a new sound is chosen.
	 */
	public void refreshRingtoneTitle() {
		TextView tvSoundPick = (TextView) findViewById(ViewIds.choose_ringtone);
		try {
			String sUri = prefs.getString("rom_update_sound", null);
			Ringtone ringTone = RingtoneManager.getRingtone(context,
					Uri.parse(sUri));
			String name = ringTone.getTitle(context);
			if (name != null) {
				tvSoundPick.setText(name);
			}
		} catch (Exception e) {
			tvSoundPick.setText("Silent");
		}
	}

	/**
	 * Shows a dialog whose picker starts at the saved hour and minute; TimeSetListener applies the
	 * choice and TimeChangedListener controls the Save button.
	 */
	public void showTimePicker() {
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		TimePicker tp = new TimePicker(context);
		tp.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		((LayoutParams) tp.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
		tp.setCurrentHour(hour);
		tp.setCurrentMinute(minute);

		ll.addView(tp);

		DialogBuilder builder = new DialogBuilder(context, ThemeStyleIds.Theme_Dialog)
                .setTitle("Time Picker")
				.setCustomView(ll)
				.setPositiveButton(StringIds.db_save, new TimeSetListener(this, tp))
				.setNegativeButton(StringIds.db_cancel, CustomDialog.dismissListener);
		
		// Save starts disabled because the picker starts at the saved time; it is enabled only
		// once the picked time differs.
		final Button btnSave = builder.show().getPositiveButton();
		btnSave.setTextColor(0xffa2a2a2);
		btnSave.setEnabled(false);
		
		tp.setOnTimeChangedListener(new TimeChangedListener(this, btnSave));
	}

	// creates a list of alarm schedule
	public List<AlarmSchedule> createAlarms() {
		List<AlarmSchedule> alarms = new ArrayList<AlarmSchedule>();
		// Non-weekly schedules use today's Calendar day, e.g. a Wednesday gives 4.
		int alarmKey = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		final int hour = this.hour;
		final int minute = this.minute;

		if (interval == UpdateInterval.Weekly) {
			for (int i = 0; i < dayToggles.length; i++) {
				if (dayToggles[i].isChecked()) {
					AlarmSchedule schedule = new AlarmSchedule(true,
							WeekDays.DAYS_OF_WEEK[i], hour, minute,
							interval.getIntervalMillis());
					alarms.add(schedule);
				}
			}
		} else {
			AlarmSchedule schedule = new AlarmSchedule(true, alarmKey, hour,
					minute, interval.getIntervalMillis());
			alarms.add(schedule);
		}
		return alarms;
	}
}
