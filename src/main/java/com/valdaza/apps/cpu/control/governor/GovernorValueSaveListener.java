/*
 * Saves an edited tweak value. It updates the in-memory tweak and the list, writes the value to
 * the tweak's sysfs file as root, and stores it for boot when apply-at-boot is on.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.valdaza.apps.root.RootUtil;

class GovernorValueSaveListener implements DialogInterface.OnClickListener {
	final GovernorTweaks outer;
	private final GovernorTweak tw;
	GovernorValueSaveListener(GovernorTweaks outer, GovernorTweak tw) {
		this.outer = outer;
		this.tw = tw;
	}
	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Null means no value was entered, so the dialog only closes.
		if (GovernorTweaks.value != null) {
			tw.value = GovernorTweaks.value;
			GovernorTweaks.adapter.notifyDataSetChanged();
			RootUtil.runCommands( new String[] {
					"echo " + shellQuote(tw.value) + " > " + shellQuote(tw.path)
				} );
			if (GovernorTweaks.prefs.getBoolean("apply_governor_tweaks_at_boot", false)) {
				SharedPreferences tinfo = outer.context.getSharedPreferences("cpu_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor eTinfo = tinfo.edit();
				eTinfo.putString(GovernorTweaks.gov+"_"+tw.name.replaceAll(" ", "_"), tw.value);
				eTinfo.commit();
			}
		}
		dialog.dismiss();
	}
	private static String shellQuote(String s) {
		// Wraps the text in single quotes and turns each embedded quote into '\'' so the shell
		// sees literal text. For example, a'b becomes 'a'\''b'.
		return "'" + s.replace("'", "'\\''") + "'";
	}
}
