/*
 * Runs a CPU tuning screen. It binds the slider, spinner and checkbox views, then loads CPU data
 * on a background CpuInfoLoader, which posts UiUpdater to fill the views, attach listeners and
 * start CpuPollThread. User changes to sliders and spinners update the shared public fields and
 * start one-shot applier threads that write each value through root. The poller and its posted
 * runnables read the polling, touching and refreshEnabled flags to decide when kernel values may
 * overwrite the screen. onResume reloads all data, and stopPolling or pausePolling end the poll
 * loop at its next check.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.cpu.control.cpuinfo.IoScheduler;
import com.valdaza.apps.cpu.control.cpuinfo.Perflock;
import com.valdaza.apps.cpu.control.service.FloatingCpuSliders;
import com.valdaza.apps.views.ViewContextHelper;

import wei.mark.standout.StandOutWindow;

public class CpuControlPanel extends ViewContextHelper implements AdapterView.OnItemSelectedListener,
		SeekBar.OnSeekBarChangeListener {

	RelativeLayout		mainLayout;
	Spinner				governorSpinner;
	Spinner				schedulerSpinner;
	CheckBox			bootCheckBox;
	Animation			appearAnimation;
	Animation			disappearAnimation;
	String[]			governors;
	public String		governor;
	/**
	 * Available frequencies in the order they were read; a slider's progress is an index into this
	 * array, and lastFreqIndex is its last index.
	 */
	int[]				frequencies;
	public int			maxFreq;
	public int			minFreq;
	String				curFreq;
	IoScheduler			ioSchedulerInfo;
	/**
	 * Loop condition of CpuPollThread; clearing it ends the loop once the current pass finishes.
	 */
	boolean				polling			= true;
	/**
	 * Set while a slider is being dragged and cleared one second after release by BusyClearer;
	 * while it is set, the poller does not read max, min or governor, and CpuValuesUpdater leaves
	 * the sliders alone.
	 */
	boolean				touching		= false;
	boolean				bootEnabled;

	private TextView	popupText;
	TextView			curText;
	TextView			maxText;
	TextView			minText;
	SeekBar				maxSeek;
	SeekBar				minSeek;
	/**
	 * When false, the poller reads max, min and governor only on its first pass; when true, it
	 * reads them on every pass made while no slider is touched.
	 */
	boolean				refreshEnabled	= false;
	int					pollCount		= 0;
	int					lastFreqIndex	= 0;
	int					maxIndex		= 0;
	int					minIndex		= 0;
	/**
	 * Created once for each panel and posted again by every CpuInfoLoader run.
	 */
	public Runnable		uiUpdater		= new UiUpdater(this);
	PanelListener		panelListener;
	SharedPreferences	prefs;

	public CpuControlPanel(Context context, ViewGroup container) {
		this(context, container, null);
	}

	public CpuControlPanel(Context context, ViewGroup container, PanelListener listener) {
		super(context, container);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		panelListener = listener;
		checkPermissions();
		// Views must be bound before loadData, which hides mainLayout straight away.
		bindViews();
		loadData();
	}

	private void bindViews() {
		mainLayout = (RelativeLayout) container.findViewById(ViewIds.Main_Layout);
		popupText = (TextView) container.findViewById(ViewIds.Popup);
		curText = (TextView) container.findViewById(ViewIds.CurText);
		maxText = (TextView) container.findViewById(ViewIds.MaxText);
		minText = (TextView) container.findViewById(ViewIds.MinText);
		maxSeek = (SeekBar) container.findViewById(ViewIds.Seek_Max);
		minSeek = (SeekBar) container.findViewById(ViewIds.Seek_Min);
		schedulerSpinner = (Spinner) container.findViewById(ViewIds.Spn_Schedular);
		governorSpinner = (Spinner) container.findViewById(ViewIds.Spn_Gov);
		bootCheckBox = (CheckBox) container.findViewById(ViewIds.applyBoot);
	}

	private void loadData() {
		// The layout stays hidden until UiUpdater has filled it and made it visible again.
		mainLayout.setVisibility(View.GONE);
		if (panelListener != null)
			panelListener.onLoadStart();

		new CpuInfoLoader(this).start();
	}

	public void stopPolling() {
		polling = false;
	}

	public void addMenuItems(Menu menu) {
		menu.add(0, 1, 0, context.getString(ResourceIds.menu_disable_perflock))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, 2, 0, context.getString(ResourceIds.m_floating_cpu_sliders))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	public boolean handleMenuItem(MenuItem item) {
		// Ids 1 and 2 match the ones added in addMenuItems; any other id returns false so the
		// caller can handle it.
		switch (item.getItemId()) {
			case 1:
				Perflock.showDisableDialog(context);
				return true;
			case 2:
				// A failure to show the floating window is reported in a toast and not rethrown.
				try {
					StandOutWindow.show(context, FloatingCpuSliders.class, 0);
				} catch (Exception e) {
					Toast.makeText(context, "Failed creatint the service", Toast.LENGTH_LONG).show();
				}
				return true;
		}
		return false;
	}

	public void onResume() {
		// Polling is turned back on before loadData, because the loader's UiUpdater starts a new
		// CpuPollThread that would exit at once if the flag were still false.
		polling = true;
		refreshEnabled = prefs.getBoolean("refresh_cpu_info", false);
		loadData();
	}

	public void pausePolling() {
		polling = false;
	}

	public void checkPermissions() {
		new PermissionFixer(this);
	}

	public void startPolling() {
		new CpuPollThread(this).start();
	}

	public void applyMaxFreq() {
		new MaxFreqApplier(this).start();
	}

	public void applyMinFreq() {
		new MinFreqApplier(this).start();
	}

	public void applyGovernor() {
		new GovernorApplier(this).start();
	}

	public void applyIoScheduler() {
		new IoSchedulerApplier(this).start();
	}

	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		if (parent == governorSpinner) {
			// The comparison skips the applier when the selection equals the value already held,
			// as happens when governor is set before a programmatic setSelection.
			if (!governors[pos].equals(governor)) {
				governor = governors[pos];
				applyGovernor();
			}
		} else if (parent == schedulerSpinner) {
			if (!ioSchedulerInfo.options[pos].equals(ioSchedulerInfo.current)) {
				ioSchedulerInfo.current = ioSchedulerInfo.options[pos];
				applyIoScheduler();
			}
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic and user changes alike update the field and labels; the value divided by
		// 1000 gives the label, so 1512000 shows as 1512MHz.
		if (seekBar == maxSeek) {
			maxFreq = frequencies[progress];
			String text = maxFreq / 1000 + "MHz";
			maxText.setText(text);
			popupText.setText("Max: " + text);
		} else if (seekBar == minSeek) {
			minFreq = frequencies[progress];
			String text = minFreq / 1000 + "MHz";
			minText.setText(text);
			popupText.setText("Min: " + text);
		}
		// Only user drags apply a value, so setProgress calls from the poller or UiUpdater never
		// cause a root write.
		if (fromUser) {
			if (seekBar == maxSeek)
				applyMaxFreq();
			else if (seekBar == minSeek)
				applyMinFreq();
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		// touching is raised first so the poller stops overwriting values during the drag.
		touching = true;
		popupText.setVisibility(View.VISIBLE);
		popupText.startAnimation(appearAnimation);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		popupText.startAnimation(disappearAnimation);
		popupText.setVisibility(View.GONE);
		// Keeps max at or above min on release. For example, dropping max at index 2 while min
		// sits at index 4 moves max to 4 and applies it; that setProgress is not from the user, so
		// the apply call here is needed.
		if (seekBar == maxSeek) {
			if (maxFreq < minFreq) {
				maxSeek.setProgress(minSeek.getProgress());
				applyMaxFreq();
			}
		} else if (seekBar == minSeek) {
			if (minFreq > maxFreq) {
				minSeek.setProgress(maxSeek.getProgress());
				applyMinFreq();
			}
		}
		// touching is cleared one second later, so for that second the poller does not read back
		// kernel values.
		mainHandler.postDelayed(new BusyClearer(this), 1000);
	}
}
