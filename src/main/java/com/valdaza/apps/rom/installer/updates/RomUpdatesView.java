/*
 * Lets the user schedule periodic ROM update checks and stores those settings. init loads the
 * saved alarm entries, seeds hour, minute and interval from the earliest one, and wires the clock,
 * interval spinner, on/off switch, vibrate box, ringtone chooser and seven day toggles. Every
 * change to the switch, spinner, a day toggle or a saved time goes through updateAlarm. When
 * switched on, updateAlarm rebuilds the entries from the shared hour, minute, interval and
 * dayToggles fields, saves them under one key and reschedules the broadcast; when off, it cancels
 * it.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.android.deskclock.DigitalClock;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.AlarmEntry;
import com.valdaza.apps.rom.installer.updates.AlarmHelper.Interval;
import com.valdaza.apps.rom.installer.utils.SettingsStore;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.library.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class RomUpdatesView extends BaseView {
	
	private SettingsStore preferences;
	
	private AlarmHelper alarms;
	/**
	 * Saved entries: loaded in init, read by buildDayButtons to pre-check days, and replaced by
	 * buildAlarms output whenever updateAlarm runs with the switch on.
	 */
	private List<AlarmEntry> alarmEntries;
	
	private DigitalClock clock;
	/**
	 * Time used for every entry and shown on the clock; defaults to 12:00 when nothing is saved.
	 */
	private int hour, minute;
	private LinearLayout repeatDays;
	private ViewGroup[] dayButtonGroups;
	private ToggleButton[] dayToggles;
	private Interval interval;
	private Spinner intervalSpinner;
	
	private String[] intervalNames;
	private ArrayAdapter<String> intervalAdapter;
	
	public RomUpdatesView(Activity activity, LayoutInflater inflater, ViewGroup container) {
		// Inflated without attaching to container, so the caller decides where the view goes.
		this(activity, (ViewGroup) inflater.inflate(R.layout.rom_updates, container, false));
	}
	
	public RomUpdatesView(Context context, ViewGroup view) {
		super(context, view);
		// Runs in the constructor, so every widget is wired before the view is shown.
		init();
	}

	/**
	 * Rebuilds the seven toggles in dayNumbers order, Sunday first, so index i corresponds to
	 * Calendar day i + 1. Removing old views first keeps repeated calls from stacking duplicates.
	 */
	private void buildDayButtons() {
		
		repeatDays.removeAllViews();
		dayButtonGroups = new ViewGroup[7];
		dayToggles = new ToggleButton[7];
		
		final DateFormatSymbols symbols = new DateFormatSymbols();
		final String[] daysShort = symbols.getShortWeekdays();
		final String[] daysLong = symbols.getWeekdays();
		
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < 7; i++) {
			final ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.day_button,
					repeatDays, false);
			final ToggleButton toggle = (ToggleButton) viewGroup.getChildAt(0);
			final int day = dayNumbers[i];
			// The weekday name arrays are indexed by Calendar day constants (1 to 7), so they are
			// looked up by day rather than by i.
			toggle.setText(daysShort[day]);
			toggle.setTextOn(daysShort[day]);
			toggle.setTextOff(daysShort[day]);
			toggle.setContentDescription(daysLong[day]);
			repeatDays.addView(viewGroup);
			dayButtonGroups[i] = viewGroup;
			dayToggles[i] = toggle;
			
			for (AlarmEntry entry : alarmEntries) {
				// Pre-checks a toggle when any saved entry falls on that day; a saved Sunday entry
				// (day 1) checks index 0.
				if (entry.day == i + 1) toggle.setChecked(true);
			}
			
			// The click goes to the whole group, which flips its toggle and reschedules at once.
			viewGroup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle.toggle();
					updateAlarm();
				}
				
			});
		}
	}

	private void updateAlarm() {
		final Switch onOff = (Switch) findView(R.id.onoff);
		Intent intent = new Intent(getContext(), UpdateReceiver.class);
		intent.setAction("com.valdaza.apps.rom.manager.CHECK_ROM_UPDATES");
		// Both branches use this same intent (request code 0, fixed receiver and action), so
		// cancelAlarm matches the broadcast scheduled earlier.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, 0);
		
		if (onOff.isChecked()) {
			alarmEntries = buildAlarms();
			alarms.saveAlarms("check_updates_alarm", alarmEntries);
			// Cancelling before scheduling keeps days that were just unchecked from still firing.
			alarms.cancelAlarm(pendingIntent);
			alarms.scheduleAll(alarmEntries, pendingIntent);
		} else {
			alarms.cancelAlarm(pendingIntent);
		}
	}
	
	public void init() {
		alarms = new AlarmHelper(context);
		preferences = new SettingsStore(context);
		alarmEntries = alarms.loadAlarms("check_updates_alarm");
		repeatDays = (LinearLayout) rootView.findViewById(R.id.repeat_days);
		intervalSpinner = (Spinner) findView(R.id.spin_interval);
		
		final CheckBox vibrate = (CheckBox) findView(R.id.vibrate_onoff);
		vibrate.setChecked(preferences.getBoolean("vibrate_rom_updates", true));
		vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferences.putBoolean("vibrate_rom_updates", isChecked);
			}
		});
		
		// Sorting by time makes index 0 the earliest entry, which seeds hour, minute and interval
		// below.
		Collections.sort(alarmEntries, AlarmHelper.byTime);
		clock = (DigitalClock) rootView.findViewById(R.id.digital_clock);
		clock.setLive(false);
		
		if (alarmEntries != null && !alarmEntries.isEmpty()) {
			AlarmEntry entry = alarmEntries.get(0);
			hour = entry.hour;
			minute = entry.minute;
			long millis = entry.interval;
			// Restores the interval whose length equals the stored millis; an entry stored with
			// Weekly's millis restores Weekly.
			for (Interval item : Interval.values()) {
				if (millis == item.getIntervalMillis()) {
					interval = item;
				}
			}
		} else {
			interval = Interval.Weekly;
			hour = 12;
			minute = 0;
		}
		
		clock.a(hour, minute);
		clock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTimePicker();
			}
		});
		
		// The day row is shown only for Weekly, because only Weekly turns checked days into
		// entries in buildAlarms.
		if (interval == Interval.Weekly) {
			repeatDays.setVisibility(View.VISIBLE);
		} else {
			repeatDays.setVisibility(View.GONE);
		}
		
		final Interval[] items = Interval.values();
		intervalNames = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			// Labels follow enum order, so a spinner position equals the index used in
			// Interval.values() at selection time.
			intervalNames[i] = context.getString(items[i].getLabelId());
		}
		intervalAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, intervalNames);
		intervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner.setAdapter(intervalAdapter);
		intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				interval = Interval.values()[position];
				if (interval == Interval.Weekly) {
					repeatDays.setVisibility(View.VISIBLE);
				} else {
					repeatDays.setVisibility(View.GONE);
				}
				updateAlarm();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		for (int i = 0; i < items.length; i++) {
			if (interval == items[i]) {
				// Selects the restored interval so the spinner matches the saved schedule.
				intervalSpinner.setSelection(i);
			}
		}
		
		final Switch onOff = (Switch) findView(R.id.onoff);
		// The state is restored before the listener is attached, so restoring neither writes the
		// preference nor reschedules.
		onOff.setChecked(preferences.getBoolean("check_updates", false));
		onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferences.putBoolean("check_updates", isChecked);
				updateAlarm();
			}
		});
		
		TextView chooseRingtone = (TextView) findView(R.id.choose_ringtone);
		// No saved sound, an unparsable URI or a missing ringtone all end in the catch, which
		// labels the choice Silent.
		try {
			String sound = preferences.getString("rom_update_sound", null);
			Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(sound));
			String title = ringtone.getTitle(context);
			if (title != null)
				chooseRingtone.setText(title);
		} catch (Exception e) {
			chooseRingtone.setText("Silent");
		}
		
		chooseRingtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
			        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
			        
			        // Make existing ringtone checked in the menu
			        String ringtone = preferences.getString("rom_update_sound", null);
			        if (ringtone != null) {
			        	intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtone));
			        } else {
			        	intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
			        }
			        
			        // Show/hide menu items
			        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
			        // Hides the picker's default entry, so only a concrete sound or silence can be
			        // chosen.
			        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
			        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
			        
			        ((Activity) context).startActivityForResult(intent, 5656);
				} catch (ClassCastException e) {
					// Suppress
				} catch (NullPointerException e) {
					// Suppress
				} catch (Exception e) {
					// Suppress
				}
			}
		});
		
		buildDayButtons();
	}
	
	/**
	 * Rereads the stored sound and refreshes the label with the same Silent fallback as init, for
	 * use after a new sound has been stored.
	 */
	public void updateRingtoneTitle() {
		TextView chooseRingtone = (TextView) findView(R.id.choose_ringtone);
		try {
			String sound = preferences.getString("rom_update_sound", null);
			Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(sound));
			String title = ringtone.getTitle(context);
			if (title != null) {
				chooseRingtone.setText(title);
			}
		} catch (Exception e) {
			chooseRingtone.setText("Silent");
		}
	}
	
	/**
	 * Opens a dialog whose picker starts at the current hour and minute. Save starts disabled and
	 * only applies and reschedules a time that differs from the current one.
	 */
	public void showTimePicker() {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		final TimePicker picker = new TimePicker(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		picker.setLayoutParams(params);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		layout.addView(picker);
		
		final Button posButton = new Dialog2.DialogBuilder(context, R.style.Theme_Dialog)
			.setTitle("Time Picker")
			.setView(layout)
			.setNegativeButton(R.string.db_cancel, Dialog2.DISMISS_LISTENER)
			.setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int newhour = picker.getCurrentHour();
					int newminute = picker.getCurrentMinute();

					if (newhour != hour || newminute != minute) {
						hour = newhour;
						minute = newminute;
						dialog.dismiss();
						clock.a(hour, minute);
						updateAlarm();
					}
				}
		})
		.show().getPositiveButton();
		
        // These negative ints are packed ARGB colours: the first marks the disabled Save button
        // and the second the enabled one.
        posButton.setTextColor(-6118750);
        posButton.setEnabled(false);
        
        // Save is only enabled while the picked time differs from the current one
    	picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				// The minute parameter shadows the field, so the current minute is read through
				// RomUpdatesView.this.
				if (hourOfDay == hour && minute == RomUpdatesView.this.minute) {
		            posButton.setTextColor(-6118750);
		            posButton.setEnabled(false);
				} else if (!posButton.isEnabled()) {
					posButton.setEnabled(true);
		            posButton.setTextColor(-16737844);
				}
			}
    	});
	}
	
	/**
	 * Maps toggle index to Calendar day constant, Sunday through Saturday, values 1 to 7.
	 */
	public static final int[] dayNumbers = new int[] {
		Calendar.SUNDAY,
		Calendar.MONDAY,
		Calendar.TUESDAY,
		Calendar.WEDNESDAY,
		Calendar.THURSDAY,
		Calendar.FRIDAY,
		Calendar.SATURDAY
	};
	
	/**
	 * For Weekly, returns one entry per checked toggle, so Monday and Friday checked at 12:00 give
	 * two entries, and none checked gives an empty list. Any other interval gives a single entry
	 * anchored on today, for example day 4 (Calendar.WEDNESDAY) when run on a Wednesday.
	 */
	public List<AlarmEntry> buildAlarms() {
		List<AlarmEntry> entries = new ArrayList<AlarmEntry>();
		// The day is read from the device clock at call time and is used only by the non-weekly
		// branch.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int hour = this.hour;
		int minute = this.minute;
		
		if (interval == Interval.Weekly) {
			for (int i = 0; i < dayToggles.length; i++) {
				if (dayToggles[i].isChecked()) {
					entries.add(new AlarmEntry(true, WeekDays.DAYS_OF_WEEK[i], hour, minute, interval.getIntervalMillis()));
				}
			}
		} else {
			entries.add(new AlarmEntry(true, day, hour, minute, interval.getIntervalMillis()));
		}
		
		return entries;
	}
	
}
