/*
 * Presents a collapsible system-information screen with time-in-state rows for the first CPU core,
 * total state time, kernel version, CPU info, memory, battery and build details.
 * loadDataInBackground gathers everything on a worker thread and posts updateRunnable, which
 * reveals and fills the sections and then starts the polling loop. The loop refreshes states,
 * memory and battery once per second until pause or stop clears keepUpdating. Each title row
 * toggles its body in onClick, and the view can host a CpuInfoSlider and open a floating CPU info
 * window when that feature is unlocked.
 */
package com.valdaza.apps.cpu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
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
import com.valdaza.apps.cpu.control.service.FloatingCpuInfo;
import com.valdaza.apps.cpu.control.settings.CpuControlFeatures;
import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.valdaza.apps.cpu.control.settings.CpuUtil.FreqState;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.resources.R;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class CpuInfoView extends BaseView implements View.OnClickListener {

	private String[] coreNames;

	private LinearLayout progressLayout;

	private LinearLayout timeInStateTitle;
	private ImageView timeInStateIndicator;
	private LinearLayout cpuStatesLayout;
	private Spinner coreSpinner;

	private LinearLayout totalStateTimeTitle;
	private ImageView totalStateTimeIndicator;
	private TextView totalStateTimeText;

	private LinearLayout kernelVersionTitle;
	private ImageView kernelVersionIndicator;
	private TextView kernelVersionText;

	private LinearLayout cpuInfoTitle;
	private ImageView cpuInfoIndicator;
	private TextView cpuInfoText;

	private LinearLayout memoryTitle;
	private ImageView memoryIndicator;
	private TextView memoryText;

	private LinearLayout batteryInfoTitle;
	private ImageView batteryInfoIndicator;
	private TextView batteryInfoText;

	private LinearLayout romInfoTitle;
	private ImageView romInfoIndicator;
	private TextView romInfoText;

	/**
	 * Static, so the latest time-in-state lists are shared by all instances; cpuStates is only
	 * ever assigned element 0 of coreStates and stays null until some load returns a non-empty
	 * list.
	 */
	private static List<List<FreqState>> coreStates;
	private static List<FreqState> cpuStates;
	/**
	 * Sum of the times in cpuStates; zero stands for no data and is displayed as N/A.
	 */
	private long totalStateTime;

	private String kernelVersion;
	private String cpuInfo;
	private String memoryInfo;
	private String batteryInfo;
	private String romInfo;

	private CpuInfoSlider slider;
	private int updateCount = 0;
	/**
	 * Sleep between refreshes in the polling loop.
	 */
	private int updateIntervalMs = 1000;

	public CpuInfoView(Context c, ViewGroup layout) {
		super(c, layout);

		totalStateTime = 0;
		// Views must be bound before listeners are attached, because setClickListeners
		// dereferences the title fields.
		bindViews();
		setClickListeners();
	}

	private void bindViews() {
		progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);

		timeInStateTitle = (LinearLayout) view
				.findViewById(R.id.time_in_state_title);
		timeInStateIndicator = (ImageView) view
				.findViewById(R.id.time_in_state_title_indicator);
		cpuStatesLayout = (LinearLayout) view.findViewById(R.id.cpu_states);
		coreSpinner = (Spinner) view.findViewById(R.id.spin_cpu_core);

		totalStateTimeTitle = (LinearLayout) view
				.findViewById(R.id.total_state_time_title);
		totalStateTimeIndicator = (ImageView) view
				.findViewById(R.id.total_state_time_title_indicator);
		totalStateTimeText = (TextView) view
				.findViewById(R.id.total_state_time);

		kernelVersionTitle = (LinearLayout) view
				.findViewById(R.id.kernel_version_title);
		kernelVersionIndicator = (ImageView) view
				.findViewById(R.id.kernel_version_title_indicator);
		kernelVersionText = (TextView) view.findViewById(R.id.kernel_version);

		cpuInfoTitle = (LinearLayout) view.findViewById(R.id.cpu_info_title);
		cpuInfoIndicator = (ImageView) view
				.findViewById(R.id.cpu_info_title_indicator);
		cpuInfoText = (TextView) view.findViewById(R.id.cpu_info);

		memoryTitle = (LinearLayout) view.findViewById(R.id.memory_title);
		memoryIndicator = (ImageView) view
				.findViewById(R.id.memory_title_indicator);
		memoryText = (TextView) view.findViewById(R.id.memory);

		batteryInfoTitle = (LinearLayout) view
				.findViewById(R.id.battery_info_title);
		batteryInfoIndicator = (ImageView) view
				.findViewById(R.id.battery_info_title_indicator);
		batteryInfoText = (TextView) view.findViewById(R.id.battery_info);

		romInfoTitle = (LinearLayout) view.findViewById(R.id.rom_info_title);
		romInfoIndicator = (ImageView) view
				.findViewById(R.id.rom_info_title_indicator);
		romInfoText = (TextView) view.findViewById(R.id.rom_info);
	}

	private void setClickListeners() {
		timeInStateTitle.setOnClickListener(this);
		totalStateTimeTitle.setOnClickListener(this);
		kernelVersionTitle.setOnClickListener(this);
		cpuInfoTitle.setOnClickListener(this);
		memoryTitle.setOnClickListener(this);
		batteryInfoTitle.setOnClickListener(this);
		romInfoTitle.setOnClickListener(this);
	}

	/**
	 * Hides the loading indicator and shows every section title; each body keeps whatever
	 * visibility it already had.
	 */
	private void showSections() {
		progressLayout.setVisibility(View.GONE);
		timeInStateTitle.setVisibility(View.VISIBLE);
		totalStateTimeTitle.setVisibility(View.VISIBLE);
		kernelVersionTitle.setVisibility(View.VISIBLE);
		cpuInfoTitle.setVisibility(View.VISIBLE);
		memoryTitle.setVisibility(View.VISIBLE);
		batteryInfoTitle.setVisibility(View.VISIBLE);
		romInfoTitle.setVisibility(View.VISIBLE);
	}

	private String[] getCoreNames() {
		String[] names = new String[coreStates.size()];
		for (int i = 0; i < coreStates.size(); i++) {
			// Names are zero-based, so three cores give cpu0, cpu1 and cpu2.
			names[i] = String.format("cpu%d", i);
		}
		return names;
	}

	private void updateCpuStates() {
		// No time-in-state data: hide the whole section
		if (cpuStates == null) {
			timeInStateTitle.setVisibility(View.GONE);
			coreSpinner.setVisibility(View.GONE);
		} else {
			// The spinner is hidden on every refresh; onClick shows it again when the section is
			// expanded and more than one core has states.
			coreSpinner.setVisibility(View.GONE);
			populateCpuStates();
		}
	}

	/**
	 * Returns 0 when there is no data, which updateTotalStateTime renders as N/A; states with
	 * times 100, 250 and 50 give 400.
	 */
	private long computeTotalStateTime() {
		long time = 0;
		if (cpuStates == null)
			return time;
		for (FreqState state : cpuStates) {
			time += state.getTime();
		}
		return time;
	}

	private void populateCpuStates() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Rows are rebuilt on every refresh, so clearing first stops the list from gaining a full
		// set of rows per poll.
		cpuStatesLayout.removeAllViews();
		View row;
		TextView frequency, energy, time;
		ProgressBar progressbar;
		for (FreqState state : cpuStates) {
			// Passing the parent with attachToRoot false applies the parent's layout params while
			// leaving addView to attach the row.
			row = inflater.inflate(R.layout.cpu_state_row, cpuStatesLayout,
					false);
			frequency = (TextView) row.findViewById(R.id.frequency);
			energy = (TextView) row.findViewById(R.id.perc);
			time = (TextView) row.findViewById(R.id.time);
			progressbar = (ProgressBar) row.findViewById(R.id.progressbar);
			frequency.setText(state.getFrequency() + "MHz");
			energy.setText(state.percentText);
			time.setText(state.getFormattedTime());
			progressbar.setProgress(state.percent);
			cpuStatesLayout.addView(row);
		}
	}

	private void updateTotalStateTime() {
		if (totalStateTime == 0) {
			totalStateTimeText.setText("N/A");
		} else {
			totalStateTimeText.setText(CpuUtil.formatTime(totalStateTime));
		}
	}

	private String buildBatteryInfo() {
		String temperature = CpuUtil.getTemperatureText(context);
		Intent batteryInt = null;
		String level = null;
		String tech = null;
		// On SDK 5 or later a null receiver returns the last sticky battery-changed intent without
		// registering anything.
		if (Build.VERSION.SDK_INT >= 5) {
			batteryInt = context.registerReceiver(null, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
			if (batteryInt != null) {
				// -1 is the default for a missing level and leaves level null, which shows as N/A;
				// a level of 57 becomes "57%".
				int temp = batteryInt.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				if (temp != -1)
					level = Integer.toString(temp) + "%";
				tech = batteryInt.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			}
		}
		temperature = "Battery Temp: "
				+ (temperature == null ? "N/A" : temperature);
		level = "Battery Level: " + (level == null ? "N/A" : level);
		tech = "Technology: " + (tech == null ? "N/A" : tech);
		// Always three lines, with N/A in place of any missing value.
		return temperature + "\n" + level + "\n" + tech;
	}

	/**
	 * Replaces any earlier slider; bindSlider loads the first values before polling starts at 1000
	 * ms.
	 */
	public void startSlider() {
		slider = new CpuInfoSlider(context, view);
		slider.bindSlider();
		slider.startPolling(1000);
	}

	public void addFloatingMenu(Menu menu) {
		menu.add(0, 1, 0, context.getString(R.string.m_floating_cpu_info))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Id 1 matches the item added by addFloatingMenu, and any other id returns false. When locked,
	 * the feature listener is notified if one is set; otherwise nothing happens.
	 */
	public boolean handleMenuItem(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case 1:
				// floating CPU info window
				if (CpuControlFeatures.featuresUnlocked) {
					try {
						StandOutWindow.show(context, FloatingCpuInfo.class, 0);
					} catch (Exception e) {
						Toast.makeText(context, "Failed creatint the service", Toast.LENGTH_LONG)
								.show();
					}
				} else if (CpuControlFeatures.featureListener != null) {
					CpuControlFeatures.featureListener
							.onLockedFeature(CpuControlFeatures.Feature.Floating_Cpu_Info);
				}
				break;
			default:
				handled = false;
		}
		return handled;
	}

	/**
	 * keepUpdating is the condition of the startPolling loop; updating is true while a loop runs
	 * and stops resume and updateRunnable from starting a second one.
	 */
	private boolean keepUpdating = true;
	private boolean updating = false;

	/**
	 * Lets the current loop finish its cycle and exit, and stops the slider's poll as well.
	 */
	public void pause() {
		keepUpdating = false;
		if (slider != null)
			slider.stopPolling();
	}

	/**
	 * A new loop starts only if the previous one has already exited; if it is still sleeping,
	 * setting keepUpdating again lets it carry on.
	 */
	public void resume() {
		keepUpdating = true;
		if (slider != null)
			slider.resumePolling();
		if (!updating)
			startPolling();
	}

	/**
	 * Unlike pause, this also closes the slider drawer, through pausePolling.
	 */
	public void stop() {
		if (slider != null)
			slider.pausePolling();
		keepUpdating = false;
	}

	/**
	 * Requires startSlider to have run, since slider is otherwise null.
	 */
	public void exitSlider(android.view.View v) {
		slider.exitSlider(v);
	}

	public void loadDataInBackground() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				coreStates = CpuUtil.getTimeInStateAllCpus(context);
				// An empty result keeps cpuStates at its previous value, which is null on the
				// first load and hides the time-in-state section.
				if (!coreStates.isEmpty())
					cpuStates = coreStates.get(0);
				cpuInfo = CpuUtil.getCpuInfo();
				kernelVersion = CpuUtil.getKernelVersion();
				memoryInfo = CpuUtil.getMemInfo();
				batteryInfo = buildBatteryInfo();
				romInfo = buildBuildInfo();
				// Must follow the cpuStates assignment because it sums that list.
				totalStateTime = computeTotalStateTime();
				coreNames = getCoreNames();

				handler.post(updateRunnable);
			}
		}.start();
	}

	private Runnable updateRunnable = new Runnable() {
		public void run() {
			showSections();
			updateCpuStates();
			updateTotalStateTime();
			updateKernelVersion();
			updateCpuInfo();
			updateMemory();
			updateBatteryInfo();
			updateRomInfo();
			// Polling starts only after the first full load, so the loop never runs before the
			// views hold data.
			if (!updating)
				startPolling();
		}
	};

	public void startPolling() {
		// Non UI Thread
		new Thread() {
			@Override
			public void run() {
				// Set on the worker thread, so a check made before this thread runs still sees
				// false.
				updating = true;
				while (keepUpdating) {
					try {
						// Sleeps before each refresh, so the first update arrives one interval
						// after the initial load; interrupts are ignored.
						Thread.sleep(updateIntervalMs);
					} catch (InterruptedException e) {
					}

					// Only the changing values are re-read; kernel, CPU and build text keep their
					// values from the initial load.
					coreStates = CpuUtil.getTimeInStateAllCpus(context);
					if (!coreStates.isEmpty())
						cpuStates = coreStates.get(0);
					memoryInfo = CpuUtil.getMemInfo();
					batteryInfo = buildBatteryInfo();
					coreNames = getCoreNames();
					totalStateTime = computeTotalStateTime();
					// Switch back to UI Thread to update display
					handler.post(new Runnable() {
						public void run() {
							updateCpuStates();
							updateTotalStateTime();
							updateMemory();
							updateBatteryInfo();
						}
					});
				}
				// Cleared once keepUpdating goes false, so resume or a later load can start a new
				// loop.
				updating = false;
			}
		}.start();
	}

	public void updateKernelVersion() {
		kernelVersionText.setText(kernelVersion);
	}

	public void updateCpuInfo() {
		cpuInfoText.setText(cpuInfo);
	}

	public void updateMemory() {
		memoryText.setText(memoryInfo);
	}

	public void updateBatteryInfo() {
		batteryInfoText.setText(batteryInfo);
	}

	/**
	 * Eight labelled lines taken from android.os.Build fields, one per field.
	 */
	public String buildBuildInfo() {
		String board = "Board: " + Build.BOARD;
		String product = "Product: " + Build.PRODUCT;
		String model = "Model: " + Build.MODEL;
		String device = "Device: " + Build.DEVICE;
		String display = "Build: " + Build.DISPLAY;
		String manufacturer = "Manufacturer: " + Build.MANUFACTURER;
		String brand = "Brand: " + Build.BRAND;
		String abi = "CPU ABI: " + Build.CPU_ABI;
		return board + "\n" + product + "\n" + model + "\n" + device + "\n"
				+ display + "\n" + manufacturer + "\n" + brand + "\n" + abi;
	}

	public void updateRomInfo() {
		romInfoText.setText(romInfo);
	}

	@Override
	public void onClick(View v) {
		// Each title toggles its body between VISIBLE and GONE and swaps its indicator to match;
		// the time-in-state title also controls the core spinner.
		if (v == timeInStateTitle) {
			if (cpuStatesLayout.getVisibility() == View.VISIBLE) {
				cpuStatesLayout.setVisibility(View.GONE);
				coreSpinner.setVisibility(View.GONE);
				timeInStateIndicator
						.setImageResource(R.drawable.collapsed);
			} else {
				cpuStatesLayout.setVisibility(View.VISIBLE);
				// The spinner appears only when more than one core reported states.
				if (coreStates.size() > 1) {
					coreSpinner.setVisibility(View.VISIBLE);
				} else {
					coreSpinner.setVisibility(View.GONE);
				}
				timeInStateIndicator
						.setImageResource(R.drawable.expanded);
			}
		} else if (v == totalStateTimeTitle) {
			if (totalStateTimeText.getVisibility() == View.VISIBLE) {
				totalStateTimeText.setVisibility(View.GONE);
				totalStateTimeIndicator
						.setImageResource(R.drawable.collapsed);
			} else {
				totalStateTimeText.setVisibility(View.VISIBLE);
				totalStateTimeIndicator
						.setImageResource(R.drawable.expanded);
			}
		} else if (v == kernelVersionTitle) {
			if (kernelVersionText.getVisibility() == View.VISIBLE) {
				kernelVersionText.setVisibility(View.GONE);
				kernelVersionIndicator
						.setImageResource(R.drawable.collapsed);
			} else {
				kernelVersionText.setVisibility(View.VISIBLE);
				kernelVersionIndicator
						.setImageResource(R.drawable.expanded);
			}
		} else if (v == cpuInfoTitle) {
			if (cpuInfoText.getVisibility() == View.VISIBLE) {
				cpuInfoText.setVisibility(View.GONE);
				cpuInfoIndicator.setImageResource(R.drawable.collapsed);
			} else {
				cpuInfoText.setVisibility(View.VISIBLE);
				cpuInfoIndicator.setImageResource(R.drawable.expanded);
			}
		} else if (v == memoryTitle) {
			if (memoryText.getVisibility() == View.VISIBLE) {
				memoryText.setVisibility(View.GONE);
				memoryIndicator.setImageResource(R.drawable.collapsed);
			} else {
				memoryText.setVisibility(View.VISIBLE);
				memoryIndicator.setImageResource(R.drawable.expanded);
			}
		} else if (v == batteryInfoTitle) {
			if (batteryInfoText.getVisibility() == View.VISIBLE) {
				batteryInfoText.setVisibility(View.GONE);
				batteryInfoIndicator
						.setImageResource(R.drawable.collapsed);
			} else {
				batteryInfoText.setVisibility(View.VISIBLE);
				batteryInfoIndicator
						.setImageResource(R.drawable.expanded);
			}
		} else if (v == romInfoTitle) {
			if (romInfoText.getVisibility() == View.VISIBLE) {
				romInfoText.setVisibility(View.GONE);
				romInfoIndicator.setImageResource(R.drawable.collapsed);
			} else {
				romInfoText.setVisibility(View.VISIBLE);
				romInfoIndicator.setImageResource(R.drawable.expanded);
			}
		}
	}
}
