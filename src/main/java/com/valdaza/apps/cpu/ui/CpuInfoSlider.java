/*
 * Shows live CPU readings in a sliding drawer. Worker threads read the model, temperature,
 * frequencies, governor and available frequency steps through CpuUtil into static string fields.
 * They then post updateRunnable to a Handler, so the TextViews are written on the thread that
 * built the slider. bindSlider wires up the drawer and does a first loadInfo. startPolling then
 * refreshes the changing values at a fixed interval until polling is cleared or a newer poll
 * thread replaces it, and pausePolling also closes an open drawer.
 */
package com.valdaza.apps.cpu.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.valdaza.apps.cpu.control.settings.CpuUtil;
import com.jrummyapps.resources.R;

public class CpuInfoSlider {
	private Context context;
	private boolean polling;
	/**
	 * Identity of the current poll loop; each loop exits once this no longer points at it, so a
	 * new startPolling call retires the previous thread.
	 */
	private volatile Thread pollThread;
	private boolean drawerOpen;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the slider;
	 * both kinds of worker thread use it to get back there.
	 */
	private static Handler handler;

	private int pollInterval;

	private View view;

	private TextView modelText;
	private TextView temperatureText;
	private TextView currentFreqText;
	private TextView maxFreqText;
	private TextView minFreqText;
	private TextView governorText;
	private TextView slotText;

	private SlidingDrawer slidingDrawer;

	public CpuInfoSlider(Context c, View layout) {
		handler = new Handler();

		context = c;
		view = layout;

		modelText = (TextView) view.findViewById(R.id.infoPhone);
		temperatureText = (TextView) view.findViewById(R.id.infoTemp);
		currentFreqText = (TextView) view.findViewById(R.id.infoCur);
		maxFreqText = (TextView) view.findViewById(R.id.infoMax);
		minFreqText = (TextView) view.findViewById(R.id.infoMin);
		governorText = (TextView) view.findViewById(R.id.infoGov);
		slotText = (TextView) view.findViewById(R.id.slot);
	}

	/**
	 * Written by the worker threads and read by updateRunnable; model and slotInfo are set only by
	 * loadInfo, never by the poll loop.
	 */
	public static String model;
	public static String temperature;
	public static String currentFreq;
	public static String maxFreq;
	public static String minFreq;
	public static String governor;
	public static String slotInfo;

	public Runnable updateRunnable = new Runnable() {
		public void run() {
			modelText.setText("Model: " + model);
			temperatureText.setText("Temp: " + temperature);
			currentFreqText.setText("Current Freq: " + currentFreq);
			maxFreqText.setText("Max Freq: " + maxFreq);
			minFreqText.setText("Min Freq: " + minFreq);
			governorText.setText("Governor: " + governor);
			slotText.setText(slotInfo);
			// Selecting the model view lets it scroll as a marquee if its layout enables one.
			modelText.setSelected(true);
		}
	};

	public void stopPolling() {
		polling = false;
	}

	public void startPolling(final int interval) {
		// Non UI Thread
		Thread thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				pollInterval = interval;
				polling = true;
				// Both the flag and the thread identity are checked once per pass, so stopPolling
				// ends the loop only after the current sleep, read and post have finished.
				while (polling && pollThread == this) {
					try {
						Thread.sleep(pollInterval);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					temperature = CpuUtil.getTemperatureText(context);
					currentFreq = CpuUtil.getCurFreqMhz() + "MHz";
					maxFreq = CpuUtil.getMaxFreqMhz() + "MHz";
					minFreq = CpuUtil.getMinFreqMhz() + "MHz";
					governor = CpuUtil.getCurrentGovernor();

					// Switch back to UI Thread to update display
					handler.post(updateRunnable);
				}
			}
		};
		pollThread = thread;
		thread.start();
	}

	/**
	 * Starts a fresh thread with the last interval; because startPolling reassigns pollThread, an
	 * older loop that is still sleeping exits when it next checks.
	 */
	public void resumePolling() {
		polling = true;
		startPolling(pollInterval);
	}

	public void pausePolling() {
		polling = false;
		// close the slideout on pause
		if (drawerOpen) {
			if (slidingDrawer != null) {
				slidingDrawer.animateClose();
			}
		}
	}

	public void bindSlider() {
		loadInfo();
		// Default interval that resumePolling reuses if startPolling has not stored another.
		pollInterval = 1000;

		view.findViewById(R.id.Slideout_Main).setVisibility(View.VISIBLE);
		final ImageView handleImage = (ImageView) view
				.findViewById(R.id.handleImage);

		slidingDrawer = (SlidingDrawer) view.findViewById(R.id.infoSlide);
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				loadInfo();
				drawerOpen = true;
				handleImage.setImageResource(R.drawable.slide_in);
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				drawerOpen = false;
				handleImage.setImageResource(R.drawable.slide_out);
			}
		});
	}

	public void loadInfo() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				model = Build.MODEL;
				temperature = CpuUtil.getTemperatureText(context);
				currentFreq = CpuUtil.getCurFreqMhz() + "MHz";
				maxFreq = CpuUtil.getMaxFreqMhz() + "MHz";
				minFreq = CpuUtil.getMinFreqMhz() + "MHz";
				governor = CpuUtil.getCurrentGovernor();

				// One entry per available frequency, numbered from 1: frequencies 300 and 600 give
				// "Slot 1:\n300MHz\n\nSlot 2:\n600MHz\n\n", and an empty array leaves slotInfo
				// empty.
				String slots = "";
				int count = 1;
				String[] freqs = CpuUtil.getAvailableFrequenciesMhz();
				for (String speed : freqs) {
					slots += String.format("Slot %d:\n%sMHz\n\n", count,
							speed);
					count++;
				}
				slotInfo = slots;

				handler.post(updateRunnable);
			}
		}.start();
	}

	/**
	 * Requires bindSlider to have run, since slidingDrawer is assigned only there.
	 */
	public void exitSlider(android.view.View v) {
		slidingDrawer.animateClose();
	}
}
