/*
 * Routes recovery work, which covers zip installs with optional backup and wipes, single wipes and
 * named backups, to the recovery kinds "twrp", "cwr" and "cwr_unofficial", and shows an error
 * dialog for any other non-null name. Each entry point picks a branch from that name, usually
 * shows a confirm or options dialog, and passes a callback object that builds and runs the work
 * when the user presses OK. The "cwr" branches talk to a bound ROM Manager service through
 * romManager. If that service is missing, cannot run scripts or throws, an error dialog offers
 * "try anyway", which reruns the request as "cwr_unofficial". getInstance builds one shared
 * instance lazily and binds the service; releaseInstance unbinds it.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.external.rommanager.api.RomManagerScript;
import com.external.rommanager.api.RomManagerService;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.recovery.DalvikCacheScript;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is an aggregate of RomInstaller methods relating to flashing
 * zips in some sort of recovery.
 *
 */
public class RecoveryManager {
    /**
     * Receives the ROM Manager binder. The same object must be passed to unbindService to undo the
     * bind.
     */
    private ServiceConnection connection;
    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed object from
     * other threads.
     */
    public static volatile RecoveryManager instance;

    /**
     * Stays null until RomManagerServiceConnection receives the binder, which happens after
     * binding and not during it. Each "cwr" branch checks it and falls back to the ROM Manager
     * error dialog while it is null.
     */
    public RomManagerService romManager;
    public RecoverySettings storage;

    public Context context;
    int theme;
    /**
     * Set by showBackupDialog and read by BackupConfirmListener when OK is pressed.
     */
    String backupTimestamp;
    String wipeChoice;

    public RecoveryManager(Context c) {
	this(c, CustomDialog.themeDialogIcs);
    }

    public static RecoveryManager getInstance(Context c) {
	return getInstance(c, CustomDialog.themeDialogIcs);
    }

    /**
     * Only the first call creates and binds the instance, inside the class lock. Later calls
     * return that same object and ignore their context and theme arguments.
     */
    public static RecoveryManager getInstance(Context c, int theme) {
	if (instance == null) {
	    synchronized (RecoveryManager.class) {
		if (instance == null) {
		    instance = new RecoveryManager(c, theme);
		    instance.bindRomManager();
		}
	    }
	}
	return instance;
    }

    /**
     * After this, the next getInstance call builds a new instance and binds again.
     */
    public static void releaseInstance() {
	if (instance != null) {
	    instance.unbindRomManager();
	    instance = null;
	}
    }

    /**
     * This constructor does not bind the service. A caller that uses it directly must call
     * bindRomManager, or romManager stays null and every "cwr" request ends in the error dialog.
     */
    public RecoveryManager(Context c, int theme) {
	connection = new RomManagerServiceConnection(this);
	storage = new RecoverySettings(c);
	this.context = c;
	this.theme = theme;
    }

    public void bindRomManager() {
	// Binds through an action-only intent. Any failure is logged and swallowed, which leaves
	// romManager null.
	Intent serviceIntent = new Intent("com.koushikdutta.rommanager.api.BIND");
	try {
	    context.bindService(serviceIntent, connection,
		    Context.BIND_AUTO_CREATE);
	} catch (Exception e) {
	    Log.i("RomInstaller",
		    "Connecting to ROM Manager failed! Is it installed and 4.5.0.0+?");
	}
    }

    public void unbindRomManager() {
	try {
	    // Exceptions are ignored, for example the IllegalArgumentException Android throws when the
	    // connection was never registered.
	    context.unbindService(connection);
	} catch (Exception e) {
	}
    }

    /**
     * Shown when a recovery name matches none of the known kinds. Its only button closes it.
     */
    public void showRecoveryError() {
	new DialogBuilder(context, theme)
		.setCancelable(false)
		.setIconFromResource(DrawableResourceIds.ic_action_info_blue)
		.setTitle(StringIds.dt_error)
		.setBodyRes(StringIds.dm_recovery_error)
		.setNegativeButton(StringIds.db_ok,
			new OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog,
				    int which) {
				dialog.dismiss();
			    }
			}).show();
    }

    /**
     * The Cancel label sits on the positive slot and "try anyway" on the negative slot, so the
     * listener bodies, not the slot names, decide the outcome. Cancel calls onCancel and "try
     * anyway" calls onConfirm; with a null callback both buttons only close the dialog.
     */
    public void showRomManagerError(final InstallCallback callback) {
	new DialogBuilder(context, theme)
		.setShowCloseButton(false)
		.setCancelable(false)
		.setIconFromResource(DrawableResourceIds.ic_launcher_rom_installer)
		.setTitle(StringIds.dt_error)
		.setBodyRes(StringIds.dm_rom_manager_error)
		.setPositiveButton(StringIds.db_cancel, new OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (callback != null) {
			    callback.onCancel();
			}
		    }

		})
		.setNegativeButton(StringIds.db_try_anyway,
			new OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog,
				    int which) {
				dialog.dismiss();
				if (callback != null) {
				    callback.onConfirm();
				}
			    }
			}).show();
    }

    public void showRebootConfirm(final InstallCallback callback) {
	// Uses the same button layout as showRomManagerError: Cancel calls onCancel and OK calls
	// onConfirm. The title colour passed to setTitleRes is the goo colour for the goo theme and
	// holo for every other theme.
	new DialogBuilder(context, theme)
		.setCancelable(false)
		.setIconFromResource(DrawableResourceIds.ic_action_io)
		.setTitle(StringIds.dt_confirm_reboot)
		.setTitleRes(
			context.getResources().getColor(
				theme == ThemeStyleIds.Theme_Dialog_ICS_GOO ? ColorIds.goo_theme_color
				        : ColorIds.holo))
		.setBodyRes(StringIds.dm_confirm_reboot_recovery)
		.setPositiveButton(StringIds.db_cancel, new OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (callback != null) {
			    callback.onCancel();
			}
		    }
		})
		.setNegativeButton(StringIds.db_ok, new OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if (callback != null) {
			    callback.onConfirm();
			}
		    }

		}).show();
    }

    public void showWipeDialog() {
	// Cleared every time the dialog opens, so a choice from an earlier wipe dialog does not
	// remain.
	wipeChoice = null;
	String[] items = { context.getString(StringIds.btn_wipe_data),
	        context.getString(StringIds.btn_wipe_cache),
	        context.getString(StringIds.btn_wipe_dalvik),
	        context.getString(StringIds.btn_wipe_battery_stats) };
	// The -1 passed to setSingleChoiceItems means no item starts selected. The same items array
	// goes to the selection and confirm listeners so they can look up the labels.
	new DialogBuilder(context, theme)
		.setShowCloseButton(true)
		.setCancelable(true)
		.setIconFromResource(DrawableResourceIds.ic_action_trash_blue)
		.setTitle(StringIds.btn_wipe_options)
		.setSingleChoiceItems(items, -1, new WipeSelectionListener(this, items))
		.setPositiveButton(StringIds.db_cancel, new WipeOnDismiss(this))
		.setNegativeButton(StringIds.db_ok, new WipeOnConfirm(this, items)).show();
    }

    public void showBackupDialog() {
	// Builds a 19-character default name from the current time with the same pattern the backup
	// actions use.
	backupTimestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
		.format(new Date());
	// The timestamp serves as both the default input text and the hint. OnEdittextModify gets this
	// manager, and BackupConfirmListener reads backupTimestamp when OK is pressed.
	new DialogBuilder(context, theme)
		.setShowCloseButton(true)
		.setCancelable(false)
		.setIconFromResource(
			DrawableResourceIds.ic_action_backup_folder)
		.setTitleRes(
			context.getResources().getColor(
				theme == ThemeStyleIds.Theme_Dialog_ICS_GOO ? ColorIds.goo_theme_color
				        : ColorIds.holo))
		.setTitle(StringIds.btn_create_backup)
		.setBodyRes(StringIds.dm_create_backup)
		.setInputWithHint(backupTimestamp, backupTimestamp,
			new OnEdittextModify(this))
		.setPositiveButton(StringIds.db_cancel, new DismissListener3(this))
		.setNegativeButton(StringIds.db_ok, new BackupConfirmListener(this)).show();
    }

    /**
     * A null recovery opens the recovery picker, and OnRecoveryPickModify carries the target
     * through it. "cwr" runs a ROM Manager script right away when it can; otherwise it shows the
     * error dialog with CwrWipeFallback.
     */
    public void wipeTarget(String recovery, String target) {
	if (recovery == null) {
	    storage.showRecoveryDialog(new OnRecoveryPickModify(this, target), theme);
	} else if (recovery.equals("twrp")) {
	    showRebootConfirm(new TwrpWipeAction(this, target));
	} else if (recovery.equals("cwr")) {
	    try {
		if (romManager != null && romManager.canRunScripts()) {
		    RomManagerScript s = romManager.newScript();
		    // Only the target "dalvik" is handled specially: DalvikCacheScript writes its script
		    // file and ROM Manager runs that file. Any other target is passed to format unchanged.
		    if (target.equals("dalvik")) {
			DalvikCacheScript.wipeDalvikCache(context);
			s.runScript(DalvikCacheScript.scriptFile.getPath(), null);
		    } else {
			s.format(target);
		    }
		    s.execute();
		    // Returning skips the error dialog. A null romManager, no script support or any
		    // exception falls through to showRomManagerError below.
		    return;
		} // else fallthrough to below
	    } catch (RemoteException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	    showRomManagerError(new CwrWipeFallback(this, target));
	} else if (recovery.equals("cwr_unofficial")) {
	    showRebootConfirm(new UnofficialRecoveryWipeAction(this, target));
	} else {
	    showRecoveryError();
	}
    }

    /**
     * recovery must not be null, because equals is called on it with no picker fallback. For
     * "twrp" and "cwr_unofficial" the reboot confirm dialog runs the matching action.
     */
    public void installZipsWithOptions(String recovery, boolean backup, boolean wipe, boolean wipeDalvik, String... paths) {
	if (recovery.equals("twrp")) {
	    showRebootConfirm(new RecoveryZipInstallAction(this, backup, wipe, wipeDalvik, paths));
	} else if (recovery.equals("cwr")) {
	    try {
		if (romManager != null) {
		    if (romManager.canRunScripts()) {
			// A RemoteException here shows a toast and still returns, so no fallback dialog
			// appears. Other exceptions escape to the outer catch and end in the error dialog.
			try {
			    RomManagerScript s = romManager.newScript();
			    if (backup) {
				s.backup();
			    }
			    if (wipe) {
				s.format("/data");
				s.format("/cache");
			    }
			    if (wipeDalvik) {
				DalvikCacheScript.wipeDalvikCache(context);
				s.runScript(DalvikCacheScript.scriptFile.getPath(), null);
			    }
			    for (String path : paths) {
				s.installZip(RomUtils.normalizeSdcardPath(path));
			    }
			    s.execute();
			} catch (RemoteException e) {
			    e.printStackTrace();
			    Toast.makeText(context, "Failed connecting with ROM Manager", Toast.LENGTH_LONG).show();
			}
			return;
		    } else if (paths.length == 1 && !backup && !wipe && !wipeDalvik) {
			String path = RomUtils.normalizeSdcardPath(paths[0]);
			romManager.installZip(path);
			return;
		    } // else multi zip install with an unofficial recovery
		}
	    } catch (RemoteException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    showRomManagerError(new UnofficialZipInstallAction(this, backup, wipe, wipeDalvik, paths));
	} else if (recovery.equals("cwr_unofficial")) {
	    showRebootConfirm(new NandroidBackupAction(this, backup, wipe, wipeDalvik, paths));
	} else {
	    showRecoveryError();
	}
    }

    /**
     * Unlike installZipsWithOptions, this asks for backup and wipe options first through
     * showPreinstallOptions. The one exception is the single-zip "cwr" path without script
     * support, which installs straight away.
     */
    public void installZips(String recovery, final String... paths) {
	if (recovery.equals("twrp")) {
	    showPreinstallOptions(new WipeOptionsCallback(this, paths));
	} else if (recovery.equals("cwr")) {
	    try {
		if (romManager != null) {
		    if (romManager.canRunScripts()) {
			showPreinstallOptions(new RomManagerWipeCallback(this, paths));
			return;
		    } else if (paths.length == 1) {
			String path = RomUtils.normalizeSdcardPath(paths[0]);
			romManager.installZip(path);
			return;
		    } // else multi zip install with an unofficial recovery
		}
	    } catch (RemoteException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    showRomManagerError(new UnofficialZipInstallFallback(this, paths));
	} else if (recovery.equals("cwr_unofficial")) {
	    showPreinstallOptions(new UnofficialWipeCallback(this, paths));
	} else {
	    showRecoveryError();
	}
    }

    public void startWorkerThread() {
	// The no-argument Handler attaches to the calling thread's Looper, so this must run on a
	// thread that has one, such as the main thread.
	Handler handler = new Handler();
	new BatteryStatsThread(this, handler).start();
    }

    public void showPreinstallOptions(final OptionsCallback callback) {
	// Indices follow the options order: 0 is backup, 1 is wipe data and cache, 2 is wipe dalvik
	// cache. The same array is shared with the dialog, ChoiceToggleListener and
	// OptionsConfirmListener, so the choices toggled are the ones read at OK.
	final boolean[] selections = new boolean[3];
	// wiping the dalvik cache is checked by default
	selections[2] = true;

	String[] options = {
		context.getString(StringIds.db_backup_existing_rom),
		context.getString(StringIds.db_wipe_data_and_cache),
		context.getString(StringIds.db_wipe_dalvik_cache) };
	// setButtonColor gets the goo checkbox drawable for the goo theme and -1 for any other theme.
	new DialogBuilder(context, theme)
		.setCancelable(false)
		.setIconFromResource(DrawableResourceIds.ic_action_add)
		.setTitleRes(
			context.getResources().getColor(
				theme == ThemeStyleIds.Theme_Dialog_ICS_GOO ? ColorIds.goo_theme_color
				        : ColorIds.holo))
		.setButtonColor(
		        theme == ThemeStyleIds.Theme_Dialog_ICS_GOO ? DrawableResourceIds.goo_theme_btn_check_holo_dark : -1)
		.setTitle(StringIds.dt_rom_preinstall)
		.setMultiChoiceItems(options, selections, new ChoiceToggleListener(this, selections))
		.setPositiveButton(StringIds.db_cancel, new OptionsOkListener(this, callback))
		.setNegativeButton(StringIds.db_ok, new OptionsConfirmListener(this, callback, selections))
		.show();
    }

    /**
     * path is a name relative to the backup folder. The "cwr" branch backs up to the joined full
     * path and "cwr_unofficial" gets the File, while the "twrp" branch passes only the bare path
     * to ZipFlashAction.
     */
    public void flashRecovery(final String recovery, final String path) {
	final File file = new File(storage.getBackupFolder(), path);
	if (recovery == null) {
	    // Passes -1 as the dialog theme instead of this.theme; ZipFlashCallback calls back into
	    // this method with the picked name.
	    storage.showRecoveryDialog(new ZipFlashCallback(this, path), -1);
	} else if (recovery.equals("twrp")) {
	    showRebootConfirm(new ZipFlashAction(this, path));
	} else if (recovery.equals("cwr")) {
	    try {
		if (romManager != null && romManager.canRunScripts()) {
		    RomManagerScript s = romManager.newScript();
		    s.backupTo(file.getPath());
		    s.execute();
		    return;
		}
	    } catch (RemoteException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    showRomManagerError(new CwrAction(this, path));
	} else if (recovery.equals("cwr_unofficial")) {
	    showRebootConfirm(new FlashFileAction(this, file));
	} else {
	    showRecoveryError();
	}
    }

}
