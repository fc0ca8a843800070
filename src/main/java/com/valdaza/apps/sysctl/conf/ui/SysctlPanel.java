/*
 * Builds and drives a screen for viewing and changing sysctl settings inside a host activity's
 * action bar and layout. loadTweaks fills the settings list on a worker thread, which then posts a
 * notify and a rebuild. setupNavigation turns name prefixes into an action bar list whose
 * selection sets the filter. RebuildViewsTask calls the setup methods here for each shown row, and
 * each widget's listener copies edits into the setting's display value. The apply menu item
 * gathers settings whose display value differs from their current value and writes them on
 * ApplyTweaksThread. The preferences, handler, context and settings list are static, so the most
 * recently built panel sets what every helper class reads.
 */
package com.valdaza.apps.sysctl.conf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.sysctl.conf.model.SysctlSetting;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SysctlPanel {
    public static SharedPreferences prefs;
    public static Handler uiHandler;
    /**
     * This list is null until a LoadTweaksThread finishes, and each reload replaces it whole.
     */
    public static List<SysctlSetting> tweaks;
    static Context context;
    /**
     * These are the first name parts of the loaded settings, set by LoadTweaksThread;
     * NavigationListener indexes into them by list position.
     */
    String[] filterPrefixes;
    TweaksCallback callback;
    public Runnable reloadTask = new RefreshNavigationTask(this);
    Runnable notifyTask = new NotifyListenerTask(this);
    public Runnable rebuildTask = new RebuildViewsTask(this);
    /**
     * The filter is a prefix plus a trailing dot, such as "vm.", and a row is shown when its name
     * contains it.
     */
    String filter;
    LinearLayout progressLayout;
    LinearLayout tweaksLayout;

    public SysctlPanel(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public SysctlPanel(Context context, ViewGroup contentView) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SysctlPanel.context = context;
        // The handler is bound to the constructing thread's looper, and worker threads post their
        // UI work through it, so the panel must be built on the UI thread.
        uiHandler = new Handler();
        // Falls back to "vm." when NavigationListener has saved no filter yet.
        filter = prefs.getString("sysctl_filter", "vm.");
        progressLayout = (LinearLayout) contentView.findViewById(ViewIds.progress_layout);
        tweaksLayout = (LinearLayout) contentView.findViewById(ViewIds.sysctl_tweaks);
    }

    /**
     * Starts at 0, then parses the default value and then the current value; a failure keeps the
     * last value that parsed. For example, default "5" with current "abc" gives 5, while a default
     * of "x" throws before the current value is read, giving 0.
     */
    private int parseValue(SysctlSetting cs) {
        int value = 0;
        try {
            value = Integer.parseInt(cs.getDefaultValue());
            value = Integer.parseInt(cs.getCurrentValue());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    /**
     * Lists min, min+step and so on until an entry reaches or passes max, then adds the current
     * value and sorts the list if that value is missing. For example, min 0, max 25 and step 10
     * give [0, 10, 20, 30], and a current value of 15 makes it [0, 10, 15, 20, 30].
     */
    private List<Integer> buildSteps(SysctlSetting tweak, int currentValue) {
        final int step = tweak.getStep();
        final int max = tweak.getMax();
        int min = tweak.getMin();
        final List<Integer> steps = new ArrayList<Integer>();
        steps.add(min);
        while (min < max) {
            min += step;
            steps.add(min);
        }
        if (!steps.contains(currentValue)) {
            steps.add(currentValue);
            Collections.sort(steps);
        }
        return steps;
    }

    void setupSeekBar(final SysctlSetting tweak, View v) {
        ImageView revert = (ImageView) v.findViewById(ViewIds.sysctl_revert);
        SeekBar seekBar = (SeekBar) v.findViewById(ViewIds.seekbar);
        final TextView value = (TextView) v.findViewById(ViewIds.seekbar_value);
        int currentValue = parseValue(tweak);
        final List<Integer> steps = buildSteps(tweak, currentValue);
        final int count = steps.size();
        int progress = 0;
        // The Integer is unboxed for the == comparison, and buildSteps made sure the value is in
        // the list, so an index is found.
        for (int i = 0; i < count; i++) {
            if (steps.get(i) == currentValue)
                progress = i;
        }
        // Progress runs from 0 to count - 1, with one position for each step.
        seekBar.setMax(count - 1);
        seekBar.setProgress(progress);
        seekBar.setVisibility(View.VISIBLE);
        value.setVisibility(View.VISIBLE);
        value.setText(String.format("%d%s", currentValue, tweak.getUnit()));
        // The listener is attached after the initial setProgress, so building the row fires no
        // change callback.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, steps, tweak, value, currentValue, revert));
        // Revert goes back to this build-time index, not to a stored default.
        revert.setOnClickListener(new ResetSeekBarClickListener(this, seekBar, progress));
    }

    final void setupCheckBox(final SysctlSetting tweak, View v) {
        ImageView revert = (ImageView) v.findViewById(ViewIds.sysctl_revert);
        CheckBox cb = (CheckBox) v.findViewById(ViewIds.checkbox);
        // Only the exact string "1" counts as on; any other value leaves the box unchecked.
        boolean isOn = tweak.getCurrentValue().equals("1");
        cb.setVisibility(View.VISIBLE);
        cb.setText(isOn ? ResourceIds.enabled : ResourceIds.disabled);
        cb.setChecked(isOn);
        // The listener is attached after setChecked, so the initial state fires no callback.
        cb.setOnCheckedChangeListener(new CheckBoxListener(this, cb, tweak, isOn, revert));
        revert.setOnClickListener(new ResetCheckBoxClickListener(this, cb, isOn));
    }

    final void setupEditText(final SysctlSetting tweak, View v) {
        ImageView revert = (ImageView) v.findViewById(ViewIds.sysctl_revert);
        EditText editValue = (EditText) v.findViewById(ViewIds.edit_value);
        editValue.setVisibility(View.VISIBLE);
        // The hint keeps showing the current value even after the field is cleared.
        editValue.setHint(tweak.getCurrentValue());
        editValue.setText(tweak.getCurrentValue());
        // The watcher is added after setText, so filling the field fires no watcher call.
        editValue.addTextChangedListener(new EditValueWatcher(this, tweak, revert));
        revert.setOnClickListener(new ResetEditClickListener(this, editValue, tweak));
    }

    /**
     * Collects the distinct first dot-separated name parts in order of first appearance, so
     * vm.swappiness, net.ipv4.x and vm.dirty_ratio give [vm, net]. The static settings list must
     * already be loaded.
     */
    final String[] getPrefixes() {
        List<String> filters = new ArrayList<String>();
        String s;
        String name;
        String[] parts;
        for (SysctlSetting tweak : tweaks) {
            name = tweak.getName();
            parts = name.split("\\.");
            s = parts[0];
            if (!filters.contains(s)) {
                filters.add(s);
            }
        }
        return filters.toArray(new String[0]);
    }

    /**
     * If nothing is modified, only a toast is shown. Otherwise a wait dialog opens, and the worker
     * thread that dismisses it applies the list.
     */
    private void applyModified() {
        List<SysctlSetting> settings = getModifiedTweaks();
        if (settings.isEmpty()) {
            Toast.makeText(context, ResourceIds.tst_none_modified, Toast.LENGTH_LONG).show();
        } else {
            CustomDialog dm = new DialogBuilder(context).setTitle(ResourceIds.please_wait)
                    .setDescriptionRes(ResourceIds.dm_applying_tweaks).show();
            new ApplyTweaksThread(this, settings, dm).start();
        }
    }

    /**
     * Returns null when the context is neither Sherlock activity type, and callers check for that.
     */
    public ActionBar getActionBar() {
        if (context instanceof SherlockActivity) {
            return ((SherlockActivity) context).getSupportActionBar();
        } else if (context instanceof SherlockFragmentActivity) {
            return ((SherlockFragmentActivity) context).getSupportActionBar();
        } else return null;
    }

    /**
     * The boot checkbox goes into the action bar only on API 14 and up when there is an action
     * bar; the two menu items are added in every case.
     */
    public void populateMenu(Menu menu) {
        boolean applyAtBoot = prefs.getBoolean("apply_sysctl_tweaks_at_boot", false);
        ActionBar actionBar = getActionBar();
        if (actionBar != null && Build.VERSION.SDK_INT >= 14) {
            CheckBox applyAtBootCb = new CheckBox(context);
            applyAtBootCb.setText(context.getString(ResourceIds.cb_apply_at_boot));
            applyAtBootCb.setChecked(applyAtBoot);
            ActionBar.LayoutParams cbParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            cbParams.setMargins(0, 0,
                    (int) ViewContextHelper.dpToPx(5f, context), 0);
            applyAtBootCb.setOnCheckedChangeListener(new BootApplyListener(this));
            // With DISPLAY_SHOW_CUSTOM as both option and mask, only that option is switched on
            // and the others keep their state.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(applyAtBootCb, cbParams);
        }

        // Item 1 applies the modified tweaks, item 2 resets all of them
        MenuItem apply = menu.add(Menu.NONE, 1, 0, context.getString(ResourceIds.db_apply));
        apply.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        MenuItem resetAll = menu.add(Menu.NONE, 2, 0, context.getString(ResourceIds.reset_all));
        resetAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void setCallback(TweaksCallback callback) {
        this.callback = callback;
    }

    /**
     * These item ids match the ones added in populateMenu, and any other id returns false so the
     * host can handle it.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                applyModified();
                return true;
            case 2:
                // Reset is just a rebuild, because RebuildViewsTask sets each shown display value
                // back to the current value.
                SysctlPanel.uiHandler.post(rebuildTask);
                return true;
        }
        return false;
    }

    /**
     * Does nothing until there is an action bar and loaded settings. The adapter lists freshly
     * computed prefixes while the selection is searched in filterPrefixes, so both must come from
     * the same settings list for positions to line up.
     */
    public void setupNavigation() {
        ActionBar abar = getActionBar();
        if (abar == null || tweaks == null) return;
        abar.setDisplayShowTitleEnabled(false);
        abar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ArrayAdapter<String> spinnerAdapter =
                new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                        getPrefixes());
        spinnerAdapter.setDropDownViewResource(LayoutIds.sherlock_spinner_dropdown_item);
        abar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        abar.setListNavigationCallbacks(spinnerAdapter, new NavigationListener(this));
        int newSelIndex = -1;
        for (int i = 0; i < filterPrefixes.length; i++) {
            // Selects the prefix that matches the saved filter. If none matches, for example a
            // saved "vm." with no vm settings, the first prefix becomes the filter.
            if ((filterPrefixes[i] + ".").equals(filter))
                newSelIndex = i;
        }
        if (newSelIndex == -1) {
            filter = filterPrefixes[0] + ".";
            newSelIndex = 0;
        }
        abar.setSelectedNavigationItem(newSelIndex);
    }

    public void loadTweaks() {
        new LoadTweaksThread(this).start();
    }

    /**
     * A setting counts as modified when its current value string differs from its display value.
     */
    public List<SysctlSetting> getModifiedTweaks() {
        List<SysctlSetting> settings = new ArrayList<SysctlSetting>();
        for (SysctlSetting tweak : tweaks) {
            if (!tweak.getCurrentValue().equals(tweak.getDisplayValue())) {
                settings.add(tweak);
            }
        }
        return settings;
    }

}
