/*
 * Shows a collapsible panel of device details: how long the selected CPU core spent at each
 * frequency (with a core picker), the total of those times, and kernel, CPU, memory, battery and
 * build text. loadInfo gathers everything once on a worker thread and posts mLoadInfo, which hides
 * the progress layout, fills every section and starts updateCpuInfo. That loop re-reads core
 * states, memory and battery every mRefreshRate milliseconds and posts only those sections, until
 * mRefresh goes false. onPuase and onDestroy clear mRefresh and onResume sets it again, with
 * mIsRefreshing keeping a second loop from starting. Worker threads and posted runnables share
 * data through the fields below, and title clicks expand or collapse their sections.
 */
package com.valdaza.apps.cpu.info.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.cpu.control.service.FloatingCpuInfo;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.CpuUtil.CpuState;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.cpucontrol.R;

import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * mContext, mRootView and sHandler are not declared here and come from AndroidView; every section
 * title routes its clicks to onClick.
 */
public class CpuInfo extends AndroidView implements View.OnClickListener {

    /**
     * Title rows act as clickable section headers, and mProgressLayout stays on screen until the
     * first load finishes.
     */
    private LinearLayout mCpuStatesLayout,
            mTimeInStateTitle,
            mTotalStateTimeTitle,
            mKernelVersionTitle,
            mCpuInfoTitle,
            mMemoryTitle,
            mBatteryInfoTitle,
            mRomInfoTitle,
            mProgressLayout;

    /**
     * Each indicator shows the collapsed or expanded drawable to match its section's visibility.
     */
    private ImageView mTimeInStateTitleIndicator,
            mTotalStateTimeTitleIndicator,
            mKernelVersionTitleIndicator,
            mCpuInfoTitleIndicator,
            mMemoryTitleIndicator,
            mBatteryInfoTitleIndicator,
            mRomInfoTitleIndicator;

    private TextView mTotalStateTime,
            mKernelVersion,
            mCpuInfo,
            mMemory,
            mBatteryInfo,
            mRomInfo;

    private Spinner mCpuStatesSpinner;

    private static final int MENU_FLOATING_CPU_INFO = 1;

    /**
     * mAllStates holds one state list per core, in the same order as the spinner entries, and
     * mCpuStates is the list of the selected core; both are static, so every instance shares them.
     */
    private static List<CpuState> mCpuStates;
    private static List<List<CpuState>> mAllStates;
    private String[] mSpinnerItems;
    /**
     * mCpuStatePos is the selected core index and survives refreshes; mRefreshRate is the sleep in
     * milliseconds between refresh passes.
     */
    private int mCpuStatePos = 0, mRefreshRate = 1000;
    /**
     * Sum of durations for the selected core; 0 is shown as N/A.
     */
    private long mTotalTimeInState = 0;

    /**
     * Volatile because lifecycle calls write these while the refresh thread reads them; mRefresh
     * is the loop condition and mIsRefreshing is true while a loop thread is running.
     */
    private volatile boolean mIsRefreshing = false, mRefresh = true;

    /**
     * Filled on worker threads and later copied into the text views by the matching setters on
     * posted runnables.
     */
    private String
            mKernelVersionStr,
            mCpuInfoStr,
            mMemoryInfoStr,
            mBatteryInfoStr,
            mRomInfoStr;

    private CpuSlideInfo mCpuSlideInfo;

    /**
     * findViews must run first because setOnClickListeners dereferences the title fields it fills.
     */
    public CpuInfo(Context context, ViewGroup root) {
        super(context, root);
        findViews();
        setOnClickListeners();
    }

    /**
     * Uses the activity's content view as the root for all view lookups.
     */
    public CpuInfo(Activity act) {
        this(act, (ViewGroup) act.findViewById(android.R.id.content));
    }

    /**
     * Must be called before exitSlider, which uses mCpuSlideInfo without a null check; the slide
     * info starts refreshing with 1000, the same value as the default mRefreshRate.
     */
    public void setCpuSlideInfo() {
        mCpuSlideInfo = new CpuSlideInfo(mContext, mRootView);
        mCpuSlideInfo.initializeSlidingDrawer();
        mCpuSlideInfo.refresh(1000);
    }

    private void findViews() {
        mProgressLayout = (LinearLayout) mRootView.findViewById(R.id.progress_layout);

        mTimeInStateTitle = (LinearLayout) mRootView.findViewById(R.id.time_in_state_title);
        mTimeInStateTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.time_in_state_title_indicator);
        mCpuStatesLayout = (LinearLayout) mRootView.findViewById(R.id.cpu_states);
        mCpuStatesSpinner = (Spinner) mRootView.findViewById(R.id.spin_cpu_core);

        mTotalStateTimeTitle = (LinearLayout) mRootView.findViewById(R.id.total_state_time_title);
        mTotalStateTimeTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.total_state_time_title_indicator);
        mTotalStateTime = (TextView) mRootView.findViewById(R.id.total_state_time);

        mKernelVersionTitle = (LinearLayout) mRootView.findViewById(R.id.kernel_version_title);
        mKernelVersionTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.kernel_version_title_indicator);
        mKernelVersion = (TextView) mRootView.findViewById(R.id.kernel_version);

        mCpuInfoTitle = (LinearLayout) mRootView.findViewById(R.id.cpu_info_title);
        mCpuInfoTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.cpu_info_title_indicator);
        mCpuInfo = (TextView) mRootView.findViewById(R.id.cpu_info);

        mMemoryTitle = (LinearLayout) mRootView.findViewById(R.id.memory_title);
        mMemoryTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.memory_title_indicator);
        mMemory = (TextView) mRootView.findViewById(R.id.memory);

        mBatteryInfoTitle = (LinearLayout) mRootView.findViewById(R.id.battery_info_title);
        mBatteryInfoTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.battery_info_title_indicator);
        mBatteryInfo = (TextView) mRootView.findViewById(R.id.battery_info);

        mRomInfoTitle = (LinearLayout) mRootView.findViewById(R.id.rom_info_title);
        mRomInfoTitleIndicator = (ImageView)
                mRootView.findViewById(R.id.rom_info_title_indicator);
        mRomInfo = (TextView) mRootView.findViewById(R.id.rom_info);
    }

    private void setOnClickListeners() {
        mTimeInStateTitle.setOnClickListener(this);
        mTotalStateTimeTitle.setOnClickListener(this);
        mKernelVersionTitle.setOnClickListener(this);
        mCpuInfoTitle.setOnClickListener(this);
        mMemoryTitle.setOnClickListener(this);
        mBatteryInfoTitle.setOnClickListener(this);
        mRomInfoTitle.setOnClickListener(this);
    }

    /**
     * Clearing mRefresh only stops the loop at its next check, so one more pass may still post
     * updates after this returns.
     */
    public void onPuase() {
        mRefresh = false;
        if (mCpuSlideInfo != null) mCpuSlideInfo.onPause();
    }

    /**
     * If the old loop thread is still sleeping it sees mRefresh true again and keeps going, so a
     * new loop is started only when mIsRefreshing shows the old one has exited.
     */
    public void onResume() {
        if (mCpuSlideInfo != null) mCpuSlideInfo.onResume();
        mRefresh = true;
        if (!mIsRefreshing) updateCpuInfo();
    }

    /**
     * Same shutdown as onPuase, but nothing here restarts the loop later.
     */
    public void onDestroy() {
        if (mCpuSlideInfo != null) mCpuSlideInfo.onDestroy();
        mRefresh = false;
    }

    public void exitSlider(View v) {
        mCpuSlideInfo.exitSlider(v);
    }

    /**
     * Swaps the progress layout for the section titles once data is ready.
     */
    private void hideProgress() {
        mProgressLayout.setVisibility(View.GONE);
        mTimeInStateTitle.setVisibility(View.VISIBLE);
        mTotalStateTimeTitle.setVisibility(View.VISIBLE);
        mKernelVersionTitle.setVisibility(View.VISIBLE);
        mCpuInfoTitle.setVisibility(View.VISIBLE);
        mMemoryTitle.setVisibility(View.VISIBLE);
        mBatteryInfoTitle.setVisibility(View.VISIBLE);
        mRomInfoTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Looper.prepare gives this worker thread a Looper before the helpers run. Order matters:
     * mAllStates and mCpuStates are set before getTotalStateTime and
     * getAvailableCoresFromCpuStates, which read them, and the first load always selects core 0.
     */
    public void loadInfo() {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mAllStates = CpuUtil.getAllCpuStates(mContext);

                // With no core lists, mCpuStates keeps its old value (null on the first load), and
                // loadCpuStatesView then hides the time-in-state section.
                if (!mAllStates.isEmpty())
                    mCpuStates = mAllStates.get(0);

                mCpuInfoStr = CpuUtil.getCpuInfo();
                mKernelVersionStr = CpuUtil.getFormattedKernelVersion();
                mMemoryInfoStr = CpuUtil.getMemoryInfo();
                mBatteryInfoStr = getBatteryInfo();
                mRomInfoStr = getRomInfo();
                mTotalTimeInState = getTotalStateTime();
                mSpinnerItems = getAvailableCoresFromCpuStates();


                // Views are filled by the posted mLoadInfo, not from this worker thread.
                sHandler.post(mLoadInfo);
            }
        }.start();
    }

    /**
     * mIsRefreshing is set before the thread starts, so a call to onResume or mLoadInfo in between
     * sees it and does not start a second loop.
     */
    public void updateCpuInfo() {
        mIsRefreshing = true;
        new Thread() {
            @Override
            public void run() {
                while (mRefresh) {
                    try {
                        // Sleeping comes first, so the first refresh lands one mRefreshRate after
                        // start; an interrupt only cuts the sleep short.
                        Thread.sleep(mRefreshRate);
                    } catch (InterruptedException e) {
                    }

                    mAllStates = CpuUtil.getAllCpuStates(mContext);

                    // If mCpuStatePos is 3 but only 2 lists come back, core 0 is shown while
                    // mCpuStatePos stays 3, so core 3 is picked again once it reappears.
                    if (!mAllStates.isEmpty())
                        mCpuStates = mAllStates.get(mCpuStatePos < mAllStates.size() ? mCpuStatePos : 0);

                    mMemoryInfoStr = CpuUtil.getMemoryInfo();
                    mBatteryInfoStr = getBatteryInfo();
                    mSpinnerItems = getAvailableCoresFromCpuStates();
                    mTotalTimeInState = getTotalStateTime();


                    // Only sections that change are reposted; kernel, CPU and build text keep the
                    // values from loadInfo.
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadCpuStatesView();
                            setTotalStateTime();
                            setMemoryInfo();
                            setBatteryInfo();
                        }
                    });
                }
                // Reached only after mRefresh turns false, which lets onResume or mLoadInfo start
                // a new loop.
                mIsRefreshing = false;
            }
        }.start();
    }

    /**
     * Entries are named by index: three core lists give cpu0, cpu1 and cpu2.
     */
    private String[] getAvailableCoresFromCpuStates() {
        String[] states = new String[mAllStates.size()];
        for (int i = 0; i < mAllStates.size(); i++) {
            states[i] = String.format("cpu%d", i);
        }

        return states;
    }

    /**
     * The spinner is shown only while the states layout is expanded, so a collapsed section stays
     * collapsed across refreshes. Each call builds a new adapter and listener and re-selects
     * mCpuStatePos.
     */
    private void setCpuStatesSpinner() {
        if (mCpuStatesLayout.getVisibility() == View.VISIBLE) {
            mCpuStatesSpinner.setVisibility(View.VISIBLE);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, mSpinnerItems);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mCpuStatesSpinner.setAdapter(adapter);
        mCpuStatesSpinner.setSelection(mCpuStatePos);
        mCpuStatesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                try {
                    mCpuStates = mAllStates.get(pos);
                    mCpuStatePos = pos;
                    mTotalTimeInState = getTotalStateTime();
                    loadCpuStates();
                    setTotalStateTime();
                } catch (IndexOutOfBoundsException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * A null mCpuStates hides the title and spinner and draws no rows; the spinner appears only
     * when there is more than one core list.
     */
    private void loadCpuStatesView() {
        if (mCpuStates == null) {
            mTimeInStateTitle.setVisibility(View.GONE);
            mCpuStatesSpinner.setVisibility(View.GONE);
            return;
        }

        if (mAllStates.size() > 1) {
            setCpuStatesSpinner();
        } else {
            mCpuStatesSpinner.setVisibility(View.GONE);
        }
        loadCpuStates();
    }

    /**
     * Adds every state's duration, so durations 100, 250 and 0 give 350; with no selected list it
     * returns 0.
     */
    private long getTotalStateTime() {
        if (mCpuStates == null)
            return 0;

        long total = 0;
        for (CpuState state : mCpuStates) {
            total += state.getDuration();
        }

        return total;
    }

    /**
     * Clears the old rows and inflates one row per state, showing its MHz, percent text, time text
     * and progress value; callers reach this only with a non-null mCpuStates.
     */
    private void loadCpuStates() {
        LayoutInflater layoutInflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mCpuStatesLayout.removeAllViews();
        for (CpuState state : mCpuStates) {
            View v = layoutInflater.inflate(R.layout.cpu_state_row, mCpuStatesLayout, false);
            TextView frequency = (TextView) v.findViewById(R.id.frequency);
            TextView percent = (TextView) v.findViewById(R.id.perc);
            TextView time = (TextView) v.findViewById(R.id.time);
            ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
            frequency.setText(state.getMhz() + "MHz");

            percent.setText(state.perc);
            time.setText(state.getTime());
            progressBar.setProgress(state.progress);

            mCpuStatesLayout.addView(v);
        }
    }

    /**
     * Zero covers both no state list and a list whose durations are all zero.
     */
    private void setTotalStateTime() {
        if (mTotalTimeInState == 0) {
            mTotalStateTime.setText("N/A");
        } else {
            String time = CpuUtil.formatStateDuration(mTotalTimeInState);
            mTotalStateTime.setText(time);
        }
    }

    public void setKernelVersion() {
        mKernelVersion.setText(mKernelVersionStr);
    }

    public void setCpuInfo() {
        mCpuInfo.setText(mCpuInfoStr);
    }

    public void setMemoryInfo() {
        mMemory.setText(mMemoryInfoStr);
    }

    /**
     * Passing a null receiver to registerReceiver returns the current sticky battery intent
     * without registering anything. The level extra defaults to -1, which marks it as missing.
     * Each of the three lines falls back to N/A on its own, so a level of 57 gives "Battery Level:
     * 57%" even if the temperature is unknown.
     */
    private String getBatteryInfo() {
        String temperature = CpuUtil.getBatteryTemp(mContext);
        String technology = null;
        String level = null;

        Intent intent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (null != intent) {
            // Get Battery Level
            int batLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if (batLevel != -1) {
                level = Integer.toString(batLevel) + "%";
            }

            technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        }


        String info = "Battery Temp: " + (temperature == null ? "N/A" : temperature);
        info += "\n";
        info += "Battery Level: " + (level == null ? "N/A" : level);
        info += "\n";
        info += "Technology: " + (technology == null ? "N/A" : technology);
        return info;
    }

    public void setBatteryInfo() {
        mBatteryInfo.setText(mBatteryInfoStr);
    }

    /**
     * Eight build fields, one per line, with no trailing newline.
     */
    public String getRomInfo() {
        String buildInfo = "Board: " + android.os.Build.BOARD;
        buildInfo += "\n";
        buildInfo += "Product: " + android.os.Build.PRODUCT;
        buildInfo += "\n";
        buildInfo += "Model: " + android.os.Build.MODEL;
        buildInfo += "\n";
        buildInfo += "Device: " + android.os.Build.DEVICE;
        buildInfo += "\n";
        buildInfo += "Build: " + android.os.Build.DISPLAY;
        buildInfo += "\n";
        buildInfo += "Manufacturer: " + android.os.Build.MANUFACTURER;
        buildInfo += "\n";
        buildInfo += "Brand: " + android.os.Build.BRAND;
        buildInfo += "\n";
        buildInfo += "CPU ABI: " + android.os.Build.CPU_ABI;

        return buildInfo;
    }

    public void setRomInfo() {
        mRomInfo.setText(mRomInfoStr);
    }

    /**
     * Not an Activity override; the item appears only when a caller passes its menu in here.
     */
    public void onCreateOptionsMenu(Menu menu) {
        MenuItem floatingInfoOpts = menu.add(0, MENU_FLOATING_CPU_INFO, 0,
                mContext.getString(R.string.m_floating_cpu_info));
        floatingInfoOpts.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    }

    /**
     * Returns true for this item whether the window opened, failed with a toast, or was refused
     * because the premium flag is off; in that last case any registered listener is told. Any
     * other id returns false so the caller can handle it.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_FLOATING_CPU_INFO:
                if (PremiumFeatures.ENABLE_FLOATING_CPU_INFO) {
                    try {
                        StandOutWindow.show(mContext, FloatingCpuInfo.class, StandOutWindow.DEFAULT_ID);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Failed creatint the service", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (PremiumFeatures.mOnPremiumFeatureClickedListener != null) {
                        PremiumFeatures.mOnPremiumFeatureClickedListener.onFeatureDisabled(
                                PremiumFeatures.PremiumCpuControlFeature.Floating_Cpu_Info);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Each title flips its body between GONE and VISIBLE and swaps its indicator to match; the
     * time-in-state title also hides the spinner with the rows.
     */
    @Override
    public void onClick(View v) {
        if (v == mTimeInStateTitle) {
            if (mCpuStatesLayout.getVisibility() == View.VISIBLE) {
                mCpuStatesLayout.setVisibility(View.GONE);
                mCpuStatesSpinner.setVisibility(View.GONE);
                mTimeInStateTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mCpuStatesLayout.setVisibility(View.VISIBLE);

                // On expand, the spinner comes back only when there is more than one core to pick
                // from.
                if (mAllStates.size() > 1) {
                    mCpuStatesSpinner.setVisibility(View.VISIBLE);
                } else {
                    mCpuStatesSpinner.setVisibility(View.GONE);
                }

                mTimeInStateTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mTotalStateTimeTitle) {
            if (mTotalStateTime.getVisibility() == View.VISIBLE) {
                mTotalStateTime.setVisibility(View.GONE);
                mTotalStateTimeTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mTotalStateTime.setVisibility(View.VISIBLE);
                mTotalStateTimeTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mKernelVersionTitle) {
            if (mKernelVersion.getVisibility() == View.VISIBLE) {
                mKernelVersion.setVisibility(View.GONE);
                mKernelVersionTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mKernelVersion.setVisibility(View.VISIBLE);
                mKernelVersionTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mCpuInfoTitle) {
            if (mCpuInfo.getVisibility() == View.VISIBLE) {
                mCpuInfo.setVisibility(View.GONE);
                mCpuInfoTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mCpuInfo.setVisibility(View.VISIBLE);
                mCpuInfoTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mMemoryTitle) {
            if (mMemory.getVisibility() == View.VISIBLE) {
                mMemory.setVisibility(View.GONE);
                mMemoryTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mMemory.setVisibility(View.VISIBLE);
                mMemoryTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mBatteryInfoTitle) {
            if (mBatteryInfo.getVisibility() == View.VISIBLE) {
                mBatteryInfo.setVisibility(View.GONE);
                mBatteryInfoTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mBatteryInfo.setVisibility(View.VISIBLE);
                mBatteryInfoTitleIndicator.setImageResource(R.drawable.expanded);
            }
        } else if (v == mRomInfoTitle) {
            if (mRomInfo.getVisibility() == View.VISIBLE) {
                mRomInfo.setVisibility(View.GONE);
                mRomInfoTitleIndicator.setImageResource(R.drawable.collapsed);
            } else {
                mRomInfo.setVisibility(View.VISIBLE);
                mRomInfoTitleIndicator.setImageResource(R.drawable.expanded);
            }
        }
    }

    /**
     * hideProgress runs first so titles appear as their sections fill; the refresh loop starts
     * last, and only if onResume has not already started one.
     */
    private Runnable mLoadInfo = new Runnable() {
        @Override
        public void run() {
            hideProgress();
            loadCpuStatesView();
            setTotalStateTime();
            setKernelVersion();
            setCpuInfo();
            setMemoryInfo();
            setBatteryInfo();
            setRomInfo();
            if (!mIsRefreshing) updateCpuInfo();
        }
    };
}
