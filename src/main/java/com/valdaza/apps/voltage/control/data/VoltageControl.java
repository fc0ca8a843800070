/*
 * Drives the voltage screen. load reads the per-frequency voltages on a worker thread and hands
 * them to a VoltageAdapter on the thread that built this object; the options menu then edits,
 * applies, backs up or restores them. Each Voltage carries an applied value (getMv) and a pending
 * value (getNewMv). Menu actions edit the pending values, and apply writes them with root to the
 * UV_mV_table sysfs file of each CPU and copies them into the applied values. The list, adapter,
 * handler and preferences are static, so each new instance replaces them for all instances.
 */
package com.valdaza.apps.voltage.control.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.apps.voltage.control.adapter.VoltageAdapter;
import com.valdaza.apps.voltage.control.util.VoltageHelper;
import com.valdaza.apps.voltage.control.util.VoltageHelper.Voltage;
import com.jrummyapps.cpucontrol.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoltageControl extends BaseListView {

	public static final String KEY_APPLY_VOLTAGES_AT_BOOT = "apply_voltages_at_boot";
	public static final String KEY_VOLTAGE_VALUES = "voltage_values";
	/**
	 * Menu item ids, added in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	private static final int MENU_APPLY = 1, MENU_REVERT = 2, MENU_BACKUP = 3, MENU_RESTORE = 4, MENU_ADD_25 = 5,
			MENU_SUB_25 = 6;
	public static final String BACKUP_DIR = Root.getSdcardPath() + "/romtoolbox/voltages/";

	private static List<Voltage> mVoltages;
	private static VoltageAdapter mAdapter;
	private static String mBackupName;
	private static SharedPreferences mPrefs;
	/**
	 * Created in the constructor, so it posts to the thread that built this object; results from
	 * worker threads come back through it.
	 */
	private static Handler mHandler;

	public VoltageControl(Activity activity) {
		// Uses the root view of the activity's content view as the base of this list view.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public VoltageControl(Context context, ViewGroup rootViewGroup) {
		super(context, rootViewGroup);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mHandler = new Handler();
		mAdapter = new VoltageAdapter(context);
	}

	public void load() {
		showProgress();

		new Thread() {

			@Override
			public void run() {
				Looper.prepare();

				// Starts empty, so a null result from VoltageHelper yields an empty list and the
				// failure message below rather than a crash.
				final List<Voltage> loaded = new ArrayList<>();

				List<Voltage> voltages = VoltageHelper.getVoltages();
				if (voltages != null) {
					loaded.addAll(voltages);
				}

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						hideProgress();
						mVoltages = loaded;
						mAdapter.setListItems(mVoltages);
						mListView.setAdapter(mAdapter);
						showEmptyList(mVoltages.isEmpty(), R.string.failed_getting_voltages);
					}

				});

			}

		}.start();
	}

	/**
	 * Joins each applied value with a trailing space; for example, 1200 and 1175 become "1200 1175
	 * ". It reads getMv, so pending edits not yet applied are not stored.
	 */
	private void saveBootValues() {

		String values = "";
		for (Voltage volt : mAdapter.getListItems()) {
			values += volt.getMv() + " ";
		}

		Editor editor = mPrefs.edit();
		editor.putString(KEY_VOLTAGE_VALUES, values);
		editor.commit();
	}

	/**
	 * Shifts every pending value by amount with no range check. For example, 1200 with -25 becomes
	 * 1175, which the row's seek bar then adds to its value list.
	 */
	public void addVoltage(int amount) {

		for (Voltage voltage : mAdapter.getListItems()) {
			String add25 = String.format("%d", Integer.parseInt(voltage.getNewMv()) + amount);
			voltage.setNewMv(add25);
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Drops pending edits by copying the applied values back; after an apply, these are the values
	 * last written.
	 */
	public void revertVoltagesToOriginalValues() {

		for (Voltage voltage : mAdapter.getListItems()) {
			voltage.setNewMv(voltage.getMv());
		}

		mAdapter.notifyDataSetChanged();
	}

	public void applyVoltages() {

		new Thread() {

			@Override
			public void run() {

				Looper.prepare();

				// Builds one shell line such as "echo 1200 1175 > path". Pending values are copied
				// into the applied ones here, so later reverts and boot saves use them.
				String command = "echo ";
				for (Voltage volt : mAdapter.getListItems()) {
					String mv = volt.getNewMv();
					command += mv + " ";
					volt.setMv(mv);
				}

				final String voltageControlSysfsPath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
				// Tries cpu0 through cpu3 and stops at the first CPU whose table file does not
				// exist, so at most four files are written.
				for (int i = 0; i < 4; i++) {
					String path = voltageControlSysfsPath.replace("/cpu0/", "/cpu" + i + "/");

					if (!new File(path).exists()) {
						break;
					}

					Log.i("VoltageControl", "command:" + command + "> " + path);
					Root.executeAsRoot(new String[] { command + "> " + path });
				}

				// Runs after setMv above, so the boot string holds the values just written.
				if (mPrefs.getBoolean(KEY_APPLY_VOLTAGES_AT_BOOT, false))
					saveBootValues();

				mHandler.post(new Runnable() {

					@Override
					public void run() {

						mAdapter.notifyDataSetChanged();

						Toast.makeText(mContext, R.string.tst_applied_volts, Toast.LENGTH_LONG).show();
					}

				});

			}

		}.start();

	}

	public void backupVoltages() {

		// The default name is voltages_ plus the month-day-year date; the text watcher keeps
		// mBackupName in step with the user's edits.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
		mBackupName = ("voltages_" + format.format(new Date(new Date().getTime())));
		new EasyDialog.Builder(mContext).setTitle(R.string.db_backup).setEditText(mBackupName, new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mBackupName = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new File(BACKUP_DIR).mkdirs();
				// Only cpu0's table is copied into the backup.
				File volts = new File("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
				RootCommands.cp(volts, new File(BACKUP_DIR, mBackupName));
				dialog.dismiss();
			}
		}).show();
	}

	public void restoreVoltages() {

		final File[] backups = new File(BACKUP_DIR).listFiles();
		// listFiles returns null when the backup folder is missing or unreadable; an empty folder
		// instead yields a dialog with no items.
		if (backups == null) {
			Toast.makeText(mContext, R.string.tst_no_backups, Toast.LENGTH_LONG).show();
			return;
		}
		// Four or more M letters give the full month name in the label under each file.
		SimpleDateFormat format = new SimpleDateFormat("MMMMMMM dd, yyyy");

		final List<ListItem> list = new ArrayList<>();
		for (File f : backups) {
			ListItem li = new ListItem();
			li.icon = mContext.getResources().getDrawable(R.drawable.fb_file);
			li.label = f.getName();
			li.subLabel = format.format(new Date(f.lastModified()));
			list.add(li);
		}
		new EasyDialog.Builder(mContext).setTitle(R.string.db_restore)
				.setItems(list, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						final List<Voltage> volts = VoltageHelper.getVoltages(backups[which].getAbsolutePath());
						// A backup is refused unless it parses into as many voltages as are
						// currently listed and every new mV value parses as an integer.
						if (volts == null || volts.size() != mAdapter.getListItems().size()) {
							Toast.makeText(mContext, R.string.tst_error_restoring_volts, Toast.LENGTH_LONG).show();
							return;
						}
						for (Voltage volt : volts) {
							if (!isVoltageValue(volt.getNewMv())) {
								Toast.makeText(mContext, R.string.tst_error_restoring_volts, Toast.LENGTH_LONG).show();
								return;
							}
						}
						new Thread() {

							@Override
							public void run() {
								Looper.prepare();

								String command = "echo ";
								for (Voltage volt : volts) {
									// Values are trimmed and reparsed, so " 1200" is written as
									// 1200.
									command += Integer.parseInt(volt.getNewMv().trim()) + " ";
								}

								final String voltageControlSysfsPath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
								for (int i = 0; i < 4; i++) {
									String path = voltageControlSysfsPath.replace("/cpu0/", "/cpu" + i + "/");

									if (!new File(path).exists()) {
										break;
									}

									Shell.RootShell.execute(command + "> " + path);
								}

								if (mPrefs.getBoolean(KEY_APPLY_VOLTAGES_AT_BOOT, false)) {
									Editor editor = mPrefs.edit();
									// Strips the "echo " prefix, leaving the same space-separated
									// form that saveBootValues stores.
									editor.putString(KEY_VOLTAGE_VALUES, command.substring("echo ".length()));
									editor.commit();
								}

								mHandler.post(new Runnable() {

									@Override
									public void run() {

										Toast.makeText(mContext, R.string.tst_applied_volts, Toast.LENGTH_LONG).show();
										// Reloads from the kernel so the list shows what was
										// written.
										load();

									}

								});

							}

						}.start();
					}
				}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * True only for a non-null string that is an integer after trimming: " 1200 " passes, while
	 * null, "" and "12.5" fail.
	 */
	private static boolean isVoltageValue(String mv) {
		if (mv == null) {
			return false;
		}
		try {
			Integer.parseInt(mv.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Returns null when the context is not an AppCompatActivity, and the menu then skips the
	 * checkbox.
	 */
	public ActionBar getSupportActionBar() {
		if (mContext instanceof AppCompatActivity) {
			return ((AppCompatActivity) mContext).getSupportActionBar();
		}
		return null;
	}

	public void onCreateOptionsMenu(Menu menu) {

		boolean apply_at_boot = mPrefs.getBoolean(KEY_APPLY_VOLTAGES_AT_BOOT, false);
		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			CheckBox checkBox = new CheckBox(mContext);
			checkBox.setText(mContext.getString(R.string.cb_apply_at_boot));
			checkBox.setChecked(apply_at_boot);

			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			params.setMargins(0, 0, (int) AndroidView.convertDpToPixel(5f, mContext), 0);

			// Commits the choice, passes BootReceiver.enableKernelTweaksBootReceiver(mPrefs) to
			// setBootReceiverState, and when checked stores the current applied values at once.
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked) {

					Editor pEdit = mPrefs.edit();
					pEdit.putBoolean(KEY_APPLY_VOLTAGES_AT_BOOT, isChecked);
					pEdit.commit();

					BootReceiver.setBootReceiverState(mContext,
							BootReceiver.enableKernelTweaksBootReceiver(mPrefs));

					if (isChecked)
						saveBootValues();

				}
			});

			// Sets only the custom-view flag, leaving the other display options as they were.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(checkBox, params);
		}

		menu.add(0, MENU_APPLY, 0, mContext.getString(R.string.db_apply)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_REVERT, 0, mContext.getString(R.string.reset_all)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_BACKUP, 0, mContext.getString(R.string.db_backup)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_RESTORE, 0, mContext.getString(R.string.db_restore)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_ADD_25, 0, mContext.getString(R.string.m_add25)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_SUB_25, 0, mContext.getString(R.string.m_sub25)).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

	}

	/**
	 * Returns true for the six ids added above and false for others, so the activity falls back to
	 * its default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			case MENU_APPLY:
				applyVoltages();
				return true;

			case MENU_REVERT:
				revertVoltagesToOriginalValues();
				return true;

			case MENU_BACKUP:
				backupVoltages();
				return true;

			case MENU_RESTORE:
				restoreVoltages();
				return true;

			case MENU_ADD_25:
				addVoltage(25);
				return true;

			case MENU_SUB_25:
				addVoltage(-25);
				return true;

			default:
				return false;
		}
	}
}
