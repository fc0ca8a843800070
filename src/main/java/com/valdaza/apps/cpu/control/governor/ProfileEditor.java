/*
 * Drives the profile editor screen: it binds the master enable switch and the add button on the
 * parent view, builds a dialog for creating or editing one profile, and writes the result to the
 * shared ProfileDatabase. A profile pairs a condition code, which is also the condition spinner
 * position (4 battery, 5 temperature, 7 time), with up to four integer parameters, a frequency
 * range, a governor and a priority. The static profileId picks the mode: 999 means a new row, and
 * any other value is the row being edited. buildView must run before fillFields, insertProfile or
 * updateProfile, since those read the widgets it looks up, and the static frequency and governor
 * arrays must already be filled. The menu items export, import or send the database file through
 * external storage.
 */
package com.valdaza.apps.cpu.control.governor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.cpu.control.cpuinfo.TimeUtils;
import com.valdaza.apps.cpu.control.receivers.TimeReceiver;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.RootUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProfileEditor {
	
	List<Profile> profiles;
	
	Context context;
	ViewGroup parentView;
	/**
	 * Created in the constructor with no Looper argument, so it posts to the thread that built the
	 * editor.
	 */
	static Handler handler;
	/**
	 * True when the dialog was filled from a time profile (state 7); updateProfile uses it to
	 * cancel that profile's alarms when the condition changes, and then clears it.
	 */
	private static boolean alarmSet = false;
	public static String selectedFile;
	public static SharedPreferences prefs;
	public static boolean dirty = false;
	static boolean isLoading = false;
	public static ProfileDatabase db;
	/**
	 * Checked by export and send; both only show a toast while this is false.
	 */
	boolean hasData;
	
	// Profile dialog stuff
	static int[] frequencies;
	/**
	 * Label shown when a profile keeps the top of the range (max of 9999); minFreq plays the same
	 * role for the bottom.
	 */
	static int maxFreq;
	static int minFreq;
	static int defaultMax;
	static int defaultMin;
	/**
	 * Names offered in the governor spinner; insert and update save the string at the selected
	 * position, and fillFields finds a saved name by equality.
	 */
	static String[] governors;

	TextView maxText;
	TextView minText;
	TextView battText;
	TextView tempText;
	TextView priorityText;
	TextView infoText;
	SeekBar maxBar;
	SeekBar minBar;
	SeekBar tempBar;
	SeekBar battBar;
	SeekBar priorityBar;
	public Spinner conditionSpinner;
	private Spinner governorSpinner;
	private CheckBox notifyCheck;
	/**
	 * 999 marks a new profile: buildView then fills defaults and the dialog title says new. Any
	 * other value is the database id to load and update, and also the base request code for its
	 * alarms.
	 */
	public static int profileId = 999;
	/**
	 * Start time as {hour, minute}, shared with the time picker listeners; updateProfile treats an
	 * hour of -1 as unset, and endTime follows the same layout.
	 */
	public static final int[] startTime = new int[2];
	public static final int[] endTime = new int[2];
	public Button startButton;
	public Button endButton;
	private RelativeLayout battLayout;
	private RelativeLayout tempLayout;
	private LinearLayout notifyLayout;
	private View timeLayout;
	
	private Thread loaderThread = new CpuInfoLoaderThread(this);
	Runnable refreshTask = new ProfileListPopulator(this);
	
	/**
	 * One instance is shared by all five seek bars in buildView.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new FrequencySeekBarListener(this);

	/**
	 * Each new editor replaces the static prefs, db and handler, so the static helpers and
	 * listeners use the newest ones.
	 */
	public ProfileEditor(Context context, ViewGroup parentView) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		db = new ProfileDatabase(context);
		handler = new Handler();
		this.context = context;
		this.parentView = parentView;
		
		// The loader runs alongside initViews; nothing here waits for it to finish.
		loaderThread.start();
		
		initViews();
		
	}
	
	/**
	 * Pushes one profile's values into the widgets bound by buildView. max and min are in MHz,
	 * with 9999 meaning the end of the range, and state doubles as the condition spinner position;
	 * param5 is not read. For a new profile (profileId 999) the time fields reset to midnight, and
	 * only the section for state 4, 5 or 7 is made visible here.
	 */
	private void fillFields(final int state, final int param1, final int param2, final int param3, final int param4, final int param5, final int max, final int min,
			final String gov, final int pri, final Boolean buzz) {
		alarmSet = (state == 7);
		// 9999 selects the last step, which is the highest frequency.
		if (max == 9999) {
			maxBar.setProgress(frequencies.length - 1);
			maxText.setText(maxFreq + " MHz");
		} else {
			// A value that is not in frequencies maps to step 0 through indexOfFrequency.
			maxBar.setProgress(indexOfFrequency(max));
			maxText.setText(max + " MHz");
		}
		if (min == 9999) {
			minBar.setProgress(0);
			minText.setText(minFreq + " MHz");
		} else {
			minBar.setProgress(indexOfFrequency(min));
			minText.setText(min + " MHz");
		}
		final ArrayAdapter<String> govAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, governors);
		govAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		conditionSpinner.setSelection(state);
		governorSpinner.setAdapter(govAdapter);
		// If the saved name is not in governors, the spinner keeps whatever selection the new
		// adapter gives it.
		for (int i = 0; i < governors.length; i++) {
			if (gov.equals(governors[i])) {
				governorSpinner.setSelection(i);
				break;
			}
		}
		battText.setText("50%");
		tempText.setText(40 + context.getString(ResourceIds.C) + " / " + 104
				+ context.getString(ResourceIds.F));
		priorityBar.setProgress(pri);
		if (profileId == 999) {
			battBar.setProgress(50);
			battText.setText("50%");
			tempBar.setProgress(400);
			tempText.setText(40 + context.getString(ResourceIds.C) + " / " + 104
					+ context.getString(ResourceIds.F));
			startTime[0] = 0;
			startTime[1] = 0;
			endTime[0] = 0;
			endTime[1] = 0;
			startButton.setText("12:00am");
			endButton.setText("12:00am");
		}
		
		// The battery and temperature bars start at 50% and 400 (40 °C); only states 4 and 5 below
		// overwrite them.
		battBar.setProgress(50);
		tempBar.setProgress(400);
		
		switch (state) {
			case 4: // battery
				battBar.setProgress(param1);
				battText.setText(param1 + "%");
				battLayout.setVisibility(View.VISIBLE);
				break;
				
			case 5:
				tempBar.setProgress(param1);
				// param1 is in tenths of a degree: for 455, t is 45 and the Fahrenheit label is
				// (short)(45 * 1.8 + 32) = 113.
				int t = param1/10;
				tempText.setText(new String(t + context.getString(ResourceIds.C) + " / " +
						((short) (t * 1.8 + 32)) + context.getString(ResourceIds.F)));
				notifyCheck.setChecked(buzz);
				tempLayout.setVisibility(View.VISIBLE);
				notifyLayout.setVisibility(View.VISIBLE);
				break;
				
			case 7:
				// Time parameters are start hour, start minute, end hour and end minute, in the
				// same order that insertProfile and updateProfile write them.
				startButton.setText(new String(TimeUtils.formatHourMinute(param1, param2)));
				endButton.setText(new String(TimeUtils.formatHourMinute(param3, param4)));
				timeLayout.setVisibility(View.VISIBLE);
				startTime[0] = param1;
				startTime[1] = param2;
				endTime[0] = param3;
				endTime[1] = param4;
				break;
				
			default:
				break;
		}
		
		if (state != 7) {
			startButton.setText("12:00am");
			endButton.setText("12:00am");
		}
		
		priorityText.setText(pri + "");
	}
	
	/**
	 * Builds the one-line label for a saved profile from its condition code. Only codes 4, 5 and 7
	 * use the parameters, and an unknown code gives the text Error.
	 */
	static String describeProfile(final Context c, final int state,
			final int param1, final int param2, final int param3, final int param4) {
		String desc;
		switch (state) {
			case 0:
				desc = c.getString(ResourceIds.profile_charging_full);
				break;
			case 1:
				desc = c.getString(ResourceIds.profile_charging_ac_full);
				break;
			case 2:
				desc = c.getString(ResourceIds.profile_charging_usb_full);
				break;
			case 3:
				desc = c.getString(ResourceIds.profile_screen_off);
				break;
			case 4:
				desc = c.getString(ResourceIds.profile_battery) + " < " + param1 + "%";
				break;
			case 5:
				// param1 is in tenths, so 455 is described as 45 °C; integer division drops the
				// fraction.
				desc = c.getString(ResourceIds.profile_temp, param1/10 + c.getString(ResourceIds.C));
				break;
			case 7:
				desc = new String(TimeUtils.formatHourMinute(param1, param2)
						+ " - " + TimeUtils.formatHourMinute(param3, param4));
				break;
			case 8:
				desc = c.getString(ResourceIds.in_call);
				break;
			case 6:
				desc = c.getString(ResourceIds.profile_screen_on);
				break;
			default:
				desc = "Error";
				break;
		}
		return desc;
	}
	
	/**
	 * Lists the plain files in external storage whose names end with dx2db, sorted by name. It
	 * returns null when the directory cannot be listed and an empty array when nothing matches;
	 * importProfiles handles both cases.
	 */
	public static String[] listExports() {
		File sdCard = new File(RootUtils.getExternalStorage());
		File[] files = sdCard.listFiles();
		final List<String> exports = new LinkedList<String>();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			if (file.isFile()) {
				String fileName = file.getName();
				if (fileName.endsWith("dx2db"))
					exports.add(fileName);
			}
		}
		Collections.sort(exports);
		return exports.toArray(new String[0]);
	}
	
	/**
	 * Linear search for an exact step; a miss returns 0, the lowest slider position, instead of
	 * failing.
	 */
	private int indexOfFrequency(int f) {
		for (int i = 0; i < frequencies.length; i++) {
			if (frequencies[i] == f) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Shows only the parameter section for the chosen condition: battery for 4, temperature plus
	 * notify for 5, time for 7, and none for any other code.
	 */
	final void showSection(int show) {
		switch (show) {
			case 4: // battery < x
				battLayout.setVisibility(View.VISIBLE);
				tempLayout.setVisibility(View.GONE);
				notifyLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				break;
			case 5: // temperature < x
				battLayout.setVisibility(View.GONE);
				tempLayout.setVisibility(View.VISIBLE);
				notifyLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.GONE);
				break;
			case 7:
				battLayout.setVisibility(View.GONE);
				tempLayout.setVisibility(View.GONE);
				notifyLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.VISIBLE);
				break;
			default:
				battLayout.setVisibility(View.GONE);
				tempLayout.setVisibility(View.GONE);
				notifyLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	/**
	 * Wires the master switch to the profiles_enabled preference and sets up the add button, then
	 * starts loading the list.
	 */
	private void initViews() {
		final CheckBox enable = (CheckBox) parentView.findViewById(ViewIds.Pro_All_Enable);
		enable.setChecked(prefs.getBoolean("profiles_enabled", false));
		enable.setOnCheckedChangeListener(new ProfilesEnabledListener(this));
		
		final Button add = (Button) parentView.findViewById(ViewIds.Pro_Add);
		add.setOnClickListener(new ProfileAddClickListener(this));
		
		db.open(false);
		loadProfiles();
		db.close();
	}
	
	/**
	 * Reads every row into Profile objects, opening and closing the database around the read.
	 * Column indices are looked up once before the loop, and an empty table yields an empty list
	 * because count is 0.
	 */
	final List<Profile> readProfiles() {
		List<Profile> profiles = new ArrayList<Profile>();
		db.open(false);
		Cursor cursor = db.getAllProfiles();
		final int count = cursor.getCount();
		final int ID = cursor.getColumnIndex("_id");
		final int PRI = cursor.getColumnIndex("priority");
		final int EN = cursor.getColumnIndex("enabled");
		final int ID2 = cursor.getColumnIndex("profile_id");
		final int MAX = cursor.getColumnIndex("max");
		final int MIN = cursor.getColumnIndex("min");
		final int GOV = cursor.getColumnIndex("governor");
		final int PA1 = cursor.getColumnIndex("param1");
		final int PA2 = cursor.getColumnIndex("param2");
		final int PA3 = cursor.getColumnIndex("param3");
		final int PA4 = cursor.getColumnIndex("param4");
		cursor.moveToFirst();
		for (int i = 0; i < count; i++) {
			Profile pro = new Profile();
			pro.id = cursor.getInt(ID);
			pro.priority = cursor.getInt(PRI);
			pro.enabled = cursor.getInt(EN);
			pro.profileId = cursor.getInt(ID2);
			pro.max = cursor.getInt(MAX);
			pro.min = cursor.getInt(MIN);
			pro.governor = cursor.getString(GOV);
			pro.param1 = cursor.getInt(PA1);
			pro.param2 = cursor.getInt(PA2);
			pro.param3 = cursor.getInt(PA3);
			pro.param4 = cursor.getInt(PA4);
			profiles.add(pro);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return profiles;
	}

	/**
	 * Offers the export files found by listExports in a pick list; when there are none it only
	 * shows a toast.
	 */
	private void importProfiles() {
		final String[] exports = listExports();
		if (exports == null || exports.length == 0) {
			Toast.makeText(context, "No exports found", Toast.LENGTH_SHORT).show();
		} else {
			new DialogBuilder(context)
				.setCancelable(true)
				.setIcon(DrawableResources.fb_file)
				.setTitle(ResourceIds.dt_import_db)
				.setMessage(ResourceIds.dm_import_db)
				.setItems(exports, new ImportDatabaseListener(this, exports))
				.setPositiveButton(ResourceIds.db_cancel, new CancelDialogListener(this))
				.show();
		}
	}

	/**
	 * Opens a 12-hour time picker seeded from startTime; the listener passed in receives the
	 * chosen time.
	 */
	final void showStartTimePicker() {
		TimeSetListener2 listener = new TimeSetListener2(this);
		TimePickerDialog timePicker = new TimePickerDialog(context, listener, startTime[0], startTime[1], false);
		timePicker.setOnDismissListener(new DialogDismissListener(this));
		timePicker.show();
	}
	
	/**
	 * Same as the start picker, but seeded from endTime and with its own set and dismiss
	 * listeners.
	 */
	final void showEndTimePicker() {
		TimeSetListener listener = new TimeSetListener(this);
		TimePickerDialog timePicker = new TimePickerDialog(context, listener, endTime[0], endTime[1], false);
		timePicker.setOnDismissListener(new ProfileDialogDismissListener(this));
		timePicker.show();
	}
	
	/**
	 * Offers edit or delete for the selected list entry, using selectedFile as the title.
	 */
	final void showProfileMenu() {
		final String[] items = { context.getString(ResourceIds.db_edit), context.getString(ResourceIds.db_delete) };
		new DialogBuilder(context)
			.setCancelable(true)
			.setTitle(selectedFile)
			.setMessage(ResourceIds.dm_edit_profile)
			.setItems(items, new ProfileTypeClickListener(this))
			.setPositiveButton(ResourceIds.db_cancel, new DialogCancelListener(this))
			.show();
	}

	/**
	 * Builds a fresh view on each call, so the widget fields are re-bound to this dialog; saving
	 * goes through ProfileSaveClickListener.
	 */
	final void showEditDialog() {
		new DialogBuilder(context)
			.setOnDismissListener(new ProfileResetDismissListener(this))
			.setView(buildView())
			.setTitle((profileId == 999) ? ResourceIds.dt_new_profile : ResourceIds.dt_edit_profile)
			.setNegativeButton(ResourceIds.db_cancel, new DialogCloseClickListener(this))
			.setPositiveButton(ResourceIds.db_save, new ProfileSaveClickListener(this))
			.show();
	}

	/**
	 * Copies the database file profiles.dx2db to external storage under a name built from day of
	 * month, hour and minute; for example, day 5, hour 3 and minute 7 give profile_Dx2_5_37.dx2db.
	 */
	private void exportProfiles() {
		if (hasData) {
			Calendar cal = Calendar.getInstance();
			String file = "profile_Dx2_" + cal.get(Calendar.DAY_OF_MONTH) + "_" + cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) + ".dx2db";
			final File source = context.getDatabasePath("profiles.dx2db");
			final File dest = new File(RootUtils.getExternalStorage(), file);
			CpuUtil.copyFile(source, dest);
			Toast.makeText(context, ResourceIds.tst_export_do_db, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, ResourceIds.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}

	private void sendProfiles() {
		if (hasData) {
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from 0, so March puts 2 in the name.
			String name = new String("profile_" + cal.get(Calendar.MONTH) + "-"
					+ cal.get(Calendar.DAY_OF_MONTH) + "-"
					+ cal.get(Calendar.YEAR) + "_" + cal.get(Calendar.HOUR)
					+ cal.get(Calendar.MINUTE) + ".dx2db");
			File source = context.getDatabasePath("profiles.dx2db");
			final File dest = new File(RootUtils.getExternalStorage(), name);
			CpuUtil.copyFile(source, dest);

			final Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(ResourceIds.send_profile_db_message) + "\n" + name);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(ResourceIds.app_name) + " - " + context.getString(ResourceIds.menu_export_profiles));
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dest.getPath()));
			sendIntent.setType("application/x-sqlite3");
			context.startActivity(sendIntent);
		} else {
			Toast.makeText(context, ResourceIds.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Saves the dialog as a new row. Battery puts the bar value in param1. Temperature puts tenths
	 * of a degree in param1 and the notify flag in param2. Time puts start hour, start minute, end
	 * hour and end minute in param1 to param4. Any other condition stores 50 and zeros.
	 */
	public void insertProfile() {
		int val = 50;
		int condition = conditionSpinner.getSelectedItemPosition();
		int h1 = 0;
		int h2 = 0;
		int m2 = 0;
		startButton.setText("12:00am");
		endButton.setText("12:00am");
		if (condition == 4) { // battery < x
			val = battBar.getProgress();
		} else if (condition == 5) { // temperature < x
			val = tempBar.getProgress();
			// param2 flags whether to notify
			h1 = notifyCheck.isChecked() ? 1 : 0;
		} else if (condition == 7) { // time
			val = startTime[0];
			h1 = startTime[1];
			h2 = endTime[0];
			m2 = endTime[1];
		}
		// Slider steps become stored values as frequencies[step] * 1000, so a 1200 MHz step is
		// stored as 1200000.
		db.insertProfile(priorityBar.getProgress(),
				1,
				condition, // state
				frequencies[maxBar.getProgress()] * 1000, // max
				frequencies[minBar.getProgress()] * 1000, // min
				governors[governorSpinner.getSelectedItemPosition()], // gov
				val, // param1
				h1, // param2
				h2, // param3
				m2, // param4
				0); // param5
	}
	
	/**
	 * The item ids 1 to 4 here must match the cases in handleMenuItem.
	 */
	public void addMenuItems(Menu menu) {
		menu.add(0, 1, 0, context.getString(ResourceIds.menu_export_profiles)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 2, 0, context.getString(ResourceIds.menu_import_profiles)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 3, 0, context.getString(ResourceIds.menu_send_profiles)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 4, 0, context.getString(ResourceIds.preferences)).setIcon(DrawableResources.ic_action_prefs).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	/**
	 * Returns false for ids it does not own, so the caller can route them elsewhere.
	 */
	public boolean handleMenuItem(MenuItem item) {
		boolean used = true;
		switch (item.getItemId()) {
			case 1:
				exportProfiles();
				break;
				
			case 2:
				importProfiles();
				break;
				
			case 3:
				sendProfiles();
				break;
				
			case 4:
				Intent cc = new Intent(context, CpuControlPrefs.class);
				context.startActivity(cc);
				break;
				
			default:
				used = false;
				break;
		}
        
        return used;
	}
	
	/**
	 * Starts a new loader thread on each call and returns at once.
	 */
	public void loadProfiles() {
		final Thread load = new ProfileLoaderThread(this);
		load.start();
	}
	
	/**
	 * Inflates the profile dialog, re-binds every widget field to it and fills it, from defaults
	 * when profileId is 999 and from that database row otherwise. The frequency bars get one step
	 * per entry in frequencies.
	 */
	public View buildView() {
		View view = View.inflate(context, LayoutIds.ad_preset, null);

		maxText = (TextView) view.findViewById(ViewIds.Pro_MaxT);
		minText = (TextView) view.findViewById(ViewIds.Pro_MinT);
		battText = (TextView) view.findViewById(ViewIds.Pro_BattT);
		tempText = (TextView) view.findViewById(ViewIds.Pro_TempT);
		priorityText = (TextView) view.findViewById(ViewIds.Pro_PriT);
		infoText = (TextView) view.findViewById(ViewIds.Pro_Info);
		
		maxBar = (SeekBar) view.findViewById(ViewIds.Pro_Max);
		minBar = (SeekBar) view.findViewById(ViewIds.Pro_Min);
		battBar = (SeekBar) view.findViewById(ViewIds.Pro_Batt);
		tempBar = (SeekBar) view.findViewById(ViewIds.Pro_Temp);
		conditionSpinner = (Spinner) view.findViewById(ViewIds.Pro_Con);
		governorSpinner = (Spinner) view.findViewById(ViewIds.Pro_Gov);
		priorityBar = (SeekBar) view.findViewById(ViewIds.Pro_Pri);
		notifyCheck = (CheckBox) view.findViewById(ViewIds.Pro_Noti_Enable);
		startButton = (Button) view.findViewById(ViewIds.Start_Time);
		endButton = (Button) view.findViewById(ViewIds.End_Time);
		battLayout = (RelativeLayout) view.findViewById(ViewIds.Pro_BattL);
		tempLayout = (RelativeLayout) view.findViewById(ViewIds.Pro_TempL);
		notifyLayout = (LinearLayout) view.findViewById(ViewIds.Pro_Noti);
		timeLayout = view.findViewById(ViewIds.Pro_TimeL);
		
		conditionSpinner.setOnItemSelectedListener(new ProfileSpinnerSelectedListener(this));
		governorSpinner.setOnItemSelectedListener(new SpinnerColorListener(this));

		startButton.setOnClickListener(new ProfileButtonListener(this));
		endButton.setOnClickListener(new ProfileEditClickListener(this));
		
		maxBar.setOnSeekBarChangeListener(seekListener);
		minBar.setOnSeekBarChangeListener(seekListener);
		battBar.setOnSeekBarChangeListener(seekListener);
		tempBar.setOnSeekBarChangeListener(seekListener);
		priorityBar.setOnSeekBarChangeListener(seekListener);
		
		maxBar.setMax(frequencies.length - 1);
		minBar.setMax(frequencies.length - 1);
		if (profileId == 999) {
			// Defaults are condition 0, max and min 9999 for the full range, the ondemand governor
			// and priority 50.
			fillFields(0, 50, 0, 0, 0, 0, 9999, 9999, "ondemand", 50, false);
		} else {
			Cursor c = db.getProfile(profileId);
			// State, governor, priority and the notify flag are read by fixed column position (3,
			// 6, 1 and 8), and the rest by name, so the table's column order must stay in step
			// with this. Stored max and min are divided by 1000 to get back to MHz.
			fillFields(c.getShort(3),
					c.getInt(c.getColumnIndex("param1")),
					c.getInt(c.getColumnIndex("param2")),
					c.getInt(c.getColumnIndex("param3")),
					c.getInt(c.getColumnIndex("param4")),
					c.getInt(c.getColumnIndex("param5")),
					c.getInt(c.getColumnIndex("max")) / 1000,
					c.getInt(c.getColumnIndex("min")) / 1000,
					c.getString(6),
					c.getShort(1),
					(c.getShort(8) != 0));
			c.close();
		}

		return view;
	}
	
	/**
	 * Writes the dialog back to row profileId, using the same parameter layout as insertProfile.
	 */
	public void updateProfile() {
		final int condition = conditionSpinner.getSelectedItemPosition();
		// A profile that was a time profile and no longer is has its two alarm broadcasts
		// cancelled. They are found by rebuilding matching PendingIntents with request codes
		// profileId and profileId + 100.
		if (alarmSet && condition != 7) {
			final Intent i = new Intent(context, TimeReceiver.class);
			i.setAction("com.valdaza.apps.intent.action.TIME");
			final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent near = PendingIntent.getBroadcast(context, profileId, i, PendingIntent.FLAG_UPDATE_CURRENT);
			PendingIntent far = PendingIntent.getBroadcast(context, profileId + 100, i, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(near);
			am.cancel(far);
		}
		alarmSet = false;
		int h1, m1, h2, val;
		if (condition == 4) { // battery < x
			val = battBar.getProgress();
			h1 = 0;
			m1 = 0;
			h2 = 0;
		} else if (condition == 5) { // temperature < x
			val = tempBar.getProgress();
			// param2 flags whether to notify
			if (notifyCheck.isChecked()) {
				h1 = 1;
				m1 = 0;
				h2 = 0;
			} else {
				h1 = 0;
				m1 = 0;
				h2 = 0;
			}
		} else if (condition == 7) { // time
			// An hour of -1 counts as unset: the start then falls back to 50 and 0, and the end to
			// 0 and 0.
			if (startTime[0] != -1) {
				val = startTime[0];
				h1 = startTime[1];
			} else {
				val = 50;
				h1 = 0;
			}
			if (endTime[0] != -1) {
				m1 = endTime[0];
				h2 = endTime[1];
			} else {
				m1 = 0;
				h2 = 0;
			}
		} else {
			val = 50;
			h1 = 0;
			m1 = 0;
			h2 = 0;
		}
		db.updateProfile(profileId,
						 priorityBar.getProgress(),
						 0,
						 condition,
						 frequencies[maxBar.getProgress()] * 1000,
						 frequencies[minBar.getProgress()] * 1000,
						 governors[governorSpinner.getSelectedItemPosition()],
						 val,
						 h1,
						 m1,
						 h2,
						 0);
	}
}
