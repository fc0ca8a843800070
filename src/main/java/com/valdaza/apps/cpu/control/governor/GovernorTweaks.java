/*
 * A governor tweak screen that loads the available governors and the current governor's tunables
 * on a background thread, lists them, and lets the user edit a value in a dialog. Most state lives
 * in static fields shared with the listener classes. The loader thread, the adapter and the dialog
 * listeners therefore read and write the same tweak list, governor name and pending value. The
 * action bar offers a governor picker and, on API 14 and up, an apply-at-boot checkbox. Values are
 * saved to the cpu_info preferences under keys of the form governor_tweakname.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SpinnerAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringResources;
import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.ListGridViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GovernorTweaks extends ListGridViewHelper {

	/**
	 * The tweaks of the current governor, replaced by each load. The adapter and
	 * saveGovernorValues both read this list.
	 */
	static List<GovernorTweak> tw;
	public static String gov;
	static String[] govs;
	static SharedPreferences prefs;
	static Handler handler;
	static GovernorTweakAdapter adapter;
	/**
	 * The pending value for the open edit dialog. It is reset to null on open, and
	 * GovernorValueSaveListener writes only when it is non-null.
	 */
	static String value;
	private AdapterView.OnItemClickListener itemClickListener = new GovernorItemClickListener(this);
	OnGovernorsLoadedListener loadedListener;
	
	public GovernorTweaks(Context context, ViewGroup parent) {
		super(context, parent);
		// A Handler made without arguments binds to the constructing thread's looper, and the
		// loader thread posts its results to it.
		handler = new Handler();
		adapter = new GovernorTweakAdapter(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		listView.setOnItemClickListener(itemClickListener);
		// Loading starts here, so handler, adapter and prefs must already be set, because the
		// loader path uses them.
		loadData();
	}
	
	/**
	 * Dialog method for the edit text value of tweak
	 * 
	 * @param tween
	 * 			  The tweak that ought to be edited
	 */
	void showValueDialog(final GovernorTweak tween) {
		value = null;
		new DialogBuilder(context)
				.setShowCloseButton(true)
				.setCancelable(true)
				.setTitle(tween.name)
				.setInputWithHint(tween.value, tween.value, new GovernorValueInputListener(this))
				.setNegativeButton(StringResources.db_ok, new GovernorValueSaveListener(this, tween))
				.setPositiveButton(StringResources.db_cancel, new GovernorValueCancelListener(this))
				.show();
	}
	
	// Reads all governor tweaks and adds tweaks to List for display
	public static List<GovernorTweak> readGovernorTweaks() {
		List<GovernorTweak> tweaks = new ArrayList<GovernorTweak>();
		// As a side effect, this also sets the static gov field to the current governor.
		gov = CpuUtil.getCurrentGovernor();
		// Creates new file object for path to governor's tweaks folder
		File tweak_folder = new File("/sys/devices/system/cpu/cpufreq/", gov);
		// Read permissions are set through su before the folder is listed and each file is read.
		Shell.SU.run(new String[] {"chmod 755 " + tweak_folder});
		Shell.SU.run(new String[] {"chmod 644 " + tweak_folder + "/*"});
		// listFiles() returns null if the folder can't be read
		File[] tFiles = tweak_folder.listFiles();
		// Each file becomes one tweak. For example, sampling_rate is shown as "sampling rate" with
		// its file content as the value.
		if (tFiles != null) {
			// Cycles through files in folder
			for (File file : tFiles) {
				// Gets path
				String path = file.getAbsolutePath();
				// Gets filename
				String name = file.getName();
				// Replaces underscore characters with spaces
				name = name.replaceAll("_", " ");
				// Reads the tweak's current value
				String value = CpuUtil.readFile(path);
				// adds name of the tweak and the value
				tweaks.add(new GovernorTweak(path, name, value));
			}
		}
		// Sorts list
		Collections.sort(tweaks, new FrequencyFileComparator());
		// An unreadable or missing folder yields an empty list.
		return tweaks;
	}
	
	final void saveGovernorValues() {
		// Writes scaling_governor plus one key per tweak, such as ondemand_sampling_rate, which is
		// the same key format GovernorValueSaveListener uses. tw must already be loaded.
		SharedPreferences.Editor editor = context.getSharedPreferences("cpu_info", Context.MODE_PRIVATE).edit();
		editor.putString("scaling_governor", gov);
		for (GovernorTweak tweak : tw) {
			editor.putString(gov+"_"+tweak.name.replaceAll(" ", "_"), tweak.value);
		}
		editor.commit();
	}
	
	@Override
	public ActionBar getActionBar() {
		// Only Sherlock activities provide a support action bar. Any other context gives null, and
		// the action bar setup is skipped.
		if (context instanceof SherlockActivity)
			return ((SherlockActivity) context).getSupportActionBar();
		else if (context instanceof SherlockFragmentActivity)
			return ((SherlockFragmentActivity) context).getSupportActionBar();
		return null;
	}
	
	public void setupActionBar() {
		ActionBar ab = getActionBar();
		// Before the loader has filled govs and gov, this does nothing.
		if (ab != null && govs != null && gov != null) {
	        ab.setDisplayShowTitleEnabled(false);
	        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
	        SpinnerAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, govs);
	        ((ArrayAdapter<String>) adapter).setDropDownViewResource(LayoutIds.sherlock_spinner_dropdown_item);
	        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
	        ab.setListNavigationCallbacks(adapter, new GovernorNavigationListener(this));
	        // Selects the current governor's index, falling back to the first entry when the
	        // governor is not listed.
	        int pos = 0;
	        for (int i = 0; i < govs.length; i++) {
	        	if (govs[i].equals(gov))
	        		pos = i;
	        }
	        ab.setSelectedNavigationItem(pos);
		}
	}
	
	public void setupMenu(Menu menu) {
        boolean checked = prefs.getBoolean("apply_governor_tweaks_at_boot", false);
        ActionBar ab = getActionBar();
        if (ab != null && Build.VERSION.SDK_INT >= 14) {
        	CheckBox cb = new CheckBox(context);
        	cb.setText(context.getString(StringResources.cb_apply_at_boot));
        	cb.setChecked(checked);
        	ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, 
        			ActionBar.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT
                    | android.view.Gravity.CENTER_VERTICAL);
        	layout.setMargins(0, 0, dpToPxInt(5.0F), 0);
        	cb.setOnCheckedChangeListener(new BootTweakCheckedListener(this));
        	ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        	ab.setCustomView(cb, layout);
        }
		
	}
	
	public void setLoadedListener(OnGovernorsLoadedListener loadedListener) {
		this.loadedListener = loadedListener;
	}
	
	public void loadData() {
		// Shows the loading state and hides the list until GovernorLoadedRunnable shows it again.
		// Each call starts a new loader thread.
		showLoading();
		hideCurrentList();
		new GovernorLoaderThread(this).start();
	}

}
