/*
 * Holds installer preferences on top of PrefStore and builds the recovery picker dialog. The
 * dialog's rows are checked from getCurrentRecovery, and RecoveryDialogClickListener writes the
 * chosen code back. getCurrentRecovery and getDeviceName fall back to probing the device when no
 * value is stored.
 */
package com.valdaza.apps.rom.installer.recovery2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.Shell;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.util.preferences.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class RecoverySettings extends PrefStore {
	
	private Context context;
	
	public RecoverySettings(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog showRecoveryDialog(RecoveryPickListener pickListener, int themeResId) {
		Resources r = context.getResources();
		
		// These four arrays are parallel, so index x in each describes the same row, and ex holds
		// the stored codes.
		String[] ex = {"twrp","cwr","cwr_unofficial","other"};
		String[] n = {"TWRP","CWMR","CWMR","OTHER"};
		String[] d = {r.getString(StringIds.team_win_recovery),
				r.getString(StringIds.clockworkmod_recovery),
				r.getString(StringIds.unofficial_version),
				r.getString(StringIds.unsupported_recovery)};
		Drawable[] i = {
				r.getDrawable(DrawableResourceIds.teamwinrecoveryproject),
				r.getDrawable(DrawableResourceIds.clockworkmod),
				r.getDrawable(DrawableResourceIds.clockworkmod_red),
				r.getDrawable(DrawableResourceIds.default_rom_icon)};
		List<ListItem> li = new ArrayList<ListItem>();
		String old = getCurrentRecovery();
		for (int x = 0; x < ex.length; x++) {
			ListItem item = new ListItem(i[x],n[x],d[x]);
			item.checked = false;
			// A stored code that matches no entry leaves every row unchecked.
			if (TextUtils.equals(old, ex[x]))
				item.checked = true;
			li.add(item);
		}
		Typeface orange = FontLoader.getTypeface(context.getAssets());
		
		// A themeResId of -1 selects the default ICS dialog theme.
		DialogBuilder b = new DialogBuilder(context, themeResId == -1 ? CustomDialog.themeDialogIcs : themeResId)
		.setCancelable(false)
		.setShowCloseButton(false)
		.setTitle(StringIds.select_your_recovery)
		.setRadioItems(li, new RecoveryListClickListener(this))
		.setPositiveButton(StringIds.db_cancel, CustomDialog.dismissListener)
		.setNegativeButton(StringIds.db_ok, new RecoveryDialogClickListener(this, li, ex,pickListener))
		.setBodyTypeface(orange);
		
		CustomDialog db = b.build();
		db.getPositiveButton().setTextColor(r.getColor(ColorIds.holo));
		db.getPositiveButton().setTypeface(orange);
		db.show();
		return db;
	}

	/**
	 * Returns the device name from the cached "ro.build.product" value, then from getprop, then
	 * from Build.DEVICE. A user-defined override is applied on top when it is enabled.
	 */
	public String getDeviceName() {
		String id = getString("ro.build.product", null);
		if (id == null) {
			// attempt to find device's product name
			try {
				CommandResult r = Shell.run(new String[]{"getprop ro.product.device"});
				if (r != null && r.stdout != null) {
					String getprop = r.stdout.trim();
					if (getprop != null && !getprop.equals("")) {
						// Because id is still null inside this block, any non-empty getprop output
						// becomes id.
						if (!getprop.equals(id))
							id = getprop;
						else
							putString("ro.build.product", id);
					}
				}
			} catch (Exception e) { }
			if (id == null)
				id = Build.DEVICE;
		}
		// When the override is enabled but has no value, the detected id is used as the default.
		boolean enabledOverride = getBoolean("userdefined_build_device_enabled", false);
		if (enabledOverride)
			return getString("userdefined_build_device", id);
		return id;
	}

	public String getBackupFolder() {
		return getString("rom_backup_folder", "/sdcard/clockworkmod/backup/");
	}

	/**
	 * Returns the stored recovery code or detects one. If exactly one of CWM and TWRP is found,
	 * its code is saved and returned. If both or neither are found, it returns null without
	 * saving, so detection runs again on the next call.
	 */
	public String getCurrentRecovery() {
		String current = getString("current_recovery", null);
		if (current == null) {
			boolean hasClockworkMod = RomUtils.hasClockworkMod();
			boolean hasTwrpRecovery = RomUtils.hasTwrpRecovery();
			if ((hasTwrpRecovery && hasClockworkMod) || (!hasTwrpRecovery && !hasClockworkMod)) {
				return null;
			} else if (hasClockworkMod) {
				putString("current_recovery", "cwr");
				return "cwr";
			} else if (hasTwrpRecovery) {
				putString("current_recovery", "twrp");
				return "twrp";
			}
		}
		return current;
	}
	
	public String[] getFilePickerExtensions() {
		String ext = getString("file_picker_extensions", "zip");
		// The stored value is split on ';', so "zip;rar" becomes ["zip","rar"], and an empty value
		// returns null.
		return (TextUtils.isEmpty(ext)) ? null: ext.split(";");
	}
}
