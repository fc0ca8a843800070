/*
 * Stores and resolves recovery-installer settings on top of Prefs: the device name, the backup
 * folder, the file picker extensions and which recovery is installed. The current recovery is read
 * from KEY_CURRENT_RECOVERY. When that key is unset, it is filled by detection through RomUtils,
 * or the user chooses one in pickRecovery's dialog, which writes the same key and reports the
 * choice to a PickRecoveryListener. getBuildDevice falls back from the stored product key to a
 * root getprop call and then to Build.DEVICE. A user-defined device overrides all of these when
 * its toggle is on.
 */
package com.valdaza.apps.rom.installer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;
import com.jrummyapps.rominstaller.R;

import java.util.ArrayList;
import java.util.List;

public class RomPrefs extends Prefs {

    /**
     * Kept for the resources, assets and dialog construction used in pickRecovery.
     */
    private Context mContext;
   
    public RomPrefs(Context context) {
        super(context);
        mContext = context;
    }


    public final static boolean DEFAULT_SHOW_NOTIFICATION_ADS = false;

    public static final String RO_BUILD_PRODUCT = "ro.build.product";
    public final static String KEY_NUMBER_OF_RECOVERIES = "number_of_recoveries";
    public final static String KEY_LATEST_RECOVERY = "latest_recovery_info";
    public final static String KEY_PICKED_RECOVERY = "picked_recovery";
    public final static String KEY_CURRENT_RECOVERY = "current_recovery";
    public final static String KEY_USERDEFINED_BUILD_DEVICE_ENABLED = "userdefined_build_device_enabled";
    public final static String KEY_USERDEFINED_BUILD_DEVICE = "userdefined_build_device";
    public final static String KEY_ROM_DOWNLOAD_PATH = "rom_download_path";
    public final static String KEY_ROM_BACKUP_FOLDER = "rom_backup_folder";
    public final static String KEY_ROM_LIST_SORT_TYPE = "rom_list_sort_type";
    public final static String KEY_FILE_PICKER_EXTENSIONS = "file_picker_extensions";
    public final static String KEY_SHOW_SPONSORED_WEBSITES = "show_sponsored_websites";
    public final static String KEY_SHOW_NOTIFICATION_ADS = "show_notification_ads_for_rom_installer";

    //update
    public final static String KEY_CHECK_UPDATES = "check_updates";
    public final static String KEY_CHECK_AT_BOOT = "check_updates_at_boot";
    public final static String KEY_UPDATE_ALARM = "check_updates_alarm";
    
    /**
     * Values stored under KEY_CURRENT_RECOVERY; their order matches the arrays built in
     * pickRecovery, where index 3 is OTHER_RECOVERY.
     */
    public final static String TWRP = "twrp";
    public final static String CWR_OFFICIAL = "cwr";
    public final static String CWR_UNOFFICIAL = "cwr_unofficial";
    public final static String OTHER_RECOVERY = "other";	
    
	/**
	 * Invoked after the OK button has stored the chosen value, receiving that same string.
	 */
	public interface PickRecoveryListener {
		void onPicked(String selectedRecovery);
	}
    
    /**
     * Sources are tried in order: the stored RO_BUILD_PRODUCT, then the trimmed output of getprop
     * run as root, then Build.DEVICE. Any exception from the shell is swallowed, so the method
     * still returns a value.
     */
    public String getBuildDevice() {
    	String buildDevice = getString(RO_BUILD_PRODUCT, null);
    	if(buildDevice == null) {
    		try {
	    		Shell.CommandResult result = Root.executeAsRoot(new String[]{"getprop ro.product.device"});
	    		if(result != null && result.stdout != null) {
			    	String device = result.stdout.trim();
			    	if(device != null && device.equals("") == false) {
			    		if(device.equals(buildDevice) == false) {
			    			buildDevice = device;
			    		} else {
                            setString(RO_BUILD_PRODUCT, buildDevice);
			    		}
			    	}
	    		}
    		} catch(Exception e) {}

            if(buildDevice == null) {
                buildDevice = Build.DEVICE;
            }
    	}
    	
    	// When the override is enabled but no user value is stored, the device found above serves
    	// as the default and is kept.
    	if(getBoolean(KEY_USERDEFINED_BUILD_DEVICE_ENABLED, false)) {
    		buildDevice = getString(KEY_USERDEFINED_BUILD_DEVICE, buildDevice);
    	}
    	
    	return buildDevice;
    }
    
    /**
     * @return Returns ClockWork's default backup dir (Path: /sdcard/clockworkmod/backup/) or the folder defined via Prefs-GUI
     */
    public String getClockworkmodRecoveryBackupDir() {
    	// The default path applies only when no folder is stored under KEY_ROM_BACKUP_FOLDER.
    	return getString(RomPrefs.KEY_ROM_BACKUP_FOLDER, "/sdcard/clockworkmod/backup/");
    }
    
    /**
     * A theme of -1 selects EasyDialog.THEME_ICS. Builds a non-cancellable single-choice dialog
     * whose rows are pre-checked from getCurrentRecovery, which may itself run detection and store
     * a result. The dialog is shown before it is returned.
     */
    public EasyDialog pickRecovery(final PickRecoveryListener l, int theme) {
		final Resources res = mContext.getResources();
		
		final String[] recoveries = {TWRP, CWR_OFFICIAL, CWR_UNOFFICIAL, OTHER_RECOVERY};
		final String[] titles = {"TWRP", "CWMR", "CWMR", "OTHER"};
		final String[] text = { res.getString(R.string.team_win_recovery),
								res.getString(R.string.clockworkmod_recovery),
								res.getString(R.string.unofficial_version),
								res.getString(R.string.unsupported_recovery)
							  };
		final Drawable[] icons = {	res.getDrawable(R.drawable.teamwinrecoveryproject),
									res.getDrawable(R.drawable.clockworkmod),
									res.getDrawable(R.drawable.clockworkmod_red),
									res.getDrawable(R.drawable.default_rom_icon)
								 };
		
		final List<ListItem> items = new ArrayList<ListItem>();
		
		final String currentRecovery = getCurrentRecovery();
		
		//Prepare the radio items
		for(int i = 0; i < recoveries.length && i < titles.length && i < text.length && i < icons.length; i++) {
			ListItem item = new ListItem(icons[i], titles[i], text[i]);
			item.checked = false;
			// TextUtils.equals accepts null, so when getCurrentRecovery returns null no row starts
			// checked.
			if(TextUtils.equals(currentRecovery, recoveries[i])) {
				item.checked = true;
			}
			items.add(item);
		}
		
		final Typeface typeface = Font.getRobotoLight(mContext.getAssets()); 		
		
		DialogInterface.OnClickListener radioClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// get the selected (checked) item
				int selectedItem = 0;
				for(int i = 0; i < items.size(); i++) {
					ListItem item = items.get(i);
					if(item.checked) {
						selectedItem = i;
						break;
					}
				}
				// Choosing OTHER_RECOVERY (index 3) stores that recovery but leaves
				// KEY_PICKED_RECOVERY unchanged.
				if(selectedItem != 3) {
					setBoolean(KEY_PICKED_RECOVERY, true);
				}
				setString(KEY_CURRENT_RECOVERY, recoveries[selectedItem]);
				dialog.dismiss();

				if(l != null) {
					l.onPicked(recoveries[selectedItem]);
				}
			}
		};
		
		EasyDialog dialog = new EasyDialog.Builder(mContext, theme == -1 ? EasyDialog.THEME_ICS : theme)
				.setCancelable(false)
				.setCanceledOnTouchOutside(false)
				.setTitle(R.string.select_your_recovery)
				.setSingleChoiceItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
				.setPositiveButton(R.string.db_ok, radioClickListener)
				.setMainFont(typeface)
				.create();
		dialog.getPositiveButton().setTextColor(res.getColor(R.color.holo));
		dialog.getPositiveButton().setTypeface(typeface);
		dialog.show();
		return dialog;
	}
    
	/**
	 * Returns the actual used Recovery, examples are
	 * {@link RomPrefs#TWRP} or {@link RomPrefs#CWR_OFFICIAL} or {@link RomPrefs#CWR_UNOFFICIAL}
	 * or null if there is no recovery defined in the setting and it can't be detected
	 */
    public String getCurrentRecovery() {
    	// Figure out which recovery to use
    	String currentRecovery = getString(RomPrefs.KEY_CURRENT_RECOVERY, null);
    	// A stored value always wins, and detection runs only when nothing is stored. Detecting
    	// both recoveries, or neither, counts as unknown: null is returned and nothing is stored,
    	// so detection runs again on the next call.
    	if (currentRecovery == null) {
    		final boolean isCwr = RomUtils.hasClockWorkModRecovery();
    		final boolean isTwr = RomUtils.hasTeamWinRecovery(); 
    		if ((isTwr && isCwr) || (isTwr == false && isCwr == false))
    			return null;
    		else if (isCwr) {
    			// Storing the detected value lets later calls skip the RomUtils checks.
    			setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.CWR_OFFICIAL);
    			currentRecovery = RomPrefs.CWR_OFFICIAL;
    		} else if (isTwr) {
    			setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.TWRP);
    			currentRecovery = RomPrefs.TWRP;
    		}
    	}
    	
    	return currentRecovery;
    }
    
    /**
     * Performs the same detection and storage as getCurrentRecovery without returning the value,
     * and does nothing when a value is already stored.
     */
    public void setCurrentRecovery() {
    	String currentRecovery = getString(RomPrefs.KEY_CURRENT_RECOVERY, null);
    	if (currentRecovery == null) {
    		final boolean isCwr = RomUtils.hasClockWorkModRecovery();
    		final boolean isTwr = RomUtils.hasTeamWinRecovery(); 
			if ((isTwr && isCwr) || (isTwr == false && isCwr == false))
				return;
			if (isCwr)
				setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.CWR_OFFICIAL);
			else if (isTwr)
				setString(RomPrefs.KEY_CURRENT_RECOVERY, RomPrefs.TWRP);
		}
    }
    
    /**
     * @return Returns the file extensions from Preferences, separated by semicolon ";" for
     *         ex. zip;ZIP or null if there is no file extension defined
     */
    public String[] getFilePickerExtensions() {
    	// With nothing stored, the default "zip" gives {"zip"}. A stored "zip;ZIP" gives {"zip",
    	// "ZIP"}, and a stored empty string gives null.
    	String extensions = getString(KEY_FILE_PICKER_EXTENSIONS, "zip");
    	if (TextUtils.isEmpty(extensions))
    		return null;
    	return extensions.split(";");
    }
}
