/*
 * Screen for the CPU voltage tables in UV_mV_table. It loads the table on a worker thread, lists
 * it through VoltageAdapter, and turns menu items into apply, reset, save, load and shifts of 25.
 * Threads and listeners in the package reach shared state through static fields that the
 * constructor sets. Loading and applying run on worker threads that post their UI follow-ups back
 * through handler16. The adapter only gets rows once loadVoltages runs LoadTableThread.
 */
package com.valdaza.apps.voltage.control.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.LayoutParams;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.DialogItem;
import com.valdaza.apps.theme.ThemeUtils;
import com.valdaza.apps.views.ResultsView;
import com.valdaza.apps.voltage.control.adapter.VoltageAdapter;
import com.valdaza.apps.voltage.control.data.Voltage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VoltageControlView extends ResultsView {
	
	/**
	 * These static fields are shared with the package's threads and listeners, and each new
	 * VoltageControlView replaces prefs, handler16 and adapter.
	 */
	static SharedPreferences prefs;
	/**
	 * Bound to the looper of the thread that ran the constructor, so runnables that workers post
	 * here run on that thread.
	 */
	static Handler handler16;
	/**
	 * Filled by LoadTableThread and handed to the adapter by UpdateUiRunnable.
	 */
	static List<Voltage> voltageTable;
	static VoltageAdapter adapter;
	/**
	 * Name for the next save: it is set to a dated default when the save dialog opens, then kept
	 * in step with the input by FileNameWatcher.
	 */
	static String pendingFileName;
	/**
	 * Folder under external storage that holds saved tables; saving writes into it and the load
	 * dialog lists it.
	 */
	public final static String VOLTAGE_DIR = new StringBuilder().append(
			Environment.getExternalStorageDirectory().getAbsolutePath()).append(
			"/romtoolbox/voltages/").toString();

	public VoltageControlView(Activity activity) {
		// Uses the root view of the activity's content view as the container.
		this(activity, (ViewGroup)activity.findViewById(android.R.id.content).getRootView());
	}
	
	public VoltageControlView(Context context, ViewGroup rootView) {
		super(context, rootView);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		handler16 = new Handler();
		adapter = new VoltageAdapter(context);
	}
	
	/**
	 * Shift voltage table by offset
	 * 
	 * @param offset
	 */
	private static void shiftVoltages(int offset) {
		// Every value must parse as an integer; for example, offset 25 turns "1100" into "1125"
		// and offset -25 turns it into "1075". Only edited values change, not saved ones, so Reset
		// undoes a shift until Apply.
		for (Voltage v : adapter.getVoltages())
			v.setVoltage(String.format("%d", Integer.parseInt(v.getVoltage()) + offset));
		// Rows are redrawn because the Voltage objects were changed in place.
		adapter.notifyDataSetChanged();
	}
	
	
	private void showLoadDialog() {
		// listFiles gives null when the folder is missing or not a directory, which leads to the
		// no-saved-voltages toast; an empty folder still opens an empty dialog.
		File[] files = new File(VoltageControlView.VOLTAGE_DIR).listFiles();
		if (files != null) {
			// Each item's subtext is the file's last-modified time, shown as the full month name,
			// the day and the year.
			SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMM dd, yyyy");
			List<DialogItem> items = new ArrayList<DialogItem>();
			for (File file : files) {
				DialogItem item = new DialogItem();
				item.icon = context.getResources().getDrawable(Drawables.fileIcon);
				item.text = file.getName();
				item.subtext = sdf.format(file.lastModified());
				items.add(item);
			}
			// Item order matches files, which lets LoadFileListener map the tapped index back to a
			// file.
			new DialogBuilder(context)
					.setTitle(StringIds.loadVoltages)
					.setItems(items, new LoadFileListener(this, files))
					.setNeutralButton(StringIds.cancel, new ConfirmDismissListener(this))
					.show();
		} else {
			Toast.makeText(context, StringIds.noSavedVoltages, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the loading state, then reads the table off this thread; UpdateUiRunnable clears the
	 * state when the read is done.
	 */
	public final void loadVoltages() {
		showLoadingState();
		new LoadTableThread(this).start();
	}

	/**
	 * Populate menu
	 */
	public final void populateMenu(Menu menu) {
		// The checkbox starts from the stored boot flag, so it matches what BootCheckListener last
		// saved.
		boolean apply = prefs.getBoolean("apply_voltages_at_boot", false);
		final ActionBar bar = getActionBar();
		// The boot checkbox appears only when an action bar exists and on API 14 or later;
		// otherwise only the menu items are added.
		if (bar != null && Build.VERSION.SDK_INT >= 14) {
			CheckBox checkApply = new CheckBox(context);
			checkApply.setText(context.getString(StringIds.applyAtBoot));
			checkApply.setChecked(apply);
			LayoutParams params = new LayoutParams(
			        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
			        Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			params.setMargins(0, 0,
			        (int) ThemeUtils.dpToPx(5.0f, context), 0);
			checkApply.setOnCheckedChangeListener(new BootCheckListener(this));
			// The mask limits the change to DISPLAY_SHOW_CUSTOM, so the checkbox shows without
			// touching the other display options.
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			bar.setCustomView(checkApply, params);
		}
		// Item ids 1 to 6 are the cases handleMenuItem switches on. Apply always shows as an
		// action, while the rest, lacking an always or if-room flag, stay in the overflow.
		menu.add(Menu.NONE, 1, Menu.NONE, context.getString(StringIds.apply))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(Menu.NONE, 2, Menu.NONE, context.getString(StringIds.reset))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 3, Menu.NONE, context.getString(StringIds.saveVoltages))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 4, Menu.NONE, context.getString(StringIds.loadVoltages))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 5, Menu.NONE, context.getString(StringIds.increaseVoltages))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 6, Menu.NONE, context.getString(StringIds.decreaseVoltages))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Handles menu item selection
	 * 
	 * @param item
	 *            Menu item selected
	 * @return Returns true if the menu item was handled, otherwise false
	 */
	public final boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
			case 1: // apply button
				// Apply runs on a worker thread because it runs root shell commands and writes
				// preferences.
				new ApplyVoltagesThread(this).start();
				break;
			case 2: // reset button
				// Reset restores the last applied values in memory only, and nothing is written
				// until Apply.
				for (Voltage v : adapter.getVoltages()) v.setVoltage(v.getSavedVoltage());
				adapter.notifyDataSetChanged();
				break;
			case 3: // save button
				// The default name is "voltages_" plus the current date as MM-dd-yyyy, and the
				// user can edit it in the dialog before saving.
				pendingFileName = "voltages_" + new SimpleDateFormat("MM-dd-yyyy").format((new Date())
						.getTime());
				new DialogBuilder(context)
						.setTitle(StringIds.saveVoltages)
						.setInput(pendingFileName, new FileNameWatcher(this))
						.setNeutralButton(StringIds.cancel, new CancelDismissListener(this))
						.setPositiveButton(StringIds.save, new SaveTableListener(this))
						.show();
				break;
			case 4: // load button
				showLoadDialog();
				break;
			case 5: // increase voltage button
				// Shifts every row by 25 in memory, and Apply is still needed to write the new
				// values.
				shiftVoltages(25);
				break;
			case 6: // decrease voltage button
				shiftVoltages(-25);
				break;
			// Unknown ids return false so the caller can handle them.
			default:
				return false;
		}
		return true;
	}
	
	@Override
	public final ActionBar getActionBar() {
		// Returns the support action bar for either Sherlock activity type and null for any other
		// context, which makes populateMenu skip the checkbox.
		return (context instanceof SherlockActivity) ? ((SherlockActivity)context).getSupportActionBar() : 
				(context instanceof SherlockFragmentActivity) ? ((SherlockFragmentActivity)context).getSupportActionBar() : 
				null;
	}
}
