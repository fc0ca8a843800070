/*
 * Shows sysctl settings loaded through SysctlHelper and lets the user edit them. load() fetches
 * the settings and their name prefixes, then posts a task that inflates one row for each setting
 * whose name contains the current filter. The setting's type picks a seek bar, check box or text
 * field for that row. Each control stores edits as the setting's saved value and shows a revert
 * icon while the edit differs from the loaded value; applyTweaks() later writes every differing
 * setting on a worker thread. The action bar adds a prefix list that switches the filter, a boot
 * check box, and Apply and Reset menu items.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.sysctl.conf.helper.SysctlHelper;
import com.valdaza.apps.sysctl.conf.setting.SysctlSetting;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.g.R2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SysctlTweaks {
	
	/**
	 * Static, like entries, appContext and handler, so each constructor overwrites them and all
	 * instances share the most recently constructed one's preferences, context and handler.
	 */
	public static SharedPreferences prefs;
	public static List<SysctlSetting> entries;
	private static Context appContext;
	/**
	 * Created in the constructor without a Looper argument, so it is bound to the constructing
	 * thread's Looper; every view rebuild is posted through it, including the one from the apply
	 * worker thread.
	 */
	public static Handler handler;
	/**
	 * Posted by load() ahead of buildViewsTask, so a registered callback is told about a fresh
	 * settings list before the rows are rebuilt; it does nothing when no callback is set.
	 */
	private Runnable callbackTask = new Runnable() {
		@Override
		public void run() {
			if (callback != null) {
				callback.onChanged();
			}
		}
	};

	private LinearLayout progressLayout, tweaksLayout;
	private Callback callback;
	/**
	 * filter is a name fragment ending in a dot, like "vm."; filterPrefixes holds the first dotted
	 * segment of each setting name and is filled by load().
	 */
	private String filter, filterPrefixes[];
	
	public SysctlTweaks(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}
	
	/**
	 * The filter falls back to "vm." when no "sysctl_filter" preference has been saved.
	 */
	public SysctlTweaks(Context context, ViewGroup view) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		appContext = context;
		handler = new Handler();
		filter = prefs.getString("sysctl_filter", "vm.");
		progressLayout = (LinearLayout) view
				.findViewById(R2.IdRes.progress_layout);
		tweaksLayout = (LinearLayout) view.findViewById(R2.IdRes.sysctl_tweaks);
	}
	
	/**
	 * The default value is parsed first so that it stands when the current value is not an
	 * integer; e.g. default "60" with value "abc" gives 60. If the default itself fails to parse,
	 * the current value is never tried and 0 is returned.
	 */
	private int parseValue(SysctlSetting entry) {
		int value = 0;
		try {
			value = Integer.parseInt(entry.getDefaultValue());
			value = Integer.parseInt(entry.getValue());
		} catch (NumberFormatException e) {
		}
		return value;
	}

	// Values from min to max in steps; an off-step current value is inserted in order
	private List<Integer> buildValueList(SysctlSetting entry, int current) {
		int step = entry.getStep();
		int max = entry.getMaxValue();
		int min = entry.getMinValue();
		List<Integer> values = new ArrayList<Integer>();
		values.add(min);
		// Step is added until the running value reaches or passes max; e.g. min 0, max 100, step
		// 25 gives 0, 25, 50, 75, 100, and a current value of 30 then makes 0, 25, 30, 50, 75,
		// 100.
		while (min < max) {
			min = min+step;
			values.add(min);
		}
		if (!values.contains(current)) {
			values.add(current);
			Collections.sort(values);
		}
		return values;
	}
	
	private void setupSeekBar(final SysctlSetting entry, View view) {
		final ImageView revertView = (ImageView) view.findViewById(R2.IdRes.sysctl_revert);
		final SeekBar bar = (SeekBar) view.findViewById(R2.IdRes.seekbar);
		final TextView valueView = (TextView) view.findViewById(R2.IdRes.seekbar_value);
		final int currentValue = parseValue(entry);
		final List<Integer> values = buildValueList(entry, currentValue);
		// Finds the index of the current value, which buildValueList ensures is in the list; with
		// the list above and 30 that is index 2, and the bar's max becomes 5, so each unit of
		// progress is one list index.
		int progress = 0, size = values.size();
		for (int i = 0; i < size; i++) {
			progress = values.get(i) == currentValue ? i : progress;
		}
		final int initialIndex = progress;

		bar.setMax(size-1);
		// Progress is set before the listener is attached, so the initial position does not write
		// a saved value or show the revert icon.
		bar.setProgress(progress);
		bar.setVisibility(View.VISIBLE);
		valueView.setVisibility(View.VISIBLE);
		valueView.setText(String.format("%d%s", currentValue, entry.getUnit()));

		bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps the bar position back to the list value and stores it as the pending value;
				// the revert icon shows only while it differs from the value read at setup.
				int val = values.get(progress);
				String text = String.format("%d%s", val, entry.getUnit());
				valueView.setText(text);
				entry.setSavedValue(Integer.toString(val));
				if (val == currentValue) {
					revertView.setVisibility(View.GONE);
				} else {
					revertView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		revertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moving back to the starting index fires onProgressChanged, which restores the
				// saved value and hides the icon.
				bar.setProgress(initialIndex);
			}
		});
	}

	private void setupCheckBox(final SysctlSetting entry, View view) {
		final ImageView revertView = (ImageView) view
				.findViewById(R2.IdRes.sysctl_revert);
		final CheckBox checkBox = (CheckBox) view
				.findViewById(R2.IdRes.checkbox);
		// Only the exact string "1" counts as enabled; any other value, such as "2", shows
		// unchecked, and toggling then writes only "0" or "1".
		final boolean checked = entry.getValue().equals("1");

		checkBox.setVisibility(View.VISIBLE);
		checkBox.setText(checked ? R2.StringRes.enabled : R2.StringRes.disabled);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkBox.setText(isChecked ? R2.StringRes.enabled : R2.StringRes.disabled);
				entry.setSavedValue(isChecked ? "1" : "0");
				if (isChecked == checked) {
					revertView.setVisibility(View.GONE);
				} else {
					revertView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		revertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				checkBox.setChecked(checked);
			}
		});
	}

	private void setupEditText(final SysctlSetting entry, View view) {
		final ImageView revertView = (ImageView) view.findViewById(R2.IdRes.sysctl_revert);
		final EditText edit = (EditText) view.findViewById(R2.IdRes.edit_value);
		edit.setVisibility(View.VISIBLE);
		// Text is set before the watcher is added, so filling the field is not treated as an edit;
		// the hint shows the loaded value if the field is cleared.
		edit.setHint(entry.getValue());
		edit.setText(entry.getValue());
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change stores the whole text, unparsed, as the pending value; the revert
				// icon hides when the text equals the loaded string.
				entry.setSavedValue(s.toString());
				if (s.toString().equals(entry.getValue())) {
					revertView.setVisibility(View.GONE);
				} else {
					revertView.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		revertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resetting the text fires onTextChanged, which puts the saved value back and
				// hides the icon.
				edit.setText(entry.getValue());
			}
		});
	}

	/**
	 * Rebuilds all rows from entries on the handler's thread and swaps the progress layout for the
	 * settings list. It also resets each shown setting's saved value to its current value, which
	 * is how the Reset menu item discards pending edits; settings hidden by the filter keep their
	 * pending values.
	 */
	public Runnable buildViewsTask = new Runnable() {
		@Override
		public void run() {
			LayoutInflater mInflater = (LayoutInflater) appContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			int color = appContext.getResources().getColor(R2.ColorRes.holo);

			tweaksLayout.removeAllViews();

			if (tweaksLayout.getVisibility() != View.VISIBLE) {
				tweaksLayout.setVisibility(View.VISIBLE);
			}
			if (progressLayout.getVisibility() == View.VISIBLE) {
				progressLayout.setVisibility(View.GONE);
			}

			int height = (int) BaseView.dpToPx(1, appContext);

			LinearLayout.LayoutParams dividerPams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);

			for (SysctlSetting entry : entries) {
				View view = mInflater.inflate(R2.LayoutRes.sysctl_item,
						tweaksLayout, false);

				TextView tweakName = (TextView) view
						.findViewById(R2.IdRes.sysctl_key);
				TextView tweakDesc = (TextView) view
						.findViewById(R2.IdRes.sysctl_desc);

				// A substring match, not a prefix match, so "vm." also matches a name that
				// contains "vm." after its first segment.
				if (entry.getName().contains(filter)) {
					entry.setSavedValue(entry.getValue());
					tweakName.setText(entry.getName());
					int resId = entry.getResId();
					// A resource id of -1 means the setting has no description text, so its path
					// is shown instead.
					if (resId == -1) {
						tweakDesc.setText(entry.getPath());
					} else {
						tweakDesc.setText(resId);
					}

					switch (entry.getType()) {
					case SeekBar:
						setupSeekBar(entry, view);
						break;
					case CheckBox:
						setupCheckBox(entry, view);
						break;
					case EditText:
						setupEditText(entry, view);
						break;
					}

					ImageView divider = new ImageView(appContext);
					divider.setLayoutParams(dividerPams);
					divider.setBackgroundColor(color);

					tweaksLayout.addView(view);
					tweaksLayout.addView(divider);
				}
			}
		}
	};

	public Runnable setupNavigationTask = new Runnable() {
		@Override
		public void run() {
			setupNavigation();
		}
	};
	
	/**
	 * Collects first dotted segments in order of first appearance, without duplicates; e.g.
	 * "vm.swappiness", "net.ipv4.ip_forward" and "vm.dirty_ratio" give vm, net.
	 */
	private String[] getPrefixes() {
		List<String> prefixes = new ArrayList<String>();
		for (SysctlSetting entry : entries) {
			String prefix = entry.getName().split("\\.")[0];
			if (!prefixes.contains(prefix)) {
				prefixes.add(prefix);
			}
		}
		return prefixes.toArray(new String[0]);
	}
	
	private void applyTweaks() {
		// Compares every setting, not just the shown ones; when none differ, a toast says so and
		// nothing is written.
		final List<SysctlSetting> modified = getModifiedEntries();
		if (modified.isEmpty()) {
			Toast.makeText(appContext, R2.StringRes.tst_none_modified,
					Toast.LENGTH_LONG).show();
		} else {
			final Dialog2 dialog = new Dialog2.DialogBuilder(appContext)
					.setTitle(R2.StringRes.please_wait).setMessage(R2.StringRes.dm_applying_tweaks)
					.show();
			// Writes run off the UI thread while the dialog is showing; the view rebuild and the
			// dismissal are posted back through handler in that order.
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					for (SysctlSetting entry : modified) {
						SysctlHelper.writeSysctl(appContext, entry.getName(),
								entry.getSavedValue());
						// The written value becomes the current value, so getModifiedEntries stops
						// reporting this setting.
						entry.setValue(entry.getSavedValue());
					}
					SysctlHelper.applySysctlFile("/system/etc/sysctl.conf");
					handler.post(buildViewsTask);
					handler.post(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				}
			}.start();
		}
	}
	
	/**
	 * Returns null unless the context is one of the two Sherlock activity types, in which case no
	 * navigation list or boot check box is set up.
	 */
	public ActionBar getActionBar() {
		return appContext instanceof SherlockActivity ? ((SherlockActivity) appContext)
				.getSupportActionBar()
				: appContext instanceof SherlockFragmentActivity ? ((SherlockFragmentActivity) appContext)
						.getSupportActionBar()
						: null;
	}
	
	public void addMenuItems(Menu menu) {
		boolean checked = prefs.getBoolean("apply_sysctl_tweaks_at_boot", false);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// The boot check box goes into the action bar only on API 14 and later; the menu items
			// below are added in every case.
			if (Build.VERSION.SDK_INT >= 14) {
				CheckBox checkBox = new CheckBox(appContext);
				checkBox.setText(appContext
						.getString(R2.StringRes.cb_apply_at_boot));
				checkBox.setChecked(checked);

				LayoutParams params = new ActionBar.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				params.setMargins(0, 0, (int) BaseView.dpToPx(5, appContext), 0);

				checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Saves the choice, then enables the boot receiver only if BootReceiver
						// finds some boot task in the preferences, so unchecking this may leave
						// the receiver enabled for other tasks.
						Editor editor = prefs.edit();
						editor.putBoolean("apply_sysctl_tweaks_at_boot", isChecked);
						editor.commit();
						BootReceiver.setReceiverEnabled(appContext,
								BootReceiver.hasBootTasks(prefs));
					}
				});

				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
						ActionBar.DISPLAY_SHOW_CUSTOM);
				actionBar.setCustomView(checkBox, params);
			}
		}
		// Item ids 1 and 2 are the ones handleMenuItem dispatches on.
		menu.add(0, 1, 0, appContext.getString(R2.StringRes.db_apply))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, appContext.getString(R2.StringRes.reset_all))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public void setCallback(Callback c) {
		callback = c;
	}

	/**
	 * Returns false for any other id so that the caller can handle it.
	 */
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 1:
			applyTweaks();
			break;
		case 2:
			handler.post(buildViewsTask);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
	
	public void setupNavigation() {
		ActionBar actionBar = getActionBar();
		// entries and filterPrefixes stay null until this instance's load() has run.
		if (actionBar != null && entries != null && filterPrefixes != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(appContext,
					android.R.layout.simple_spinner_item, getPrefixes());
			adapter.setDropDownViewResource(R2.LayoutRes.sherlock_spinner_dropdown_item);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(adapter,
					new OnNavigationListener() {
						@Override
						public boolean onNavigationItemSelected(
								int itemPosition, long itemId) {
							// The chosen prefix plus a dot becomes the filter; the rebuild and the
							// saved preference happen only on a real change, so reselecting the
							// current prefix does nothing.
							String filterPrefix = filterPrefixes[itemPosition] + ".";
							if (!filterPrefix.equals(filter)) {
								filter = filterPrefix;
								handler.post(buildViewsTask);
								Editor editor = prefs.edit();
								editor.putString("sysctl_filter", filter);
								editor.commit();
							}
							return true;
						}
					});
			int filterIdx = -1;
			// Falls back to the first prefix when the saved filter matches none; because filter is
			// set before selecting, the listener sees no change for that index.
			for (int i = 0; i < filterPrefixes.length; i++) {
				if ((filterPrefixes[i] + ".").equals(filter)) {
					filterIdx = i;
				}
			}
			if (filterIdx == -1) {
				filter = filterPrefixes[0] + ".";
				filterIdx = 0;
			}
			actionBar.setSelectedNavigationItem(filterIdx);
		}
	}

	/**
	 * Loading and prefix extraction run on the calling thread, while the callback and the rebuild
	 * are posted to handler in that order.
	 */
	public void load() {
		entries = SysctlHelper.loadSettings();
		filterPrefixes = getPrefixes();
		handler.post(callbackTask);
		handler.post(buildViewsTask);
	}

	/**
	 * Compares the current and saved values as strings, so "60" and "060" count as different.
	 */
	public List<SysctlSetting> getModifiedEntries() {
		List<SysctlSetting> list = new ArrayList<SysctlSetting>();
		for (SysctlSetting entry : entries) {
			if (!entry.getValue().equals(entry.getSavedValue())) {
				list.add(entry);
			}
		}
		return list;
	}

	/**
	 * Notified through callbackTask each time load() runs.
	 */
	public interface Callback {
		public void onChanged();
	}
}
