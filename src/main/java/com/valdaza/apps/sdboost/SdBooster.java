/*
 * Lets the user view and change a block-device read-ahead size, in kilobytes, kept in a sysfs
 * file. The constructor reads the live value and fills a spinner with presets plus a custom entry.
 * The options menu adds an apply action and, when an AppCompat action bar exists, an apply-on-boot
 * checkbox. Applying runs on a worker thread that writes the number through a root shell and
 * stores it in the default shared preferences. It then re-reads the file to refresh the label.
 * Both the checkbox and the apply action get the chosen number from getSelectedValue.
 */
package com.valdaza.apps.sdboost;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.sdbooster.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdBooster extends AndroidView {
	
	private static final int MENU_APPLY_BOOST = 1;
	/**
	 * Read directly or through root cat by getCurrentValue, and overwritten with echo by
	 * applyBoost; its content is parsed as a plain integer.
	 */
	public static final String READ_AHEAD_KB = "/sys/devices/virtual/bdi/179:0/read_ahead_kb";
	public static final String KEY_SET_AT_BOOT = "apply_sd_boost_at_boot";
	/**
	 * Filled by the boot checkbox when it is turned on and by every apply, always holding the
	 * number without the KB suffix.
	 */
	public static final String KEY_SDBOOST_VALUE = "sdboost_value";
	/**
	 * Holds the raw text last typed in the custom field; it is saved whenever the custom entry is
	 * resolved, and load reads it back into the field.
	 */
	public static final String KEY_CUSTOM_SDBOOST = "custom_sdboost_value";

	private TextView mTextCurrent;
	private Spinner mSpinPresets;
	private EditText mEditCustom;
	private TextView mTextCustom;

	private List<String> mPresets = new ArrayList<String>();
	private SharedPreferences mPrefs;

	private int mCurrentValue;

	/**
	 * Preferences must be set before load, which reads the custom value from them, and findViews
	 * must run first because load writes into the looked-up views.
	 */
	public SdBooster(Context context, ViewGroup rootView) {
		super(context, rootView);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		findViews();
		load();
	}

	/**
	 * Uses the activity window's root view, so the views are looked up in whatever layout that
	 * activity has set.
	 */
	public SdBooster(Activity activity) {
		this(activity, (ViewGroup) activity
				.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * Returns the read-ahead size by trying a normal read, then root cat, and falls back to 128
	 * when neither gives a number, for example when the file is missing.
	 */
	public static int getCurrentValue() {
		File read_ahead_kb = new File(READ_AHEAD_KB);
		// A file that exists but cannot be read gets its mode changed through root, so that the
		// plain read below can work.
		if (read_ahead_kb.exists() && !read_ahead_kb.canRead()) {
			RootCommands.chmod(READ_AHEAD_KB, "0644");
		}
		String readAhead = null;
		if (read_ahead_kb.exists() && read_ahead_kb.canRead()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(
						read_ahead_kb), 256);
				readAhead = br.readLine();
				br.close();
			} catch (Exception e) {
				readAhead = null;
			}
		}
		// Root cat is the second route when the plain read failed or returned an empty line; its
		// whole stdout is kept and trimmed below.
		if ((readAhead == null || readAhead.equals("")) && read_ahead_kb.exists()) {
			Shell.CommandResult result = Shell.RootShell.execute("cat \"" + READ_AHEAD_KB + "\"");
			if (result.success()) readAhead = result.stdout;
		}
		int value;
		try {
			// Trimming strips the shell's trailing newline, so "512\n" parses as 512; a null
			// string throws here and is caught like any other bad text.
			value = Integer.parseInt(readAhead.trim());
		} catch (Exception e) {
			value = 128;
		}

		return value;
	}

	private void findViews() {
		mTextCurrent = (TextView) mRootView
				.findViewById(R.id.sdboost_current);
		mSpinPresets = (Spinner) mRootView.findViewById(R.id.sdboost_spinner);
		mEditCustom = (EditText) mRootView.findViewById(R.id.custom_size);
		mTextCustom = (TextView) mRootView.findViewById(R.id.custom_text);
	}

	/**
	 * Builds the spinner entries as "<n>KB" strings in ascending order, followed by the localized
	 * custom label, and selects the entry that matches the current value.
	 */
	private void load() {
		mCurrentValue = getCurrentValue();
		
		String curDefault = String.format("%dKB", mCurrentValue);
		mTextCurrent.setText("Current Value: " + curDefault);

		List<Integer> intPresets = new ArrayList<Integer>();
		intPresets.add(128);
		intPresets.add(512);
		intPresets.add(1024);
		intPresets.add(2048);
		intPresets.add(3072);
		intPresets.add(4096);
		// A value outside the presets, such as 256, is added so it can be shown and selected;
		// after sorting, the list becomes 128, 256, 512, 1024, 2048, 3072, 4096.
		if (!intPresets.contains(mCurrentValue)) { intPresets.add(mCurrentValue); }

		Collections.sort(intPresets);

		for (int i : intPresets) {
			mPresets.add(String.format("%dKB", i));
		}

		mPresets.add(mContext.getString(R.string.custom));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, mPresets);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinPresets.setAdapter(adapter);

		// Matching uses the same "%dKB" text that built the entries, and the current value was
		// added above if missing, so it always finds its entry.
		for (int i = 0; i < mPresets.size(); i++) {
			if (mPresets.get(i).equals(curDefault)) {
				mSpinPresets.setSelection(i);
				break;
			}
		}

		mSpinPresets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The custom input and its label are visible only while the custom entry is
				// selected.
				if (mPresets.get(position).equals(
						mContext.getString(R.string.custom))) {
					mEditCustom.setVisibility(View.VISIBLE);
					mTextCustom.setVisibility(View.VISIBLE);
				} else {
					mEditCustom.setVisibility(View.GONE);
					mTextCustom.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The field stays empty when no custom value has been saved yet.
		mEditCustom.setText(mPrefs.getString(KEY_CUSTOM_SDBOOST, ""));

	}

	/**
	 * The checkbox shows the saved boot flag. Toggling it saves that flag, stores the current
	 * selection only when turning it on, and enables or disables the boot receiver to match.
	 */
	public void onCreateOptionsMenu(Menu menu) {
		boolean isActive = mPrefs.getBoolean(KEY_SET_AT_BOOT, false);
		ActionBar actionBar = null;
		if (mContext instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity) mContext;
			actionBar = activity.getSupportActionBar();
		}
		if (actionBar != null) {
			CheckBox box = new CheckBox(mContext);
			box.setText(mContext.getString(R.string.apply_on_boot));
			box.setChecked(isActive);
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
					| Gravity.RIGHT);
			lp.setMargins(0, 0, 5, 0);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					String value = getSelectedValue();

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putBoolean(KEY_SET_AT_BOOT, isChecked);
					if (isChecked) editor.putString(KEY_SDBOOST_VALUE, value);
					editor.commit();
					
					BootReceiver.setBootReceiverEnabledState(mContext,
							isChecked);
				}
			});
			actionBar.setDisplayOptions(
					ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(box, lp);
		}

		menu.add(0, MENU_APPLY_BOOST, 0, mContext.getString(R.string.btn_apply_boost)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_APPLY_BOOST:
			applyBoost();
			return true;
		}
		return false;
	}

	/**
	 * Strips "KB" from the selected entry, so "1024KB" gives "1024". If the result equals the
	 * custom label, the typed text is used instead and saved under the custom key, so it returns
	 * whatever was typed.
	 */
	private String getSelectedValue() {
		String value = mPresets
				.get(mSpinPresets.getSelectedItemPosition()).replaceAll("KB", "");
		if (value.equals(mContext.getString(R.string.custom))) {
			value = mEditCustom.getText().toString();

			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString(KEY_CUSTOM_SDBOOST, value);
			editor.commit();
		}
		return value;
	}

	/**
	 * Shows the activity's progress bar before the work starts; the posted callback hides it again
	 * and refreshes the label from the file.
	 */
	private void applyBoost() {
		if (mContext instanceof AppCompatActivity) {
			AppCompatActivity activity = (AppCompatActivity) mContext;
			activity.setSupportProgressBarVisibility(true);
		}

		new Thread() {
			public void run() {
				Looper.prepare();

				String value = getSelectedValue();

				// only plain numbers go into the root shell command
				if (value.matches("\\d+")) {
					// The write happens only when the value passed the digit check above: "2048"
					// is written, but "2k" or an empty custom field is not.
					Root.executeAsRoot( new String[] {
							"echo " + value + " > " + READ_AHEAD_KB
					});
				}

				// Stored under KEY_SDBOOST_VALUE after the write attempt, replacing whatever the
				// boot checkbox saved there earlier.
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString(KEY_SDBOOST_VALUE, value);
				editor.commit();

				sHandler.post(new Runnable() {
					public void run() {
						if (mContext instanceof AppCompatActivity) {
							AppCompatActivity activity = (AppCompatActivity) mContext;
							activity.setSupportProgressBarVisibility(false);
						}
						setCurrentValue();
					}
				});
			}
		}.start();
	}

	/**
	 * Re-reads the file instead of reusing the requested value, so the label shows what the file
	 * holds after the write.
	 */
	private void setCurrentValue() {
		mCurrentValue = getCurrentValue();
		String curDefault = String.format("%dKB", mCurrentValue);
		mTextCurrent.setText("Current Value: " + curDefault);
	}
}
