package com.valdaza.apps.cpu.info.data;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.jrummyapps.cpucontrol.R;
import com.valdaza.apps.cpu.control.util.CpuUtil;

/**
 * Sliding drawer of the CPU info page: current, max and min frequency and the governor, polled
 * on the UI thread while the page is resumed.
 */
public class CpuSlideInfo {

    private final Handler mHandler = new Handler();

    private final View mView;

    private SlidingDrawer mDrawer;

    private TextView mInfo;

    private int mInterval = 1000;

    private boolean mPolling;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            if (!mPolling) return;
            mInfo.setText("Current Freq: " + CpuUtil.getCurrentScalingFrequencyInMHz() + "MHz\nMax Freq: "
                    + CpuUtil.getScalingMaxFrequencyInMHz() + "MHz\nMin Freq: "
                    + CpuUtil.getScalingMinFrequencyInMHz() + "MHz\nGovernor: "
                    + CpuUtil.getCurrentScalingGovernor());
            mHandler.postDelayed(this, mInterval);
        }
    };

    public CpuSlideInfo(Context context, View view) {
        mView = view;
    }

    public void initializeSlidingDrawer() {
        mDrawer = (SlidingDrawer) mView.findViewById(R.id.infoSlide);
        mInfo = (TextView) mView.findViewById(R.id.infoCur);
    }

    public void refresh(int interval) {
        mInterval = interval;
        mPolling = true;
        mHandler.removeCallbacks(mUpdate);
        mHandler.post(mUpdate);
    }

    public void onPause() {
        mPolling = false;
        if (mDrawer.isOpened()) mDrawer.animateClose();
    }

    public void onResume() {
        refresh(mInterval);
    }

    public void onDestroy() {
        mPolling = false;
        mHandler.removeCallbacks(mUpdate);
    }

    public void exitSlider(View v) {
        mDrawer.animateClose();
    }
}
