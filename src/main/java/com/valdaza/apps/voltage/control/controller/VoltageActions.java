/*
 * Drives the voltage screen: it builds the menu and turns each action into work on the shared
 * adapter. Some actions are edits in memory; others start background threads that read or write
 * the CPU voltage tables and post results back. State shared with the helper classes lives in
 * static fields set by the constructor, so an instance must exist before any of those helpers run.
 * Backups are files in a directory on external storage. The apply-at-boot preference decides
 * whether written values are also saved under voltage_values.
 */
package com.valdaza.apps.voltage.control.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.apps.views.ViewContextHelper;
import com.valdaza.apps.voltage.control.adapter.VoltageAdapter;
import com.valdaza.apps.voltage.control.model.Voltage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoltageActions extends ListGridViewHelper {

	/**
	 * Ends in a slash; BackupClickListener passes it as a parent directory to File.
	 */
	public static final String backupDir = RootUtils.getExternalStorage() + "/romtoolbox/voltages/";

	/**
	 * Static so threads and listeners can reach them without a reference; each constructor call
	 * replaces them.
	 */
	static SharedPreferences prefs;
	static Handler handler;

	/**
	 * Filled by LoadThread off the UI thread and given to the adapter only in
	 * LoadFinishedRunnable.
	 */
	static List<Voltage> volts;
	static VoltageAdapter adapter;
	/**
	 * Set by backupVoltages before its dialog opens, and read by BackupClickListener when OK is
	 * pressed.
	 */
	static String backupName;

	public VoltageActions(Activity activity){
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public VoltageActions(Context context, ViewGroup container) {
		super(context, container);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		handler = new Handler();
		adapter = new VoltageAdapter(context);
	}

	/**
	 * Stores the defaults, not the displayed values, as one space-separated string with a trailing
	 * space, for example "950 1000 "; after an apply the two are equal.
	 */
	final void saveToPreferences() {
		String values = "";
		for (Voltage volt : adapter.getVoltages())
			values += volt.getDefaultVoltage() + " ";
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("voltage_values", values);
		editor.commit();
	}

	@Override
	public ActionBar getActionBar(){
		// Returns null for any other context, and createMenu then skips the checkbox.
		if (context instanceof SherlockActivity) 
			return ((SherlockActivity) context).getSupportActionBar();
		else if (context instanceof SherlockFragmentActivity)
			return ((SherlockFragmentActivity) context).getSupportActionBar();
		return null;
	}

	public void loadVoltages() {
		showLoading();
		new LoadThread(this).start();
	}

	/**
	 * Every value must parse as an integer; for example, amount -25 turns "1000" into "975".
	 * Changes stay in memory until applied.
	 */
	public void shiftVoltages(int amount) {
		for (Voltage volt : adapter.getVoltages()) {
			volt.setVoltage(String.format("%d", Integer.parseInt(volt.getVoltage()) + amount));
		}
		adapter.notifyDataSetChanged();
	}

	public void createMenu(Menu menu) {
		boolean applyAtBoot = prefs.getBoolean("apply_voltages_at_boot", false);
		ActionBar actionBar = getActionBar();
		// The boot checkbox goes in the action bar as a custom view, only on Ice Cream Sandwich or
		// later.
		if (actionBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			CheckBox checkBox = new CheckBox(context);
			checkBox.setText(context.getString(ResourceIds.cb_apply_at_boot));
			checkBox.setChecked(applyAtBoot);

			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, 
					ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			lp.setMargins(0, 0, (int) ViewContextHelper.dpToPx(5.0F, context), 0);
			checkBox.setOnCheckedChangeListener(new BootCheckListener(this));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(checkBox, lp);
		}
		// Item ids 1 to 6 must match the cases in handleMenuItem.
		menu.add(0, 1, 0, context.getString(ResourceIds.db_apply)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, context.getString(ResourceIds.reset_all)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 3, 0, context.getString(ResourceIds.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 4, 0, context.getString(ResourceIds.db_restore)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 5, 0, context.getString(ResourceIds.m_add25)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 6, 0, context.getString(ResourceIds.m_sub25)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public boolean handleMenuItem(MenuItem item) {
		// Returns false for ids it does not handle, so the caller can handle them.
		switch(item.getItemId()) {
		case 1:
			applyVoltages();
			break;
		case 2:
			resetVoltages();
			break;
		case 3:
			backupVoltages();
			break;
		case 4:
			restoreVoltages();
			break;
		case 5:
			shiftVoltages(25);
			break;
		case 6:
			shiftVoltages(-25);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Reverts the in-memory values to each row's default; nothing is written until applyVoltages
	 * runs.
	 */
	public void resetVoltages() {
		for(Voltage volt : adapter.getVoltages())
			volt.setVoltage(volt.getDefaultVoltage());
		adapter.notifyDataSetChanged();
	}

	public void applyVoltages() {
		new ApplyThread(this).start();
	}

	public void backupVoltages() {
		// The default name is voltages_ followed by the current date as two-digit month, day, then
		// year.
		backupName = "voltages_" + new SimpleDateFormat("MM-dd-yyyy").format(new Date(new Date().getTime()));
		new DialogBuilder(context)
		.setTitle(ResourceIds.db_backup)
		.setInput(backupName, new BackupNameListener(this))
		.setNegativeButton(ResourceIds.db_cancel, new DismissDialogListener(this))
		.setPositiveButton(ResourceIds.db_ok, new BackupClickListener(this))
		.show();
	}

	public void restoreVoltages() {
		File[] existing = new File(backupDir).listFiles();
		// listFiles returns null when the directory is missing or unreadable, which shows the
		// no-backups toast; an empty directory opens an empty list.
		if (existing != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("MMMMMMM dd, yyyy");
			List<ListItem> items = new ArrayList<ListItem>();
			for (File file : existing) {
				ListItem item = new ListItem();
				item.icon = context.getResources().getDrawable(DrawableResources.fb_file);
				item.title = file.getName();
				item.subtitle = sdf.format(file.lastModified());
				items.add(item);
			}
			new DialogBuilder(context)
			.setTitle(ResourceIds.db_restore)
			.setItems(items, new RestoreClickListener(this, existing))
			.setNegativeButton(ResourceIds.db_cancel, new CancelDialogListener(this))
			.show();
		} else 
			Toast.makeText(context, ResourceIds.tst_no_backups, Toast.LENGTH_LONG).show();
	}
}
