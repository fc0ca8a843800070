/*
 * Shows and sets the value in the read_ahead_kb file. The constructor binds the views and fills a
 * spinner with preset sizes, the current size and a custom entry. The action bar gets an
 * apply-at-boot checkbox and an apply menu item. That item calls startBenchmark, which shows the
 * progress bar and starts a ReadAheadThread, and refreshCurrentValue rereads the file to update
 * the label.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.Shell.RootShell;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdBoostView extends ViewContextHelper {

	private Spinner spinner;
	EditText customInput;
	
	private int currentKb;
	
	private TextView currentText;
	TextView customLabel;
	
	List<String> options = new ArrayList<String>();
	SharedPreferences prefs;
	
	public SdBoostView(Context context, ViewGroup container) {
		super(context, container);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		bindViews();
		setupSpinner();
	}
	
	/**
	 * Reads the value in up to three steps. First it reads the file directly, after using
	 * RootCommands.chmod to grant read permission if needed. If that gives nothing it falls back
	 * to a root cat, and if all else fails it uses 128. For example, a line "512" gives 512, while
	 * unparsable text such as "abc" leaves 128.
	 */
	public static int readAheadKb() {
        File file = new File("/sys/devices/virtual/bdi/179:0/read_ahead_kb");
        if (file.exists() && !file.canRead()) {
        	RootCommands.chmod("/sys/devices/virtual/bdi/179:0/read_ahead_kb", "0644");
        }
        String input = null;
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader in = new BufferedReader(new FileReader(file), 256);
                input = in.readLine();
                in.close();
            } catch (Exception e) {
                input = null;
            }
        }
        // The root fallback also covers an empty first line, not only a failed read.
        if ((input == null || input.equals("")) && file.exists()) {
            CommandResult result = RootShell.execute(
                    "cat \"/sys/devices/virtual/bdi/179:0/read_ahead_kb\"");
            if (result.isSuccess()) {
                input = result.output;
            }
        }
        int readAhead = 128;
        if (input != null) {
            try {
                // trim removes surrounding whitespace, such as a newline in the shell output.
                readAhead = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {}
        }

        return readAhead;
    }

	private void bindViews() {
		currentText = (TextView) container.findViewById(ViewIds.sdboost_current);
		spinner = (Spinner) container.findViewById(ViewIds.sdboost_spinner);
		customInput = (EditText) container.findViewById(ViewIds.custom_size);
		customLabel = (TextView) container.findViewById(ViewIds.custom_text);
	}
	
	/**
	 * The options are the six presets, plus the current size when it is not one of them, sorted
	 * and each formatted as digits followed by KB, with the custom label last. For example, a
	 * current size of 256 gives 128KB, 256KB, 512KB and so on up to 4096KB, then the custom label.
	 */
	private void setupSpinner() {	
		currentKb = readAheadKb();
		String currentFormat = String.format("%dKB", currentKb);
		currentText.setText("Current Value: " + currentFormat);
		
		List<Integer> sizes = new ArrayList<Integer>();
		sizes.add(128);
		sizes.add(512);
		sizes.add(1024);
		sizes.add(2048);
		sizes.add(3072);
		sizes.add(4096);
		if (!sizes.contains(currentKb))
			sizes.add(currentKb);
		Collections.sort(sizes);
		for (int each : sizes) {
			options.add(String.format("%dKB", each));
		}
		options.add(context.getString(ResourceIds.custom));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

		// Both sides use the same %dKB format, so a match always exists and the current size gets
		// preselected; in the 256 example that is index 1.
		for (int i = 0; i < options.size(); i++) {
			if (options.get(i).equals(currentFormat)) {
				spinner.setSelection(i);
				break;
			}
		}

		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		
		customInput.setText(prefs.getString("custom_sdboost_value", ""));
		
	}
	
	/**
	 * Returns the selection as bare digits, so "1024KB" becomes "1024". For the custom entry it
	 * returns the field's text as typed and saves it to preferences, so every call can write.
	 */
	final String getSelectedValue() {
		String choice = options.get(spinner.getSelectedItemPosition());
		choice = choice.replaceAll("KB", "");
		if (choice.equals(context.getString(ResourceIds.custom))) {
			choice = customInput.getText().toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("custom_sdboost_value", choice);
			editor.commit();
		}
		return choice;
	}

	private void startBenchmark() {
		if (context instanceof SherlockActivity)
			((SherlockActivity) context).setSupportProgressBarVisibility(true);
		else if (context instanceof SherlockFragmentActivity)
			((SherlockFragmentActivity) context).setSupportProgressBarVisibility(true);

		new ReadAheadThread(this).start();
	}

	/**
	 * Rereads through readAheadKb, which may run root commands, and updates only the label, not
	 * the spinner options.
	 */
	final void refreshCurrentValue() {
		currentKb = readAheadKb();
		String currentFormat = String.format("%dKB", currentKb);
		currentText.setText("Current Value: " + currentFormat);
	}
	
	public void addMenuOptions(Menu menu) {
		boolean apply_at_boot = prefs.getBoolean("apply_sd_boost_at_boot", false);
		
		ActionBar actionBar = null;
		
		if (context instanceof SherlockActivity)
			actionBar = ((SherlockActivity) context).getSupportActionBar();
		else if (context instanceof SherlockFragmentActivity)
			actionBar = ((SherlockFragmentActivity) context).getSupportActionBar();
		
		if (actionBar != null) {
			CheckBox checkbox = new CheckBox(context);
			checkbox.setText(context.getString(ResourceIds.apply_on_boot));
			checkbox.setChecked(apply_at_boot);
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				    ActionBar.LayoutParams.WRAP_CONTENT,
				    ActionBar.LayoutParams.WRAP_CONTENT,
				    Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			lp.setMargins(0, 0, 5, 0);
			checkbox.setOnCheckedChangeListener(new BootCheckListener(this));
			// Passing DISPLAY_SHOW_CUSTOM as both value and mask turns on only that flag and
			// leaves the other display options unchanged.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setCustomView(checkbox, lp);
		}

		// Id 1 here must match the case in handleMenuItem.
		menu.add(0, 1, 0, context.getString(ResourceIds.btn_apply_boost))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);	}
	
	public boolean handleMenuItem(MenuItem item) {
		
		switch (item.getItemId()) {
		case 1:
			startBenchmark();
			return true;
		default:
			return false;
		}
	}

}
