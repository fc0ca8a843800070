/*
 * Drives a sliding drawer that shows the device model, temperature, current, maximum and minimum
 * frequency, governor, and the available frequency slots. The values live in static strings.
 * StaticInfoThread fills them once at initDrawer and on each drawer open, and FrequencyPollThread
 * refreshes them repeatedly. Both post updateRunnable to uiHandler, so PanelUpdateTask writes them
 * to the views. The constructor creates uiHandler with no arguments, so it must run on a thread
 * with a Looper. initDrawer must run before exitSlider or pausePolling can close the drawer.
 */
package com.valdaza.apps.cpu.monitor;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.valdaza.apps.ViewIds;

public class SliderPanel {

	/**
	 * Static, so the handler of the most recently constructed panel serves every poll and load
	 * thread.
	 */
	static Handler uiHandler;
	Context context;
	/**
	 * Loop flag of FrequencyPollThread; its start sets it, and stopPolling or pausePolling clears
	 * it.
	 */
	boolean running;
	boolean drawerOpen;
	/**
	 * Interval reused by resumePolling; initDrawer sets it to 1000, and each FrequencyPollThread
	 * copies its own delay in.
	 */
	int delayMs;

	private SlidingDrawer drawer;
	private View rootView;
	
	TextView phoneView;
	TextView tempView;
	TextView curFreqView;
	TextView maxFreqView;
	TextView minFreqView;
	TextView governorView;
	TextView slotView;
	
	public SliderPanel(Context context, View rootView) {
		uiHandler = new Handler();
		this.context = context;
		this.rootView = rootView;
		phoneView = (TextView) this.rootView.findViewById(ViewIds.infoPhone);
		tempView = (TextView) this.rootView.findViewById(ViewIds.infoTemp);
		curFreqView = (TextView) this.rootView.findViewById(ViewIds.infoCur);
		maxFreqView = (TextView) this.rootView.findViewById(ViewIds.infoMax);
		minFreqView = (TextView) this.rootView.findViewById(ViewIds.infoMin);
		governorView = (TextView) this.rootView.findViewById(ViewIds.infoGov);
		slotView = (TextView) this.rootView.findViewById(ViewIds.slot);
	}

	public void stopPolling() {
		running = false;
	}

	public void startPolling(int delayMs) {
		new FrequencyPollThread(this, delayMs).start();
	}
	
	/**
	 * Starts a new FrequencyPollThread with the last interval used.
	 */
	public void resumePolling() {
		running = true;
		startPolling(delayMs);
	}

	/**
	 * Same as stopPolling, but also animates the drawer closed when it is open.
	 */
	public void pausePolling() {
		running = false;
		if(drawerOpen && drawer != null) {
			drawer.animateClose();
		}
	}

	public void initDrawer() {
		loadStaticInfo();
		delayMs = 1000;
		rootView.findViewById(ViewIds.Slideout_Main).setVisibility(View.VISIBLE);
		ImageView handle = (ImageView) rootView.findViewById(ViewIds.handleImage);
		drawer = (SlidingDrawer) rootView.findViewById(ViewIds.infoSlide);
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this, handle));
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this, handle));
	}

	public void loadStaticInfo() {
		new StaticInfoThread(this).start();
	}

	public void exitSlider(View view) {
		drawer.animateClose();
	}
	
	public static String model;
	public static String temperature;
	public static String currentFreq;
	public static String maxFreq;
	public static String minFreq;
	public static String governor;
	public static String slotInfo;

	public Runnable updateRunnable = new PanelUpdateTask(this);
}
