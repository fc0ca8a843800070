package com.valdaza.apps.app.manager.schedules;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.deskclock.DigitalClock;
import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.StyleResources;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.applist.AppBatchUtils;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

/**
 * Stores the alarm data and views. Also does a bulk of the work with in managing the alarm's data and for actually scheduling/rescheduling alarms.
 */
public class AlarmItemView {

	/**
	 * Maps toggle position 0 to 6 onto DateFormatSymbols weekday indexes 1 to 7. Slot 0 of those
	 * arrays is unused.
	 */
	public static final int[] dayIndexMap = new int[] { 1, 2, 3, 4, 5, 6, 7 };

	ViewGroup root;
	ToggleButton[] dayToggles;
	LinearLayout repeatDays;
	private ViewGroup[] dayGroups;
	FrameLayout collapseArea, infoArea;
	private View.OnClickListener clickListener = new AlarmItemClickListener(this);
	private View.OnLongClickListener longClickListener = new AlarmItemLongClickListener(this);
	private CompoundButton.OnCheckedChangeListener checkedListener = new AlarmItemCheckedListener(this);
	DigitalClock clock;
	Spinner intervalSpinner;
	Switch enabledSwitch;
	CheckBox vibrateBox, repeatBox;
	TextView editLabel, ringtoneLabel;
	Schedule schedule;
	private LinearLayout expandArea;
	private TextView labelView, daysOfWeekView;
	private ScheduleHelper scheduleHelper;
	private String[] shortWeekdays, weekdays;
	Frequency frequency;
	ScheduleResultListener changeListener;
	/**
	 * Static, so it holds only the id of the schedule whose ringtone picker was launched last,
	 * across all instances.
	 */
	public static int ringtoneSlot;
	private View hairline;
	Context context;
	private LayoutInflater inflater;
	int hour = 3;
	int minute = 0;
	int selectedColor, whiteColor;
	String selectedAction;
	int actionIndex;

	/**
	 * AlarmItemView Constructor. Creates a view that represents an alarm.
	 * 
	 * @param inflater a LayoutInflater to be used to inflate XML layouts.
	 * @param context a Context to be used to create useful items.
	 * @param schedule a Schedule to be used to bind data and stored within the Object.
	 */
	public AlarmItemView(LayoutInflater inflater, Context context, Schedule schedule) {
		// initViews must run before bindSchedule, because binding writes into the views it looks
		// up.
		root = (ViewGroup) inflater.inflate(LayoutIds.alarm_time, null);
		this.inflater = inflater;
		this.context = context;
		initViews();
		bindSchedule(schedule);
	}

	/**
	 * Binds the listeners used for the buttons on the alarm layout. Called within the initViews() method.
	 * 
	 * @see {@link initViews()}
	 */
	private void bindClickListeners() {
		infoArea.setOnClickListener(clickListener);
		collapseArea.setOnClickListener(clickListener);
		clock.setOnClickListener(clickListener);
		ringtoneLabel.setOnClickListener(clickListener);

		repeatBox.setOnCheckedChangeListener(checkedListener);
		vibrateBox.setOnCheckedChangeListener(checkedListener);
		// Without access the switch gets a click listener in place of the checked listener.
		// Toggling it then opens help and never reaches the database.
		if (AccessChecker.hasAccess(context))
			enabledSwitch.setOnCheckedChangeListener(checkedListener);
		else
			enabledSwitch.setOnClickListener(clickListener);
	}

	/**
	 * Sets up the Spinner used for selecting the alarm's interval.
	 * 
	 * @see {@link ArrayAdapter}
	 */
	private void setupIntervalSpinner() {
		// Spinner positions follow Frequency.values() order, and the spinner listener indexes back
		// with the same order.
		List<String> intervals = new ArrayList<String>();
		for (Frequency frequency : Frequency.values()) {
			intervals.add(context.getString(frequency.getTitleRes()));
		}
		ArrayAdapter<String> spinAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, intervals);
		spinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner.setAdapter(spinAdapter);

		intervalSpinner.setOnItemSelectedListener(new AlarmItemSpinnerListener(this));
	}

	/**
	 * Selects the item in the Spinner used for selecting the alarm's interval based on the schedule assigned to the view.
	 */
	private void selectIntervalItem() {
		Frequency[] intervals = Frequency.values();
		for (int i = 0; i < intervals.length; i++) {
			// If nextRunTime matches no Frequency, the spinner selection is left unchanged.
			if (intervals[i].getIntervalMillis() == schedule.nextRunTime)
				intervalSpinner.setSelection(i);
		}
	}

	/**
	 * Sets up all the views used in the alarm item view and gets them ready to be used for data binding.
	 */
	private void initViews() {
		scheduleHelper = new ScheduleHelper(context);
		DateFormatSymbols dfs = new DateFormatSymbols();
		shortWeekdays = dfs.getShortWeekdays();
		weekdays = dfs.getWeekdays();
		selectedColor = context.getResources().getColor(ColorResources.alarm_selected_color);
		whiteColor = context.getResources().getColor(ColorResources.alarm_whiteish);
		// set up UI
		expandArea = (LinearLayout) root.findViewById(ViewIds.expand_area);
		repeatDays = (LinearLayout) root.findViewById(ViewIds.repeat_days);
		collapseArea = (FrameLayout) root.findViewById(ViewIds.collapse);
		infoArea = (FrameLayout) root.findViewById(ViewIds.info_area);
		hairline = root.findViewById(ViewIds.hairline);
		editLabel = (TextView) root.findViewById(ViewIds.edit_label);
		labelView = (TextView) root.findViewById(ViewIds.label);
		daysOfWeekView = (TextView) root.findViewById(ViewIds.daysOfWeek);
		ringtoneLabel = (TextView) root.findViewById(ViewIds.choose_ringtone);
		enabledSwitch = (Switch) root.findViewById(ViewIds.onoff);
		vibrateBox = (CheckBox) root.findViewById(ViewIds.vibrate_onoff);
		repeatBox = (CheckBox) root.findViewById(ViewIds.repeat_onoff);
		intervalSpinner = (Spinner) root.findViewById(ViewIds.spin_interval);
		clock = (DigitalClock) root.findViewById(ViewIds.digital_clock);

		// Set long click listeners
		root.setOnLongClickListener(longClickListener);
		clock.setOnLongClickListener(longClickListener);
		editLabel.setOnLongClickListener(longClickListener);
		ringtoneLabel.setOnLongClickListener(longClickListener);
		enabledSwitch.setOnLongClickListener(longClickListener);
		expandArea.setOnLongClickListener(longClickListener);
		collapseArea.setOnLongClickListener(longClickListener);
		repeatBox.setOnLongClickListener(longClickListener);
		vibrateBox.setOnLongClickListener(longClickListener);
		infoArea.setOnLongClickListener(longClickListener);
		intervalSpinner.setOnLongClickListener(longClickListener);

		// Set click listeners
		editLabel.setOnClickListener(clickListener);

		// Set digital clock properties
		clock.setLive(false);

		// bind button click listeners
		bindClickListeners();
		setupIntervalSpinner();
		buildDayButtons();
		updateDaysText();
	}

	/**
	 * View.setAlpha exists from API 11. Older versions show the enabled state through the
	 * background colour instead.
	 */
	final void applyEnabledAlpha() {
		if (Build.VERSION.SDK_INT >= 11) {
			float enabledAlpha = (schedule.enabled ? 1 : 0.5f);
			clock.setAlpha(enabledAlpha);
			infoArea.setAlpha(enabledAlpha);
			expandArea.setAlpha(enabledAlpha);
			hairline.setAlpha(enabledAlpha);
		} else {
			if (schedule.enabled) {
				root.setBackgroundColor(0xFF1A1A1A);
			} else {
				root.setBackgroundColor(context.getResources().getColor(ColorResources.alarm_whiteish));
			}
		}
	}

	final void updateDayToggles() {
		// The day row is only used for the Weekly interval. Other intervals uncheck every toggle
		// but leave schedule.days untouched.
		if (schedule.nextRunTime == Frequency.Weekly.getIntervalMillis()) {
			repeatDays.setVisibility(View.VISIBLE);
			for (int i = 0; i < 7; i++) {
				if (schedule.containsDay(i)) {
					dayToggles[i].setChecked(true);
				} else {
					dayToggles[i].setChecked(false);
				}
			}
		} else {
			repeatDays.setVisibility(View.GONE);
			for (ToggleButton day : dayToggles)
				day.setChecked(false);
		}
	}

	private void buildDayButtons() {
		repeatDays.removeAllViews();
		dayGroups = new ViewGroup[7];
		dayToggles = new ToggleButton[7];
		for (int i = 0; i < 7; i++) {
			// Inflated without attaching so that addView controls the insertion.
			ViewGroup group = (ViewGroup) inflater.inflate(LayoutIds.day_button, repeatDays, false);
			final ToggleButton dayToggle = (ToggleButton) group.getChildAt(0);

			int index = dayIndexMap[i];

			dayToggle.setText(shortWeekdays[index]);
			dayToggle.setTextOn(shortWeekdays[index]);
			dayToggle.setTextOff(shortWeekdays[index]);
			dayToggle.setContentDescription(weekdays[index]);
			repeatDays.addView(group);
			dayGroups[i] = group;
			dayToggles[i] = dayToggle;
			group.setOnClickListener(new DayToggleClickListener(this, dayToggle));
		}
	}

	/**
	 * Gets the root layout of the view.
	 * 
	 * @return the root layout of the view
	 */
	ViewGroup getRoot() {
		return root;
	}

	/**
	 * Used for setting a listener on the view that is called when a change happens to the view's schedule.
	 * 
	 * @param listener
	 * @return the new alarm view with the added listener
	 */
	public AlarmItemView setChangeListener(ScheduleResultListener listener) {
		changeListener = listener;
		return this;
	}

	/**
	 * Sets the views to the schedule's data and change their states if they are selected/deselected.
	 * 
	 * @param schedule the Schedule that contains the data to be bound.
	 */
	public void bindSchedule(Schedule schedule) {
		// Listeners are already attached at this point. Setting checked states that differ from
		// the current ones fires AlarmItemCheckedListener, which writes to the database.
		// updateDayToggles must precede updateDaysText, because the text is read from the toggles.
		this.schedule = schedule;
		hour = schedule.hour;
		minute = schedule.minute;

		refreshClock();
		applyEnabledAlpha();
		updateDayToggles();
		updateDaysText();
		setLabel(schedule.actionKey);
		selectIntervalItem();
		setRingtone(schedule.actionName);
		enabledSwitch.setChecked(schedule.enabled);
		editLabel.setText(schedule.actionKey);
		repeatBox.setChecked(schedule.repeat);
		vibrateBox.setChecked(schedule.notify);

		// The interval only matters for repeating alarms.
		intervalSpinner.setEnabled(repeatBox.isChecked());
		if (this.schedule.active)
			root.setBackgroundColor(selectedColor);
		else
			root.setBackgroundColor(whiteColor);
		applyEnabledAlpha();
	}

	/**
	 * Sets the schedule action name.
	 * 
	 * @param label the title of the Schedule
	 */
	public void setLabel(String label) {
		// A null label shows as "null: ".
		labelView.setText(label + ": ");
	}

	/**
	 * Updates the digital clock with the current time.
	 */
	public void refreshClock() {
		clock.a(hour, minute);
	}

	/**
	 * Sets the ringtone to the Schedule and updates the ringtone button with the ringtone's title.
	 * 
	 * @param ringtone the String representation of a Uri to the ringtone's location.
	 */
	public void setRingtone(String ringtone) {
		// Stored on the schedule even when null. Null or an untitled ringtone shows "Silent".
		schedule.actionName = ringtone;
		if (ringtone != null) {
			Ringtone currentRingtone = RingtoneManager.getRingtone(context, Uri.parse(ringtone));
			String name = (currentRingtone != null) ? currentRingtone.getTitle(context) : null;
			if (name != null) {
				ringtoneLabel.setText(name);
				return;
			}
		}
		ringtoneLabel.setText("Silent");
	}

	/**
	 * Displays a Dialog with a TimePicker used for settings the schedule's time.
	 * 
	 * @see {@link TimePicker}
	 */
	public void showTimePicker() {
		LinearLayout container = new LinearLayout(context);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		final TimePicker timePicker = new TimePicker(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 1 is Gravity.CENTER_HORIZONTAL.
		params.gravity = 1;
		timePicker.setLayoutParams(params);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		container.addView(timePicker);
		// The positive button is Save and the negative is Cancel. Save starts greyed and
		// disabled, and is handed to ScheduleTimeChangeListener.
		Button positive = new DialogBuilder(context, StyleResources.Theme_Dialog)
				.setTitle("Time Picker")
				.setCustomView(container)
				.setPositiveButton(ResourceIds.db_save, new ScheduleTimeClickListener(this, timePicker))
				.setNegativeButton(ResourceIds.db_cancel, CustomDialog.dismissListener)
				.show()
				.getPositiveButton();
		positive.setTextColor(0xFFA2A2A2);
		positive.setEnabled(false);
		timePicker.setOnTimeChangedListener(new ScheduleTimeChangeListener(this, positive));
	}

	/**
	 * Allows the user to pick one of his ringtones via an Intent to other compatible apps.
	 */
	public void pickRingtone() {
		try {
			// Set before launching so the picker result can be tied to this schedule.
			AlarmItemView.ringtoneSlot = schedule.id;
			Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			if (schedule.actionName != null) {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(schedule.actionName));
			} else {
				intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
			}
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
			((Activity) context).startActivityForResult(intent, 1985);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Populates the TextView that displays the days that the schedule is active on.
	 */
	public void updateDaysText() {
		// Joins the short names of the checked toggles. With none checked it shows an empty
		// string.
		String days = "";
		for (ToggleButton day : dayToggles) {
			if (day.isChecked()) {
				days += (day.getText().toString() + ", ");
			}
		}
		if (days.endsWith(", ")) {
			days = days.substring(0, days.length() - 2);
		}
		daysOfWeekView.setText(days);
	}

	/**
	 * Used to cancel the currently set PendingIntents for the Schedule if it has any.
	 * 
	 * @see {@link ScheduleHelper#cancelAlarm(PendingIntent)}
	 */
	public void cancelScheduledAlarm() {
		if (schedule != null) {
			// Builds a new PendingIntent from the schedule for each day. Cancelling relies on them
			// matching the ones that were scheduled.
			for (int day = 0; day < 7; day++)
				scheduleHelper.cancelAlarm(schedule.createPendingIntent(context, day));
		}
	}

	/**
	 * Used to reschedule the PendingIntents that use the Schedule's data to set new alarms or update existing alarms.
	 * 
	 * @see {@link ScheduleHelper#scheduleAlarm(Schedule)}
	 */
	public void rescheduleAlarm() {
		// Disabled schedules are skipped, so disabling must cancel separately. For non-weekly
		// intervals all toggles are unchecked, so the fallback below always picks the day.
		if (schedule == null || !schedule.enabled)
			return;
		// Find if any days of week have been chosen
		List<Integer> tempDays = new ArrayList<Integer>();
		for (int i = 0; i < dayToggles.length; i++) {
			if (dayToggles[i].isChecked()) {
				tempDays.add(i);
			}
		}

		int[] days;

		// If no days of the week have been chosen, by default the alarm will
		// trigger on the next available day specified by the hour and minute
		// that the Schedule is set to.
		if (tempDays.size() == 0) {
			// For example, at 15:00 with a 14:30 schedule and a Daily interval, 14:30 is past, so
			// the alarm moves to tomorrow and that weekday's 0-based index is stored.
			Calendar c = Calendar.getInstance();
			long now = c.getTimeInMillis();
			c.set(Calendar.HOUR_OF_DAY, hour);
			c.set(Calendar.MINUTE, minute);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			long next = c.getTimeInMillis();
			long interval = schedule.nextRunTime;
			while (next <= now) {
				next += interval;
				c.setTimeInMillis(next);
			}
			days = new int[] { c.get(Calendar.DAY_OF_WEEK) - 1 };
		} else {
			days = new int[tempDays.size()];
			for (int i = 0; i < tempDays.size(); i++) {
				int day = tempDays.get(i);
				days[i] = day;
			}
		}
		// Days are persisted before scheduling, so the database matches the alarm that is set.
		schedule.days = days;
		ScheduleDatabase sql = new ScheduleDatabase(context);
		sql.open(false);
		sql.updateDays(schedule);
		sql.close();
		// Cancel any currently set alarms
		cancelScheduledAlarm();
		scheduleHelper.scheduleAlarm(schedule);
	}

	/**
	 * Hides the expand area and shows the info area. Triggered when the user taps on the collapse button.
	 */
	public void showInfoArea() {
		expandArea.setVisibility(View.GONE);
		infoArea.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the expand area and hides the info area. Triggered when the user taps on the info area.
	 */
	public void showExpandArea() {
		expandArea.setVisibility(View.VISIBLE);
		infoArea.setVisibility(View.GONE);
	}

	/**
	 * Shows a Dialog with the list of actions that can be scheduled with an alarm. One can be selected by the user.
	 */
	public void showActionDialog() {
		String[] actionNames = new String[AppBatchUtils.actionIds.length];
		selectedAction = null;
		// -1 means no preselected item, when actionKey is null or matches no action.
		actionIndex = -1;
		for (int i = 0; i < actionNames.length; i++) {
			actionNames[i] = context.getString(AppBatchUtils.actionIds[i]);
			if (schedule.actionKey == null) {
				continue;
			}
			if (actionNames[i].equals(schedule.actionKey)) {
				actionIndex = i;
			}
		}
		Button positive = new DialogBuilder(context, StyleResources.Theme_Dialog)
				.setTitle("Action")
				.setIconFromResource(DrawableResources.ic_action_alarm)
				.setSingleChoiceItems(actionNames, actionIndex, new CloudChoiceClickListener(this, actionNames))
				.setPositiveButton(ResourceIds.db_cancel, CustomDialog.dismissListener)
				.setNegativeButton(ResourceIds.db_save, new SaveScheduleClickListener(this))
				.show()
				.getPositiveButton();
		// Cancel starts greyed and disabled.
		positive.setTextColor(0xFFA2A2A2);
		positive.setEnabled(false);
	}
}
