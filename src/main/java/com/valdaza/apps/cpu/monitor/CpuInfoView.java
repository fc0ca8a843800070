/*
 * Builds the CPU-monitor screen from collapsible sections: per-frequency time in state, total
 * state time, kernel version, CPU info, memory, battery and board details, plus an optional
 * slide-out SliderPanel. loadData starts an InitThread, which gathers everything off the UI thread
 * into this object's fields and the static state lists. It then posts RefreshTask to mainHandler,
 * which shows the sections and starts a PollThread. That PollThread refreshes states, memory and
 * battery every pollIntervalMs while resumed is true. onPause clears resumed, and onResume starts
 * a new poller when none reports polling.
 */
package com.valdaza.apps.cpu.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.cpu.control.cpuinfo.CpuControlSettings;
import com.valdaza.apps.cpu.control.cpuinfo.CpuUtil;
import com.valdaza.apps.cpu.control.cpuinfo.FrequencyState;
import com.valdaza.apps.cpu.control.cpuinfo.ScreenId;
import com.valdaza.apps.cpu.control.service.FloatingCpuInfo;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class CpuInfoView extends ViewContextHelper implements View.OnClickListener {

	private int index = 0;	
	/**
	 * Sleep between PollThread refreshes, in milliseconds.
	 */
	int pollIntervalMs = 1000;	
	/**
	 * Labels "cpu0", "cpu1" and so on, one per entry of allCpuStates; both InitThread and every
	 * poll rebuild them.
	 */
	String[] coreNames;
	/**
	 * Sum of coreStates times from getTotalTime; updateTotalTime shows 0 as N/A.
	 */
	long totalTime = 0;
	
	/**
	 * Set true by a running PollThread and false when it leaves its loop; RefreshTask and onResume
	 * check it before starting another PollThread.
	 */
	boolean polling = false;
	/**
	 * Loop condition of PollThread; onPause and onDestroy clear it so the poller leaves after its
	 * current pass.
	 */
	boolean resumed = true;
	
	/**
	 * Time-in-state lists, one per CPU. They are written on background threads by InitThread and
	 * PollThread and read on the UI thread. Being static, they are shared by every instance.
	 */
	static List<List<FrequencyState>> allCpuStates;
	/**
	 * The first CPU's list, allCpuStates.get(0); it keeps its previous value, possibly null,
	 * whenever allCpuStates comes back empty.
	 */
	static List<FrequencyState> coreStates;
	
	private SliderPanel slider;
	private LinearLayout progressLayout;
	
	private LinearLayout timeInStateTitle;
	private ImageView timeInStateIndicator;
	private LinearLayout cpuStatesLayout;
	private Spinner coreSpinner;
	private LinearLayout totalStateTitle;
	private ImageView totalStateIndicator;
	private TextView totalStateTime;
	private LinearLayout kernelVersionTitle;
	private ImageView kernelVersionIndicator;
	private TextView kernelVersionView;
	private LinearLayout cpuInfoTitle;
	private ImageView cpuInfoIndicator;
	private TextView cpuInfoView;
	private LinearLayout memoryTitle;
	private ImageView memoryIndicator;
	private TextView memoryView;
	private LinearLayout batteryTitle;
	private ImageView batteryIndicator;
	private TextView batteryView;
	private LinearLayout romTitle;
	private ImageView romIndicator;
	private TextView romView;
	
	
	/**
	 * Looks up every child view in container and registers this object as click listener on each
	 * section title, so the layout must contain every id used in bindViews.
	 */
	public CpuInfoView(Context context, ViewGroup container) {
		super(context, container);
		bindViews();
		setClickListeners();
	}
	
	private void bindViews() {
		progressLayout = (LinearLayout) container.findViewById(ViewIds.progress_layout);
		timeInStateTitle = (LinearLayout) container.findViewById(ViewIds.time_in_state_title);
		timeInStateIndicator = (ImageView) container.findViewById(ViewIds.time_in_state_title_indicator);
		cpuStatesLayout = (LinearLayout) container.findViewById(ViewIds.cpu_states);
		coreSpinner = (Spinner) container.findViewById(ViewIds.spin_cpu_core);
		totalStateTitle = (LinearLayout) container.findViewById(ViewIds.total_state_time_title);
		totalStateIndicator = (ImageView) container.findViewById(ViewIds.total_state_time_title_indicator);
		totalStateTime = (TextView) container.findViewById(ViewIds.total_state_time);
		kernelVersionTitle = (LinearLayout) container.findViewById(ViewIds.kernel_version_title);
		kernelVersionIndicator = (ImageView) container.findViewById(ViewIds.kernel_version_title_indicator);
		kernelVersionView = (TextView) container.findViewById(ViewIds.kernel_version);
		cpuInfoTitle = (LinearLayout) container.findViewById(ViewIds.cpu_info_title);
		cpuInfoIndicator = (ImageView) container.findViewById(ViewIds.cpu_info_title_indicator);
		cpuInfoView = (TextView) container.findViewById(ViewIds.cpu_info);
		memoryTitle = (LinearLayout) container.findViewById(ViewIds.memory_title);
		memoryIndicator = (ImageView) container.findViewById(ViewIds.memory_title_indicator);
		memoryView = (TextView) container.findViewById(ViewIds.memory);
		batteryTitle = (LinearLayout) container.findViewById(ViewIds.battery_info_title);
		batteryIndicator = (ImageView) container.findViewById(ViewIds.battery_info_title_indicator);
		batteryView = (TextView) container.findViewById(ViewIds.battery_info);
		romTitle = (LinearLayout) container.findViewById(ViewIds.rom_info_title);
		romIndicator = (ImageView) container.findViewById(ViewIds.rom_info_title_indicator);
		romView = (TextView) container.findViewById(ViewIds.rom_info);
	}
	
	private void setClickListeners() {
		timeInStateTitle.setOnClickListener(this);
		totalStateTitle.setOnClickListener(this);
		kernelVersionTitle.setOnClickListener(this);
		cpuInfoTitle.setOnClickListener(this);
		memoryTitle.setOnClickListener(this);
		batteryTitle.setOnClickListener(this);
		romTitle.setOnClickListener(this);
	}

	/**
	 * Hides the progress layout and reveals the section titles; the content views under them keep
	 * their own visibility, which onClick toggles.
	 */
	final void showContent() {
		progressLayout.setVisibility(View.GONE);
		timeInStateTitle.setVisibility(View.VISIBLE);
		totalStateTitle.setVisibility(View.VISIBLE);
		kernelVersionTitle.setVisibility(View.VISIBLE);
		cpuInfoTitle.setVisibility(View.VISIBLE);
		memoryTitle.setVisibility(View.VISIBLE);
		batteryTitle.setVisibility(View.VISIBLE);
		romTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Names cores by index: three lists give {"cpu0","cpu1","cpu2"}. allCpuStates must already be
	 * non-null.
	 */
	final String[] buildCoreNames() {
		String[] names = new String[allCpuStates.size()];
		int c = 0;
		while (c < allCpuStates.size()) {
			names[c] = String.format("cpu%d", c);
			c++;
		}
		return names;
	}

	/**
	 * With no states the whole time-in-state title is hidden; otherwise the rows are rebuilt. The
	 * core spinner is hidden in both branches, and only onClick shows it again.
	 */
	final void updateCpuStates() {
		if(coreStates == null) {
			timeInStateTitle.setVisibility(View.GONE);
			coreSpinner.setVisibility(View.GONE);
		} else {			
			coreSpinner.setVisibility(View.GONE);
			populateCoreStates();
		}
	}
	
	/**
	 * Adds getTime of every state in coreStates; for example, states of 1200 and 300 give 1500. A
	 * null coreStates gives 0.
	 */
	final long getTotalTime() {
		long total = 0;
		if(coreStates != null) {
			for(FrequencyState state : coreStates) {
				total += state.getTime();
			}
		}
		return total;
	}
	
	/**
	 * Clears cpuStatesLayout and refills it with one inflated cpu_state_row per frequency state,
	 * showing MHz, percent text and duration, with a progress bar set to percent. It touches
	 * views, so it runs on the UI thread through RefreshTask and PollRefreshTask.
	 */
	private void populateCoreStates() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cpuStatesLayout.removeAllViews();
		for(FrequencyState state : coreStates) {
			View v = inflater.inflate(LayoutIds.cpu_state_row, cpuStatesLayout, false);
			TextView frequency = (TextView) v.findViewById(ViewIds.frequency);
			TextView perc = (TextView) v.findViewById(ViewIds.perc);
			TextView time = (TextView) v.findViewById(ViewIds.time);
			ProgressBar progressBar = (ProgressBar) v.findViewById(ViewIds.progressbar);
			frequency.setText(state.getFrequency() + "MHz");
			perc.setText(state.percentText);
			time.setText(state.getDurationText());
			progressBar.setProgress(state.percent);
			cpuStatesLayout.addView(v);
		}
	}
	
	final void updateTotalTime() {
		// Zero covers both a null state list and states that recorded no time.
		if(totalTime == 0) {
			totalStateTime.setText("N/A");
		} else {
			totalStateTime.setText(CpuUtil.formatDuration(totalTime));	
		}
	}
	
	/**
	 * Temperature comes from CpuUtil. Level and technology come from the sticky battery-changed
	 * broadcast, read by registering a null receiver, which returns the last broadcast without
	 * subscribing. Any missing value prints as N/A; for example, a level extra of -1 gives
	 * "Battery Level: N/A".
	 */
	final String buildBatteryText() {
		String technology = null, level = null, temp = CpuUtil.getTempString(context);
		// Below SDK 5 the broadcast is not read at all, so level and technology both show N/A.
		if(android.os.Build.VERSION.SDK_INT >= 5) {
			Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (batteryIntent != null) {
				int l = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				level = l == -1 ? null : Integer.toString(l) + "%";
				technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			}
		}
		return String.format("Battery Temp: %s\nBattery Level: %s\nTechnology: %s", temp != null ? temp : "N/A", 
						level != null ? level : "N/A", technology != null ? technology : "N/A");
	}
	
	/**
	 * Creates the drawer panel, wires its open and close listeners and starts its frequency
	 * polling every 1000 ms. onPause, onResume and onDestroy act on the slider only after this has
	 * run.
	 */
	public void startSlider() {
		slider = new SliderPanel(context, container);
		slider.initDrawer();
		slider.startPolling(1000);
	}
	
	/**
	 * Adds menu item id 1, the id onMenuItemSelected matches.
	 */
	public void onCreateMenu(Menu menu) {
		menu.add(0, 1, 0, context.getString(ResourceIds.m_floating_cpu_info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	/**
	 * Returns false for any id other than 1. For id 1, it opens the floating StandOut window when
	 * enableFloatingInfo is set, showing a toast if that throws. Otherwise it asks screenListener,
	 * if present, to open the floating info screen.
	 */
	public boolean onMenuItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()) {
		case 1:
			if(CpuControlSettings.enableFloatingInfo) {
				try {
					StandOutWindow.show(context, FloatingCpuInfo.class, 0);
				}catch(Exception e) {
					Toast.makeText(context, "Failed creatint the service", Toast.LENGTH_LONG).show();
				}
			} else {
				if(CpuControlSettings.screenListener != null) {
					CpuControlSettings.screenListener.openScreen(ScreenId.Floating_Cpu_Info);
				}
			}
			break;
		default:
			handled = false;
		}
		return handled;
	}
	
	/**
	 * Stops both loops: the slider thread through its running flag and the PollThread through
	 * resumed. Each leaves its loop only after its current pass.
	 */
	public void onPause() {
		resumed = false;
		if(slider != null) {
			slider.stopPolling();
		}
	}	
	
	/**
	 * Restarts the slider's thread and starts a new PollThread unless one still reports polling. A
	 * poller paused by onPause that has not yet left its loop keeps running, because resumed is
	 * true again.
	 */
	public void onResume() {
		if(slider != null) {
			slider.resumePolling();
		}
		resumed = true;
		if(!polling) {
			startPolling();
		}
	}
	
	/**
	 * Unlike onPause, pausePolling also animates the drawer closed if it is open.
	 */
	public void onDestroy() {
		if(slider != null) {
			slider.pausePolling();
		}
		resumed = false;
	}
	
	/**
	 * InitThread fills the fields off the UI thread and then posts updateTask, which shows them.
	 */
	public void loadData() {
		new InitThread(this).start();
	}
	
	/**
	 * slider is null until startSlider runs, so that must come first.
	 */
	public void exitSlider(View v) {
		slider.exitSlider(v);
	}
	
	public void startPolling() {
		new PollThread(this).start();
	}
	
	public void showKernelVersion() {
		kernelVersionView.setText(kernelVersion);
	}
	
	public void showCpuInfo() {
		cpuInfoView.setText(cpuInfo);
	}
	
	public void showMemory() {
		memoryView.setText(memoryInfo);
	}

	public void showBattery() {
		batteryView.setText(batteryInfo);
	}
	
	/**
	 * Fixed device text taken from android.os.Build, one "Label: value" line each.
	 */
	public String buildBoardInfo() {
		String board = "Board: " + Build.BOARD;
		String product = "Product: " + Build.PRODUCT;
		String model = "Model: " + Build.MODEL;
		String device = "Device: " + Build.DEVICE;
		String build = "Build: " + Build.DISPLAY;
		String manu = "Manufacturer: " + Build.MANUFACTURER;
		String brand = "Brand: " + Build.BRAND;
		String abi = "CPU ABI: " + Build.CPU_ABI;
		return board + "\n" + product + "\n" + model + "\n" + 
				device + "\n" + build + "\n" + manu + "\n" + brand + "\n" + abi;
	}
	
	public void showRom() {
		romView.setText(romInfo);
	}
	
	/**
	 * Text for each section. InitThread writes all of these, PollThread also rewrites memory and
	 * battery, and the matching show methods display them.
	 */
	String kernelVersion;
	String cpuInfo;
	String memoryInfo;
	String batteryInfo;
	String romInfo;

	/**
	 * Posted by InitThread once every field has been filled.
	 */
	Runnable updateTask = new RefreshTask(this);

	@Override
	public void onClick(View v) {
		if(v == timeInStateTitle) {
			if(cpuStatesLayout.getVisibility() == View.VISIBLE) {
				cpuStatesLayout.setVisibility(View.GONE);
				coreSpinner.setVisibility(View.GONE);
				timeInStateIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				cpuStatesLayout.setVisibility(View.VISIBLE);
				// The spinner appears only with more than one core; a lone cpu0 list keeps it
				// hidden.
				if(allCpuStates.size() > 1) {
					coreSpinner.setVisibility(View.VISIBLE);
				} else {
					coreSpinner.setVisibility(View.GONE);
				}
				timeInStateIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == totalStateTitle) {
			if(totalStateTime.getVisibility() == View.VISIBLE) {
				totalStateTime.setVisibility(View.GONE);
				totalStateIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				totalStateTime.setVisibility(View.VISIBLE);
				totalStateIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == kernelVersionTitle) {
			if(kernelVersionView.getVisibility() == View.VISIBLE) {
				kernelVersionView.setVisibility(View.GONE);
				kernelVersionIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				kernelVersionView.setVisibility(View.VISIBLE);
				kernelVersionIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == cpuInfoTitle) {
			if(cpuInfoView.getVisibility() == View.VISIBLE) {
				cpuInfoView.setVisibility(View.GONE);
				cpuInfoIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				cpuInfoView.setVisibility(View.VISIBLE);
				cpuInfoIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == memoryTitle) {
			if(memoryView.getVisibility() == View.VISIBLE) {
				memoryView.setVisibility(View.GONE);
				memoryIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				memoryView.setVisibility(View.VISIBLE);
				memoryIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == batteryTitle) {
			if(batteryView.getVisibility() == View.VISIBLE) {
				batteryView.setVisibility(View.GONE);
				batteryIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				batteryView.setVisibility(View.VISIBLE);
				batteryIndicator.setImageResource(DrawableResources.expanded);
			}
		} else if(v == romTitle) {
			if(romView.getVisibility() == View.VISIBLE) {
				romView.setVisibility(View.GONE);
				romIndicator.setImageResource(DrawableResources.collapsed);
			} else {
				romView.setVisibility(View.VISIBLE);
				romIndicator.setImageResource(DrawableResources.expanded);
			}
		}
	}
}
