package com.valdaza.apps.alarmhelper;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog for picking an interval, a time, an optional enabled flag and, for Weekly, the weekdays;
 * results go to an AlarmDialogCallback.
 */
public final class AlarmEditDialog {
	
	/**
	 * Index i of DAYS, dayBoxes and checkedDays is the same weekday, Sunday first, so the index
	 * equals the Calendar day minus 1.
	 */
	private static final int[] DAYS = {
		Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, 
		Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, 
	};
	
	/**
	 * Static, so shared by every instance; the constructor clears it and setAlarms fills it before
	 * show() copies it into the boxes.
	 */
	private static final boolean[] checkedDays = {
		false, false, false, false, false, false, false
	};
	
	/** The content view of this dialog. */
	private View view;
	
	/** Spinner allowing you to specify the interval for repeating the alarm. */
	private Spinner intervalSpinner;
	
	/** Adapter between the spinner and the array of interval names. */
	private ArrayAdapter adapter;
	
	/** Array containing the actual interval names. */
	private String[] intervalLabels;
	
	/** TimePicker allowing you to easily set the time of this dialog's alarm. */
	private CustomTimePicker timePicker;
	
	private CheckBox dayBox1;
	private CheckBox dayBox2;
	private CheckBox dayBox3;
	private CheckBox dayBox4;
	private CheckBox dayBox5;
	private CheckBox dayBox6;
	private CheckBox dayBox7;
	
	CheckBox[] dayBoxes;
	
	/** Checkbox specifying whether or not the alarm is enabled. */
	private CheckBox enabledBox;
	
	TableLayout daysTable;
	
	/**
	 * The interval between triggers of the alarm currently set in the dialog. If
	 * this alarm is set to {@code Weekly} the days of the week the alarm is set
	 * to trigger are picked in {@code dayBoxes}.
	 * 
	 * @see RepeatInterval
	 */
	RepeatInterval interval = RepeatInterval.Weekly;
	
	/**
	 * The hour of the day the initial trigger of the alarm is set to.
	 */
	private int hour = 12;
	
	/**
	 * The minute of the hour the initial trigger of the alarm is set to.
	 */
	private int minute = 0;
	
	/**
	 * Specifies whether or not the {@code enabledBox} is visible to the user.
	 * When set to true, the dialog will show the {@code enabledBox}, otherwise
	 * the {@code enabledBox} will be hidden from view.
	 */
	private boolean enabledVisible = false;
	
	/**
	 * By default this boolean value determines the value to be checked by 
	 * {@code enabledBox} when initialized.
	 */
	private boolean enabled = true;
	
	/**
	 * The context that this AlarmEditDialog is bound to and will create it's 
	 * views from.
	 */
	private Context context;
	
	private int themeId;
	
	public AlarmEditDialog(Context c) {
		this(c, ConfigurableDialog.defaultTheme);
	}
	
	private AlarmEditDialog(Context c, int id) {
		// Clear the days checked for a previous dialog
		for (int i = 0; i < checkedDays.length; ++i) {
			checkedDays[i] = false;
		}
		context = c;
		themeId = id;
	}
	
	/**
	 * Must run after show(), which binds the views. Weekly makes one Alarm per checked day; any
	 * other interval makes one Alarm on today's weekday.
	 */
	public final List buildAlarms() {
		List alarms = new ArrayList();
		final Calendar now = Calendar.getInstance();
		
		final boolean enabled = enabledBox.isChecked();
		final int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
		final int hour = timePicker.getCurrentHour();
		final int min = timePicker.getCurrentMinute();
		
		if (interval == RepeatInterval.Weekly) {
			for (int i = 0; i < DAYS.length; i++) {
				if (dayBoxes[i].isChecked()) {
					alarms.add(new Alarm(enabled, DAYS[i], hour, min, interval.getMillis()));
				}
			}
		} else {
			alarms.add(new Alarm(enabled, dayOfWeek, hour, min, interval.getMillis()));
		}
		
		return alarms;
	}
	
	/**
	 * Before show() only the fields are kept; show() copies them into the picker.
	 */
	public final void setTime(int hour, int min) {
		this.hour = hour;
		this.minute = min;
		if (timePicker != null) {
			timePicker.setCurrentHour(this.hour);
			timePicker.setCurrentMinute(this.minute);
		}
	}
	
	public final void setInterval(RepeatInterval interval) {
		this.interval = interval;
	}
	
	/**
	 * Views are rebuilt on every call, so state carried between showings lives only in the fields
	 * and checkedDays.
	 */
	public final void show(final AlarmDialogCallback callback) {
		int i;
		
		final DialogBuilder db = new DialogBuilder(context, themeId).setCheckable(false)
				.setAutoCancel(false).setTitle(StringIds.alarm_dialog_title);
		view = View.inflate(context, LayoutIds.alarm_dialog, null);
		
		intervalSpinner = (Spinner) view.findViewById(ViewIds.interval_spinner);
		timePicker = (CustomTimePicker) view.findViewById(ViewIds.time_picker);
		enabledBox = (CheckBox) view.findViewById(ViewIds.alarm_enabled);
		daysTable = (TableLayout) view.findViewById(ViewIds.days_table);
		
		dayBox1 = (CheckBox) view.findViewById(ViewIds.checkbox_sunday);
		dayBox2 = (CheckBox) view.findViewById(ViewIds.checkbox_monday);
		dayBox3 = (CheckBox) view.findViewById(ViewIds.checkbox_tuesday);
		dayBox4 = (CheckBox) view.findViewById(ViewIds.checkbox_wednesday);
		dayBox5 = (CheckBox) view.findViewById(ViewIds.checkbox_thursday);
		dayBox6 = (CheckBox) view.findViewById(ViewIds.checkbox_friday);
		dayBox7 = (CheckBox) view.findViewById(ViewIds.checkbox_saturday);
		
		dayBoxes = new CheckBox[7];
		
		dayBoxes[0] = dayBox1;
		dayBoxes[1] = dayBox2;
		dayBoxes[2] = dayBox3;
		dayBoxes[3] = dayBox4;
		dayBoxes[4] = dayBox5;
		dayBoxes[5] = dayBox6;
		dayBoxes[6] = dayBox7;
		
		RepeatInterval[] list = RepeatInterval.values();
		intervalLabels = new String[list.length];
		for (int j = 0; j < list.length; ++j) {
			intervalLabels[j] = context.getString(list[j].getLabelResId());
		}
		
		for (i = 0; i < checkedDays.length; ++i) {
			dayBoxes[i].setChecked(checkedDays[i]);
		}
		
		enabledBox.setChecked(enabled);
		enabledBox.setVisibility(enabledVisible ? View.VISIBLE : View.GONE);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		
		if (interval == RepeatInterval.Weekly) {
			daysTable.setVisibility(View.VISIBLE);
		} else {
			daysTable.setVisibility(View.GONE);
		}
		
		adapter = new ArrayAdapter(context, 
				android.R.layout.simple_spinner_item, intervalLabels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		intervalSpinner.setAdapter(adapter);
		intervalSpinner.setOnItemSelectedListener(new WeekdaySpinnerListener(this));
		
		// Spinner positions follow RepeatInterval order, as the labels were filled from values().
		for (i = 0; i < list.length; ++i) {
			if (interval == list[i]) intervalSpinner.setSelection(i);
		}
		
		// Cancel is wired to the positive button and confirm to the neutral one.
		db.setCustomView(view)
				.setPositiveButton(StringIds.alarm_dialog_cancel, new AlarmDialogCancelListener(this, 
				callback))
				.setNeutralButton(StringIds.alarm_dialog_confirm, new AlarmDialogConfirmListener(this, 
				callback)).create().show();
	}
	
	/**
	 * Loads a list as saved by AlarmScheduler; call before show(). The first alarm gives enabled,
	 * time and interval, and each alarm's day is checked only for Weekly. An empty list changes
	 * nothing.
	 */
	public final void setAlarms(List alarms) {
		if (alarms.size() == 0) return;
		Alarm firstAlarm = (Alarm) alarms.get(0);
		enabled = firstAlarm.enabled;
		long interval = firstAlarm.interval;
		setTime(firstAlarm.hour, firstAlarm.minute);
		// An interval matching no RepeatInterval keeps the current one.
		for (RepeatInterval i : RepeatInterval.values()) {
			if (interval == i.getMillis()) this.interval = i;
		}
		if (this.interval == RepeatInterval.Weekly) {
			for (Object o : alarms) {
				Alarm a = (Alarm) o;
				// Requires dayOfWeek from 1 to 7, Calendar.SUNDAY to SATURDAY.
				checkedDays[a.dayOfWeek - 1] = true;
			}
		}
	}
}
