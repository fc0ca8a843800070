/*
 * One fragment class serves every tweak page: the title set at creation decides which layout is
 * inflated and which controller is built for it. The title survives recreation through the
 * saved-state bundle, which onCreate reads back before onCreateView uses it. Each controller is
 * published through a static field so listeners and other classes can reach it. The fragment also
 * remembers its own controller, so onDestroy clears only those fields that still point at it.
 */
package com.valdaza.apps.cpu.control.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.benchmark.BenchmarkView;
import com.valdaza.apps.cpu.control.governor.CpuControlPanel;
import com.valdaza.apps.cpu.control.governor.GovernorTweaks;
import com.valdaza.apps.cpu.control.governor.ProfileEditor;
import com.valdaza.apps.cpu.monitor.CpuInfoView;
import com.valdaza.apps.sysctl.conf.ui.SysctlPanel;
import com.valdaza.apps.voltage.control.controller.VoltageActions;

/**
 * Each page creates the controller for its title and stores it in a static field. A getter returns
 * null until that page's view exists, and afterwards returns the last one created until the
 * fragment that created it is destroyed.
 */
public final class TweaksFragment extends Fragment {

  private static CpuControlPanel cpuSlidersController;

  private static ProfileEditor profilesController;

  private static VoltageActions voltageController;

  /**
   * Unlike the other controller fields, this one and governorController are package-visible, so
   * SysctlListener and GovernorListener read them directly.
   */
  static SysctlPanel sysctlController;

  static GovernorTweaks governorController;

  private static BenchmarkView benchmarkController;

  private static CpuInfoView cpuInfoController;

  public static CpuControlPanel getCpuSliders() {
    return cpuSlidersController;
  }

  /**
   * The title is stored in an instance field rather than in an arguments bundle;
   * onSaveInstanceState and onCreate carry it across recreation.
   */
  public static TweaksFragment newInstance(String title) {
    TweaksFragment f = new TweaksFragment();
    f.title = title;
    return f;
  }

  public static ProfileEditor getProfiles() {
    return profilesController;
  }

  public static VoltageActions getVoltageControl() {
    return voltageController;
  }

  public static SysctlPanel getSysctl() {
    return sysctlController;
  }

  public static GovernorTweaks getGovernor() {
    return governorController;
  }

  public static BenchmarkView getBenchmark() {
    return benchmarkController;
  }

  public static CpuInfoView getCpuInfo() {
    return cpuInfoController;
  }

  private String title;

  /**
   * Holds the controller this instance built, so onDestroy can tell whether a static field still
   * refers to it or has since been replaced by a newer page with the same title.
   */
  private Object createdController;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Get the title value back from the bundle
    if (savedInstanceState != null && savedInstanceState.containsKey("KernelTweaksFragment:Title")) {
      // On a fresh instance savedInstanceState is null, so the title set by newInstance is kept.
      title = savedInstanceState.getString("KernelTweaksFragment:Title");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup rootView = null;

    // These strings are handed to the listeners, whose callbacks act only when the activity's
    // current title equals them.
    final String titleCpuSliders = getString(ResourceIds.title_cpu_sliders);
    final String titleSysctlTweaks = getString(ResourceIds.title_sysctl_tweaks);
    final String titleGovernorTweaks = getString(ResourceIds.title_governor_tweaks);

    // If the title matches none of these strings, rootView stays null and no controller is built,
    // so the fragment has no view.
    if (title.equals(getString(ResourceIds.title_cpu_sliders))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.cpu_sliders, null);
      createdController = cpuSlidersController = new CpuControlPanel(getActivity(), rootView, new FragmentProgressListener(this, titleCpuSliders));
    } else if (title.equals(getString(ResourceIds.title_cpu_profiles))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.profiles, null);
      createdController = profilesController = new ProfileEditor(getActivity(), rootView);
    } else if (title.equals(getString(ResourceIds.title_voltage_control))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
      createdController = voltageController = new VoltageActions(getActivity(), rootView);
      voltageController.loadVoltages();
    } else if (title.equals(getString(ResourceIds.title_sysctl_tweaks))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.sysctl_tweaks, null);
      createdController = sysctlController = new SysctlPanel(getActivity(), rootView);
      // The callback is attached before loadTweaks, so changes reported while loading already
      // reach SysctlListener.
      sysctlController.setCallback(new SysctlListener(this, titleSysctlTweaks));
      sysctlController.loadTweaks();
    } else if (title.equals(getString(ResourceIds.title_benchmark))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
      createdController = benchmarkController = new BenchmarkView(getActivity(), rootView);
    } else if (title.equals(getString(ResourceIds.title_governor_tweaks))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
      createdController = governorController = new GovernorTweaks(getActivity(), rootView);
      // The listener is set before loadData so that a finished load can set up the action bar.
      governorController.setLoadedListener(new GovernorListener(this, titleGovernorTweaks));
      governorController.loadData();
    } else if (title.equals(getString(ResourceIds.title_cpu_info))) {
      rootView = (ViewGroup) inflater.inflate(LayoutIds.cpu_info, null);
      createdController = cpuInfoController = new CpuInfoView(getActivity(), rootView);
      cpuInfoController.startSlider();
      cpuInfoController.loadData();
    }
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Save our title value in case we are recreated
    outState.putString("KernelTweaksFragment:Title", title);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A page's fragment may be destroyed after a newer fragment has replaced the static field. For
    // example, page A builds P1, a recreated A builds P2, then the old A is destroyed:
    // cpuSlidersController is P2, not P1, so it stays.
    if (cpuSlidersController == createdController) cpuSlidersController = null;
    if (profilesController == createdController) profilesController = null;
    if (voltageController == createdController) voltageController = null;
    if (sysctlController == createdController) sysctlController = null;
    if (benchmarkController == createdController) benchmarkController = null;
    if (governorController == createdController) governorController = null;
    if (cpuInfoController == createdController) cpuInfoController = null;
    // Drops this instance's own reference to the controller as well.
    createdController = null;
  }
}
