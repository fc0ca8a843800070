/*
 * Provides one pager page whose content is picked by its title. onCreateView compares the title
 * with string resources, inflates the matching layout and builds the page object for it. Each page
 * object goes into a static field that the host activities read through static getters. The newest
 * view built for a title therefore replaces the previous object and stays reachable after the
 * fragment is gone. The title comes from newInstance and survives recreation through the saved
 * state.
 */
package com.valdaza.apps.cpu.control.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.benchmark.data.Benchmark;
import com.valdaza.apps.cpu.control.data.CpuProfiles;
import com.valdaza.apps.cpu.control.data.CpuSliders;
import com.valdaza.apps.cpu.control.data.ScalingGovernorTweaks;
import com.valdaza.apps.cpu.info.data.CpuInfo;
import com.valdaza.apps.sysctl.conf.data.SysctlTweaks;
import com.valdaza.apps.voltage.control.data.VoltageControl;
import com.jrummyapps.cpucontrol.R;

public final class CpuControlFragment extends Fragment {
	/**
	 * Bundle key under which the title survives recreation.
	 */
	private static final String KEY_TITLE = "KernelTweaksFragment:Title";
	private String mTitle;

	private static CpuSliders mCpuSliders;

	private static CpuProfiles mCpuProfiles;

	private static VoltageControl mVoltageControl;

	private static SysctlTweaks mSysctlTweaks;

	private static ScalingGovernorTweaks mScalingGovernorTweaks;

	private static CpuInfo mCpuInfo;

	private static Benchmark mBenchmark;

	public static CpuSliders getCpuSliders() {
		return mCpuSliders;
	}

	public static CpuProfiles getCpuProfiles() {
		return mCpuProfiles;
	}

	public static VoltageControl getVoltageControl() {
		return mVoltageControl;
	}

	public static SysctlTweaks getSysctlTweaks() {
		return mSysctlTweaks;
	}

	public static ScalingGovernorTweaks getScalingGovernorTweaks() {
		return mScalingGovernorTweaks;
	}

	public static Benchmark getBenchmark() {
		return mBenchmark;
	}

	public static CpuInfo getCpuInfo() {
		return mCpuInfo;
	}

	public static CpuControlFragment newInstance(String title) {
		// The title is set on the field, not in arguments, so a fragment the system recreates gets
		// its title only from the saved state restored in onCreate.
		final CpuControlFragment f = new CpuControlFragment();
		f.mTitle = title;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh instance has no saved state and keeps the title set by newInstance.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_TITLE)) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Titles are read once here so the listeners below, which run later, compare against fixed
		// strings.
		final String cpuSlidersTitle = getString(R.string.title_cpu_sliders);
		final String sysctlTweaksTitle = getString(R.string.title_sysctl_tweaks);
		final String governorTweaksTitle = getString(R.string.title_governor_tweaks);
		// A title matching none of the branches leaves this null, and the page gets no view.
		ViewGroup root = null;
		if (mTitle.equals(getString(R.string.title_cpu_sliders))) {
			root = (ViewGroup) inflater.inflate(R.layout.cpu_sliders, null);
			mCpuSliders = new CpuSliders(getActivity(), root,
					new CpuSliders.OnLoadListener() {
						@Override
						public void onStart() {
							String currentTitle = CpuControlActivity
									.getViewPagerTitle();
							// The progress bar is shown only while the sliders page is the current
							// page and an activity is registered.
							if (currentTitle != null
									&& currentTitle.equals(cpuSlidersTitle)
									&& CpuControlActivity.getActivity() != null) {
								CpuControlActivity.getActivity()
										.setSupportProgressBarVisibility(true);
							}
						}

						@Override
						public void onFinished() {
							// The sliders outlive their screen (the profile service and kernel
							// tweaks reload them): with no CPU control screen there is no bar.
							if (CpuControlActivity.getActivity() == null)
								return;
							CpuControlActivity.getActivity()
									.setSupportProgressBarVisibility(false);
							CpuControlActivity.getActivity()
									.invalidateOptionsMenu();
						}
					});
		} else if (mTitle.equals(getString(R.string.title_cpu_profiles))) {
			root = (ViewGroup) inflater.inflate(R.layout.profiles, null);
			mCpuProfiles = new CpuProfiles(getActivity(), root);
		} else if (mTitle.equals(getString(R.string.title_voltage_control))) {
			root = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			mVoltageControl = new VoltageControl(getActivity(), root);
			// Voltage, sysctl, governor and info pages start loading right away; profiles and
			// benchmark are only constructed.
			mVoltageControl.load();
		} else if (mTitle.equals(getString(R.string.title_sysctl_tweaks))) {
			root = (ViewGroup) inflater.inflate(R.layout.sysctl_tweaks, null);
			mSysctlTweaks = new SysctlTweaks(getActivity(), root);
			mSysctlTweaks.setOnLoadListener(new SysctlTweaks.OnLoadListener() {
				public void onFinished() {
					// When loading finishes the navigation list is set only if the pager read
					// through KernelTweaksActivity currently shows this title; otherwise the
					// page-change listener sets it when the page is selected.
					String currentTitle = KernelTweaksActivity.getViewPagerTitle();
					if (currentTitle != null
							&& currentTitle.equals(sysctlTweaksTitle)) {
						mSysctlTweaks.setNavigationList();
					}
				}
			});
			mSysctlTweaks.load();
		} else if (mTitle.equals(getString(R.string.title_benchmark))) {
			root = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			mBenchmark = new Benchmark(getActivity(), root);
		} else if (mTitle.equals(getString(R.string.title_governor_tweaks))) {
			root = (ViewGroup) inflater.inflate(R.layout.lv_main, null);
			mScalingGovernorTweaks = new ScalingGovernorTweaks(getActivity(), root);
			mScalingGovernorTweaks.setOnLoadListener(new ScalingGovernorTweaks.OnLoadListener() {
				public void onFinished() {
					String currentTitle = KernelTweaksActivity.getViewPagerTitle();
					if (currentTitle != null
							&& currentTitle.equals(governorTweaksTitle)) {
						mScalingGovernorTweaks.setNavigationList();
					}
				}
			});
			mScalingGovernorTweaks.loadTweaks();
		} else if (mTitle.equals(getString(R.string.title_cpu_info))) {
			root = (ViewGroup) inflater.inflate(R.layout.cpu_info, null);
			mCpuInfo = new CpuInfo(getActivity(), root);
			// The info page gets its slide info set before the load starts.
			mCpuInfo.setCpuSlideInfo();
			mCpuInfo.loadInfo();
		}
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the title so onCreate can restore it when the fragment is recreated.
		outState.putString(KEY_TITLE, mTitle);
	}
}
