/*
 * Binds two frequency seek bars, a governor spinner, an I/O scheduler spinner and a boot checkbox
 * to the cpufreq and block-queue sysfs values, changing them through a root shell. loadLayout
 * reads every value on a worker thread and posts mLoadLayout through sHandler, which fills the
 * widgets, attaches listeners and starts the updateCurrentFrequency polling loop. User changes
 * land in the shared fields first; setMaxScale, setMinScale, setScalingGovernor and setIoSchedular
 * then read those fields on their own threads and also save them when boot apply is on. mRefresh
 * and mRefreshGeneration decide when a polling loop stops.
 */
package com.valdaza.apps.cpu.control.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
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

import com.valdaza.apps.cpu.control.activities.CpuControlFragment;
import com.valdaza.apps.cpu.control.receivers.BootReceiver;
import com.valdaza.apps.cpu.control.service.FloatingCpuSliders;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.PerflockDisabler;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.cpucontrol.R;

import java.io.File;

import wei.mark.standout.StandOutWindow;

public class CpuSliders extends AndroidView implements
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	/**
	 * Saved by the boot checkbox; when it is true, each setter also stores its value under the
	 * boot keys below.
	 */
	public static final String KEY_SETCPU_AT_BOOT = "setCPUBoot_enabled";

	/**
	 * When true, each poll tick re-reads governor, max and min; when false, the loop reads them
	 * only until its first successful read.
	 */
	public static final String KEY_REFRESH_CPU_INFO = "refresh_cpu_info";

	/**
	 * Max and min are stored as kHz ints; governor and scheduler are stored as strings.
	 */
	public static final String KEY_BOOT_MAXSCALE = "setCPU_max";
	public static final String KEY_BOOT_MINSCALE = "setCPU_min";
	public static final String KEY_BOOT_GOVERNOR = "setCPU_gov";
	public static final String KEY_BOOT_SCHEDULAR = "io_scheduler";

	/**
	 * Milliseconds slept before each poll tick.
	 */
	private static final int REFRESH_INTERVAL = 1000;

	private static final int MENU_DISABLE_PERFLOCK = 0x01;
	private static final int MENU_FLOATING_CPU_SLIDERS = 0x02;

	/**
	 * Cleared by onPause and onDestroy; a running poll loop checks it only after its current
	 * sleep, so it can run one more tick.
	 */
	private boolean mRefresh = true;

	private TextView tvCurFreq;
	private TextView tvMaxText;
	private TextView tvMinText;
	private TextView tvPopText;

	private SeekBar mSeekMax;
	private SeekBar mSeekMin;

	private CheckBox mCheckBoxBoot;

	private Spinner mSpinGov;
	private Spinner mSpinSched;

	private Animation mFadeInAnim;
	private Animation mFadeOutAnim;

	private String mCurrentFrequency;
	public String mScalingGovernor;

	/**
	 * Seek bar progress is an index into mScalingFrequencies, so both bars range from 0 to
	 * mSlideMax.
	 */
	private String[] mScalingGovernors;
	private int[] mScalingFrequencies;

	private CpuUtil.SchedularInfo mSchedularInfo;

	/**
	 * Both values are in kHz. They are written by the seek bars and the poll, and read later by
	 * the setter threads.
	 */
	public int mMaxFrequency;
	public int mMinFrequency;
	private int mSlideMax = 0;
	private int mMaxScalePosition = 0;
	private int mMinScalePosition = 0;

	/**
	 * True from the first touch on a seek bar until one second after release; while set, polling
	 * neither reads max and min nor moves the sliders.
	 */
	private boolean mTracking = false;
	private boolean mSetCpuAtBoot;
	private boolean mRefreshCpuInfo = false;

	/**
	 * Reset to zero by each new poll loop. With refresh off, the test mRefreshCount < 1 allows
	 * exactly one read per loop.
	 */
	private int mRefreshCount = 0;

	/**
	 * Each updateCurrentFrequency call increments this, and an older loop sees the mismatch and
	 * exits, so at most one loop keeps polling after onResume reloads.
	 */
	private volatile int mRefreshGeneration = 0;

	private SharedPreferences mPrefs;

	private OnLoadListener mOnLoadListener;

	private RelativeLayout mLayout;

	/**
	 * Uses the root view of the activity's content frame as the container.
	 */
	public CpuSliders(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(
				android.R.id.content).getRootView());
	}

	public CpuSliders(Context context, ViewGroup container) {
		this(context, container, null);
	}

	/**
	 * findViews must run before loadLayout, which hides mLayout at once. fixPermissions runs on
	 * its own thread with no ordering against loadLayout's reads.
	 */
	public CpuSliders(Context context, ViewGroup container, OnLoadListener listener) {
		super(context, container);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(context);

		mOnLoadListener = listener;

		fixPermissions();

		findViews();
		loadLayout();
	}

	private void findViews() {
		mLayout = (RelativeLayout) mRootView.findViewById(R.id.Main_Layout);
		
		tvPopText = (TextView) mRootView.findViewById(R.id.Popup);
		tvCurFreq = (TextView) mRootView.findViewById(R.id.CurText);
		tvMaxText = (TextView) mRootView.findViewById(R.id.MaxText);
		tvMinText = (TextView) mRootView.findViewById(R.id.MinText);

		mSeekMax = (SeekBar) mRootView.findViewById(R.id.Seek_Max);
		mSeekMin = (SeekBar) mRootView.findViewById(R.id.Seek_Min);

		mSpinSched = (Spinner) mRootView.findViewById(R.id.Spn_Schedular);
		mSpinGov = (Spinner) mRootView.findViewById(R.id.Spn_Gov);

		mCheckBoxBoot = (CheckBox) mRootView.findViewById(R.id.applyBoot);
	}

	/**
	 * onStart fires synchronously in loadLayout; onFinished fires at the end of mLoadLayout, once
	 * the widgets are filled and shown.
	 */
	public interface OnLoadListener {
		public void onStart();

		public void onFinished();
	}

	public void onPause() {
		mRefresh = false;
	}

	/**
	 * A full reload, which also starts a new poll loop whose generation retires the previous one.
	 */
	public void onResume() {
		mRefresh = true;
		mRefreshCpuInfo = mPrefs.getBoolean(KEY_REFRESH_CPU_INFO, false);
		loadLayout();
	}

	public void onDestroy() {
		mRefresh = false;
	}

	public void onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_DISABLE_PERFLOCK, 0, mContext.getString(R.string.menu_disable_perflock))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(0, MENU_FLOATING_CPU_SLIDERS, 0, mContext.getString(R.string.m_floating_cpu_sliders))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns true for the two items added in onCreateOptionsMenu and false otherwise, so the
	 * caller can handle other items. A failure to show the floating window only produces a toast.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_DISABLE_PERFLOCK:
			PerflockDisabler.askDisablePerflock(mContext);
			return true;

		case MENU_FLOATING_CPU_SLIDERS:

			try {
				StandOutWindow.show(mContext, FloatingCpuSliders.class, 0);
			} catch (Exception e) {
				Toast.makeText(mContext, "Failed creatint the service",
						Toast.LENGTH_LONG).show();
			}

			return true;
		}
		return false;
	}

	/**
	 * The layout stays hidden until mLoadLayout runs. All sysfs reads happen off the calling
	 * thread, and the widgets are touched only from the posted runnable.
	 */
	private void loadLayout() {

		mLayout.setVisibility(View.GONE);

		if (mOnLoadListener != null)
			mOnLoadListener.onStart();

		Thread thread = new Thread() {
			@Override
			public void run() {

				Looper.prepare();

				mRefreshCpuInfo = mPrefs.getBoolean(KEY_REFRESH_CPU_INFO,
						false);
				mSetCpuAtBoot = mPrefs.getBoolean(KEY_SETCPU_AT_BOOT, false);

				mScalingGovernors = CpuUtil.getAvailableScalingGovernors();
				mScalingGovernor = CpuUtil.getCurrentScalingGovernor();

				mSchedularInfo = CpuUtil.getSchedularInfo();

				mScalingFrequencies = CpuUtil.getAvailableScalingFreqInKHz();

				mMaxFrequency = CpuUtil.getScalingMaxFrequencyInKHz();
				mMinFrequency = CpuUtil.getScalingMinFrequencyInKHz();
				mCurrentFrequency = CpuUtil.getCurrentScalingFrequencyStrInMHz();

				// Index of the last table entry; for example, a table of five frequencies gives 4,
				// and both bars get max 4.
				mSlideMax = mScalingFrequencies.length - 1;

				sHandler.post(mLoadLayout);
			}
		};
		thread.start();

	}

	/**
	 * Checks three cpu0 cpufreq paths, and for each one the process cannot read, changes its mode
	 * through root, either directly or through its directory and contents.
	 */
	public void fixPermissions() {

		Thread thread = new Thread() {
			@Override
			public void run() {
				File scalingCurFreqFile = new File(
						"/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
				if (!scalingCurFreqFile.canRead()) {
					String[] command = new String[] {
							"chmod 0666 /sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq" };
					Root.executeAsRoot(command);
				}
				File scalingAvailFreqFile = new File(
						"/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
				if (!scalingAvailFreqFile.canRead()) {
					Shell.su.run("chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/");
					Shell.su.run("chmod a+r /sys/devices/system/cpu/cpu0/cpufreq/*");
				}

				File timeInState = new File(
						"/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state");
				if (!timeInState.canRead()) {
					Shell.su.run("chmod 777 /sys/devices/system/cpu/cpu0/cpufreq/stats/");
					Shell.su.run("chmod 666 /sys/devices/system/cpu/cpu0/cpufreq/stats/*");
				}
			}
		};
		thread.start();
	}

	/**
	 * Requires the fields filled by loadLayout's worker thread. The fields are assigned before the
	 * post, so the values are visible here.
	 */
	public Runnable mLoadLayout = new Runnable() {
		@Override
		public void run() {

			mFadeInAnim = AnimationUtils.loadAnimation(mContext,
					R.anim.appear);
			mFadeOutAnim = AnimationUtils.loadAnimation(mContext,
					R.anim.disappear);

			// Maps kHz values to bar positions and stops at the first max match. Example: table
			// {300000, 600000, 900000, 1200000} with min 600000 and max 900000 gives min position
			// 1 and max position 2. A value that is not in the table leaves the position it had
			// before.
			for (int i = 0; i <= mSlideMax; i++) {
				if (mScalingFrequencies[i] == mMinFrequency) {
					mMinScalePosition = i;
				}
				if (mScalingFrequencies[i] == mMaxFrequency) {
					mMaxScalePosition = i;
					break;
				}
			}

			tvCurFreq.setText(mCurrentFrequency + "MHz");
			tvMaxText.setText((mMaxFrequency / 1000) + "MHz");
			tvMinText.setText((mMinFrequency / 1000) + "MHz");

			mSeekMax.setMax(mSlideMax);
			mSeekMin.setMax(mSlideMax);

			// On a reload the listeners are already attached, so these calls reach
			// onProgressChanged with fromUser false, which only updates the labels.
			mSeekMax.setProgress(mMaxScalePosition);
			mSeekMin.setProgress(mMinScalePosition);

			mSeekMax.setOnSeekBarChangeListener(CpuSliders.this);
			mSeekMin.setOnSeekBarChangeListener(CpuSliders.this);

			ArrayAdapter<CharSequence> adapterSchedular = new ArrayAdapter<CharSequence>(
					mContext, android.R.layout.simple_spinner_item,
					mSchedularInfo.schedulars);
			adapterSchedular
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mSpinSched.setAdapter(adapterSchedular);
			// Spinners may report this selection to onItemSelected after the listener is attached.
			// onItemSelected ignores a choice equal to the current value, so nothing is written.
			mSpinSched.setSelection(mSchedularInfo.position);

			// Build the governor options
			ArrayAdapter<CharSequence> adapterGov = new ArrayAdapter<CharSequence>(
					mContext, android.R.layout.simple_spinner_item,
					mScalingGovernors);
			adapterGov
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// Apply the adapter to the spinner
			mSpinGov.setAdapter(adapterGov);

			// If the current governor is not in the list, the spinner keeps its default first
			// item.
			for (int i = 0; i < mScalingGovernors.length; i++) {

				if (mScalingGovernors[i].equals(mScalingGovernor)) {
					mSpinGov.setSelection(i);
					break;
				}
			}

			// Set the listener for item selection
			mSpinGov.setOnItemSelectedListener(CpuSliders.this);
			mSpinSched.setOnItemSelectedListener(CpuSliders.this);

			mCheckBoxBoot.setChecked(mSetCpuAtBoot);
			// When checked, saves the current max, min, governor and scheduler as the boot values.
			// When unchecked, it saves only the flag and leaves the old boot values in place.
			// Either way, the boot receiver is then enabled or disabled from the saved prefs.
			mCheckBoxBoot
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							mSetCpuAtBoot = isChecked;
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putBoolean(KEY_SETCPU_AT_BOOT, isChecked);
							if (isChecked) {
								editor.putInt(KEY_BOOT_MAXSCALE, mMaxFrequency);
								editor.putInt(KEY_BOOT_MINSCALE, mMinFrequency);
								editor.putString(KEY_BOOT_GOVERNOR,
										mScalingGovernor);
								editor.putString(KEY_BOOT_SCHEDULAR,
										mSchedularInfo.schedular);
							}
							editor.commit();
							BootReceiver.setBootReceiverState(
									mContext,
									BootReceiver
											.enableKernelTweaksBootReceiver(mPrefs));
						}
					});
			
			mLayout.setVisibility(View.VISIBLE);
			mLayout.startAnimation(mFadeInAnim);

			// Starts polling only after the widgets and tables exist, because the loop's posted
			// runnables index them.
			updateCurrentFrequency();

			if (mOnLoadListener != null)
				mOnLoadListener.onFinished();
		}
	};

	public void updateCurrentFrequency() {

		final int generation = ++mRefreshGeneration;

		Thread thread = new Thread() {
			@Override
			public void run() {

				Looper.prepare();

				mRefreshCount = 0;

				// The loop sleeps before reading, so the first update appears after about one
				// second.
				while (mRefresh && generation == mRefreshGeneration) {

					try {
						Thread.sleep(REFRESH_INTERVAL);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					final String currentFrequency = CpuUtil
							.getCurrentScalingFrequencyStrInMHz();

					// Updates the label only when the MHz string changed.
					sHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!currentFrequency
									.equals(mCurrentFrequency)) {

								mCurrentFrequency = currentFrequency;

								tvCurFreq.setText(mCurrentFrequency + "MHz");
							}
						}
					});

					// Reads max, min and governor only while no slider is being dragged, and only
					// when refresh is on or this loop has not read yet. Example: with refresh off,
					// tick 1 reads and sets the count to 1, and later ticks skip. If the user is
					// dragging on tick 1, the read waits for a later tick.
					if (!mTracking && mRefreshCpuInfo || !mTracking && mRefreshCount < 1) {

						final String scalingGovernor = CpuUtil
								.getCurrentScalingGovernor();

						final int maxFrequency = CpuUtil
								.getScalingMaxFrequencyInKHz();
						final int minFrequency = CpuUtil
								.getScalingMinFrequencyInKHz();

						++mRefreshCount;

						sHandler.post(new Runnable() {
							@Override
							public void run() {

								// Rechecks mTracking because a drag may have started between the
								// read and this post. The governor below is synced even during a
								// drag.
								if (!mTracking) {

									// setProgress here is programmatic (fromUser false), so
									// onProgressChanged updates the labels without writing back to
									// sysfs.
									if (maxFrequency != mMaxFrequency) {
										mMaxFrequency = maxFrequency;
										for (int i = 0; i <= mSlideMax; i++) {
											if (mScalingFrequencies[i] == mMaxFrequency) {
												mMaxScalePosition = i;
												mSeekMax.setProgress(mMaxScalePosition);
												break;
											}
										}
									}

									if (minFrequency != mMinFrequency) {
										mMinFrequency = minFrequency;
										for (int i = 0; i <= mSlideMax; i++) {
											if (mScalingFrequencies[i] == mMinFrequency) {
												mMinScalePosition = i;
												mSeekMin.setProgress(mMinScalePosition);
												break;
											}
										}
									}

								}

								if (!scalingGovernor.equals(mScalingGovernor)) {
									mScalingGovernor = scalingGovernor;

									for (int i = 0; i < mScalingGovernors.length; i++) {
										if (mScalingGovernors[i]
												.equals(mScalingGovernor)) {
											mSpinGov.setSelection(i);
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
		thread.start();
	}

	/**
	 * Writes the mMaxFrequency value current when the thread runs, not when the call was made, and
	 * saves it for boot after the writes.
	 */
	public void setMaxScale() {

		Thread thread = new Thread() {

			@Override
			public void run() {

				Looper.prepare();

				// The same value goes to each file in list order; a file that does not exist, such
				// as an offline core's, is skipped.
				for (String scaling_max_freq : CpuUtil.SCALING_MAX_FREQ_FILES) {
					if (new File(scaling_max_freq).exists()) {
						Shell.su.run("echo " + mMaxFrequency + " > "
								+ scaling_max_freq);
					}
				}

				if (mSetCpuAtBoot) {
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putInt(KEY_BOOT_MAXSCALE, mMaxFrequency);
					editor.commit();
				}
			}
		};
		thread.start();
	}

	public void setMinScale() {

		Thread thread = new Thread() {

			@Override
			public void run() {

				Looper.prepare();

				for (String scaling_min_freq : CpuUtil.SCALING_MIN_FREQ_FILES) {

					if (new File(scaling_min_freq).exists()) {
						Shell.su.run("echo " + mMinFrequency + " > "
								+ scaling_min_freq);

						// Unlike setMaxScale, the boot value is saved once per file written, and
						// not at all when no file exists.
						if (mSetCpuAtBoot) {
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putInt(KEY_BOOT_MINSCALE, mMinFrequency);
							editor.commit();
						}
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Writes only cpu0's governor file, then saves it as the boot governor when boot apply is on.
	 */
	public void setScalingGovernor() {

		Thread thread = new Thread() {

			@Override
			public void run() {

				Looper.prepare();

				Shell.su.run("echo " + mScalingGovernor
						+ " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");

				if (mSetCpuAtBoot) {
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString(KEY_BOOT_GOVERNOR, mScalingGovernor);
					editor.commit();
				}

				// When a tweaks panel exists and its static governor differs, updates that static
				// and reloads the panel's tweaks through sHandler.
				final ScalingGovernorTweaks mPowerTweaks = CpuControlFragment
						.getScalingGovernorTweaks();

				if (mPowerTweaks != null) {
					if (!ScalingGovernorTweaks.mScalingGovernor
							.equals(mScalingGovernor)) {

						sHandler.post(new Runnable() {
							@Override
							public void run() {
								ScalingGovernorTweaks.mScalingGovernor = mScalingGovernor;
								mPowerTweaks.loadTweaks();
							}
						});
					}
				}
			}
		};
		thread.start();
	}

	/**
	 * Writes the selected scheduler name to the mmcblk0 queue only.
	 */
	public void setIoSchedular() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Shell.su.run("echo "
						+ mSchedularInfo.schedular
						+ " > /sys/block/mmcblk0/queue/scheduler");
				if (mSetCpuAtBoot) {
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString(KEY_BOOT_SCHEDULAR,
							mSchedularInfo.schedular);
					editor.commit();
				}
			}
		};
		thread.start();
	}

	/**
	 * Converts the index to kHz and shows it in MHz; for example, progress 2 in the table above
	 * gives 900000 and the text "900MHz". Only user changes write, and each step of a drag starts
	 * a separate write thread.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (seekBar == mSeekMax) {

			mMaxFrequency = mScalingFrequencies[progress];

			final String max = (mMaxFrequency / 1000) + "MHz";

			tvMaxText.setText(max);
			tvPopText.setText("Max: " + max);

		} else if (seekBar == mSeekMin) {

			mMinFrequency = mScalingFrequencies[progress];

			final String min = (mMinFrequency / 1000) + "MHz";

			tvMinText.setText(min);
			tvPopText.setText("Min: " + min);
		}

		if (fromUser) {

			if (seekBar == mSeekMax) {

				setMaxScale();

			} else if (seekBar == mSeekMin) {

				setMinScale();
			}
		}
	}

	/**
	 * Shows the popup label and blocks poll updates to the sliders.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mTracking = true;
		tvPopText.setVisibility(View.VISIBLE);
		tvPopText.startAnimation(mFadeInAnim);
	}

	/**
	 * Keeps min at or below max by snapping the released bar to the other bar's position. For
	 * example, with min at position 3 (1200000), releasing max at position 1 (600000) snaps max to
	 * 3; the programmatic setProgress sets mMaxFrequency to 1200000, and setMaxScale writes it.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		tvPopText.startAnimation(mFadeOutAnim);
		tvPopText.setVisibility(View.GONE);

		if (seekBar == mSeekMax) {
			if (mMaxFrequency < mMinFrequency) {
				mSeekMax.setProgress(mSeekMin.getProgress());
				setMaxScale();
			}
		} else if (seekBar == mSeekMin) {
			if (mMinFrequency > mMaxFrequency) {
				mSeekMin.setProgress(mSeekMax.getProgress());
				setMinScale();
			}
		}

		// mTracking stays set for one more second, so a poll tick in that window neither reads nor
		// moves the sliders.
		sHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTracking = false;
			}
		}, 1000);
	}

	/**
	 * Writes only when the chosen item differs from the stored value, so selections made by
	 * loading or polling cause no shell command.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == mSpinGov) {

			if (!mScalingGovernors[position].equals(mScalingGovernor)) {

				mScalingGovernor = mScalingGovernors[position];

				setScalingGovernor();
			}

		} else if (parent == mSpinSched) {
			if (!(mSchedularInfo.schedulars[position]
					.equals(mSchedularInfo.schedular))) {
				mSchedularInfo.schedular = mSchedularInfo.schedulars[position];
				setIoSchedular();
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
