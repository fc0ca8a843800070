/*
 * One ViewPager page whose content is chosen by its title string. newInstance stores the title,
 * and onSaveInstanceState and onCreate carry it across recreation. onCreateView compares the title
 * with each page's string resource to inflate a layout and build the matching panel. Each panel is
 * kept in a static field so listeners and the activity can reach the live panel through the static
 * getters, and onDestroyView clears the field of the page being torn down.
 */
package com.valdaza.apps.cpu.control.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.benchmark.data.BenchmarkHistoryView;
import com.valdaza.apps.cpu.control.governor.CpuControlView;
import com.valdaza.apps.cpu.control.governor.GovernorTweaksView;
import com.valdaza.apps.cpu.control.governor.ProfileEditor;
import com.valdaza.apps.cpu.monitor.panel.CpuInfoPanel;
import com.valdaza.apps.sysctl.conf.ui.SysctlPanel;
import com.valdaza.apps.voltage.control.view.VoltageControlView;

public final class KernelTweaksFragment extends Fragment {
	/**
	 * Each static field holds at most one panel. It is set in onCreateView and reset to null in
	 * onDestroyView, so its getter returns null while that page has no view.
	 */
	private static CpuControlView cpuControl;
	/**
	 * Package-private, like sysctlControl, because ProfilesUpdateListener and SysctlUpdateListener
	 * read these two fields directly.
	 */
	static GovernorTweaksView profilesControl;
	private static BenchmarkHistoryView benchmarkControl;
	static SysctlPanel sysctlControl;
	private static ProfileEditor cpuInfo;
	private static CpuInfoPanel kernelTweaksView;
	private static VoltageControlView voltageControl;
	/**
	 * Selects which panel this instance builds. It is set by newInstance and restored from saved
	 * state rather than from fragment arguments.
	 */
	private String title;
	
	public static CpuControlView getCpuControl() {
		return cpuControl;
	}
	
	public static KernelTweaksFragment newInstance(String title) {
		KernelTweaksFragment frag = new KernelTweaksFragment();
		frag.title = title;
		return frag;
	}
	
	public static ProfileEditor getCpuInfo() {
		return cpuInfo;
	}
	
	public static VoltageControlView getVoltageControl() {
		return voltageControl;
	}
	
	public static SysctlPanel getSysctlControl() {
		return sysctlControl;
	}
	
	public static GovernorTweaksView getProfilesControl() {
		return profilesControl;
	}
	
	public static BenchmarkHistoryView getBenchmarkControl() {
		return benchmarkControl;
	}
	
	public static CpuInfoPanel getKernelTweaksView() {
		return kernelTweaksView;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the title saved under the key that onSaveInstanceState writes; without a saved
		// bundle the title set by newInstance stands.
		if (savedInstanceState != null && savedInstanceState.containsKey("KernelTweaksFragment:Title"))
			title = savedInstanceState.getString("KernelTweaksFragment:Title");
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// These titles are handed to the listeners, which later compare them with the activity's
		// current title to decide whether to refresh the navigation.
		final String cpuControlTitle = getString(StringIds.uH);
		final String sysctlTitle = getString(StringIds.up);
		final String profilesTitle = getString(StringIds.mp);
		ViewGroup view = null;
		// Titles are tested in a fixed order and the first match wins. A title that matches none
		// leaves view null, so the fragment has no view.
		if (title.equals(getString(StringIds.uH))) {
			// Inflated with a null parent, so the container's layout parameters are not applied to
			// the root.
			view = (ViewGroup) inflater.inflate(LayoutIds.V, null);
			cpuControl = new CpuControlView(getActivity(), view, new FragmentProgressListener(this, cpuControlTitle));
		} else if (title.equals(getString(StringIds.jH))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.N, null);
			cpuInfo = new ProfileEditor(getActivity(), view);
		} else if (title.equals(getString(StringIds.cU))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.w, null);
			voltageControl = new VoltageControlView(getActivity(), view);
			// voltageControl, sysctlControl, profilesControl and kernelTweaksView start loading
			// right after construction; the other panels do not.
			voltageControl.loadVoltages();
		} else if (title.equals(getString(StringIds.up))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.g, null);
			sysctlControl = new SysctlPanel(getActivity(), view);
			// The listener is attached before loadTweaks, so it is already in place when loading
			// runs.
			sysctlControl.setListener(new SysctlUpdateListener(this, sysctlTitle));
			sysctlControl.loadTweaks();
		} else if (title.equals(getString(StringIds.it))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.w, null);
			benchmarkControl = new BenchmarkHistoryView(getActivity(), view);
		} else if (title.equals(getString(StringIds.mp))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.w, null);
			profilesControl = new GovernorTweaksView(getActivity(), view);
			profilesControl.setCallback(new ProfilesUpdateListener(this, profilesTitle));
			profilesControl.reload();
		} else if (title.equals(getString(StringIds.mU))) {
			view = (ViewGroup) inflater.inflate(LayoutIds.bX, null);
			kernelTweaksView = new CpuInfoPanel(getActivity(), view);
			kernelTweaksView.initialize();
			kernelTweaksView.startDataLoad();
		}
		return view;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clears only the static field for this page's title, so the panels of other pages stay
		// reachable.
		if (title.equals(getString(StringIds.uH))) cpuControl = null;
		else if (title.equals(getString(StringIds.jH))) cpuInfo = null;
		else if (title.equals(getString(StringIds.cU))) voltageControl = null;
		else if (title.equals(getString(StringIds.up))) sysctlControl = null;
		else if (title.equals(getString(StringIds.it))) benchmarkControl = null;
		else if (title.equals(getString(StringIds.mp))) profilesControl = null;
		else if (title.equals(getString(StringIds.mU))) kernelTweaksView = null;
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate under the same key.
		outState.putString("KernelTweaksFragment:Title", title);
	}
}
