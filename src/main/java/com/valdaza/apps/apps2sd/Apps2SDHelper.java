/*
 * Reads and changes the device-wide default install location by running the package manager's
 * get-install-location and set-install-location commands through a root shell. The int constants,
 * the command strings built from them and the InstallLocation enum all share the numbers 0, 1 and
 * 2. Because of that, a value can move between int, String and enum form through the
 * setInstallLocation overloads, which all end in the enum version. pickInstallLocation reads the
 * current value first to preselect a choice, then writes the one the user taps.
 */
package com.valdaza.apps.apps2sd;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.jrummyapps.appmanager.R;

public class Apps2SDHelper {
	
	private static final String TAG = "Apps2SDHelper";
	
	public static final int INSTALL_LOCATION_AUTO = 0;
	public static final int INSTALL_LOCATION_INTERNAL = 1;
	public static final int INSTALL_LOCATION_EXTERNAL = 2;
	
	public static final String CMD_GET_INSTALL_LOCATION = "pm get-install-location";
	public static final String CMD_SET_INSTALL_LOCATION = "pm set-install-location ";
	/**
	 * Built by string concatenation, e.g. "pm set-install-location " + 2 gives "pm
	 * set-install-location 2".
	 */
	public static final String CMD_SET_INSTALL_LOCATION_AUTO = CMD_SET_INSTALL_LOCATION + INSTALL_LOCATION_AUTO;
	public static final String CMD_SET_INSTALL_LOCATION_INTERNAL = CMD_SET_INSTALL_LOCATION + INSTALL_LOCATION_INTERNAL;
	public static final String CMD_SET_INSTALL_LOCATION_EXTERNAL = CMD_SET_INSTALL_LOCATION + INSTALL_LOCATION_EXTERNAL;
	
	public enum InstallLocation {
		AUTO(INSTALL_LOCATION_AUTO),
		INTERNAL(INSTALL_LOCATION_INTERNAL),
		EXTERNAL(INSTALL_LOCATION_EXTERNAL);
		
		private int value;
		
		InstallLocation(int val){
			value = val;
		}
		
		public int getValue(){
			return value;
		}
	}
	
	public static void pickInstallLocation(Context context) {
		pickInstallLocation(context, EasyDialog.THEME_DEFAULT);
	}
	
	public static void pickInstallLocation(Context context, int themeId) {
		int current = getCurrentInstallLocation().getValue();
		// The order must match the constant values, because the dialog's checked index and the
		// tapped index "which" are used directly as location values.
		final String[] locations = new String[] {
				context.getString(R.string.asd_loc_auto),
				context.getString(R.string.asd_loc_internal),
				context.getString(R.string.asd_loc_external) 
		};
		new EasyDialog.Builder(context, themeId)
				.setTitle(R.string.title_apps_to_sd)
				.setMessage(R.string.asd_info)
				.setSingleChoiceItems(locations, current,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								setInstallLocation(which);
								dialog.dismiss();
							}
						})
				.show();
	}
	
	public static int getCurrentInstallLocationValue() {
		return getCurrentInstallLocation().getValue();
	}
	
	public static InstallLocation getCurrentInstallLocation() {
		Shell.CommandResult cr = Root.executeAsRoot(new String[] { CMD_GET_INSTALL_LOCATION });
		String location = cr.stdout;
		// Only the first character of stdout is parsed, e.g. output beginning with "2" maps to
		// EXTERNAL. A digit other than 0 to 2 falls through to the failure log below and returns
		// AUTO.
		if (cr.success() && location != null) {
			try {
				int val = Integer.parseInt(location.substring(0, 1));
				if (val == INSTALL_LOCATION_AUTO) {
					return InstallLocation.AUTO;
				} else if (val == INSTALL_LOCATION_INTERNAL) {
					return InstallLocation.INTERNAL;
				} else if (val == INSTALL_LOCATION_EXTERNAL) {
					return InstallLocation.EXTERNAL;
				}
			} catch (NumberFormatException e) {
				Log.i(TAG, "Failed parsing location: " + location);
				return InstallLocation.AUTO;
			}
		}
		Log.i(TAG, "Failed getting install location. stderr: " + cr.stderr + " (exit_value:" + cr.exitValue + ")");
		return InstallLocation.AUTO;
	}
	
	/**
	 * Returns false without running any command when the text is not an integer, e.g. "ext".
	 */
	public static boolean setInstallLocation(String location) {
		try {
			int val = Integer.parseInt(location);
			return setInstallLocation(val);
		} catch(NumberFormatException e) {
			return false;
		}
	}
	
	/**
	 * Values outside 0 to 2 return false without running a command.
	 */
	public static boolean setInstallLocation(int location) {
		switch (location) {
		case INSTALL_LOCATION_AUTO:
			return setInstallLocation(InstallLocation.AUTO);
		case INSTALL_LOCATION_INTERNAL:
			return setInstallLocation(InstallLocation.INTERNAL);
		case INSTALL_LOCATION_EXTERNAL:
			return setInstallLocation(InstallLocation.EXTERNAL);
		default:
			return false;
		}
	}
	
	/**
	 * Returns whether the root command succeeded; AUTO is also the fallback branch.
	 */
	public static boolean setInstallLocation(InstallLocation location) {
		switch(location) {
		case INTERNAL:
			return Shell.RootShell.execute(CMD_SET_INSTALL_LOCATION_INTERNAL).success();
		case EXTERNAL:
			return Shell.RootShell.execute(CMD_SET_INSTALL_LOCATION_EXTERNAL).success();
		case AUTO:
		default:
			return Shell.RootShell.execute(CMD_SET_INSTALL_LOCATION_AUTO).success();
		}
	}
	
}
