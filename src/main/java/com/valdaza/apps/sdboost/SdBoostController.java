/*
 * Reads and changes the kernel read-ahead size of one block device through its sysfs file, using
 * root when plain file access is not enough. A spinner lists preset sizes plus the current value
 * and a custom entry, and the custom text field appears only when that entry is chosen. The Apply
 * menu item writes the chosen size from a worker thread and stores it in preferences. It then
 * rereads the file on the inherited handler to refresh the label. An action bar checkbox records
 * whether the value should be applied at boot and toggles BootReceiver to match.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.shell.command.RunResult;
import com.valdaza.apps.root.b.SuShell;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.resources6.Resources2.Ids;
import com.jrummyapps.resources6.Resources2.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdBoostController extends BaseView {
    private Spinner spinner;
    private TextView customLabel;
    private EditText customSizeInput;
    private TextView currentValueView;
    private SharedPreferences prefs;
    /**
     * Spinner entries in adapter order: sorted sizes as "NKB", then the custom label last, so
     * spinner positions index straight into this list.
     */
    private List<String> sizeLabels = new ArrayList<String>();
    /**
     * Last value read from sysfs, in KB.
     */
    private int currentValueKb;

    /**
     * Create a new SdBoostController
     * 
     * @param context
     *            A valid context
     * @param container
     *            The root containing view
     */
    public SdBoostController(Context context, ViewGroup container) {
        super(context, container);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        bindViews();
        setupSpinner();
    }

    /**
     * Read the current read ahead value from
     * <code>/sys/devices/virtual/bdi/179:0/read_ahead_kb</code>
     * 
     * @return An integer value in KB
     */
    public static int readAheadKb() {
        // Tries three ways in turn and falls back to 128 when all of them fail.
        String value = null;
        File readAheadFile = new File("/sys/devices/virtual/bdi/179:0/read_ahead_kb");

        // When the file exists but cannot be read, root sets mode 0644 so the plain read below can
        // work.
        if (readAheadFile.exists() && !readAheadFile.canRead()) {
            RootShell2.setPermissions(readAheadFile.getPath(), "0644");
        }

        if (readAheadFile.exists() && readAheadFile.canRead()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(readAheadFile), 256);
                value = br.readLine();
                br.close();
            } catch (Exception e) {
            }
        }

        // An empty or failed read falls back to cat through su, taking its stdout.
        if ((value == null || value.equals("")) && readAheadFile.exists()) {
            RunResult run = SuShell.run3("cat \"" + readAheadFile.getPath() + "\"");
            if (run.isSuccess()) {
                value = run.stdout;
            }
        }

        int valueKb = 128;

        try {
            // Trimming strips a trailing newline, so "2048\n" parses to 2048; a null value throws
            // inside the try and leaves 128.
            valueKb = Integer.parseInt(value.trim());
        } catch (Exception e) {
        }

        return valueKb;
    }

    private void bindViews() {
        currentValueView = (TextView) rootView.findViewById(Ids.sdboost_current);
        spinner = (Spinner) rootView.findViewById(Ids.sdboost_spinner);
        customSizeInput = (EditText) rootView.findViewById(Ids.custom_size);
        customLabel = (TextView) rootView.findViewById(Ids.custom_text);
    }

    private void setupSpinner() {
        currentValueKb = readAheadKb();
        String currentValueLabel = String.format("%dKB", currentValueKb);
        currentValueView.setText("Current Value: " + currentValueLabel);

        List<Integer> sizes = new ArrayList<Integer>();
        sizes.add(128);
        sizes.add(512);
        sizes.add(1024);
        sizes.add(2048);
        sizes.add(3072);
        sizes.add(4096);
        // A current value outside the presets, such as 256, is added, and sorting puts it between
        // 128 and 512 so it can be preselected.
        if (!sizes.contains(currentValueKb)) {
            sizes.add(currentValueKb);
        }
        Collections.sort(sizes);

        for (int size : sizes) {
            sizeLabels.add(String.format("%dKB", size));
        }
        // Added after sorting, so Custom is always the last entry.
        sizeLabels.add(context.getString(Strings.custom));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, sizeLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Preselects the entry whose label equals the current value, which the steps above
        // guarantee is in the list.
        for (int i = 0; i < sizeLabels.size(); i++) {
            if (sizeLabels.get(i).equals(currentValueLabel)) {
                spinner.setSelection(i);
                break;
            }
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the custom entry shows the input field and its label; any preset hides
                // them.
                if (sizeLabels.get(position).equals(context.getString(Strings.custom))) {
                    customSizeInput.setVisibility(View.VISIBLE);
                    customLabel.setVisibility(View.VISIBLE);
                } else {
                    customSizeInput.setVisibility(View.GONE);
                    customLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restores the last custom text saved by getSelectedSizeValue.
        customSizeInput.setText(prefs.getString("custom_sdboost_value", ""));
    }

    /**
     * Returns the chosen size as text without its unit, e.g. "1024KB" gives "1024"; for the custom
     * entry it returns the field's text and saves it for next time.
     */
    private String getSelectedSizeValue() {
        String selected = sizeLabels.get(spinner.getSelectedItemPosition()).replaceAll("KB", "");

        if (selected.equals(context.getString(Strings.custom))) {
            // Save the custom value
            selected = customSizeInput.getText().toString();
            SharedPreferences.Editor e = prefs.edit();
            e.putString("custom_sdboost_value", selected);
            e.commit();
        }
        return selected;
    }

    private void applyReadAhead() {
        if (context instanceof SherlockActivity) {
            ((SherlockActivity) context).setSupportProgressBarVisibility(true);
        } else if (context instanceof SherlockFragmentActivity) {
            ((SherlockFragmentActivity) context).setSupportProgressBarVisibility(true);
        }
        new Thread() {
            @Override
            public void run() {
                // Gives this worker thread a looper before the selection and root shell calls
                // below run on it.
                Looper.prepare();
                String value = getSelectedSizeValue();
                // Only plain numbers reach the root shell
                if (value.trim().matches("\\d+")) {
                    RootShell.run(new String[]{"echo " + value + " > " + "/sys/devices/virtual/bdi/179:0/"
                            + "read_ahead_kb"});
                }

                // The value is stored as sdboost_value even when it failed the digit check and was
                // not written.
                SharedPreferences.Editor e = prefs.edit();
                e.putString("sdboost_value", value);
                e.commit();

                // On the handler's thread, hides the progress bar and rereads sysfs so the label
                // shows what the kernel now holds.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof SherlockActivity) {
                            ((SherlockActivity) context).setSupportProgressBarVisibility(false);
                        } else if (context instanceof SherlockFragmentActivity) {
                            ((SherlockFragmentActivity) context).setSupportProgressBarVisibility(false);
                        }

                        refreshCurrentValue();
                    }
                });
            }
        }.start();
    }

    private void refreshCurrentValue() {
        currentValueKb = readAheadKb();
        String currentValueLabel = String.format("%dKB", currentValueKb);
        currentValueView.setText("Current Value: " + currentValueLabel);
    }

    /**
     * Puts an apply-on-boot checkbox at the right of the action bar and adds the Apply item with
     * id 1, which handleMenuItem matches.
     */
    public void addMenuItems(Menu menu) {
        boolean apply_at_boot = prefs.getBoolean("apply_sd_boost_at_boot", false);

        ActionBar bar = null;
        if (context instanceof SherlockActivity) {
            bar = ((SherlockActivity) context).getSupportActionBar();
        } else if (context instanceof SherlockFragmentActivity) {
            bar = ((SherlockFragmentActivity) context).getSupportActionBar();
        }

        if (bar != null) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(context.getString(Strings.apply_on_boot));
            checkBox.setChecked(apply_at_boot);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            params.setMargins(0, 0, 5, 0);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking stores the current selection as the boot value; unchecking keeps
                    // the last stored value and only clears the flag.
                    String selected = getSelectedSizeValue();

                    SharedPreferences.Editor e = prefs.edit();
                    e.putBoolean("apply_sd_boost_at_boot", isChecked);
                    if (isChecked) {
                        e.putString("sdboost_value", selected);
                    }
                    e.commit();

                    // Keeps BootReceiver's enabled state in line with the checkbox.
                    BootReceiver.setBootEnabled(context, isChecked);
                }
            });
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setCustomView(checkBox, params);
        }

        MenuItem apply = menu.add(0, 1, 0, context.getString(Strings.btn_apply_boost));
        apply.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    public boolean handleMenuItem(MenuItem item) {
        boolean handled = false;
        // Only id 1, the Apply item, is handled; anything else returns false so the activity
        // passes it on.
        switch (item.getItemId()) {
        case 1:
            applyReadAhead();
            handled = true;
            break;
        }
        return handled;
    }
}
