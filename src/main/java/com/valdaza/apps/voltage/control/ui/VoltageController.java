/*
 * Loads the CPU voltage table into a VoltageAdapter, lets the user edit it through menu actions,
 * and writes it back to each core's UV_mV_table file through a root shell. Table reads and writes
 * run on new background threads, and UI updates are posted back through a Handler created in the
 * constructor. The adapter, handler, preferences, loaded list and backup name are static, so all
 * instances share them and the latest constructor call replaces them. The menu actions iterate the
 * adapter's entries, which stay null until loadVoltages has posted its result. When
 * "apply_voltages_at_boot" is set, applied values are also saved to preferences as a
 * space-separated string.
 */
package com.valdaza.apps.voltage.control.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.filepicker.DialogItem;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.views.BaseView;
import com.valdaza.apps.views.ListGridContainer;
import com.valdaza.apps.voltage.control.adapters.VoltageAdapter;
import com.valdaza.apps.voltage.control.cpu.VoltageHelper;
import com.valdaza.apps.voltage.control.cpu.VoltageHelper.VoltageLevel;
import com.jrummyapps.g.R2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoltageController extends ListGridContainer {

	/**
	 * Computed once when the class loads; backups are written into and listed from this folder.
	 */
	public static final String BACKUP_DIR = RootShell.getStoragePath()+"/romtoolbox/voltages/";
	private static VoltageAdapter adapter;
	private static Handler handler;
	private static List<VoltageLevel> sharedVoltages;
	private static SharedPreferences prefs;
	/**
	 * Holds the name typed in the backup dialog; the text watcher keeps it current and the OK
	 * handler reads it.
	 */
	private static String backupName;

	public VoltageController(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public VoltageController(Context context, ViewGroup container) {
		super(context, container);

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The Handler binds to the looper of the thread running the constructor, so construction
		// must happen on the UI thread for the posted view updates to run there.
		handler = new Handler();
		adapter = new VoltageAdapter(context);
	}

	/**
	 * Stores each level's applied value (getVoltage), not the pending one: levels at 1200 and 1150
	 * give "1200 1150 " with a trailing space.
	 */
	private void saveVoltagesToPrefs() {
		String voltages = "";
		for (VoltageLevel level : adapter.getEntries())
			voltages += level.getVoltage()+" ";

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("voltage_values", voltages);
		editor.commit();
	}

	public void loadVoltages() {
		showLoading();
		new Thread() {
			public void run() {
				Looper.prepare();

				final List<VoltageLevel> loadedVoltages = new ArrayList<VoltageLevel>();
				// A null table becomes an empty list, which then shows the failure status.
				List<VoltageLevel> readVoltages = VoltageHelper.getVoltageTable();
				
				if (readVoltages != null) loadedVoltages.addAll(readVoltages);

				handler.post(new Runnable() {
						@Override
						public void run() {
							hideEmptyLayout();
							// Entries are swapped on the UI thread, after the whole list has been
							// read.
							sharedVoltages = loadedVoltages;
							adapter.setEntries(sharedVoltages);
							listView.setAdapter(adapter);
							showStatus(sharedVoltages.isEmpty(), R2.string.failed_getting_voltages);
						}
					});
			}
		}.start();
	}

	public void adjustVoltages(int mV) {
		for (VoltageLevel level : adapter.getEntries()) 
			level.setDefaultVoltage(String.format("%d", Integer.parseInt(level.getDefaultVoltage())+mV));
		adapter.notifyDataSetChanged();
	}

	public void setupMenu(Menu menu) {
		boolean applyAtBoot = prefs.getBoolean("apply_voltages_at_boot", false);

		ActionBar actionBar = getActionBar();
		// The checkbox lives in a custom action bar view, so it appears only on API 14 and up and
		// when the host supplies an action bar.
		if (actionBar != null && Build.VERSION.SDK_INT >= 14) {
			CheckBox cb = new CheckBox(context);
			cb.setText(context.getString(R2.string.cb_apply_at_boot));
			cb.setChecked(applyAtBoot);

			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			lp.setMargins(0, 0, (int) BaseView.dpToPx(5, context), 0);

			cb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("apply_voltages_at_boot", isChecked);
						editor.commit();

						// The boot receiver stays enabled only while some boot task remains;
						// ticking the box also saves the current applied voltages for boot.
						BootReceiver.setReceiverEnabled(context, BootReceiver.hasBootTasks(prefs));
						if (isChecked) saveVoltagesToPrefs();
					}
				});

			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(cb, lp);
		}

		// Item ids 1 to 6 are the cases handled in onMenuItemSelected; keep both in step when
		// adding items.
		menu.add(0, 1, 0, context.getString(R2.string.db_apply))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, context.getString(R2.string.reset_all))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 3, 0, context.getString(R2.string.db_backup))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 4, 0, context.getString(R2.string.db_restore))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 5, 0, context.getString(R2.string.m_add25))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 6, 0, context.getString(R2.string.m_sub25))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public boolean onMenuItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				applyVoltages();
				return true;

			case 2:
				resetVoltages();
				return true;

			case 3:
				backupVoltages();
				return true;

			case 4:
				restoreVoltages();
				return true;

			case 5:
				adjustVoltages(25);
				return true;

			case 6:
				adjustVoltages(-25);
				return true;
		}
		return false;
	}

	public void resetVoltages() {
		// Discards pending edits by copying each applied value back into the pending value.
		for (VoltageLevel level : adapter.getEntries())
			level.setDefaultVoltage(level.getVoltage());
		adapter.notifyDataSetChanged();
	}

	public void applyVoltages() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				// Pending values become the command text, e.g. "echo 1200 1150 ", and are copied
				// into the applied values first, so saveVoltagesToPrefs below stores what was just
				// written.
				String voltages = "echo ";

				for (VoltageLevel level : adapter.getEntries()) {
					voltages += level.getDefaultVoltage()+" ";
					level.setVoltage(level.getDefaultVoltage());
				}

				// Write the table to every core that exposes one
				for (int core = 0; core < 4; core++) {
					String voltTablePath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"
						.replace("/cpu0/", "/cpu" + core + "/");
					// Cores are probed in order and the loop stops at the first missing table, so
					// if cpu1 has none, cpu2 and cpu3 are skipped too.
					if (!new File(voltTablePath).exists()) break;
					
					Log.i("VoltageControl", "command:"+voltages+"> "+voltTablePath);
					RootShell.runAsRoot(new String[]{voltages+"> "+voltTablePath});
				}

				if (prefs.getBoolean("apply_voltages_at_boot", false)) saveVoltagesToPrefs();
				handler.post(new Runnable() 
					{
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							Toast.makeText(context, R2.string.tst_applied_volts, Toast.LENGTH_LONG).show();
						}
					});
			}
		}.start();
	}

	public void backupVoltages() {
		// Default name is "voltages_" followed by the current month-day-year.
		backupName = "voltages_"+new SimpleDateFormat("MM-dd-yyyy").format(new Date().getTime());
		new DialogBuilder(context)
			.setTitle(R2.string.db_backup)
			.setEditText(backupName, new TextWatcher(){
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					backupName = s.toString();
				}

				@Override
				public void afterTextChanged(Editable text) {}
		})
			.setNegativeButton(R2.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
		})
			.setPositiveButton(R2.string.db_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					new File(BACKUP_DIR).mkdirs();
					// Only cpu0's table is copied, so a backup holds one core's values.
					RootShell2.copyFile(
						new File("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"),
						new File(BACKUP_DIR, backupName));
					dialog.dismiss();
				}
		}).show();
	}

	public void restoreVoltages() {
		// listFiles returns null when the folder is missing or not a directory; an existing empty
		// folder gives an empty array and an empty dialog.
		final File[] backups = new File(BACKUP_DIR).listFiles();
		if (backups == null) {
			Toast.makeText(context, R2.string.tst_no_backups, Toast.LENGTH_LONG).show();
			return;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMM dd, yyyy");
		List<DialogItem> items = new ArrayList<DialogItem>();
		for (File file : backups) {
			DialogItem item = new DialogItem();
			item.icon = context.getResources().getDrawable(R2.drawable.fb_file);
			item.name = file.getName();
			item.date = sdf.format(file.lastModified());
			items.add(item);
		}

		new DialogBuilder(context)
			.setTitle(R2.string.db_restore)
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					final List<VoltageLevel> levels = VoltageHelper.readVoltageTable(backups[which].getAbsolutePath());
					// buildEchoCommand yields the same "echo ..." form applyVoltages builds, so
					// the write below matches a normal apply.
					final String voltages = levels == null ? null : buildEchoCommand(levels);
					// Only restore a backup that has one numeric entry per current level
					if (levels != null && voltages != null && levels.size() == adapter.getEntries().size()) {
						new Thread() {
							@Override
							public void run() {
								Looper.prepare();

								for (int core = 0; core < 4; core++) {
									String voltTablePath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"
										.replace("/cpu0/", "/cpu" + core + "/");
									if (!new File(voltTablePath).exists()) break;

									Shell.SuShell.run(voltages+"> "+voltTablePath);
								}

								if (prefs.getBoolean("apply_voltages_at_boot", false)) {
									SharedPreferences.Editor editor = prefs.edit();
									// Drops the "echo " prefix so the stored string has the same
									// space-separated form saveVoltagesToPrefs writes.
									editor.putString("voltage_values", voltages.substring("echo ".length()));
									editor.commit();
								}

								handler.post(new Runnable() 
									{
										@Override
										public void run() {
											Toast.makeText(context, R2.string.tst_applied_volts, Toast.LENGTH_LONG).show();
											// Reloading replaces the list through loadVoltages, so
											// the rows reflect the freshly read table rather than
											// the old entries.
											loadVoltages();
										}
									});
							}
						}.start();
					} else Toast.makeText(context, R2.string.tst_error_restoring_volts, Toast.LENGTH_LONG).show();
				}
			})
			.setNegativeButton(R2.string.db_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
	}

	/**
	 * Returns null if any pending value is not a plain integer; parsing also normalises values, so
	 * "0950" is written as 950.
	 */
	private static String buildEchoCommand(List<VoltageLevel> levels) {
		StringBuilder command = new StringBuilder("echo ");
		for (VoltageLevel level : levels) {
			try {
				command.append(Integer.parseInt(level.getDefaultVoltage())).append(' ');
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return command.toString();
	}

	@Override
	public ActionBar getActionBar() {
		// Returns null for any other host, and setupMenu then skips the checkbox.
		if (context instanceof SherlockActivity)
			return ((SherlockActivity) context).getSupportActionBar();
		else if (context instanceof SherlockFragmentActivity)
			return ((SherlockFragmentActivity) context).getSupportActionBar();
		return null;
	}
}
