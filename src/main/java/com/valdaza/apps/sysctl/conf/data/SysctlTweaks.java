/*
 * Loads a fixed list of sysctl tweaks and shows as editable rows the ones whose key contains the
 * current category filter. load fetches the defaults and posts two runnables to a handler: the
 * finish callback, which the activity uses to call setNavigationList, and mLoadLayout, which
 * rebuilds the rows. Picking a category in the action bar changes the filter, stores it in
 * preferences and rebuilds the rows. Each row's editor writes edits into the tweak's new value.
 * applyTweaks saves the tweaks whose new value differs on a background thread, then reloads the
 * configuration and rebuilds the rows.
 */
package com.valdaza.apps.sysctl.conf.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.sysctl.conf.types.SysctlTweak;
import com.valdaza.apps.sysctl.conf.util.SysctlHelper;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.cpucontrol.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Must be created on a thread with a looper and given a view tree holding the progress and tweaks
 * layouts; load must run before anything that reads the tweak list.
 */
@SuppressWarnings("RedundantIfStatement")
public class SysctlTweaks {

    /**
     * Item ids for the two menu entries added in onCreateOptionsMenu and dispatched in
     * onOptionsItemSelected.
     */
    private static final int MENU_APPLY_VALUES = 1;
    private static final int MENU_RESET_ALL = 2;

    /**
     * Preference key for the boolean set by the action-bar checkbox; changing it also updates the
     * boot receiver state.
     */
    public static final String KEY_APPLY_SYSCTL_TWEAKS_AT_BOOT = "apply_sysctl_tweaks_at_boot";
    /**
     * Preference key for the last chosen category filter, stored with its trailing dot, e.g.
     * "vm.".
     */
    public static final String KEY_SYSCTL_FILTER = "sysctl_filter";

    /**
     * The context is held per instance; the static preferences and handler below are overwritten
     * by every constructor call, so the most recently created instance's ones are in use.
     */
    private Context mContext;

    /**
     * Distinct first key segments, filled by load; the navigation callback indexes it by the
     * position it receives.
     */
    private String[] mNavigationItems;
    /**
     * Substring a tweak key must contain to be shown; it is "vm." when no filter has been saved.
     */
    private String mFilter;

    /**
     * Hidden and replaced by mTweaksLayout whenever the rows are rebuilt.
     */
    private LinearLayout mProgressLayout;
    private LinearLayout mTweaksLayout;

    public static SharedPreferences mPrefs;

    public static Handler mHandler;
    /**
     * Static and replaced by each load call; the apply thread and the row editors both work on
     * these shared SysctlTweak objects.
     */
    public static List<SysctlTweak> mTweaks;

    private OnLoadListener mOnLoadListener;

    /**
     * Looks up the layouts from the root of the activity's content, so the activity must have set
     * its content view first.
     */
    public SysctlTweaks(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * The Handler binds to the calling thread's looper, so every runnable posted through it runs
     * on that thread.
     */
    public SysctlTweaks(Context context, ViewGroup viewGroup) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
        mHandler = new Handler();
        mFilter = mPrefs.getString(KEY_SYSCTL_FILTER, "vm.");
        mProgressLayout = (LinearLayout) viewGroup.findViewById(R.id.progress_layout);
        mTweaksLayout = (LinearLayout) viewGroup.findViewById(R.id.sysctl_tweaks);
    }

    /**
     * Returns null unless the context is an AppCompatActivity, which makes setNavigationList and
     * the at-boot checkbox skip themselves.
     */
    public ActionBar getActionBar() {
        if (mContext instanceof AppCompatActivity)
            return ((AppCompatActivity) mContext).getSupportActionBar();
        return null;
    }

    /**
     * Takes the part of each key before the first dot, e.g. "vm.swappiness" gives "vm"; the
     * contains check keeps each category once, in first-seen order.
     */
    private String[] getNavigationItems() {
        List<String> items = new ArrayList<>();
        for (SysctlTweak tweak : mTweaks) {
            String category = tweak.getKey().split("\\.")[0];
            if (!items.contains(category))
                items.add(category);
        }
        return items.toArray(new String[0]);
    }

    public void setNavigationList() {
        ActionBar actionBar = getActionBar();
        // mNavigationItems, used below, is filled by load alongside mTweaks, so nothing happens
        // before loading.
        if (actionBar == null || mTweaks == null) return;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, getNavigationItems());
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // Choosing the category that already matches mFilter does nothing; only a new
                // category rebuilds the rows and saves the filter.
                String filter = mNavigationItems[itemPosition] + ".";
                if (!filter.equals(mFilter)) {
                    mFilter = filter;
                    // The rebuild is posted, so it runs after this callback returns and reads the
                    // new mFilter.
                    mHandler.post(mLoadLayout);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString(KEY_SYSCTL_FILTER, mFilter);
                    // commit writes synchronously, so the chosen filter is restored on the next
                    // start.
                    editor.commit();
                }
                return true;
            }
        });

        // Finds the entry matching the saved filter, e.g. a saved "kernel." selects the index of
        // "kernel"; if none matches, the first category is selected and becomes mFilter.
        int selectedNavigationItem = -1;
        for (int i = 0; i < mNavigationItems.length; i++) {
            String filter = mNavigationItems[i] + ".";
            if (filter.equals(mFilter)) {
                selectedNavigationItem = i;
            }
        }
        if (selectedNavigationItem == -1) {
            selectedNavigationItem = 0;
            mFilter = mNavigationItems[0] + ".";
        }
        actionBar.setSelectedNavigationItem(selectedNavigationItem);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    /**
     * Loads on the calling thread, then queues the finish callback ahead of the row rebuild; both
     * run later on the handler's thread, in posting order.
     */
    public void load() {
        mTweaks = SysctlHelper.getDefaultTweaks();
        mNavigationItems = getNavigationItems();
        mHandler.post(mOnLoadFinished);
        mHandler.post(mLoadLayout);
    }

    private Runnable mOnLoadFinished = new Runnable() {
        @Override
        public void run() {
            // Does nothing when no listener was set.
            if (mOnLoadListener != null) mOnLoadListener.onFinished();
        }
    };

    public Runnable mLoadNavigationList = new Runnable() {
        @Override
        public void run() {
            setNavigationList();
        }
    };

    /**
     * Rebuilds the rows from scratch: it clears the container, shows it in place of the progress
     * view, and adds one row plus a 1 dp divider for each tweak whose key contains mFilter.
     */
    public Runnable mLoadLayout = new Runnable() {
        @Override
        public void run() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final int primaryColor = mContext.getResources().getColor(R.color.holo);

            mTweaksLayout.removeAllViews();
            if (mTweaksLayout.getVisibility() != View.VISIBLE) {
                mTweaksLayout.setVisibility(View.VISIBLE);
            }
            if (mProgressLayout.getVisibility() == View.VISIBLE) {
                mProgressLayout.setVisibility(View.GONE);
            }

            // 1 dp converted to pixels and truncated to an int for the divider height.
            int size = (int) AndroidView.convertDpToPixel(1, mContext);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size);

            for (final SysctlTweak tweak : mTweaks) {
                // The container is passed only for layout params; false leaves attaching to the
                // addView calls below.
                final View item = inflater.inflate(R.layout.sysctl_item, mTweaksLayout, false);

                TextView key = (TextView) item.findViewById(R.id.sysctl_key);
                TextView desc = (TextView) item.findViewById(R.id.sysctl_desc);

                // A plain substring test on the key, not a prefix match.
                if (!tweak.getKey().contains(mFilter)) continue;

                // Resets the pending value to the current one, so any rebuild, including
                // reset-all, discards unsaved edits of the shown tweaks only.
                tweak.setNewValue(tweak.getValue());
                key.setText(tweak.getKey());

                int resourceId = tweak.getStringResId();
                // -1 means there is no description string, so the tweak's path is shown instead.
                if (resourceId == -1) {
                    desc.setText(tweak.getPath());
                } else {
                    desc.setText(resourceId);
                }

                // Each editor setter reveals its own widget in the row and wires up the row's
                // revert button.
                switch (tweak.getEditor()) {
                    case SeekBar:
                        setSeekBar(tweak, item);
                        break;
                    case CheckBox:
                        setCheckBox(tweak, item);
                        break;
                    case EditText:
                        setEditText(tweak, item);
                        break;
                }

                ImageView divider = new ImageView(mContext);
                divider.setLayoutParams(dividerParams);
                divider.setBackgroundColor(primaryColor);

                mTweaksLayout.addView(item);
                mTweaksLayout.addView(divider);
            }
        }
    };

    /**
     * Parses the default first, then the current value. If the current value fails to parse, the
     * default is kept, e.g. default "60" with value "abc" gives 60. If the default fails, the
     * current value is never tried and 0 is returned.
     */
    private int getCurrentValue(SysctlTweak tweak) {
        int value = 0;
        try {
            value = Integer.parseInt(tweak.getDefValue());
            value = Integer.parseInt(tweak.getValue());
        } catch (NumberFormatException ignored) {}
        return value;
    }

    /**
     * Steps from the start value by the increment until it reaches or passes the end, so the last
     * entry can overshoot, e.g. start 0, increment 30, end 100 gives 0, 30, 60, 90, 120. A value
     * that is missing is added and the list sorted, so the current value has a position.
     */
    private List<Integer> getSeekBarValues(SysctlTweak tweak, int autoInsertValue) {
        final int increment = tweak.getIncrement();
        final int end = tweak.getEndValue();
        int value = tweak.getStartValue();
        List<Integer> values = new ArrayList<>();

        values.add(value);
        while (value < end) {
            value += increment;
            values.add(value);
        }

        if (!values.contains(autoInsertValue)) {
            // automatically insert current value in the list and sort it
            values.add(autoInsertValue);
            Collections.sort(values);
        }

        return values;
    }

    private void setSeekBar(final SysctlTweak tweak, View item) {
        final ImageView revertButton = (ImageView) item.findViewById(R.id.sysctl_revert);
        final SeekBar seekbar = (SeekBar) item.findViewById(R.id.seekbar);
        final TextView seekbarProgress = (TextView) item.findViewById(R.id.seekbar_value);

        final int currentValue = getCurrentValue(tweak);
        final List<Integer> values = getSeekBarValues(tweak, currentValue);
        // max is the entry count; the seekbar's maximum is max - 1, so each progress step is a
        // list index.
        final int max = values.size();
        int defProgress = 0;

        // Finds the index holding the current value, which getSeekBarValues made sure is in the
        // list.
        for (int i = 0; i < max; i++) {
            int value = values.get(i);
            if (value == currentValue) defProgress = i;
        }
        final int defaultProgress = defProgress;

        seekbar.setMax(max - 1);
        seekbar.setProgress(defaultProgress);
        seekbar.setVisibility(View.VISIBLE);
        seekbarProgress.setVisibility(View.VISIBLE);
        // The tweak's extra text is appended straight after the number.
        seekbarProgress.setText(String.format("%d%s", currentValue, tweak.getExtra()));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the progress index back to a value and stores it as the pending value; the
                // revert button shows only while it differs from the value read when the row was
                // built.
                int value = values.get(progress);
                String text = String.format("%d%s", value, tweak.getExtra());
                seekbarProgress.setText(text);
                tweak.setNewValue(Integer.toString(value));
                if (value == currentValue) {
                    revertButton.setVisibility(View.GONE);
                } else {
                    revertButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        revertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back to the original index fires onProgressChanged, which restores the
                // pending value and hides the button.
                seekbar.setProgress(defaultProgress);
            }
        });
    }

    private void setCheckBox(final SysctlTweak tweak, View item) {
        final ImageView revertButton = (ImageView) item.findViewById(R.id.sysctl_revert);
        final CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox);
        // Only the exact string "1" counts as enabled; any other value shows as unchecked.
        final boolean enabled = tweak.getValue().equals("1");
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setText(enabled ? R.string.enabled : R.string.disabled);
        checkBox.setChecked(enabled);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkBox.setText(isChecked ? R.string.enabled : R.string.disabled);
                tweak.setNewValue(isChecked ? "1" : "0");
                if (isChecked == enabled) {
                    revertButton.setVisibility(View.GONE);
                } else {
                    revertButton.setVisibility(View.VISIBLE);
                }
            }
        });
        revertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btnView) {
                // Fires the change listener, which sets the pending value back and hides the
                // revert button.
                checkBox.setChecked(enabled);
            }
        });
    }

    private void setEditText(final SysctlTweak tweak, View item) {
        final ImageView revertButton = (ImageView) item.findViewById(R.id.sysctl_revert);
        final EditText editText = (EditText) item.findViewById(R.id.edit_value);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(tweak.getValue());
        // The text is filled before the watcher is added, so this initial fill leaves the pending
        // value untouched.
        editText.setText(tweak.getValue());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change becomes the pending value exactly as typed.
                tweak.setNewValue(s.toString());
                if (s.toString().equals(tweak.getValue())) {
                    revertButton.setVisibility(View.GONE);
                } else {
                    revertButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        revertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btnView) {
                editText.setText(tweak.getValue());
            }
        });
    }

    /**
     * Checks every loaded tweak, not only the shown category, so edits left in another category
     * are included.
     */
    public List<SysctlTweak> getModifiedTweaks() {
        List<SysctlTweak> modifiedTweaks = new ArrayList<>();
        for (SysctlTweak tweak : mTweaks) {
            if (!tweak.getValue().equals(tweak.getNewValue())) {
                modifiedTweaks.add(tweak);
            }
        }
        return modifiedTweaks;
    }

    /**
     * Shows a toast when nothing differs; otherwise it shows a progress dialog and writes each
     * changed tweak on a new thread.
     */
    private void applyTweaks() {
        final List<SysctlTweak> modifiedTweaks = getModifiedTweaks();

        if (modifiedTweaks.isEmpty()) {
            Toast.makeText(mContext, R.string.tst_none_modified, Toast.LENGTH_LONG).show();
        } else {
            final EasyDialog pbarDialog = new EasyDialog.Builder(mContext)
                    .setTitle(R.string.please_wait)
                    .setIndeterminateProgress(R.string.dm_applying_tweaks)
                    .show();

            new Thread() {
                @Override
                public void run() {
                    // Gives the worker thread its own looper before the save calls run.
                    Looper.prepare();

                    for (SysctlTweak tweak : modifiedTweaks) {
                        SysctlHelper.saveToSysctlConf(mContext, tweak.getKey(), tweak.getNewValue());
                        // Marking the new value as current after saving stops getModifiedTweaks
                        // from reporting this tweak again.
                        tweak.setValue(tweak.getNewValue());
                    }

                    // Loads the configuration file once, after every changed key has been saved.
                    SysctlHelper.loadSysctl("/system/etc/sysctl.conf");

                    // Both run on the handler's thread, where the views were created; the rows are
                    // rebuilt before the dialog is dismissed.
                    mHandler.post(mLoadLayout);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pbarDialog.dismiss();
                        }
                    });
                }
            }.start();
        }
    }

    public void onCreateOptionsMenu(Menu menu) {
        // Off when the preference was never set.
        boolean applyAtBoot = mPrefs.getBoolean(KEY_APPLY_SYSCTL_TWEAKS_AT_BOOT, false);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            // The at-boot checkbox goes into the action bar as a custom view, right-aligned with a
            // 5 dp right margin.
            final CheckBox atBootSwitch = new CheckBox(mContext);
            atBootSwitch.setText(mContext.getString(R.string.cb_apply_at_boot));
            atBootSwitch.setChecked(applyAtBoot);

            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams
                    (ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(0, 0, (int) AndroidView.convertDpToPixel(5, mContext), 0);

            atBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putBoolean(KEY_APPLY_SYSCTL_TWEAKS_AT_BOOT, isChecked);
                    editor.commit();
                    // The boot receiver state is derived from the preferences just committed, so
                    // the commit must come first.
                    boolean enabled = BootReceiver.enableKernelTweaksBootReceiver(mPrefs);
                    BootReceiver.setBootReceiverState(mContext, enabled);
                }
            });

            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(atBootSwitch, layoutParams);
        }

        // Apply stays in the bar with its title; reset-all only rebuilds the rows, which discards
        // unsaved edits of the shown category.
        menu.add(Menu.NONE, MENU_APPLY_VALUES, Menu.NONE, mContext.getString(R.string.db_apply))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT | MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_RESET_ALL, Menu.NONE, mContext.getString(R.string.reset_all))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_APPLY_VALUES:
                applyTweaks();
                return true;
            case MENU_RESET_ALL:
                mHandler.post(mLoadLayout);
                return true;
            default:
                // Returning false lets the activity fall back to its default handling.
                return false;
        }
    }

    /**
     * Use this OnLoadListener to perform extra actions in the
     * {@link com.valdaza.apps.sysctl.conf.activities.SysctlTweaksActivity} after onLoadFinished
     */
    public interface OnLoadListener {
        public void onFinished();
    }

}
