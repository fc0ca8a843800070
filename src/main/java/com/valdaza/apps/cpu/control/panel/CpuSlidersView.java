/*
 * Shows and edits the CPU frequency limits, governor and I/O scheduler through two seek bars and
 * two spinners. Construction starts a background read of the current values, and uiUpdater then
 * fills the views on the handler's thread, attaches the listeners and starts a one-second poll
 * loop. The poll loop refreshes the current frequency each tick; when no slider is held, it also
 * re-syncs the limits and governor, on the first tick only unless refresh_cpu_info is set. User
 * changes land in maxFreq, minFreq, governor and scheduler. The apply methods write those fields
 * to sysfs through a root shell on worker threads, and also save them to preferences when
 * apply-at-boot is on.
 */
package com.valdaza.apps.cpu.control.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.cpu.control.activities.KernelTweaksFragment;
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.cpu.control.service.FloatingCpuSliders;
import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.valdaza.apps.cpu.control.settings.Perflock;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.b.Shell.RootCommandRunner;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.g.R2;

import java.io.File;

import wei.mark.standout.StandOutWindow;

public class CpuSlidersView extends BaseView implements AdapterView.OnItemSelectedListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Optional hook: onPause is called when loading starts and the layout is hidden, and onResume
     * is called once uiUpdater has shown it again.
     */
    public interface LifecycleListener {
        void onPause();
        void onResume();
    }

    /**
     * Governor name as last read or chosen; the spinner is matched against it with equals, so it
     * must equal an entry of governors exactly to be selected.
     */
    public String governor;

    /**
     * Limits in the same units as the entries of freqs; the labels divide by 1000, so a value of
     * 1512000 is shown as 1512MHz.
     */
    public int maxFreq, minFreq;

    private Animation appearAnim, disappearAnim;

    private CpuUtil.IoScheduler scheduler;
    private Spinner schedulerSpinner, governorSpinner;
    private String[] governors;
    /**
     * Available frequencies, indexed directly by seek bar progress, so both bars range from 0 to
     * lastIndex.
     */
    private int[] freqs;
    private String curFreq;

    private SharedPreferences prefs;
    private LifecycleListener callback;

    private RelativeLayout mainLayout;
    private TextView curText, maxText, minText, popup;
    private CheckBox applyBootBox;
    private SeekBar seekMax, seekMin;

    /**
     * tracking is true while a slider is held and for one second after release; during that time
     * the poll loop leaves the slider fields alone.
     */
    private boolean running = true, tracking = false,
            refreshCpuInfo = false, bootEnabled;
    /**
     * pollCount counts how many times the current poll thread has re-read the limits and governor.
     */
    private int pollCount = 0, lastIndex = 0, maxIndex = 0, minIndex = 0;

    /**
     * Each poll loop keeps running only while it is still the value of this field, so starting a
     * new poller retires the old one after its current sleep. The field is volatile so that check
     * sees the latest assignment.
     */
    private volatile Thread pollThread;

    public CpuSlidersView(Context context, ViewGroup container) {
        this(context, container, null);
    }

    /**
     * chmodCpuFiles starts its own thread and loadCpuInfo does not wait for it, so the first reads
     * may run before any permission change.
     */
    public CpuSlidersView(Context context, ViewGroup container, LifecycleListener callback) {
        super(context, container);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.callback = callback;

        chmodCpuFiles();
        bindViews();
        loadCpuInfo();
    }

    private void bindViews() {
        mainLayout   = (RelativeLayout) rootView.findViewById(R2.IdRes.Main_Layout);
        popup        = (TextView) rootView.findViewById(R2.IdRes.Popup);
        curText      = (TextView) rootView.findViewById(R2.IdRes.CurText);
        maxText      = (TextView) rootView.findViewById(R2.IdRes.MaxText);
        minText      = (TextView) rootView.findViewById(R2.IdRes.MinText);
        seekMax      = (SeekBar)  rootView.findViewById(R2.IdRes.Seek_Max);
        seekMin      = (SeekBar)  rootView.findViewById(R2.IdRes.Seek_Min);
        schedulerSpinner = (Spinner) rootView.findViewById(R2.IdRes.Spn_Schedular);
        governorSpinner  = (Spinner) rootView.findViewById(R2.IdRes.Spn_Gov);
        applyBootBox = (CheckBox) rootView.findViewById(R2.IdRes.applyBoot);
    }

    /**
     * The CPU values are read on a new thread, and the view work is handed to uiUpdater through
     * the handler so views are only touched on the handler's thread.
     */
    private void loadCpuInfo() {
        mainLayout.setVisibility(View.GONE);
        if (callback != null) {
            callback.onPause();
        }

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                refreshCpuInfo = prefs.getBoolean("refresh_cpu_info", false);
                bootEnabled = prefs.getBoolean("setCPUBoot_enabled", false);
                governors = CpuUtil.getAvailableGovernors();
                governor = CpuUtil.getCurrentGovernor();
                scheduler = CpuUtil.getIoScheduler();
                freqs = CpuUtil.getAvailableFrequencyValues();
                maxFreq = CpuUtil.getMaxFreq();
                minFreq = CpuUtil.getMinFreq();
                curFreq = CpuUtil.getCurFreqString();
                // For example, eight available frequencies give lastIndex 7, so both bars run from
                // 0 to 7.
                lastIndex = freqs.length - 1;

                handler.post(uiUpdater);
            }
        }.start();
    }

    /**
     * Runs on the handler's thread after loadCpuInfo has filled the fields, and again after each
     * resume.
     */
    public Runnable uiUpdater = new Runnable() {
        @Override
        public void run() {
            appearAnim = AnimationUtils.loadAnimation(context, R2.AnimRes.appear);
            disappearAnim = AnimationUtils.loadAnimation(context, R2.AnimRes.disappear);

            // Scans upward and stops at the maximum. With freqs {300000, 600000, 900000}, a
            // minimum of 600000 and a maximum of 900000, this yields minIndex 1 and maxIndex 2. A
            // value not found in freqs leaves its index as it was.
            for (int i = 0; i <= lastIndex; i++) {
                if (freqs[i] == minFreq) {
                    minIndex = i;
                }

                if (freqs[i] == maxFreq) {
                    maxIndex = i;
                    break;
                }
            }

            // curFreq is shown as read, while the limits are divided by 1000 first.
            curText.setText(curFreq + "MHz");
            maxText.setText(maxFreq / 1000 + "MHz");
            minText.setText(minFreq / 1000 + "MHz");
            seekMax.setMax(lastIndex);
            seekMin.setMax(lastIndex);
            seekMax.setProgress(maxIndex);
            seekMin.setProgress(minIndex);
            // On the first load the listeners are attached after setProgress, so the initial
            // positions do not reach onProgressChanged. On a reload the earlier listener is still
            // attached, but it sees fromUser false, so nothing is written.
            seekMax.setOnSeekBarChangeListener(CpuSlidersView.this);
            seekMin.setOnSeekBarChangeListener(CpuSlidersView.this);

            ArrayAdapter<String> schedularAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, scheduler.options);
            schedularAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            schedulerSpinner.setAdapter(schedularAdapter);
            schedulerSpinner.setSelection(scheduler.selectedIndex);

            ArrayAdapter<String> govAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, governors);
            govAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            governorSpinner.setAdapter(govAdapter);
            // If no entry equals the current governor, the spinner keeps its default selection.
            for (int i = 0; i < governors.length; i++) {
                if (governors[i].equals(governor)) {
                    governorSpinner.setSelection(i);
                    break;
                }
            }
            // onItemSelected compares the picked entry with the current value, so a selection
            // event for the entry already shown writes nothing.
            governorSpinner.setOnItemSelectedListener(CpuSlidersView.this);
            schedulerSpinner.setOnItemSelectedListener(CpuSlidersView.this);

            applyBootBox.setChecked(bootEnabled);
            // Turning apply-at-boot on copies all four current values into preferences; after
            // that, each apply method only updates its own key. Turning it off clears only the
            // flag and leaves the stored values. BootReceiver is then enabled or disabled
            // according to whether any boot task remains in preferences.
            applyBootBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bootEnabled = isChecked;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("setCPUBoot_enabled", isChecked);
                    if (isChecked) {
                        editor.putInt("setCPU_max", maxFreq);
                        editor.putInt("setCPU_min", minFreq);
                        editor.putString("setCPU_gov", governor);
                        editor.putString("io_scheduler", scheduler.selected);
                    }
                    editor.commit();

                    BootReceiver.setReceiverEnabled(context, BootReceiver.hasBootTasks(prefs));
                }
            });

            mainLayout.setVisibility(View.VISIBLE);
            mainLayout.startAnimation(appearAnim);

            // Polling starts only after the views and fields are filled, because its posted
            // runnables read freqs, governors and the views.
            startPolling();

            if (callback != null) {
                callback.onResume();
            }
        }
    };

    /**
     * The loop notices this only after its current one-second sleep.
     */
    public void stopPolling() {
        running = false;
    }

    /**
     * Item ids 1 and 2 are the ones onMenuItemSelected handles; it returns false for any other id.
     */
    public void addMenuItems(Menu menu) {
        menu.add(0, 1, 0, context.getString(R2.StringRes.menu_disable_perflock))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 2, 0, context.getString(R2.StringRes.m_floating_cpu_sliders))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 1:
            Perflock.showDisablePerflockDialog(context);
            return true;
        case 2:
            // A failure to show the floating window is reported with a toast and not rethrown.
            try {
                StandOutWindow.show(context, FloatingCpuSliders.class, 0);
            } catch (Exception e) {
                Toast.makeText(context, "Failed creatint the service", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

    /**
     * running is set before loadCpuInfo because uiUpdater starts a fresh poll thread, which would
     * exit at once if running were still false.
     */
    public void resume() {
        running = true;
        refreshCpuInfo = prefs.getBoolean("refresh_cpu_info", false);
        loadCpuInfo();
    }

    public void pausePolling() {
        running = false;
    }

    /**
     * Loosens permissions on cpu0's cpufreq sysfs nodes through root, testing one file per group
     * and acting only when the app cannot read it.
     */
    public void chmodCpuFiles() {
        new Thread() {
            @Override
            public void run() {
                if (!new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq").canRead()) {
                    RootShell.execute(new String[]{"chmod 0666 /sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"});
                }
                if (!new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies")
                        .canRead()) {
                    RootCommandRunner.execute(new String[]{"chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/"});
                    RootCommandRunner.execute(new String[]{"chmod a+r /sys/devices/system/cpu/cpu0/cpufreq/*"});
                }
                if (!new File("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state")
                        .canRead()) {
                    RootCommandRunner
                            .execute(new String[]{"chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/stats/"});
                    RootCommandRunner
                            .execute(new String[]{"chmod 666 /sys/devices/system/cpu/cpu0/cpufreq/stats/*"});
                }
            }
        }.start();
    }

    /**
     * Each call replaces pollThread, which ends any earlier loop on its next check.
     */
    public void startPolling() {
        pollThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                // Resetting the count makes the first tick always re-read the limits and governor.
                pollCount = 0;
                while (running && pollThread == this) {
                    try {
                        // The sleep comes first, so the first refresh arrives about one second
                        // after start. An interrupt is only logged, and the loop carries on.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    final String newFreq = CpuUtil.getCurFreqString();
                    // The comparison and update run on the handler's thread, so curFreq is only
                    // changed there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!newFreq.equals(curFreq)) {
                                curFreq = newFreq;
                                curText.setText(curFreq + "MHz");
                            }
                        }
                    });

                    // Equivalent to !tracking && (refreshCpuInfo || pollCount < 1): limits and
                    // governor are re-read on the first tick when no slider is held, and
                    // afterwards only when refresh_cpu_info is set.
                    if ((!tracking && refreshCpuInfo) || (!tracking && pollCount < 1)) {
                        final String newGovernor = CpuUtil.getCurrentGovernor();
                        final int newMax = CpuUtil.getMaxFreq();
                        final int newMin = CpuUtil.getMinFreq();
                        pollCount++;

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // tracking is checked again here because a drag may have started
                                // between the read and this post. The setProgress calls below
                                // reach onProgressChanged with fromUser false, so they update the
                                // labels without writing anything.
                                if (!tracking) {
                                    if (newMax != maxFreq) {
                                        maxFreq = newMax;
                                        for (int i = 0; i <= lastIndex; i++) {
                                            if (freqs[i] == maxFreq) {
                                                maxIndex = i;
                                                seekMax.setProgress(maxIndex);
                                                break;
                                            }
                                        }
                                    }
                                    if (newMin != minFreq) {
                                        minFreq = newMin;
                                        for (int i = 0; i <= lastIndex; i++) {
                                            if (freqs[i] == minFreq) {
                                                minIndex = i;
                                                seekMin.setProgress(minIndex);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // governor is assigned before setSelection, so the resulting
                                // onItemSelected finds the values equal and does not call
                                // applyGovernor again.
                                if (!newGovernor.equals(governor)) {
                                    governor = newGovernor;
                                    for (int i = 0; i < governors.length; i++) {
                                        if (governors[i].equals(governor)) {
                                            governorSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        pollThread.start();
    }

    /**
     * Writes maxFreq, read when the thread runs, to each path of CpuUtil.maxFreqPaths in order,
     * stopping at the first path that does not exist.
     */
    public void applyMaxFreq() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (String maxFreqPath : CpuUtil.maxFreqPaths) {
                    if (!new File(maxFreqPath).exists()) {
                        break;
                    }
                    RootCommandRunner.execute(new String[]{"echo " + maxFreq + " > " + maxFreqPath});
                }

                if (bootEnabled) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("setCPU_max", maxFreq);
                    editor.commit();
                }
            }
        }.start();
    }

    /**
     * Same path walk as applyMaxFreq, but here the preference is saved after each path that is
     * written.
     */
    public void applyMinFreq() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (String minFreqPath : CpuUtil.minFreqPaths) {
                    if (!new File(minFreqPath).exists()) {
                        break;
                    }
                    RootCommandRunner.execute(new String[]{"echo " + minFreq + " > " + minFreqPath});

                    if (bootEnabled) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("setCPU_min", minFreq);
                        editor.commit();
                    }
                }
            }
        }.start();
    }

    /**
     * Only cpu0's scaling_governor is written. If the governor tweak view exists and shows a
     * different governor, it is switched and reloaded on the handler's thread.
     */
    public void applyGovernor() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                RootCommandRunner.execute(new String[]{"echo " + governor
                        + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"});

                if (bootEnabled) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("setCPU_gov", governor);
                    editor.commit();
                }

                final GovernorTweakView tweakView = KernelTweaksFragment.getGovernorTweaks();
                if (tweakView != null && !GovernorTweakView.currentGovernor.equals(governor)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            GovernorTweakView.currentGovernor = governor;
                            tweakView.reload();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The scheduler is written for mmcblk0 only.
     */
    public void applyScheduler() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                RootCommandRunner.execute(new String[]{"echo " + scheduler.selected
                        + " > /sys/block/mmcblk0/queue/scheduler"});

                if (bootEnabled) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("io_scheduler", scheduler.selected);
                    editor.commit();
                }
            }
        }.start();
    }

    /**
     * The spinners share this listener, so parent tells them apart; each applies only a value that
     * differs from the current field.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == governorSpinner) {
            if (!governors[position].equals(governor)) {
                governor = governors[position];
                applyGovernor();
            }
        } else if (parent == schedulerSpinner) {
            if (!scheduler.options[position].equals(scheduler.selected)) {
                scheduler.selected = scheduler.options[position];
                applyScheduler();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    /**
     * Progress indexes freqs directly: progress 2 with freqs[2] equal to 900000 sets maxFreq to
     * 900000 and shows "900MHz". Fields and labels follow every change, but only user changes
     * start an apply thread, one per drag step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String text;

        if (seekBar == seekMax) {
            maxFreq = freqs[progress];
            text = (maxFreq / 1000) + "MHz";
            maxText.setText(text);
            popup.setText("Max: " + text);
        } else if (seekBar == seekMin) {
            minFreq = freqs[progress];
            text = (minFreq / 1000) + "MHz";
            minText.setText(text);
            popup.setText("Min: " + text);
        }

        if (fromUser) {
            if (seekBar == seekMax) {
                applyMaxFreq();
            } else if (seekBar == seekMin) {
                applyMinFreq();
            }
        }
    }

    /**
     * Shares appearAnim with the main layout, so uiUpdater must have run before the first drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        popup.setVisibility(View.VISIBLE);
        popup.startAnimation(appearAnim);
    }

    /**
     * If the limits crossed, the dragged bar snaps to the other bar's position. For example, with
     * min at index 3 and max dropped at index 1, max moves to index 3. The snapping setProgress
     * runs onProgressChanged with fromUser false, which sets the field, and the explicit apply
     * call then writes it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        popup.startAnimation(disappearAnim);
        popup.setVisibility(View.GONE);

        if (seekBar == seekMax) {
            if (maxFreq < minFreq) {
                seekMax.setProgress(seekMin.getProgress());
                applyMaxFreq();
            }
        } else if (seekBar == seekMin) {
            if (minFreq > maxFreq) {
                seekMin.setProgress(seekMax.getProgress());
                applyMinFreq();
            }
        }

        // tracking is cleared one second later so a poll read taken before the write reached the
        // kernel cannot move the slider back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tracking = false;
            }
        }, 1000);
    }

}
