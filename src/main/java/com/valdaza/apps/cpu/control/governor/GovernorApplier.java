/*
 * One-shot thread that writes panel.governor to cpu0's scaling_governor through a root shell and
 * saves it for boot when that option is on. If a GovernorTweaks view is open and shows a different
 * governor, it posts a notifier to update that view.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.os.Looper;

import com.valdaza.apps.cpu.control.activities.TweaksFragment;
import com.valdaza.apps.root.shell.Shell;

class GovernorApplier extends Thread {

	final CpuControlPanel	panel;

	GovernorApplier(CpuControlPanel panel) {
		this.panel = panel;
	}

	public void run() {
		Looper.prepare();
		String gov = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
		Shell.SU.run(new String[]{"echo " + panel.governor + " > " + gov});
		if (panel.bootEnabled) {
			SharedPreferences.Editor edit = panel.prefs.edit();
			edit.putString("setCPU_gov", panel.governor);
			edit.commit();
		}
		GovernorTweaks f = TweaksFragment.getGovernor();
		// The notifier is posted so the reload runs on the main thread, and only when the tweaks
		// view exists and its selected governor differs.
		if (f != null && !GovernorTweaks.selectedGovernor.equals(panel.governor)) {
			CpuControlPanel.mainHandler.post(new GovernorNotifier(this, f));
		}
	}
}
