/*
 * Runs the CPU profiles screen: a list of the rows stored in ProfilesDatabase, an edit dialog that
 * creates or changes one row, and menu actions that export, import or share the database file. The
 * constructor puts the preferences and the database in static fields. It starts loadThread, which
 * reads the CPU frequencies and governors, and it loads the list through reloadProfiles.
 * reloadProfiles reads the rows on a worker thread and posts refreshTask to the handler, which
 * rebuilds the ListView. The edit dialog uses createDialogView, which binds the widgets into
 * fields, and populate, which fills them. Save then calls saveNewProfile or updateProfile,
 * depending on the static selectedProfileId. The dialog reads the frequencies and governors
 * arrays, so loadThread must finish before the dialog first opens.
 */
package com.valdaza.apps.cpu.control.panel;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.cpu.control.receivers.TimeReceiver;
import com.valdaza.apps.cpu.control.service.CpuProfilesService;
import com.valdaza.apps.cpu.control.settings.CpuControlFeatures;
import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.valdaza.apps.cpu.control.settings.DisplayUtil;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.root.RootShell;
import com.jrummyapps.library.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProfileManager {

	/**
	 * One row of the profiles table, filled by loadProfiles. profileId is the trigger type,
	 * numbered as in describeProfile. maxFreq and minFreq hold MHz times 1000. The meaning of
	 * param1 to param4 depends on the type: type 4 keeps a battery percent in param1, type 5 keeps
	 * tenths of a degree in param1 and a notify flag in param2, and type 7 keeps the start hour
	 * and minute in param1 and param2 and the end hour and minute in param3 and param4.
	 */
	public static class Profile {
		private int priority;
		public int id, enabled, profileId, maxFreq, minFreq, param1, param2, param3, param4;
		public String governor;
	}

	/**
	 * Backs the profiles ListView. setProfiles must run before the list asks for getCount, because
	 * the profiles field starts out null.
	 */
	private static class ProfileAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private Context context;

		private List<Profile> profiles;

		public ProfileAdapter(final Context context) {
			this.layoutInflater = LayoutInflater.from(context);
			this.context = context;
		}

		public Profile getProfile(final int position) {
			return profiles.get(position);
		}

		public void setProfiles(final List<Profile> profiles) {
			this.profiles = profiles;
		}

		@Override
		public int getCount() {
			return profiles.size();
		}

		@Override
		public Object getItem(final int position) {
			return getProfile(position);
		}

		@Override
		public long getItemId(final int position) {
			// The item id is only the position. The click handlers get the database id through
			// getProfile(position).id instead.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			ViewHolder holder;

			// A row is inflated only when no recycled view is offered. The ViewHolder stored in
			// the tag saves repeating the findViewById lookups when a row is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.list_preset, null);

				holder.priorityView = (TextView) convertView.findViewById(R.id.Pro_Priority);
				holder.enabledBox = (CheckBox) convertView.findViewById(R.id.Pro_Enabled);
				holder.profileView = (TextView) convertView.findViewById(R.id.Pro_Profile);
				holder.maxView = (TextView) convertView.findViewById(R.id.Pro_Max);
				holder.minView = (TextView) convertView.findViewById(R.id.Pro_Min);
				holder.governorView = (TextView) convertView.findViewById(R.id.Pro_Governor);
				holder.notifyIcon = (ImageView) convertView.findViewById(R.id.Pro_Noti_Icon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position >= profiles.size()) {
				Log.d("CpuProfileAdapter", "position out of range in adapter");
				return null;
			}

			holder.bind(getProfile(position));

			return convertView;
		}

		public class ViewHolder {

			private TextView priorityView;
			private CheckBox enabledBox;
			private TextView profileView;
			private TextView maxView;
			private TextView minView;
			private TextView governorView;
			private ImageView notifyIcon;

			/**
			 * Copies one Profile into a recycled row. It can also re-arm the daily alarms of a
			 * time profile.
			 */
			private void bind(final Profile profile) {
				priorityView.setText(String.valueOf(profile.priority));
				governorView.setText(profile.governor);
				// The old listener is removed before setChecked. Otherwise reusing a row would
				// fire the previous row's listener and write that row's enabled state into the
				// database.
				enabledBox.setOnCheckedChangeListener(null);
				enabledBox.setChecked(profile.enabled != 0);
				// The tag carries the database id, so the listener updates the row now shown and
				// not the one the view first held.
				enabledBox.setTag(profile.id);
				enabledBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
						if (buttonView.getTag() != null) {

							// The database keeps the enabled flag as an int, 1 for checked and 0
							// for unchecked.
							int enabled = isChecked ? 1 : 0;

							database.open(true);
							database.setProfileEnabled((Integer) buttonView.getTag(), enabled);
							database.close();
						}
					}
				});

				// Each time a type 7 row is bound, its two daily alarms are re-armed. The start
				// alarm uses request code id and the end alarm uses id + 100, so profile 3 uses
				// codes 3 and 103. Cancelling first clears any alarm already set under those
				// codes. updateProfile builds the same intents when it cancels them.
				if (7 == profile.profileId) {
					hasTimeProfiles = true;
					scheduling = true;
					Intent intent = new Intent(context, TimeReceiver.class);
					intent.setAction("com.example.apps.intent.action.TIME");
					AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
					am.cancel(PendingIntent.getBroadcast(context, profile.id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
					am.cancel(PendingIntent.getBroadcast(context, profile.id + 100, intent, PendingIntent.FLAG_UPDATE_CURRENT));
					// 86400000 ms is 24 * 60 * 60 * 1000, so the alarm repeats daily from the
					// start time given by param1 and param2.
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							DisplayUtil.getDateForTime(profile.param1, profile.param2).getTime(),
							86400000,
							PendingIntent.getBroadcast(context, profile.id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
					am.setRepeating(AlarmManager.RTC_WAKEUP,
							DisplayUtil.getDateForTime(profile.param3, profile.param4).getTime(),
							86400000,
							PendingIntent.getBroadcast(context, profile.id + 100, intent, PendingIntent.FLAG_UPDATE_CURRENT));
					// scheduling is true only while the two alarms are being set.
					scheduling = false;
				}

				profileView.setText(describeProfile(context, profile.profileId, profile.param1, profile.param2, profile.param3, profile.param4));
				// The stored value is MHz times 1000, so dividing by 1000 shows MHz. For example,
				// 1512000 is shown as 1512.
				maxView.setText(profile.maxFreq / 1000 + "");
				minView.setText(profile.minFreq / 1000 + "");

				// The notify icon appears only for a temperature profile (type 5) whose param2
				// flag was saved as 1 from the notify checkbox.
				if (profile.profileId == 5 && profile.param2 == 1) {
					notifyIcon.setImageResource(DisplayUtil.getTempIconResource(preferences));
					notifyIcon.setVisibility(View.VISIBLE);
				} else {
					notifyIcon.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Static, and replaced each time a ProfileManager is built. The adapter's bind and the dialog
	 * handlers reach them from here.
	 */
	public static SharedPreferences preferences;
	public static ProfilesDatabase database;
	/**
	 * Made with new Handler() in the constructor, so it is tied to the constructing thread's
	 * Looper. refreshTask therefore runs on that thread, and the constructor must run on a thread
	 * that has a Looper, such as the UI thread.
	 */
	private static Handler handler;

	/**
	 * True when the last reload found at least one row. exportDatabase and shareDatabase check it
	 * before copying.
	 */
	private boolean hasData;

	/**
	 * Values in MHz. maxFreq and minFreq follow the seek bars as they move. The default pair keeps
	 * the device values that loadThread read, and populate shows them for the 9999 "no limit"
	 * case.
	 */
	private static int maxFreq, minFreq, defaultMaxFreq, defaultMinFreq;
	/**
	 * Frequencies in MHz. A max or min seek bar's progress is an index into this array.
	 */
	private static int[] frequencies;
	private static String[] governors;
	/**
	 * Each array holds {hour, minute} for a time profile. The time pickers and populate write
	 * them, and the save methods read them.
	 */
	public static final int[] startTime = { 0, 0 };
	public static final int[] endTime = { 0, 0 };

	public static boolean scheduling = false;
	/**
	 * 999 means that no stored profile is selected. The Add button, the dialog's dismiss listener
	 * and the menu's non-edit choices all reset it to 999.
	 */
	public static int selectedProfileId = 999;
	public static String profileTitle;
	/**
	 * Set by populate when the profile loaded into the dialog is type 7. updateProfile uses it to
	 * cancel that profile's alarms if the type changes away from 7.
	 */
	private static boolean timeEnabled = false;
	/**
	 * Recomputed on each reload and saved under "has_time". Binding a type 7 row also sets it.
	 */
	private static boolean hasTimeProfiles = false;

	private Context context;
	private ViewGroup container;

	private SeekBar maxSeek, minSeek, battSeek, tempSeek, prioritySeek;
	private TextView maxLabel, minLabel, battLabel, tempLabel, priorityLabel, infoLabel;
	public Spinner connectionSpinner;
	private Spinner governorSpinner;
	private CheckBox notifyCheck;
	private RelativeLayout batteryLayout, tempLayout;
	private LinearLayout notifyLayout;
	private View timeLayout;
	public Button startButton, endButton;

	private List<Profile> profiles;
	/**
	 * Reads the CPU frequency limits, the available frequencies and the governors away from the UI
	 * thread. The results go into static fields that createDialogView and populate read later.
	 */
	private Thread loadThread = new Thread() {

		@Override
		public void run() {
			Looper.prepare();

			maxFreq = CpuUtil.getMaxFreqMhz();
			minFreq = CpuUtil.getMinFreqMhz();
			frequencies = CpuUtil.getAvailableFrequencyValuesMhz();
			governors = CpuUtil.getAvailableGovernors();

			defaultMaxFreq = maxFreq;
			defaultMinFreq = minFreq;
		}
	};

	/**
	 * A single listener serves all five seek bars and tells them apart by identity. For max and
	 * min, progress is an index into frequencies. For the other bars it is the raw value.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
			if (seekBar == maxSeek) {
				maxFreq = frequencies[progress];
				maxLabel.setText(maxFreq + " MHz");
				infoLabel.setText(maxFreq + " MHz");
			} else if (seekBar == minSeek) {
				minFreq = frequencies[progress];
				minLabel.setText(minFreq + " MHz");
				infoLabel.setText(minFreq + " MHz");
			} else if (seekBar == prioritySeek) {
				priorityLabel.setText(progress + "");
				infoLabel.setText(progress + "");
			} else if (seekBar == battSeek) {
				battLabel.setText(progress + "%");
				infoLabel.setText(progress + "%");
			} else if (seekBar == tempSeek) {
				// Temperature progress is in tenths of a degree Celsius. Progress 455 gives 45 C
				// (the tenth is dropped) and 45 * 1.8 + 32 = 113 F.
				int celsius = progress / 10;
				int fahrenheit = (int) (celsius * 1.8 + 32);
				String txt = new String(celsius + context.getString(R.string.C) + " / " + fahrenheit + context.getString(R.string.F));
				tempLabel.setText(txt);
				infoLabel.setText(txt);
			}
		}

		@Override
		public void onStartTrackingTouch(final SeekBar seekBar) {
			// infoLabel shows the value being dragged only while a touch lasts.
			infoLabel.setVisibility(View.VISIBLE);
			infoLabel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
		}

		@Override
		public void onStopTrackingTouch(final SeekBar seekBar) {
			infoLabel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
			infoLabel.setVisibility(View.GONE);
			// Keeps min at or below max once a drag ends. If max is dropped to 300 MHz while min
			// is 600, the max bar snaps to min's index. setProgress then calls onProgressChanged,
			// which sets maxFreq back to 600.
			if (seekBar == maxSeek) {
				if (maxFreq < minFreq) {
					maxSeek.setProgress(minSeek.getProgress());
				}
			} else if (seekBar == minSeek) {
				if (minFreq > maxFreq) {
					minSeek.setProgress(maxSeek.getProgress());
				}
			}
		}
	};

	/**
	 * Runs on the handler thread after a reload. It builds a new adapter around the list that the
	 * worker thread just loaded, and it shows the empty-list label when there are no rows.
	 */
	private Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			hasData = !profiles.isEmpty();

			final ListView list = (ListView) container.findViewById(R.id.ListView);
			final ProfileAdapter adapter = new ProfileAdapter(context);
			adapter.setProfiles(profiles);
			list.setAdapter(adapter);
			list.setTextFilterEnabled(true);
			list.setItemsCanFocus(false);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setLongClickable(true);
			list.setCacheColorHint(Color.TRANSPARENT);
			list.setHorizontalFadingEdgeEnabled(true);
			list.setVerticalFadingEdgeEnabled(true);
			list.setFadingEdgeLength(20);
			list.setDivider(null);
			list.setSelector(R.drawable.trans);

			if (hasData) {
				((TextView) container.findViewById(R.id.No_Profile)).setVisibility(View.GONE);
			} else {
				((TextView) container.findViewById(R.id.No_Profile)).setVisibility(View.VISIBLE);
			}

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					// Opens the edit dialog for the database id of the tapped row.
					selectedProfileId = adapter.getProfile(position).id;
					showEditDialog();
				}
			});

			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					final Profile profile = adapter.getProfile(position);
					profileTitle = "";
					database.open(true);
					Cursor cursor = database.queryAll();
					cursor.moveToPosition(position);
					cursor.close();
					// The id and a readable title are stored in static fields, so the menu dialog
					// can show the title and can delete or edit the right row.
					selectedProfileId = profile.id;
					profileTitle = describeProfile(context, profile.profileId, profile.param1, profile.param2, profile.param3, profile.param4);
					database.close();

					showProfileMenu();
					return true;
				}
			});
		}
	};

	/**
	 * The static preferences and database must be set before setupViews, which reads both.
	 * loadThread runs at the same time as the first profile load.
	 */
	public ProfileManager(final Context context, final ViewGroup container) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		database = new ProfilesDatabase(context);

		handler = new Handler();

		this.context = context;
		this.container = container;

		loadThread.start();

		setupViews();
	}

	/**
	 * Fills the freshly built dialog. max and min are in MHz. The value 9999 means "use the device
	 * default": the max bar goes to the top index and the min bar goes to index 0. type sets both
	 * the spinner position and which extra section is visible.
	 */
	private void populate(final int type, final int param1, final int param2, final int param3, final int param4, final int param5, final int max, final int min, final String govr, final int pri, final Boolean noti) {

		timeEnabled = (type == 7);

		if (max == 9999) {
			maxSeek.setProgress(frequencies.length - 1);
			maxLabel.setText(defaultMaxFreq + " MHz");
		} else {
			maxSeek.setProgress(indexOfFrequency(max));
			maxLabel.setText(max + " MHz");
		}

		if (min == 9999) {
			minSeek.setProgress(0);
			minLabel.setText(defaultMinFreq + " MHz");
		} else {
			minSeek.setProgress(indexOfFrequency(min));
			minLabel.setText(min + " MHz");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, governors);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner position equals the type number. saveNewProfile and updateProfile read the
		// position back as the type.
		connectionSpinner.setSelection(type);
		governorSpinner.setAdapter(adapter);
		// The governor is matched by exact string. If nothing matches, the spinner stays on its
		// first entry.
		for (int i = 0; i < governors.length; i++) {
			if (govr.equals(governors[i])) {
				governorSpinner.setSelection(i);
				break;
			}
		}

		// These labels are defaults for the battery and temperature sections: 400 tenths is 40 C,
		// and 40 * 1.8 + 32 = 104 F.
		battLabel.setText("50%");
		tempLabel.setText("40" + context.getString(R.string.C) + " / 104" + context.getString(R.string.F));

		prioritySeek.setProgress(pri);
		// A new profile also clears the shared start and end times to 0:00, so the pickers open at
		// midnight.
		if (selectedProfileId == 999) {
			battSeek.setProgress(50);
			battLabel.setText("50%");
			tempSeek.setProgress(400);
			tempLabel.setText("40" + context.getString(R.string.C) + " / 104" + context.getString(R.string.F));
			startTime[0] = 0;
			startTime[1] = 0;
			endTime[0] = 0;
			endTime[1] = 0;
			startButton.setText("12:00am");
			endButton.setText("12:00am");
		}
		// Both bars reset to 50 and 400 for every type. Only type 4 or type 5 then overrides its
		// own bar with param1.
		battSeek.setProgress(50);
		tempSeek.setProgress(400);
		if (type == 4) {
			battSeek.setProgress(param1);
			battLabel.setText(param1 + "%");
			batteryLayout.setVisibility(View.VISIBLE);
		} else if (type == 5) {
			tempSeek.setProgress(param1);
			final int celsius = param1 / 10;
			final int fahrenheit = (int) (celsius * 1.8 + 32);
			String text = new String(celsius + context.getString(R.string.C) + " / " + fahrenheit + context.getString(R.string.F));
			tempLabel.setText(text);
			// noti is unboxed here. The calls in createDialogView always pass false or a
			// comparison result.
			notifyCheck.setChecked(noti);
			tempLayout.setVisibility(View.VISIBLE);
			notifyLayout.setVisibility(View.VISIBLE);
		} else if (type == 7) {
			startButton.setText(new String(DisplayUtil.formatHourMinute(param1, param2)));
			endButton.setText(new String(DisplayUtil.formatHourMinute(param3, param4)));
			timeLayout.setVisibility(View.VISIBLE);
			// Stored times are copied into the shared arrays, so the pickers open at the saved
			// times. Saving without touching them keeps those times.
			startTime[0] = param1;
			startTime[1] = param2;
			endTime[0] = param3;
			endTime[1] = param4;
		}
		if (type != 7) {
			startButton.setText("12:00am");
			endButton.setText("12:00am");
		}
		priorityLabel.setText("" + pri);
	}

	/**
	 * Returns the sorted names of the regular files in the backup directory whose names end in
	 * "dx2db". It returns null when listFiles gives null, and an empty array when nothing matches.
	 * importDatabase treats both as "no exports".
	 */
	public static String[] listExports() {
		String[] fileList = null;
		File path = new File(RootShell.getBackupDirectory());
		File[] files = path.listFiles();
		if (files != null) {
			List<String> out = new LinkedList<String>();
			for (File f : files) {
				if (f.isFile()) {
					String fname = f.getName();
					if (fname.endsWith("dx2db")) out.add(fname);
				}
			}
			Collections.sort(out);
			fileList = out.toArray(new String[0]);
		}
		return fileList;
	}

	/**
	 * Maps the stored type number to its list label. Type 4 shows "< param1%", type 5 shows param1 / 10
	 * degrees, and type 7 shows start - end. Any other number gives "Error".
	 */
	private static String describeProfile(final Context context, final int profileId, final int param1, final int param2, final int param3, final int param4) {

		String out;
		switch (profileId) {
		case 0:
			out = context.getString(R.string.profile_charging_full);
			break;
		case 1:
			out = context.getString(R.string.profile_charging_ac_full);
			break;
		case 2:
			out = context.getString(R.string.profile_charging_usb_full);
			break;
		case 3:
			out = context.getString(R.string.profile_screen_off);
			break;
		case 4:
			out = context.getString(R.string.profile_battery) + " < " + param1 + "%";
			break;
		case 5:
			out = context.getString(R.string.profile_temp, param1 / 10 + context.getString(R.string.C));
			break;
		case 6:
			out = context.getString(R.string.profile_screen_on);
			break;
		case 7:
			out = new String(DisplayUtil.formatHourMinute(param1, param2) + " - " + DisplayUtil.formatHourMinute(param3, param4));
			break;
		case 8:
			out = context.getString(R.string.in_call);
			break;
		default:
			out = "Error";
			break;
		}

		return out;
	}

	/**
	 * A linear search over frequencies. A frequency that is not in the list maps to index 0, the
	 * first entry.
	 */
	private int indexOfFrequency(final int freq) {
		for (int i = 0; i < frequencies.length; i++) {
			if (frequencies[i] == freq) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Shows only the extra section for the chosen type: battery for 4, temperature and notify for
	 * 5, and the time buttons for 7. Any other type hides all four sections.
	 */
	private void updateVisibility(final int id) {
		switch (id) {
		case 4:
			batteryLayout.setVisibility(View.VISIBLE);
			tempLayout.setVisibility(View.GONE);
			notifyLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			break;
		case 5:
			batteryLayout.setVisibility(View.GONE);
			tempLayout.setVisibility(View.VISIBLE);
			notifyLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			break;
		case 7:
			batteryLayout.setVisibility(View.GONE);
			tempLayout.setVisibility(View.GONE);
			notifyLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);
			break;
		default:
			batteryLayout.setVisibility(View.GONE);
			tempLayout.setVisibility(View.GONE);
			notifyLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Wires the master enable checkbox and the Add button, then starts the first profile load.
	 */
	private void setupViews() {
		CheckBox enableBox = (CheckBox) container.findViewById(R.id.Pro_All_Enable);
		enableBox.setChecked(preferences.getBoolean("profiles_enabled", false));
		enableBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// The service is always stopped first and started again only when the box is
				// checked. Turning profiles on therefore starts a fresh service that reads the new
				// preference.
				context.stopService(new Intent(context, CpuProfilesService.class));
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("profiles_enabled", isChecked);
				editor.commit();
				if (isChecked) {
					context.startService(new Intent(context, CpuProfilesService.class));
				}
			}
		});

		((Button) container.findViewById(R.id.Pro_Add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Adding a profile needs the unlocked feature. Otherwise the lock is reported to
				// featureListener when one is set.
				if (CpuControlFeatures.isUnlocked) {
					selectedProfileId = 999;
					showEditDialog();
				} else {
					if (CpuControlFeatures.featureListener != null) {
						CpuControlFeatures.featureListener.onLockedFeature(CpuControlFeatures.Feature.Cpu_Profiles);
					}
				}
			}
		});

		database.open(false);
		reloadProfiles();
		database.close();
	}

	/**
	 * Reads every row from queryAll in cursor order and makes one Profile per row. Column indexes
	 * are looked up once by name. With zero rows it returns an empty list. It opens and closes the
	 * database itself.
	 */
	private List<Profile> loadProfiles() {
		List<Profile> profileList = new ArrayList<Profile>();

		Profile temp = null;
		database.open(false);
		Cursor cursor = database.queryAll();
		int count = cursor.getCount();

		int idIndex = cursor.getColumnIndex("_id");
		int priorityIndex = cursor.getColumnIndex("priority");
		int enabledIndex = cursor.getColumnIndex("enabled");
		int profileIndex = cursor.getColumnIndex("profile_id");
		int maxIndex = cursor.getColumnIndex("max");
		int minIndex = cursor.getColumnIndex("min");
		int governorIndex = cursor.getColumnIndex("governor");
		int param1Index = cursor.getColumnIndex("param1");
		int param2Index = cursor.getColumnIndex("param2");
		int param3Index = cursor.getColumnIndex("param3");
		int param4Index = cursor.getColumnIndex("param4");

		cursor.moveToFirst();
		for (int i = 0; i < count; i++) {
			temp = new Profile();

			temp.id = cursor.getInt(idIndex);
			temp.priority = cursor.getInt(priorityIndex);
			temp.enabled = cursor.getInt(enabledIndex);
			temp.profileId = cursor.getInt(profileIndex);
			temp.maxFreq = cursor.getInt(maxIndex);
			temp.minFreq = cursor.getInt(minIndex);
			temp.governor = cursor.getString(governorIndex);
			temp.param1 = cursor.getInt(param1Index);
			temp.param2 = cursor.getInt(param2Index);
			temp.param3 = cursor.getInt(param3Index);
			temp.param4 = cursor.getInt(param4Index);
			profileList.add(temp);

			cursor.moveToNext();
		}
		cursor.close();
		database.close();

		return profileList;
	}

	// Wraps an argument in single quotes so the shell takes it literally.
	private static String quoteForShell(final String arg) {
		// Each inner quote becomes '\'' (close, escaped quote, reopen). For example, it's becomes
		// 'it'\''s'.
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * Replaces the live database file with the chosen export through a root shell. chown to
	 * the app's uid and chmod 0660 afterwards let the app, and only it, open the copied file again. reloadProfiles then rereads it.
	 */
	private void importDatabase() {
		final String[] list = listExports();
		if (list == null || list.length == 0) {
			Toast.makeText(context, "No exports found", Toast.LENGTH_SHORT).show();
		} else {
			new DialogBuilder(context).setCancelable(true).setIcon(R.drawable.fb_file).setTitle(R.string.dt_import_db).setMessage(R.string.dm_import_db)
					.setItems(list, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
							// which indexes the same sorted array that the dialog shows, so it
							// picks the file the user tapped.
							final File file = new File(RootShell.getBackupDirectory(), list[which]);
							final File databasefile = context.getDatabasePath("profiles.dx2db");
							// Both paths are quoted, so spaces or quotes in a file name stay
							// inside one shell argument. When the copy fails, only the toast
							// appears and the profile list is not reloaded.
							if (!RootShell.execute(new String[] { "cat " + quoteForShell(file.getPath()) + " > " + quoteForShell(databasefile.getPath()) }).isSuccess()) {
								Toast.makeText(context, "Failed imported the database", Toast.LENGTH_LONG).show();
							} else {
								int uid = android.os.Process.myUid();
								RootShell.execute(new String[] { "chown " + uid + ":" + uid + " " + quoteForShell(databasefile.getPath()) + "; chmod 0660 " + quoteForShell(databasefile.getPath()) });
								reloadProfiles();
								Toast.makeText(context, R.string.tst_import_do_db, Toast.LENGTH_LONG).show();
							}
						}
					}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(final DialogInterface dialog, final int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * Opens a 12-hour picker (the false argument) set to the current start time. Only a confirmed
	 * time writes back to startTime and the button, so cancelling leaves both unchanged.
	 */
	private void pickStartTime() {
		TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(final TimePicker timePicker, final int hour, final int minute) {
				startTime[0] = hour;
				startTime[1] = minute;
				startButton.setText(DisplayUtil.formatHourMinute(hour, minute));
			}
		};
		TimePickerDialog tpd = new TimePickerDialog(context, onTimeSetListener, startTime[0], startTime[1], false);
		tpd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(final DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		tpd.show();
	}

	/**
	 * Works like pickStartTime, but for endTime and endButton.
	 */
	private void pickEndTime() {
		TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(final TimePicker timePicker, final int hour, final int minute) {
				endTime[0] = hour;
				endTime[1] = minute;
				endButton.setText(DisplayUtil.formatHourMinute(hour, minute));
			}
		};
		TimePickerDialog tpd = new TimePickerDialog(context, onTimeSetListener, endTime[0], endTime[1], false);
		tpd.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(final DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		tpd.show();
	}

	/**
	 * Choice 0 opens the edit dialog and keeps selectedProfileId so the right row loads. Choice 1
	 * deletes that row and reloads. Any choice other than edit resets the id to 999 afterwards.
	 */
	private void showProfileMenu() {
		String[] items = { context.getString(R.string.db_edit), context.getString(R.string.db_delete) };
		new DialogBuilder(context).setCancelable(true).setTitle(profileTitle).setMessage(R.string.dm_edit_profile).setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				if (which == 0) {
					showEditDialog();
				} else if (which == 1) { // Delete
					database.open(true);
					database.deleteProfile(selectedProfileId);
					reloadProfiles();
					database.close();
				}
				dialog.dismiss();
				if (which != 0) {
					selectedProfileId = 999;
				}
			}
		}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * createDialogView runs before the title is chosen, so its widgets are bound into the fields
	 * that the Save handler later reads. Dismissing the dialog returns selectedProfileId to 999
	 * for the next Add.
	 */
	private void showEditDialog() {
		new DialogBuilder(context).setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(final DialogInterface dialog) {
				selectedProfileId = 999;
			}
		}).setView(createDialogView()).setTitle(selectedProfileId == 999 ? R.string.dt_new_profile : R.string.dt_edit_profile).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();

				database.open(true);
				// 999 marks a profile that is not stored yet
				if (selectedProfileId == 999) {
					saveNewProfile();
				} else {
					updateProfile();
				}
				database.close();
				// reloadProfiles runs after close and opens its own connection on its worker
				// thread.
				reloadProfiles();

				Toast.makeText(context, R.string.tst_profile_saved, Toast.LENGTH_LONG).show();

				// When profiles are on, the service is started with the process action so the
				// saved rows take effect.
				if (preferences.getBoolean("profiles_enabled", false)) {
					Intent intent = new Intent(context, CpuProfilesService.class);
					intent.setAction("com.example.apps.service.intent.PROCESS_CPU_PROFILES");
					context.startService(intent);
				}
			}
		}).show();
	}

	/**
	 * Copies the live database file into the backup directory. The name is built from the day of
	 * the month and the 12-hour clock, so the 5th at 3:45 gives "profile_Dx2_5_345.dx2db". The
	 * ".dx2db" ending lets listExports find it again. Nothing is copied when the list is empty.
	 */
	private void exportDatabase() {
		if (hasData) {
			final Calendar c = Calendar.getInstance();
			int day = c.get(Calendar.DAY_OF_MONTH);
			StringBuilder file = new StringBuilder();
			file.append("profile_")
					.append("Dx2_")
					.append(day)
					.append('_')
					.append(c.get(Calendar.HOUR))
					.append(c.get(Calendar.MINUTE))
					.append(".dx2db");
			final File databasefile = context.getDatabasePath("profiles.dx2db");
			final File exportfile = new File(RootShell.getBackupDirectory(), file.toString());
			CpuUtil.copyFile(databasefile, exportfile);
			Toast.makeText(context, R.string.tst_export_do_db, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, R.string.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}

	private void shareDatabase() {
		if (hasData) {
			final Calendar c = Calendar.getInstance();
			StringBuilder file = new StringBuilder();
			file.append("profile_")
					.append(c.get(Calendar.MONTH))
					.append('-').append(c.get(Calendar.DATE))
					.append('-').append(c.get(Calendar.YEAR))
					.append('_').append(c.get(Calendar.HOUR))
					.append(c.get(Calendar.MINUTE))
					.append(".dx2db");
			File databasefile = context.getDatabasePath("profiles.dx2db");
			File exportfile = new File(RootShell.getBackupDirectory(), file.toString());
			CpuUtil.copyFile(databasefile, exportfile);
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			StringBuilder shareMessage = new StringBuilder();
			shareMessage.append(context.getString(R.string.send_profile_db_message))
					.append("\n")
					.append(file);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage.toString());
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.menu_export_profiles));
			intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + exportfile.getPath()));
			intent.setType("application/x-sqlite3");
			context.startActivity(intent);
		} else {
			Toast.makeText(context, R.string.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Menu ids that addMenuItems registers and handleMenuItem matches.
	 */
	private static final int ID_PREFERENCES = 4;
	private static final int ID_SHARE = 3;
	private static final int ID_IMPORT = 2;
	private static final int ID_EXPORT = 1;

	public void addMenuItems(final Menu menu) {
		menu.add(0, ID_EXPORT, 0, context.getString(R.string.menu_export_profiles))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, ID_IMPORT, 0, context.getString(R.string.menu_import_profiles))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, ID_SHARE, 0, context.getString(R.string.menu_send_profiles))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, ID_PREFERENCES, 0, context.getString(R.string.preferences))
				.setIcon(R.drawable.ic_action_prefs)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	/**
	 * Returns false for any id not added by addMenuItems, so the host can handle that item itself.
	 */
	public boolean handleMenuItem(final MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case ID_EXPORT:
			exportDatabase();
			break;
		case ID_IMPORT:
			importDatabase();
			break;
		case ID_SHARE:
			shareDatabase();
			break;
		case ID_PREFERENCES:
			context.startActivity(new Intent(context, CpuControlPrefs.class));
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Inserts a row from the widgets of the current dialog. The caller must open the database
	 * first, as the Save handler does. Each frequency is stored as MHz times 1000, so a max bar on
	 * 1512 saves 1512000. A new row is saved with enabled set to 1. param1 defaults to 50 for
	 * types that don't use it.
	 */
	public void saveNewProfile() {
		int profile = connectionSpinner.getSelectedItemPosition();
		int param1 = 50, param2 = 0, param3 = 0, param4 = 0;
		startButton.setText("12:00am");
		endButton.setText("12:00am");
		if (profile == 4) {
			param1 = battSeek.getProgress();
		} else if (profile == 5) {
			param1 = tempSeek.getProgress();
			param2 = notifyCheck.isChecked() ? 1 : 0;
		} else if (profile == 7) {
			param1 = startTime[0];
			param2 = startTime[1];
			param3 = endTime[0];
			param4 = endTime[1];
		}
		database.insertProfile(prioritySeek.getProgress(), 1, profile, frequencies[maxSeek.getProgress()] * 1000, frequencies[minSeek.getProgress()] * 1000, governors[governorSpinner.getSelectedItemPosition()], param1, param2, param3, param4, 0);
	}

	/**
	 * Loads the rows on a new thread. It then recomputes whether any type 7 profile exists and
	 * saves that under "has_time". Finally it posts refreshTask, so all view work happens on the
	 * handler's thread. profiles is assigned before the post, so refreshTask sees the new list.
	 */
	public void reloadProfiles() {
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				profiles = loadProfiles();
				hasTimeProfiles = false;
				for (Profile profile : profiles) {
					if (7 == profile.profileId) {
						hasTimeProfiles = true;
						break;
					}
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("has_time", hasTimeProfiles);
				editor.commit();
				handler.post(refreshTask);
			}
		}.start();
	}

	/**
	 * Each call inflates a new layout and rebinds every widget field. The listeners and the save
	 * methods therefore always act on the newest dialog.
	 */
	public View createDialogView() {
		View view = View.inflate(context, R.layout.ad_preset, null);

		maxLabel = (TextView) view.findViewById(R.id.Pro_MaxT);
		minLabel = (TextView) view.findViewById(R.id.Pro_MinT);
		battLabel = (TextView) view.findViewById(R.id.Pro_BattT);
		tempLabel = (TextView) view.findViewById(R.id.Pro_TempT);
		priorityLabel = (TextView) view.findViewById(R.id.Pro_PriT);
		infoLabel = (TextView) view.findViewById(R.id.Pro_Info);

		maxSeek = (SeekBar) view.findViewById(R.id.Pro_Max);
		minSeek = (SeekBar) view.findViewById(R.id.Pro_Min);
		battSeek = (SeekBar) view.findViewById(R.id.Pro_Batt);
		tempSeek = (SeekBar) view.findViewById(R.id.Pro_Temp);

		connectionSpinner = (Spinner) view.findViewById(R.id.Pro_Con);
		governorSpinner = (Spinner) view.findViewById(R.id.Pro_Gov);
		prioritySeek = (SeekBar) view.findViewById(R.id.Pro_Pri);
		notifyCheck = (CheckBox) view.findViewById(R.id.Pro_Noti_Enable);
		startButton = (Button) view.findViewById(R.id.Start_Time);
		endButton = (Button) view.findViewById(R.id.End_Time);

		batteryLayout = (RelativeLayout) view.findViewById(R.id.Pro_BattL);
		tempLayout = (RelativeLayout) view.findViewById(R.id.Pro_TempL);
		notifyLayout = (LinearLayout) view.findViewById(R.id.Pro_Noti);
		timeLayout = view.findViewById(R.id.Pro_TimeL);

		// Changing the type shows that type's extra section at once.
		connectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
				updateVisibility(pos);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {

			}
		});
		governorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
				((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {

			}
		});
		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				pickStartTime();
			}
		});
		endButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				pickEndTime();
			}
		});

		maxSeek.setOnSeekBarChangeListener(seekListener);
		minSeek.setOnSeekBarChangeListener(seekListener);
		battSeek.setOnSeekBarChangeListener(seekListener);
		tempSeek.setOnSeekBarChangeListener(seekListener);
		prioritySeek.setOnSeekBarChangeListener(seekListener);

		// Setting max to the last index keeps every progress value a valid index into frequencies.
		maxSeek.setMax(frequencies.length - 1);
		minSeek.setMax(frequencies.length - 1);

		// populate runs after the listeners are attached. Its setProgress calls also pass through
		// seekListener and keep maxFreq and minFreq in step with the bars.
		if (selectedProfileId == 999) {
			populate(0, 50, 0, 0, 0, 0, 9999, 9999, "ondemand", 50, false);
		} else {
			// Loads the stored row by id. Columns 3, 6, 1 and 8, read by position, are passed as
			// the type, governor, priority and notify flag. max and min are divided by 1000 back
			// to MHz so they match the frequencies array.
			Cursor cr = database.queryProfile(selectedProfileId);
			populate(cr.getShort(3),
					cr.getInt(cr.getColumnIndex("param1")),
					cr.getInt(cr.getColumnIndex("param2")),
					cr.getInt(cr.getColumnIndex("param3")),
					cr.getInt(cr.getColumnIndex("param4")),
					cr.getInt(cr.getColumnIndex("param5")),
					cr.getInt(cr.getColumnIndex("max")) / 1000,
					cr.getInt(cr.getColumnIndex("min")) / 1000,
					cr.getString(6),
					cr.getShort(1),
					cr.getShort(8) != (short) 0);
			cr.close();
		}

		return view;
	}

	/**
	 * Rewrites the selected row from the dialog widgets. The caller must open the database first.
	 * If a time profile was changed to another type, its alarms are cancelled first with the same
	 * request codes as bind: the id and the id + 100.
	 */
	public void updateProfile() {
		int profile = connectionSpinner.getSelectedItemPosition();
		int param1 = 50, param2 = 0, param3 = 0, param4 = 0;

		if (timeEnabled && profile != 7) {
			Intent intent = new Intent(context, TimeReceiver.class);
			intent.setAction("com.example.apps.intent.action.TIME");
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(PendingIntent.getBroadcast(context, selectedProfileId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			am.cancel(PendingIntent.getBroadcast(context, selectedProfileId + 100, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		timeEnabled = false;

		if (profile == 4) {
			param1 = battSeek.getProgress();

		} else if (profile == 5) {
			param1 = tempSeek.getProgress();
			param2 = notifyCheck.isChecked() ? 1 : 0;
		} else if (profile == 7) {
			// Time values come from the shared arrays. A start or end hour of -1 falls back to
			// 50/0 for the start and 0/0 for the end.
			param1 = startTime[0] != -1 ? startTime[0] : 50;
			param2 = startTime[0] != -1 ? startTime[1] : 0;
			param3 = endTime[0] != -1 ? endTime[0] : 0;
			param4 = endTime[0] != -1 ? endTime[1] : 0;
		}
		// Frequencies are stored as MHz times 1000, as in saveNewProfile.
		database.updateProfile(selectedProfileId, prioritySeek.getProgress(), 0, profile, frequencies[maxSeek.getProgress()] * 1000, frequencies[minSeek.getProgress()] * 1000, governors[governorSpinner.getSelectedItemPosition()], param1, param2, param3, param4, 0);
	}
}
