/*
 * Manages the CPU profiles screen, where each rule pairs a condition (charging states, screen off
 * or on, battery level, temperature, a time range or a call) with max and min frequencies, a
 * governor and a priority, stored through ProfilesDatabase. The constructor starts a thread that
 * reads the CPU's frequency steps and governors into static fields, wires the master switch and
 * add button, then calls fillData. fillData reads every row on a worker thread and posts mLoadList
 * to the main thread, which builds the list. A tap or long-press on a row sets the static editID
 * before showAddProfileDialog opens the form; 999 marks a new profile, and saving calls
 * createProfile or updateProfile. Menu items export, import or send the database file on external
 * storage.
 */
package com.valdaza.apps.cpu.control.data;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.cpu.control.receivers.TimeReceiver;
import com.valdaza.apps.cpu.control.service.CpuProfilesService;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.cpu.control.util.ProfileHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.jrummyapps.cpucontrol.R;
import com.safedk.android.utils.Logger;

import io.torverel.commons.android.MM_PendingIntentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Mixes per-instance form views with static state shared by the nested adapter, the listeners and
 * the dialogs; every new instance's constructor reassigns the static database, preferences and
 * handler.
 */
public class CpuProfiles {
	/**
	 * Title built by the long-click listener and read by showLongClickDialog as that dialog's
	 * title.
	 */
	public static String mLongTitle;
	/**
	 * Replaced by fillData's worker thread and read on the main thread by mLoadList and the
	 * adapter it creates.
	 */
	private List<Profile> mProfiles;
	private ViewGroup mRootView;
	private Context mContext;
	/**
	 * These form views are bound by getProfileView each time the form is inflated, so they refer
	 * to the most recently built dialog and are null before the first one.
	 */
	private TextView mTextMax, mTextMin, mTextBatt, mTextTemp, mTextPri, mTextInfo;
	private SeekBar mSeekBarMax, mSeekBarMin, mSeekBarBatt, mSeekBarTemp, mSeekBarPri;
	private LinearLayout mViewNoti;
	private RelativeLayout mViewBatt, mViewTemp;
	private View mViewTime;
	public Spinner mSpinnerCon;
	private Spinner mSpinnerGov;
	public Button mTextTimeB;
	public Button mTextTimeE;
	private CheckBox mCheckboxNoti;
	/**
	 * Set by mLoadList from the loaded list; export and send only copy the database while this is
	 * true.
	 */
	private boolean mHasRows;
	
	/**
	 * Static so the adapter's checkbox listener and the dialogs can reach it; callers open it
	 * before use and close it after.
	 */
	public static ProfilesDatabase mProfilesDatabase;
	public static SharedPreferences preferences;
	
	/**
	 * Available frequencies in MHz, in the order CpuUtil returns them; the max and min seek bars
	 * use their progress as an index into this array.
	 */
	private static int[] mSteps;
	private static String[] mScalingGovernors;
	/**
	 * Start and end of a time profile as {hour, minute}, with the hour in 24-hour form from
	 * TimePickerDialog; shared by the pickers, editProfile, createProfile and updateProfile.
	 */
	public static final int[] mStartTime = { 0, 0 };
	public static final int[] mEndTime = { 0, 0 };
	
	/**
	 * True only while the adapter reschedules the alarms of a time row.
	 */
	public static boolean mUpdatingTime = false;
	/**
	 * Row _id of the profile being edited, or 999 for a new one; the add dialog's dismiss listener
	 * sets it back to 999.
	 */
	public static int editID = 999;
	
	/**
	 * mFreqMin and mFreqMax follow the seek bars, while mIsMax and mIsMin keep the limits read at
	 * startup as defaults for the 9999 case in editProfile.
	 */
	private static int mFreqMin;
	private static int mFreqMax;
	private static int mIsMax;
	private static int mIsMin;
	/**
	 * Records whether the open form was loaded for a time profile, so updateProfile can cancel
	 * that profile's alarms when its condition changes.
	 */
	private static boolean mWasProfileTime = false;
	private static boolean mHasTime = false;
	private static Handler mHandler;
	
	/**
	 * Condition ids equal positions in the condition spinner: createProfile stores the selected
	 * position and editProfile selects by id, so the spinner entries must stay in this order.
	 */
	public static final int IDCALL = 8;
	public static final int IDTIME = 7;
	public static final int IDSCREENON = 6;
	public static final int IDTEMP = 5;
	public static final int IDBATTERY = 4;
	public static final int IDSCREENOFF = 3;
	public static final int IDUSB = 2;
	public static final int IDAC = 1;
	public static final int IDFULL = 0;

	private static final int MENU_PREFERENCES = Menu.FIRST + 3;
	private static final int MENU_SEND_DB = Menu.FIRST + 2;
	private static final int MENU_IMPORT_DB = Menu.FIRST + 1;
	private static final int MENU_EXPORT_DB = Menu.FIRST;

	/**
	 * Started once by the constructor; getProfileView and the seek bar listener index mSteps and
	 * mScalingGovernors, so this thread must have finished before the form is opened.
	 */
	private Thread mLoadCpuInfo = new Thread() {
		@Override
		public void run() {
			Looper.prepare();
			mFreqMax = CpuUtil.getScalingMaxFrequencyInMHz();
			mFreqMin = CpuUtil.getScalingMinFrequencyInMHz();
			mSteps = CpuUtil.getAvailableScalingFreqInMHz();
			mScalingGovernors = CpuUtil.getAvailableScalingGovernors();
			// Keeps the startup limits apart from mFreqMax and mFreqMin, which the seek bars
			// overwrite.
			mIsMax = mFreqMax;
			mIsMin = mFreqMin;
		}
	};

	public CpuProfiles(Activity activity) {
		// Uses the root of the activity's content view so findViewById reaches the list, the
		// switch and the add button.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public CpuProfiles(Context context, ViewGroup rootView) {
		// Preferences and the database are set first because loadLayout reads one and opens the
		// other; the Handler binds to the calling thread's looper, and fillData posts mLoadList
		// through it, so this must run on the UI thread.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		mProfilesDatabase = new ProfilesDatabase(context);
		mHandler = new Handler();
		mContext = context;
		mRootView = rootView;
		mLoadCpuInfo.start();
		loadLayout();
	}
	
	/**
	 * One listener serves all five bars and tells them apart by identity; mTextInfo mirrors the
	 * value of the bar being dragged.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (seekBar == mSeekBarMax) {
				// Example: with steps {300, 600, 900, 1200}, progress 2 gives 900 MHz.
				mFreqMax = mSteps[progress];
				mTextMax.setText(mFreqMax + " MHz");
				mTextInfo.setText(mFreqMax + " MHz");
			}
			else if (seekBar == mSeekBarMin) {
				mFreqMin = mSteps[progress];
				mTextMin.setText(mFreqMin + " MHz");
				mTextInfo.setText(mFreqMin + " MHz");
			}
			else if (seekBar == mSeekBarPri) {
				mTextPri.setText(progress + "");
				mTextInfo.setText(progress + "");
			}
			else if (seekBar == mSeekBarBatt) {
				mTextBatt.setText(progress + "%");
				mTextInfo.setText(progress + "%");
			}
			else if (seekBar == mSeekBarTemp) {
				// Progress is tenths of a degree Celsius: 400 gives c = 40 and f = (int)(40 * 1.8
				// + 32) = 104, the same as the default label.
				int c = progress / 10;
				int f = (int) ((c * 1.8) + 32);
				String t = new String(c + mContext.getString(R.string.C) + " / " + f + mContext.getString(R.string.F));
				mTextTemp.setText(t);
				mTextInfo.setText(t);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mTextInfo.setVisibility(View.VISIBLE);
			mTextInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mTextInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
			mTextInfo.setVisibility(View.GONE);

			// On release, a max below the min is snapped to the min bar's index and a min above
			// the max to the max bar's index; e.g. max dropped to 600 while min is 900 moves the
			// max bar to min's position.
			if (seekBar == mSeekBarMax) {
				if (mFreqMax < mFreqMin) {
					mSeekBarMax.setProgress(mSeekBarMin.getProgress());
				}
			}
			else if (seekBar == mSeekBarMin) {
				if (mFreqMin > mFreqMax) {
					mSeekBarMin.setProgress(mSeekBarMax.getProgress());
				}
			}
		}
	};
	
	/**
	 * Lists plain files in the external storage root whose names end with "dx2db", sorted by name;
	 * returns null when the directory cannot be listed and an empty array when nothing matches.
	 */
	public static String[] getExports() {
		File[] files = new File(Root.getSdcardPath()).listFiles();
		List<String> names = new LinkedList<String>();
		if (files == null) return null;
		for (File file : files) {
			if (file.isFile()) {
				String filename = file.getName();
				if (filename.endsWith("dx2db")) {
					names.add(filename);
				}
			}
		}
		Collections.sort(names);
		return names.toArray(new String[0]);
	}
	
	/**
	 * One database row. maxCpu and minCpu are in kHz (MHz times 1000); the params depend on
	 * profileId: battery percent in param1, temperature tenths plus a notification flag in param1
	 * and param2, or start hour, start minute, end hour, end minute for a time profile.
	 */
	public static class Profile {
		public int _id;
		private int priority;
		public int enabled;
		public int profileId;
		public int maxCpu;
		public int minCpu;
		public String governor;
		public int param1;
		public int param2;
		public int param3;
		public int param4;
	}
	
	/**
	 * Runs on the main thread through mHandler and builds a new adapter over the latest mProfiles
	 * on each run, toggling the empty-list message by mHasRows.
	 */
	private Runnable mLoadList = new Runnable() {
		@Override
		public void run() {
			mHasRows = !mProfiles.isEmpty();
			final ListView listView = (ListView) mRootView.findViewById(R.id.ListView);
			final CpuProfilesAdapter adapter = new CpuProfilesAdapter(mContext);
			adapter.setListItems(mProfiles);
			
			listView.setAdapter(adapter);
			listView.setTextFilterEnabled(true);
			listView.setItemsCanFocus(false);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			listView.setLongClickable(true);
			listView.setCacheColorHint(0);
			listView.setHorizontalFadingEdgeEnabled(true);
			listView.setVerticalFadingEdgeEnabled(true);
			listView.setFadingEdgeLength(20);
			listView.setDivider(null);
			listView.setSelector(R.drawable.trans);
			
			if (mHasRows) mRootView.findViewById(R.id.No_Profile).setVisibility(View.GONE);
			else mRootView.findViewById(R.id.No_Profile).setVisibility(View.VISIBLE);
			
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// editID is set before the dialog is built because getProfileView and the save
					// button read it to choose between loading and creating.
					editID = adapter.getItem(position)._id;
					showAddProfileDialog();
				}
			});
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The title and editID come from the adapter's item at the pressed position.
					Profile item = adapter.getItem(position);
					mLongTitle = "";
					mProfilesDatabase.open(true);
					Cursor cursor = mProfilesDatabase.fetchAllProfiles();
					cursor.moveToPosition(position);
					editID = item._id;
					mLongTitle = toTitleString(mContext, item.profileId, item.param1, item.param2, item.param3, item.param4);
					cursor.close();
					mProfilesDatabase.close();
					showLongClickDialog();
					return true;
				}
			});
		}
	};
	
	/**
	 * Builds a row label by condition; e.g. battery with param1 20 gives the battery label plus "
	 * < 20%", and temperature 450 gives 45 with the Celsius unit. Unknown ids give "Error".
	 */
	private static String toTitleString(Context context, int profileId, int param1, int param2, int param3, int param4) {
		switch (profileId) {
		case IDFULL:
			return context.getString(R.string.profile_charging_full);
			
		case IDAC:
			return context.getString(R.string.profile_charging_ac_full);
			
		case IDUSB:
			return context.getString(R.string.profile_charging_usb_full);
			
		case IDSCREENOFF:
			return context.getString(R.string.profile_screen_off);
			
		case IDBATTERY:
			return context.getString(R.string.profile_battery) + " < " + param1 + "%";
			
		case IDTEMP:
			return context.getString(R.string.profile_temp, (param1 / 10) + context.getString(R.string.C));
			
		case IDSCREENON:
			return context.getString(R.string.profile_screen_on);
			
		case IDTIME:
			return new String(ProfileHelper.stringTime(param1, param2) + " - " + ProfileHelper.stringTime(param3, param4));
			
		case IDCALL:
			return context.getString(R.string.in_call);
			
		default:
			return "Error";
		}
	}
	
	private void loadLayout() {
		// The master switch stores "profiles_enabled"; each toggle first stops the service and
		// starts it again only when checked, so turning it on always starts a fresh service.
		CheckBox checkBox = (CheckBox) mRootView.findViewById(R.id.Pro_All_Enable);
		checkBox.setChecked(preferences.getBoolean("profiles_enabled", false));
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mContext.stopService(new Intent(mContext, CpuProfilesService.class));
				SharedPreferences.Editor prefsEditor = preferences.edit();
				prefsEditor.putBoolean("profiles_enabled", isChecked);
				prefsEditor.commit();
				
				if (isChecked) {
					Intent intent = new Intent(mContext, CpuProfilesService.class);
					mContext.startService(intent);
				}
			}
		});
		Button addCdButton = (Button) mRootView.findViewById(R.id.Pro_Add);
		addCdButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// With the feature disabled nothing opens; the premium listener is told only when
				// one is registered.
				if (PremiumFeatures.ENABLE_CPU_PROFILES) {
					editID = 999;
					showAddProfileDialog();
				}
				else if (PremiumFeatures.mOnPremiumFeatureClickedListener != null) 
					PremiumFeatures.mOnPremiumFeatureClickedListener.onFeatureDisabled(PremiumFeatures.PremiumCpuControlFeature.Cpu_Profiles);
			}
		});
		mProfilesDatabase.open(false);
		mProfilesDatabase.close();
		// fillData's worker opens the shared database itself, so it is closed here first.
		fillData();
	}
	
	/**
	 * Export, import and send show as text when there is room; preferences always shows as an icon
	 * action.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_EXPORT_DB, 0, mContext.getString(R.string.menu_export_profiles))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_IMPORT_DB, 0, mContext.getString(R.string.menu_import_profiles))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_SEND_DB,	0, mContext.getString(R.string.menu_send_profiles))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_PREFERENCES,   0, mContext.getString(R.string.preferences)).setIcon(
			R.drawable.ic_action_prefs).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	/**
	 * Returns false for ids it did not add so the host can handle them.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case MENU_PREFERENCES:
			safeStartActivity(mContext, new Intent(mContext, CpuControlPrefs.class));
			return true;
		case MENU_SEND_DB:
			sendProfiles();
			return true;
		case MENU_IMPORT_DB:
			importDatabase();
			return true;
		case MENU_EXPORT_DB:
			exportDatabase();
			return true;
		}
		return false;
	}
	
	/**
	 * Reads the form into a new enabled row; conditions without settings keep param1 50 and zeros.
	 * Frequencies go from MHz to kHz, e.g. 1200 becomes 1200000. The caller must have opened the
	 * database for writing, as the save button does.
	 */
	public void createProfile() {
		int condition = mSpinnerCon.getSelectedItemPosition();
		int param1 = 50;
		int param2 = 0;
		int param3 = 0;
		int param4 = 0;
		// Resetting the labels does not change the saved times, which come from mStartTime and
		// mEndTime.
		mTextTimeB.setText("12:00am");
		mTextTimeE.setText("12:00am");
		if (condition == IDBATTERY) {
			param1 = mSeekBarBatt.getProgress();
		} else if (condition == IDTEMP) {
			param1 = mSeekBarTemp.getProgress();
			param2 = mCheckboxNoti.isChecked() ? 1 : 0;
		} else if (condition == IDTIME) {
			param1 = mStartTime[0];
			param2 = mStartTime[1];
			param3 = mEndTime[0];
			param4 = mEndTime[1];
		}
		mProfilesDatabase.createProfile(mSeekBarPri.getProgress(), 1, condition, mSteps[mSeekBarMax.getProgress()] * 1000,
				mSteps[mSeekBarMin.getProgress()] * 1000,
				mScalingGovernors[mSpinnerGov.getSelectedItemPosition()], param1, param2, param3, param4, 0);
	}
	
	/**
	 * Returns the index of an exact MHz match, or 0, the first step, when the value is not in
	 * mSteps.
	 */
	private int getSeekBarCpuPosition(int seekValue) {
		for (int i = 0; i < mSteps.length; i++) {
			if (mSteps[i] == seekValue) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Fills the form for condition id; max and min are in MHz and pri is the priority. Selecting
	 * the condition spinner below also fires its listener, which shows the matching settings
	 * panel.
	 */
	private void editProfile(int id, int param1, int param2, int param3, int param4, int param5, int max, int min,
			String gov, int pri, Boolean notification) {
		boolean isTime = id == IDTIME;
		mWasProfileTime = isTime;
		// 9999 means no frequency was set; fall back to the current limits
		if (max == 9999) {
			mSeekBarMax.setProgress(getSeekBarCpuPosition(mIsMax));
			mTextMax.setText(mSteps[mSeekBarMax.getProgress()] + " MHz");
		} else {
			mSeekBarMax.setProgress(getSeekBarCpuPosition(max));
			mTextMax.setText(max + " MHz");
		}

		if (min == 9999) {
			mSeekBarMin.setProgress(getSeekBarCpuPosition(mIsMin));
			mTextMin.setText(mSteps[mSeekBarMin.getProgress()] + " MHz");
		} else {
			mSeekBarMin.setProgress(getSeekBarCpuPosition(min));
			mTextMin.setText(min + " MHz");
		}

		ArrayAdapter<String> loadGovernors = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
				mScalingGovernors);
		loadGovernors.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mSpinnerCon.setSelection(id);
		mSpinnerGov.setAdapter(loadGovernors);
		// If the stored governor is not available, the spinner keeps its default position.
		for (int i = 0; i < mScalingGovernors.length; i++) {
			if (gov.equals(mScalingGovernors[i])) {
				mSpinnerGov.setSelection(i);
				break;
			}
		}
		mTextBatt.setText("50%");
		mTextTemp.setText("40" + mContext.getString(R.string.C) + " / 104" + mContext.getString(R.string.F));
		mSeekBarPri.setProgress(pri);
		
		// A new profile starts from the defaults: 50% battery, 400 tenths (40 °C) and a 12:00am to
		// 12:00am range.
		if (editID == 999) {
			mSeekBarBatt.setProgress(50);
			mTextBatt.setText("50%");
			mSeekBarTemp.setProgress(400);
			mTextTemp.setText("40" + mContext.getString(R.string.C) + " / 104" + mContext.getString(R.string.F));
			mStartTime[0] = 0;
			mStartTime[1] = 0;
			mEndTime[0] = 0;
			mEndTime[1] = 0;		
			mTextTimeB.setText("12:00am");
			mTextTimeE.setText("12:00am");
		}
		
		// The bars go back to their defaults here and the branch below then overwrites only the
		// one that belongs to the condition.
		mSeekBarBatt.setProgress(50);
		mSeekBarTemp.setProgress(400);
		
		if (id == IDBATTERY) {
			mSeekBarBatt.setProgress(param1);
			mTextBatt.setText(param1 + "%");
			mViewBatt.setVisibility(View.VISIBLE);
		} else if (id == IDTEMP) {
			mSeekBarTemp.setProgress(param1);
			int c = param1 / 10;
			int f = (int) ((c * 1.8) + 32);
			String t = new String(c + mContext.getString(R.string.C) + " / " + f + mContext.getString(R.string.F));
			mTextTemp.setText(t);
			mCheckboxNoti.setChecked(notification);
			mViewTemp.setVisibility(View.VISIBLE);
			mViewNoti.setVisibility(View.VISIBLE);
		} else if (id == IDTIME) {
			mTextTimeB.setText(new String(ProfileHelper.stringTime(param1, param2)));
			mTextTimeE.setText(new String(ProfileHelper.stringTime(param3, param4)));
			mViewTime.setVisibility(View.VISIBLE);
			mStartTime[0] = param1;
			mStartTime[1] = param2;
			mEndTime[0] = param3;
			mEndTime[1] = param4;
		}
		// Any condition other than time clears the shared times, so a later time profile opened
		// from this form starts at midnight.
		if (!isTime) {
			mTextTimeB.setText("12:00am");
			mTextTimeE.setText("12:00am");
			mStartTime[0] = 0;
			mStartTime[1] = 0;
			mEndTime[0] = 0;
			mEndTime[1] = 0;
		}
		mTextPri.setText(String.valueOf(pri));
	}
	
	/**
	 * Reads every row in cursor order, looking up column indices by name; opens and closes the
	 * database itself and returns an empty list for an empty table.
	 */
	private List<Profile> getProfiles() {
		List<Profile> profiles = new ArrayList<Profile>();
		mProfilesDatabase.open(false);
		Cursor cursor = mProfilesDatabase.fetchAllProfiles();
		int numberOfRows = cursor.getCount();
		int _idIndex = cursor.getColumnIndex("_id");
		int priorityIndex = cursor.getColumnIndex("priority");
		int enabledIndex = cursor.getColumnIndex("enabled");
		int profileIndex = cursor.getColumnIndex("profile_id");
		int maxCpuIndex = cursor.getColumnIndex("max");
		int minCpuIndex = cursor.getColumnIndex("min");
		int governorIndex = cursor.getColumnIndex("governor");
		int param1Index = cursor.getColumnIndex("param1");
		int param2Index = cursor.getColumnIndex("param2");
		int param3Index = cursor.getColumnIndex("param3");
		int param4Index = cursor.getColumnIndex("param4");
		
		cursor.moveToFirst();
		for(int i = 0; i < numberOfRows; i++){
			Profile profile = new Profile();
			profile._id = cursor.getInt(_idIndex);
			profile.priority = cursor.getInt(priorityIndex);
			profile.enabled = cursor.getInt(enabledIndex);
			profile.profileId = cursor.getInt(profileIndex);
			profile.maxCpu = cursor.getInt(maxCpuIndex);
			profile.minCpu = cursor.getInt(minCpuIndex);
			profile.governor = cursor.getString(governorIndex);
			profile.param1 = cursor.getInt(param1Index);
			profile.param2 = cursor.getInt(param2Index);
			profile.param3 = cursor.getInt(param3Index);
			profile.param4 = cursor.getInt(param4Index);
			profiles.add(profile);
			cursor.moveToNext();
		}
		cursor.close();
		mProfilesDatabase.close();
		return profiles;
	}
	
	/**
	 * Reads the rows off the main thread, stores "has_time" for other components, then hands the
	 * list to mLoadList through mHandler.
	 */
	public void fillData() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				mProfiles = getProfiles();
				// mHasTime is cleared before the scan, so "has_time" is stored as true only while
				// a time profile exists.
				mHasTime = false;
				for (Profile pro : mProfiles) {
					if (IDTIME == pro.profileId) {
						mHasTime = true;
						break;
					}
				}
				SharedPreferences.Editor ed = preferences.edit();
				ed.putBoolean("has_time", mHasTime);
				ed.commit();
				mHandler.post(mLoadList);
			}
		}.start();
	}
	
	// Wraps a path in single quotes so the shell treats it as one literal argument
	private static String shellQuote(String path) {
		// Example: a'b becomes 'a'\''b', so a quote in a file name cannot end the argument.
		return "'" + path.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Overwrites the app database with a chosen export through a root shell, then restores
	 * ownership to the app's uid with mode 0660 so the app can open it, and reloads the list; on a
	 * failed copy only a toast is shown.
	 */
	private void importDatabase() {
		final String[] items = getExports();
		if (items == null || items.length == 0) {
			Toast.makeText(mContext, "No exports found", Toast.LENGTH_SHORT).show();
			return;
		}
		new EasyDialog.Builder(mContext)
		.setCancelable(true)
		.setIcon(R.drawable.fb_file)
		.setTitle(R.string.dt_import_db)
		.setMessage(R.string.dm_import_db)
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				File src = new File(Root.getSdcardPath(), items[which]);
				// The same database file that export and send copy from.
				File dst = mContext.getDatabasePath("profiles.dx2db");
				
				if (!Root.executeAsRoot(new String[]{"cat " + shellQuote(src.getPath()) + " > " + shellQuote(dst.getPath())}).success()) {
					Toast.makeText(mContext, "Failed imported the database", Toast.LENGTH_LONG).show();
				} else {
					int uid = android.os.Process.myUid();
					Root.executeAsRoot(new String[]{ "chown " + uid + ":" + uid + " " + shellQuote(dst.getPath()) + "; chmod 0660 " + shellQuote(dst.getPath()) });
					fillData();
					Toast.makeText(mContext, R.string.tst_import_do_db, Toast.LENGTH_LONG).show();
				}
			}
		})
		.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
		})
		.show();
	}
	
	/**
	 * The picker opens at the stored start time in 12-hour view; only a confirmed time updates
	 * mStartTime and the button label, so cancelling leaves both unchanged.
	 */
	private void showStartTimeDialog() {
		TimePickerDialog.OnTimeSetListener mTimeListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mStartTime[0] = hourOfDay;
				mStartTime[1] = minute;
				mTextTimeB.setText(ProfileHelper.stringTime(hourOfDay, minute));	
			}
		};
		TimePickerDialog dialog = new TimePickerDialog(mContext, mTimeListener, mStartTime[0], mStartTime[1], false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Same as the start picker, but for mEndTime and the end button.
	 */
	private void showEndTimeDialog() {
		TimePickerDialog.OnTimeSetListener mTimeListener = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mEndTime[0] = hourOfDay;
				mEndTime[1] = minute;
				mTextTimeE.setText(ProfileHelper.stringTime(hourOfDay, minute));	
			}
		};
		TimePickerDialog dialog = new TimePickerDialog(mContext, mTimeListener, mEndTime[0], mEndTime[1], false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Offers edit (index 0), which reuses the editID set by the long-click, and delete (index 1),
	 * which removes that row and reloads the list.
	 */
	private void showLongClickDialog() {
		final String[] items = {
			mContext.getString(R.string.db_edit),
			mContext.getString(R.string.db_delete)};
		new EasyDialog.Builder(mContext)
		.setCancelable(true)
		.setTitle(mLongTitle)
		.setMessage(R.string.dm_edit_profile)
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// showAddProfileDialog reads editID while it builds its view and when it saves, so
				// editID is reset below only for the other choices; its dismiss listener resets it.
				if (which == 0) {
					showAddProfileDialog();
				}
				else if (which == 1) {
					mProfilesDatabase.open(true);
					mProfilesDatabase.deleteProfile(editID);
					mProfilesDatabase.close();
					fillData();
				}
				dialog.dismiss();
				if (which != 0) editID = 999;
			}
		})
		.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
		})
		.show();
	}
	
	/**
	 * getProfileView runs while the dialog is built, so editID must already be set. Save opens the
	 * database for writing, creates or updates, closes it, reloads the list, and when profiles are
	 * enabled sends the service the PROCESS_CPU_PROFILES action.
	 */
	private void showAddProfileDialog() {
		new EasyDialog.Builder(mContext)
		.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				editID = 999;
			}
		})
		.setView(getProfileView())
		.setTitle(editID == 999 ? R.string.dt_new_profile : R.string.dt_edit_profile)
		.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
		})
		.setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mProfilesDatabase.open(true);
				if (editID == 999) {
					createProfile();
				} else {
					updateProfile();
				}
				mProfilesDatabase.close();
				fillData();
				Toast.makeText(mContext, R.string.tst_profile_saved, Toast.LENGTH_LONG).show();
				if (CpuProfiles.preferences.getBoolean("profiles_enabled", false)) {
					Intent intent = new Intent(mContext, CpuProfilesService.class);
					intent.setAction("com.valdaza.apps.service.intent.PROCESS_CPU_PROFILES");
					mContext.startService(intent);
				}	
			}
		})
		.show();
	}
	
	/**
	 * The export name joins the day of month, then the 12-hour hour and minute with no separator:
	 * the 5th at 3:07 gives "profile_Dx2_5_37.dx2db".
	 */
	private void exportDatabase() {
		if(mHasRows) {
			Calendar cal = Calendar.getInstance();
			String name = "profile_Dx2_" + cal.get(Calendar.DATE) + "_" +
					cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) + ".dx2db";
			CpuUtil.copyFile(mContext.getDatabasePath("profiles.dx2db"), new File(Root.getSdcardPath(), name));
			Toast.makeText(mContext, R.string.tst_export_do_db, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, R.string.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}
	
	private void sendProfiles() {
		if(mHasRows) {
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH starts at 0, so March 5th at 3:07 gives
			// "profile_2-5-<year>_37.dx2db".
			String name = new String("profile_" + cal.get(Calendar.MONTH) + "-" +
					cal.get(Calendar.DATE) + "-" + cal.get(Calendar.YEAR) + "_" +
					cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) + ".dx2db");
			File dbFile = mContext.getDatabasePath("profiles.dx2db");
			File dstFile = new File(Root.getSdcardPath(), name);
			
			CpuUtil.copyFile(dbFile, dstFile);
			
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.send_profile_db_message) + "\n" + name);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.menu_export_profiles));
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dstFile.getPath()));
			sendIntent.setType("application/x-sqlite3");
			safeStartActivity(mContext, sendIntent);

		} else {
			Toast.makeText(mContext, R.string.tst_no_data, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inflates a fresh form on each call and rebinds the instance view fields to it. The frequency
	 * bars span 0 to mSteps.length - 1. A new profile gets defaults: condition 0, param1 50, max
	 * and min 9999 (current limits), governor "ondemand" and priority 50. An existing row is read
	 * through fetchProfile(editID) with max and min converted from kHz to MHz.
	 */
	public View getProfileView() {
		View content = View.inflate(mContext, R.layout.ad_preset, null);
		mTextMax = (TextView) content.findViewById(R.id.Pro_MaxT);
		mTextMin = (TextView) content.findViewById(R.id.Pro_MinT);
		mTextBatt = (TextView) content.findViewById(R.id.Pro_BattT);
		mTextTemp = (TextView) content.findViewById(R.id.Pro_TempT);
		mTextPri = (TextView) content.findViewById(R.id.Pro_PriT);
		mTextInfo = (TextView) content.findViewById(R.id.Pro_Info);
		mSeekBarMax = (SeekBar) content.findViewById(R.id.Pro_Max);
		mSeekBarMin = (SeekBar) content.findViewById(R.id.Pro_Min);
		mSeekBarBatt = (SeekBar) content.findViewById(R.id.Pro_Batt);
		mSeekBarTemp = (SeekBar) content.findViewById(R.id.Pro_Temp);
		mSpinnerCon = (Spinner) content.findViewById(R.id.Pro_Con);
		mSpinnerGov = (Spinner) content.findViewById(R.id.Pro_Gov);
		mSeekBarPri = (SeekBar) content.findViewById(R.id.Pro_Pri);
		mCheckboxNoti = (CheckBox) content.findViewById(R.id.Pro_Noti_Enable);
		mTextTimeB = (Button) content.findViewById(R.id.Start_Time);
		mTextTimeE = (Button) content.findViewById(R.id.End_Time);
		mViewBatt = (RelativeLayout) content.findViewById(R.id.Pro_BattL);
		mViewTemp = (RelativeLayout) content.findViewById(R.id.Pro_TempL);
		mViewNoti = (LinearLayout) content.findViewById(R.id.Pro_Noti);
		mViewTime = content.findViewById(R.id.Pro_TimeL);

		mSpinnerCon.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
				setProfileCondition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mSpinnerGov.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		mTextTimeB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showStartTimeDialog();
			}
		});
		
		mTextTimeE.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showEndTimeDialog();
			}
		});
		
		mSeekBarMax.setOnSeekBarChangeListener(mSeekBarListener);
		mSeekBarMin.setOnSeekBarChangeListener(mSeekBarListener);
		mSeekBarBatt.setOnSeekBarChangeListener(mSeekBarListener);
		mSeekBarTemp.setOnSeekBarChangeListener(mSeekBarListener);
		mSeekBarPri.setOnSeekBarChangeListener(mSeekBarListener);
		mSeekBarMax.setMax(mSteps.length - 1);
		mSeekBarMin.setMax(mSteps.length - 1);
		
		if (editID == 999) {
			editProfile(0,50,0,0,0,0,9999,9999,"ondemand",50,false);
		} else {
			Cursor cursor = mProfilesDatabase.fetchProfile(editID);
			// Some columns are read by fixed index (3, 6, 1 and 8) and others by name, so this
			// depends on the table's column order.
			editProfile(
				cursor.getShort(3),
				cursor.getInt(cursor.getColumnIndex("param1")),
				cursor.getInt(cursor.getColumnIndex("param2")),
				cursor.getInt(cursor.getColumnIndex("param3")),
				cursor.getInt(cursor.getColumnIndex("param4")),
				cursor.getInt(cursor.getColumnIndex("param5")),
				cursor.getInt(cursor.getColumnIndex("max")) / 1000,
				cursor.getInt(cursor.getColumnIndex("min")) / 1000,
				cursor.getString(6),
				cursor.getShort(1),
				(cursor.getShort(8) == 0 ? false : true) );
			cursor.close();
		}
		return content;
	}

	/**
	 * Writes the form back to row editID. When the form was opened for a time profile and the
	 * condition is now different, both of its alarms are cancelled first, using the request codes
	 * editID and editID + 100 that the adapter uses to set them.
	 */
	public void updateProfile() {
		int condition = mSpinnerCon.getSelectedItemPosition();
		int param1 = 50;
		int param2 = 0;
		int param3 = 0;
		int param4 = 0;
		boolean isTime = condition == IDTIME;
		if (mWasProfileTime && !isTime) {
			Intent intent = new Intent(mContext, TimeReceiver.class);
			intent.setAction("com.valdaza.apps.intent.action.TIME");
			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			am.cancel(PendingIntent.getBroadcast(mContext, editID, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
			am.cancel(PendingIntent.getBroadcast(mContext, editID + 100, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
		}
		// Cleared so the alarm check applies only to the form it was set for.
		mWasProfileTime = false;
		
		if (condition == IDBATTERY) {
			param1 = mSeekBarBatt.getProgress();
		} else if (condition == IDTEMP) {
			param1 = mSeekBarTemp.getProgress();
			param2 = mCheckboxNoti.isChecked() ? 1 : 0;
		} else if (condition == IDTIME) {
			if (mStartTime[0] != -1) {
				param1 = mStartTime[0];
				param2 = mStartTime[1];
			}
			if (mEndTime[0] != -1) {
				param3 = mEndTime[0];
				param4 = mEndTime[1];
			}
		}
		
		mProfilesDatabase.updateProfile(editID, mSeekBarPri.getProgress(), 0, condition,
				mSteps[mSeekBarMax.getProgress()] * 1000,
				mSteps[mSeekBarMin.getProgress()] * 1000,
				mScalingGovernors[mSpinnerGov.getSelectedItemPosition()], param1, param2, param3, param4, 0);
	}
	
	/**
	 * Shows only the settings panel for the chosen condition; every other condition hides all
	 * four.
	 */
	private void setProfileCondition(int value) {
		switch (value) {
		case IDBATTERY:
			mViewBatt.setVisibility(View.VISIBLE);
			mViewTemp.setVisibility(View.GONE);
			mViewNoti.setVisibility(View.GONE);
			mViewTime.setVisibility(View.GONE);
			break;
		case IDTEMP:
			mViewBatt.setVisibility(View.GONE);
			mViewTemp.setVisibility(View.VISIBLE);
			mViewNoti.setVisibility(View.VISIBLE);
			mViewTime.setVisibility(View.GONE);
			break;
		case IDTIME:
			mViewBatt.setVisibility(View.GONE);
			mViewTemp.setVisibility(View.GONE);
			mViewNoti.setVisibility(View.GONE);
			mViewTime.setVisibility(View.VISIBLE);
			break;
		default:
			mViewBatt.setVisibility(View.GONE);
			mViewTemp.setVisibility(View.GONE);
			mViewNoti.setVisibility(View.GONE);
			mViewTime.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * getItemId returns the position, so click handlers get the row's _id from getItem rather than
	 * from the id argument.
	 */
	private static class CpuProfilesAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Profile> mProfiles;
		private Context mContext;
		
		public CpuProfilesAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		
		@Override
		public int getCount() {
			return mProfiles.size();
		}

		@Override
		public Profile getItem(int position) {
			return mProfiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows inflate and tag a ViewHolder; recycled rows reuse the tagged one.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_preset, null);
				holder = new ViewHolder();
				holder.mTextPriority = (TextView) convertView.findViewById(R.id.Pro_Priority);
				holder.mCheckBoxEnabled = (CheckBox) convertView.findViewById(R.id.Pro_Enabled);
				holder.mTextProfileName = (TextView) convertView.findViewById(R.id.Pro_Profile);
				holder.mTextMaxCpu = (TextView) convertView.findViewById(R.id.Pro_Max);
				holder.mTextMinCpu = (TextView) convertView.findViewById(R.id.Pro_Min);
				holder.mTextGovernor = (TextView) convertView.findViewById(R.id.Pro_Governor);
				holder.mNotificationIcon = (ImageView) convertView.findViewById(R.id.Pro_Noti_Icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position >= mProfiles.size()) {
				Log.d("CpuProfileAdapter", "position out of range in adapter");
				return null;
			}
			
			Profile profile = getItem(position);
			holder.setProfileView(profile);
			return convertView;
		}
		
		public void setListItems(List<Profile> profiles) {
			mProfiles = profiles;
		}
		
		public class ViewHolder {
			private TextView mTextPriority;
			private TextView mTextProfileName;
			private TextView mTextMaxCpu;
			private TextView mTextMinCpu;
			private TextView mTextGovernor;
			private CheckBox mCheckBoxEnabled;
			private ImageView mNotificationIcon;
			
			private void setProfileView(Profile profile) {
				mTextPriority.setText(String.valueOf(profile.priority));
				mTextGovernor.setText(profile.governor);
				// The listener is removed before setChecked so rebinding a recycled row does not
				// write to the database; the tag carries the row _id so the new listener updates
				// the right row.
				mCheckBoxEnabled.setOnCheckedChangeListener(null);
				mCheckBoxEnabled.setChecked(profile.enabled != 0 ? true : false);
				mCheckBoxEnabled.setTag(profile._id);
				mCheckBoxEnabled.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (buttonView.getTag() != null) {
							mProfilesDatabase.open(true);
							mProfilesDatabase.updateEnable((Integer) buttonView.getTag(), isChecked ? 1 : 0);
							mProfilesDatabase.close();
						}
					}					
				});
				// Each bind of a time row cancels and sets two daily RTC_WAKEUP alarms on the same
				// intent: request code _id at param1:param2 for the start and _id + 100 at
				// param3:param4 for the end, e.g. _id 3 gives 3 and 103. Matching request codes
				// let the cancel calls remove earlier alarms, and this repeats whenever the row is
				// bound.
				if (IDTIME == profile.profileId) {
					mHasTime = true;
					mUpdatingTime = true;
					Intent intent = new Intent(mContext, TimeReceiver.class);
					intent.setAction("com.valdaza.apps.intent.action.TIME");
					AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
					am.cancel(PendingIntent.getBroadcast(mContext, profile._id, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
					am.cancel(PendingIntent.getBroadcast(mContext, profile._id + 100, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
					am.setRepeating(AlarmManager.RTC_WAKEUP, ProfileHelper.makeTime(
							profile.param1, profile.param2).getTime(), AlarmManager.INTERVAL_DAY,
							PendingIntent.getBroadcast(mContext, profile._id, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
					am.setRepeating(AlarmManager.RTC_WAKEUP, ProfileHelper.makeTime(
							profile.param3, profile.param4).getTime(), AlarmManager.INTERVAL_DAY,
							PendingIntent.getBroadcast(mContext, profile._id + 100, intent, MM_PendingIntentHelper.appendMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
					mUpdatingTime = false;
				}
				mTextProfileName.setText(toTitleString(mContext, profile.profileId, profile.param1, profile.param2, profile.param3, profile.param4));
				// Stored kHz shown as MHz, e.g. 1200000 shows as 1200.
				mTextMaxCpu.setText(profile.maxCpu / 1000 + "");
				mTextMinCpu.setText(profile.minCpu / 1000 + "");
				// The icon shows only for a temperature profile whose notification flag (param2)
				// is 1.
				if (profile.profileId == IDTEMP && profile.param2 == 1) {
					mNotificationIcon.setImageResource(ProfileHelper.getNotificationIcon(preferences));
					mNotificationIcon.setVisibility(View.VISIBLE);
				} else {
					mNotificationIcon.setVisibility(View.GONE);
				}
			}
		}	
	}

	/**
	 * A null intent is ignored; otherwise a fixed line is logged and the intent goes to
	 * context.startActivity.
	 */
	public static void safeStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
