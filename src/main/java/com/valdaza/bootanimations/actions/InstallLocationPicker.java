package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.bootanimations.util.BootLocationUtil;
import com.jrummyapps.bootanimations.R;

/**
 * Lets the user pick where boot animations are installed, from the known locations; the choice is
 * saved under BootLocationUtil.KEY_BOOT_LOCATION.
 */
public class InstallLocationPicker {

	private Context mContext;

	public InstallLocationPicker(Context context) {
		mContext = context;
	}

	public void pick() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		final String[] locations = BootLocationUtil.BOOTANIMATION_LOCATIONS;
		String current = BootLocationUtil.getBootAnimationLocation(prefs);
		int selected = -1;
		for (int i = 0; i < locations.length; i++) {
			if (locations[i].equals(current)) selected = i;
		}
		new EasyDialog.Builder(mContext)
				.setIcon(R.drawable.fb_folder)
				.setTitle(R.string.dt_install_location)
				.setSingleChoiceItems(locations, selected, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putString(BootLocationUtil.KEY_BOOT_LOCATION, locations[which]).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
				.show();
	}
}
