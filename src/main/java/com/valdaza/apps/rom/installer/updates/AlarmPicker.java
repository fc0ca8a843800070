/*
 * Builds a dialog for choosing an alarm interval, a time of day and, for weekly alarms, the
 * weekdays, and turns the choices into AlarmHelper.Alarm objects. Choices made before the view
 * exists are held in fields and in the static CHECKED_DAYS array. getAlarmPickerView pushes them
 * into the widgets when it inflates the layout, and the Save button reads the widgets back through
 * getAlarms. Setters should therefore be called before the view is built, and getAlarms only after
 * it. CHECKED_DAYS is shared by every instance, and each constructor clears it.
 */
package com.valdaza.apps.rom.installer.updates;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.Alarm;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.TimeInterval;
import com.jrummyapps.rominstaller.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmPicker {

	/**
	 * Index i here, in CHECKED_DAYS and in mDaysOfWeek refers to the same day, from Sunday at 0 to
	 * Saturday at 6.
	 */
	public static final int[] DAYS_OF_WEEK = { Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
			Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY };
	/**
	 * Static, so day choices carry over between instances until a constructor or setCheckedDays
	 * overwrites them.
	 */
	private static final boolean[] CHECKED_DAYS = new boolean[DAYS_OF_WEEK.length];

	private Context mContext;

	private TableLayout mDaysLayout;

	private CheckBox mCheckBoxRepeating;
	private CheckBox mCheckBoxSundays;
	private CheckBox mCheckBoxMondays;
	private CheckBox mCheckBoxTuesdays;
	private CheckBox mCheckBoxWednesdays;
	private CheckBox mCheckBoxThursdays;
	private CheckBox mCheckBoxFridays;
	private CheckBox mCheckBoxSaturdays;

	private CheckBox[] mDaysOfWeek;

	private View mAlarmPicker;
	private int mThemeId;
	private TimeInterval mTimeInterval = TimeInterval.Weekly;
	private int mHourOfDay = 12;
	private int mMinuteOfHour = 0;
	private boolean mShowRepeating = false;
	private boolean mSetRepeating = true;
	private String[] mAlarmIntervalChoices;
	private ArrayAdapter<String> mAlarmIntervalAdapter;

	private Spinner mSpinIntervals;

	private CustomTimePicker mTimePicker;

	public interface OnAlarmPickListener {

		void onSave(List<Alarm> alarm);

		void onCancel();

	}

	public AlarmPicker(Context context) {
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public AlarmPicker(Context context, int themeId) {
		mContext = context;
		mThemeId = themeId;

		setCheckedDays(false, false, false, false, false, false, false);
	}

	public void setViewFromAlarm(Alarm alarm) {
		List<Alarm> alarms = new ArrayList<AlarmHelper.Alarm>();
		alarms.add(alarm);
		setViewFromAlarms(alarms);
	}

	/**
	 * Takes the time, interval and repeating flag from the first alarm only. Days are marked only
	 * for a weekly interval, and only ever set to true, so days already checked stay checked.
	 * Calendar.SUNDAY (1) maps to index 0. An interval that matches no TimeInterval leaves the
	 * current selection unchanged.
	 */
	public void setViewFromAlarms(List<Alarm> alarms) {
		if (alarms.size() == 0) {
			return;
		}
		Alarm alarm = alarms.get(0);
		mSetRepeating = alarm.repeating;
		long interval = alarm.interval;
		setTimePickerTimes(alarm.hourOfDay, alarm.minOfHour);

		for (TimeInterval ti : TimeInterval.values()) {
			if (interval == ti.getInterval()) {
				mTimeInterval = ti;
			}
		}

		if (mTimeInterval == TimeInterval.Weekly) {
			for (Alarm a : alarms) {
				CHECKED_DAYS[a.dayOfWeek - 1] = true;
			}
		}
	}

	public void setCheckedDays(boolean sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday,
			boolean friday, boolean saturday) {
		CHECKED_DAYS[0] = sunday;
		CHECKED_DAYS[1] = monday;
		CHECKED_DAYS[2] = tuesday;
		CHECKED_DAYS[3] = wednesday;
		CHECKED_DAYS[4] = thursday;
		CHECKED_DAYS[5] = friday;
		CHECKED_DAYS[6] = saturday;
	}

	public void setTimeInterval(TimeInterval interval) {
		mTimeInterval = interval;
	}

	/**
	 * Before the view is built, only the fields change; getAlarmPickerView applies them later.
	 */
	public void setTimePickerTimes(int hourOfDay, int minuteOfHour) {
		mHourOfDay = hourOfDay;
		mMinuteOfHour = minuteOfHour;
		if (mTimePicker != null) {
			mTimePicker.setCurrentHour(hourOfDay);
			mTimePicker.setCurrentMinute(mMinuteOfHour);
		}
	}

	public void showRepeatingCheckBox(boolean show) {
		mShowRepeating = show;
		if (mCheckBoxRepeating != null) {
			mCheckBoxRepeating.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void showAlarmPickerDialog(final OnAlarmPickListener listener) {
		EasyDialog dialog = getAlarmPickerDialog(listener);
		dialog.show();
	}

	/**
	 * Back and outside touches are disabled, so only the two buttons close the dialog.
	 */
	public EasyDialog getAlarmPickerDialog(final OnAlarmPickListener listener) {
		EasyDialog dialog = new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false).setCancelable(false)
				.setTitle(R.string.title_alarm_manager).setView(getAlarmPickerView())
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onCancel();
						}
					}
				}).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a weekly interval needs a checked day; any other interval passes
						// straight through.
						boolean weeklyEmpty;
						if (mTimeInterval != TimeInterval.Weekly) {
							weeklyEmpty = false;
						} else {
							weeklyEmpty = true;
							for (CheckBox box : mDaysOfWeek) {
								if (box.isChecked()) {
									weeklyEmpty = false;
									break;
								}
							}
						}

						// a weekly alarm needs at least one day
						if (weeklyEmpty) {
							// Returns without dismissing or calling onSave, so a weekly choice
							// with no days is never saved.
							return;
						}
						dialog.dismiss();
						if (listener != null) {
							listener.onSave(getAlarms());
						}

					}
				}).create();
		return dialog;
	}

	/**
	 * Each call inflates a fresh layout and rebinds every widget field to it, so later reads go to
	 * the newest view. Checkbox changes are not written back to CHECKED_DAYS; getAlarms reads the
	 * boxes directly.
	 */
	public View getAlarmPickerView() {
		mAlarmPicker = View.inflate(mContext, R.layout.alarm_picker, null);

		mSpinIntervals = (Spinner) mAlarmPicker.findViewById(R.id.spin_interval);
		mTimePicker = (CustomTimePicker) mAlarmPicker.findViewById(R.id.timepicker);
		mCheckBoxRepeating = (CheckBox) mAlarmPicker.findViewById(R.id.cb_repeating_alarm);
		mDaysLayout = (TableLayout) mAlarmPicker.findViewById(R.id.days_layout);

		mCheckBoxSundays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_sundays);
		mCheckBoxMondays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_mondays);
		mCheckBoxTuesdays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_tuesdays);
		mCheckBoxWednesdays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_wednesdays);
		mCheckBoxThursdays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_thursdays);
		mCheckBoxFridays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_fridays);
		mCheckBoxSaturdays = (CheckBox) mAlarmPicker.findViewById(R.id.cb_saturdays);

		mDaysOfWeek = new CheckBox[] { mCheckBoxSundays, mCheckBoxMondays, mCheckBoxTuesdays, mCheckBoxWednesdays,
				mCheckBoxThursdays, mCheckBoxFridays, mCheckBoxSaturdays };

		// Labels are built in values() order, so spinner position pos equals the enum ordinal used
		// in onItemSelected.
		TimeInterval[] values = TimeInterval.values();
		mAlarmIntervalChoices = new String[values.length];
		for (int i = 0; i < values.length; ++i) {
			mAlarmIntervalChoices[i] = mContext.getString(values[i].getStringId());
		}

		for (int i = 0; i < CHECKED_DAYS.length; ++i) {
			mDaysOfWeek[i].setChecked(CHECKED_DAYS[i]);
		}

		mCheckBoxRepeating.setChecked(mSetRepeating);
		mCheckBoxRepeating.setVisibility(mShowRepeating ? View.VISIBLE : View.GONE);

		mTimePicker.setCurrentHour(mHourOfDay);
		mTimePicker.setCurrentMinute(mMinuteOfHour);

		// Day checkboxes matter only for weekly alarms, so their table is hidden otherwise, both
		// here and whenever the spinner changes.
		if (mTimeInterval == TimeInterval.Weekly) {
			mDaysLayout.setVisibility(View.VISIBLE);
		} else {
			mDaysLayout.setVisibility(View.GONE);
		}

		mAlarmIntervalAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
				mAlarmIntervalChoices);
		mAlarmIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinIntervals.setAdapter(mAlarmIntervalAdapter);
		mSpinIntervals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				mTimeInterval = TimeInterval.values()[pos];
				if (mTimeInterval == TimeInterval.Weekly) {
					mDaysLayout.setVisibility(View.VISIBLE);
				} else {
					mDaysLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Selects the spinner entry for the stored interval, so the dialog opens on it.
		for (int i = 0; i < values.length; ++i) {
			if (mTimeInterval == values[i]) {
				mSpinIntervals.setSelection(i);
			}
		}

		return mAlarmPicker;
	}

	/**
	 * Reads the current widget state. A non-weekly interval yields one alarm on today's weekday at
	 * the chosen time, stepping by that interval. Weekly yields one alarm per checked day, Sunday
	 * first; for example, Monday and Friday at 08:30 give two alarms with dayOfWeek 2 and 6. Each
	 * alarm's first trigger is computed as it is built.
	 */
	public List<Alarm> getAlarms() {
		List<Alarm> ret = new ArrayList<AlarmHelper.Alarm>();
		Calendar cal = Calendar.getInstance();
        boolean repeating = mCheckBoxRepeating.isChecked();

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int hourOfDay = mTimePicker.getCurrentHour();
        int minuteOfHour = mTimePicker.getCurrentMinute();

        if (mTimeInterval != TimeInterval.Weekly) {
        	Alarm alarm = new Alarm(repeating, dayOfWeek, hourOfDay, minuteOfHour, mTimeInterval.getInterval());
			ret.add(alarm);
        } else {
			for (int i = 0; i < DAYS_OF_WEEK.length; ++i) {
				if (mDaysOfWeek[i].isChecked()) {
					Alarm alarm = new Alarm(repeating, DAYS_OF_WEEK[i], hourOfDay, minuteOfHour,
							mTimeInterval.getInterval());
					ret.add(alarm);
				}
			}
        }
        return ret;
	}

}
