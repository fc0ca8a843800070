/*
 * Switches the CPU governor when another action bar entry is picked. It writes the governor to
 * cpu0's scaling_governor through a root command and reloads the tweaks. When apply-at-boot is on,
 * it also records the governor in the cpu_info preferences.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.content.SharedPreferences;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.root.shell.RootCommand;

class GovernorNavigationListener implements ActionBar.OnNavigationListener {
	final GovernorTweaks outer;
	GovernorNavigationListener(GovernorTweaks outer) {
		this.outer = outer;
	}
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		String newGov = GovernorTweaks.govs[itemPosition];
		// Picking the governor that is already active does nothing, so restoring the current
		// selection neither rewrites sysfs nor reloads.
		if (!newGov.equals(GovernorTweaks.gov)) {
			GovernorTweaks.gov = newGov;
			RootCommand.run("echo " + GovernorTweaks.gov + " > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
			outer.loadData();
			if (GovernorTweaks.prefs.getBoolean("apply_governor_tweaks_at_boot", false)) {
				SharedPreferences tinfo = outer.context.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor eTinfo = tinfo.edit();
				eTinfo.putString("scaling_governor", GovernorTweaks.gov);
				eTinfo.commit();
			}
		}
		return true;
	}
}
