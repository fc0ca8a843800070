/*
 * Keeps the apply-at-boot checkbox in step with the panel and shared preferences. It stores the
 * checkbox state, and when the box is checked it also stores the panel's current max, min,
 * governor and I/O scheduler under the same keys the applier threads write. It then switches the
 * boot receiver to match the stored options.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.receivers.BootReceiver;

class BootCheckListener implements CompoundButton.OnCheckedChangeListener {

	final UiUpdater	updater;

	BootCheckListener(UiUpdater updater) {
		this.updater = updater;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updater.panel.bootEnabled = isChecked;
		SharedPreferences.Editor ed = updater.panel.prefs.edit();
		ed.putBoolean("setCPUBoot_enabled", isChecked);
		if (isChecked) {
			ed.putInt("setCPU_max", updater.panel.maxFreq);
			ed.putInt("setCPU_min", updater.panel.minFreq);
			ed.putString("setCPU_gov", updater.panel.governor);
			ed.putString("io_scheduler", updater.panel.ioSchedulerInfo.current);
		}
		ed.commit();

		// The receiver follows every boot option held in prefs, not just this one, so unchecking
		// here leaves it enabled while any other option is still on.
		BootReceiver.setReceiverEnabled(updater.panel.context,
				BootReceiver.isAnyBootOptionEnabled(updater.panel.prefs));
	}
}
