/*
 * Runs recovery-mode jobs: backups, partition wipes, zip installs, and clearing battery
 * statistics, routed by a recovery type string such as "twrp", "cwr" or "cwr_unofficial".
 * getInstance keeps one shared object and binds it to a remote command service whose proxy arrives
 * later in romManager. Until that proxy arrives, the "cwr" routes see null and fall back. Each job
 * runs a dialog chain (options, then reboot confirmation) and then hands its steps to
 * TwrpInstaller, to the remote service, or to RecoveryCommands.RecoveryScriptBuilder. When the
 * remote route cannot be used, an error dialog lets the user retry the same call with
 * "cwr_unofficial".
 */
package com.valdaza.apps.rom.installer.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.AppDialog;
import com.valdaza.apps.rom.installer.recovery.RecoveryCommands;
import com.valdaza.apps.rom.installer.recovery.twrp.TwrpInstaller;
import com.valdaza.apps.rom.installer.utils.RomUtils;
import com.valdaza.apps.rom.installer.utils.SettingsStore;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.root.b.CommandResult;
import com.valdaza.apps.root.b.SuShell;
import com.jrummyapps.rominstaller.R;
import com.rommanager.api.remote.RomManagerCommands;
import com.rommanager.api.remote.RomManagerService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecoveryInstaller {

    /**
     * Receives the three ticks from showPreinstallDialog in item order: back up the current
     * system, wipe data and cache, wipe the Dalvik cache.
     */
    public interface BackupOptionsListener {
        public void onConfirm(boolean backup, boolean wipeData, boolean wipeDalvik);
        public void onCancel();
    }

    /**
     * Callback for two-button dialogs. Every caller in this class passes an empty onCancel, so
     * cancelling simply ends the chain.
     */
    public interface ConfirmListener {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * Used to build every dialog, look up strings, bind the service and show toasts.
     */
    public Context context;
    /**
     * Supplies the stored recovery type, the backup storage directory and the path picker.
     */
    public SettingsStore fileManager;
    /**
     * Stays null until onServiceConnected runs, and every remote route checks it for null before
     * use.
     */
    public RomManagerService romManager;
    /**
     * Passed to every AppDialog.Builder, and to pickPath from wipePartition.
     */
    private int themeId;
    /**
     * Holds the name typed in showBackupDialog. It starts as a timestamp, is overwritten on each
     * text change and is read when OK is pressed.
     */
    private String backupName;
    /**
     * Holds the label of the item picked in showWipeDialog, or null while nothing is picked.
     */
    private String wipeOption;

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a half-built object.
     */
    public static volatile RecoveryInstaller instance;

    // Connection to the ROM Manager API service
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Turns the raw binder into the typed proxy; only from here on do the "cwr" branches
            // use remote commands.
            romManager = RomManagerService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only logs; romManager keeps its last value.
            Log.d("RomInstaller", "onServiceDisconnected");
        }
    };

    /**
     * Uses the default dialog theme.
     */
    public static RecoveryInstaller getInstance(Context context) {
        return getInstance(context, AppDialog.DEFAULT_THEME);
    }

    /**
     * The first caller creates and binds the instance, and later callers get that same object
     * whatever context or theme they pass. The theme and context of the first call therefore
     * stick.
     */
    public static RecoveryInstaller getInstance(Context context, int themeId) {
        if (instance == null) {
            synchronized (RecoveryInstaller.class) {
                if (instance == null) {
                    instance = new RecoveryInstaller(context, themeId);
                    // Binding is asynchronous, so romManager is still null right after this
                    // returns and calls made at once take the fallback routes.
                    instance.bindService();
                }
            }
        }
        return instance;
    }

    /**
     * The instance field is cleared, so a later getInstance creates a new object and binds again.
     */
    public static synchronized void disconnect() {
        // A static synchronized method locks the same class monitor as the block in getInstance,
        // so clearing cannot interleave with creation.
        if (instance != null) {
            instance.unbindService();
            instance = null;
        }
    }

    /**
     * Unlike getInstance, the constructors do not bind; bindService must be called before the
     * "cwr" routes can reach the service.
     */
    public RecoveryInstaller(Context ctx) {
        this(ctx, AppDialog.DEFAULT_THEME);
    }

    public RecoveryInstaller(Context ctx, int theme) {
        // SettingsStore is built from the same context, so the stored recovery type and directory
        // come from it.
        fileManager = new SettingsStore(ctx);
        context = ctx;
        themeId = theme;
    }

    /**
     * Binds through an implicit intent action. Any exception is only logged, and romManager then
     * stays null.
     */
    public void bindService() {
        Intent intent = new Intent("com.koushikdutta.rommanager.api.BIND");
        try {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.i("RomInstaller", "Connecting to ROM Manager failed! Is it installed and 4.5.0.0+?");
        }
    }

    public void unbindService() {
        try {
            // Exceptions are swallowed, for instance when the connection was never registered.
            context.unbindService(serviceConnection);
        } catch (Exception exc) {
        }
    }

    /**
     * Shown when the remote route could not be taken. "Try anyway" calls onConfirm, which every
     * caller maps to the same job with "cwr_unofficial"; the dialog cannot be dismissed without a
     * choice.
     */
    public void showRomManagerError(final ConfirmListener listener) {
        new AppDialog.Builder(context, themeId)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.ic_launcher_rom_installer)
                .setTitle(R.string.dt_error)
                .setMessage(R.string.dm_rom_manager_error)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onCancel();
                    }
                }).setPositiveButton(R.string.db_try_anyway, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) listener.onConfirm();
            }
        }).show();
    }

    public void showPreinstallDialog(final BackupOptionsListener listener) {
        // Defaults tick only the Dalvik wipe. Each click updates this array, and OK reads it, so
        // the listener sees the final ticks.
        final boolean[] checked = {false, false, true};
        final String[] options = {
                context.getString(R.string.db_backup_existing_rom),
                context.getString(R.string.db_wipe_data_and_cache),
                context.getString(R.string.db_wipe_dalvik_cache)
        };
        new AppDialog.Builder(context, themeId)
                .setCancelable(false)
                .setIcon(R.drawable.ic_action_add)
                .setColor(context.getResources().getColor(R.color.holo))
                .setTitle(R.string.dt_rom_preinstall)
                .setMultiChoiceItems(options, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                }).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            }
        }).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Order matches BackupOptionsListener.onConfirm: backup, wipe data and cache, wipe
                // Dalvik.
                if (listener != null) listener.onConfirm(checked[0], checked[1], checked[2]);
            }
        }).show();
    }

    /**
     * Shown for any recovery type that the dispatchers below do not recognise.
     */
    public void showRecoveryError() {
        new AppDialog.Builder(context, themeId)
                .setCancelable(false)
                .setIcon(R.drawable.ic_action_info_blue)
                .setTitle(R.string.dt_error)
                .setMessage(R.string.dm_recovery_error)
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Gate before every step here that reboots into recovery; only OK continues the chain.
     */
    public void showRebootConfirm(final ConfirmListener listener) {
        new AppDialog.Builder(context, themeId)
                .setCancelable(false)
                .setIcon(R.drawable.ic_action_io)
                .setTitle(R.string.dt_confirm_reboot)
                .setColor(context.getResources().getColor(R.color.holo))
                .setMessage(R.string.dm_confirm_reboot_recovery)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onCancel();
                    }
                }).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) listener.onConfirm();
            }
        }).show();
    }

    public void showBackupDialog() {
        // The default name is the current time as year, month, day, hour, minute and second joined
        // by hyphens, so default names sort in time order.
        backupName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        new AppDialog.Builder(context, themeId)
                .setCanceledOnTouchOutside(true)
                .setCancelable(false)
                .setIcon(R.drawable.ic_action_backup_folder)
                .setColor(context.getResources().getColor(R.color.holo))
                .setTitle(R.string.btn_create_backup)
                .setMessage(R.string.dm_create_backup)
                .setTextInput(backupName, backupName, new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Updates on every edit so the OK handler reads the latest text.
                        backupName = s.toString();
                    }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void afterTextChanged(Editable s) {}
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uses the recovery type stored in settings; a null type makes flashImage
                        // open the path picker first.
                        flashImage(fileManager.getRecoveryType(), backupName);
                    }
                })
                .show();
    }

    public void showWipeDialog() {
        // Reset so that a pick from an earlier dialog cannot carry into this one.
        wipeOption = null;
        final String[] options = {
                context.getString(R.string.btn_wipe_data),
                context.getString(R.string.btn_wipe_cache),
                context.getString(R.string.btn_wipe_dalvik),
                context.getString(R.string.btn_wipe_battery_stats)
        };
        new AppDialog.Builder(context, themeId)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(R.drawable.ic_action_trash_blue)
                .setTitle(R.string.btn_wipe_options)
                .setSingleChoiceItems(options, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the label, not the index; the OK handler maps it back by
                        // comparing against the same array.
                        wipeOption = options[which];
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no item picked, OK neither dismisses the dialog nor starts
                        // anything.
                        if (wipeOption != null) {
                            dialog.dismiss();
                            if (wipeOption.equals(options[0])) {
                                wipePartition(fileManager.getRecoveryType(), "data");
                            } else if (wipeOption.equals(options[1])) {
                                wipePartition(fileManager.getRecoveryType(), "cache");
                            } else if (wipeOption.equals(options[2])) {
                                wipePartition(fileManager.getRecoveryType(), "dalvik");
                            } else if (wipeOption.equals(options[3])) {
                                // Battery statistics are removed directly through a root shell,
                                // without a recovery reboot.
                                wipeBatteryStats();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * The "cwr" routes back up the current system to fileName inside the storage directory, while
     * the "twrp" route hands the bare fileName to TwrpInstaller.
     */
    public void flashImage(String type, final String fileName) {
        // This full path is used only by the "cwr" and "cwr_unofficial" branches.
        final File file = new File(fileManager.getStorageDirectory(), fileName);

        if (type == null) {
            // With no stored type, the picker's result is fed back in as the type and the dispatch
            // starts over.
            fileManager.pickPath(new SettingsStore.PathCallback() {
                @Override
                public void onPathSelected(String path) {
                    flashImage(path, fileName);
                }
            }, -1);
        } else if (type.equals("twrp")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The "twrp" route starts only after the reboot confirmation and gets the name
                    // without the storage directory.
                    new TwrpInstaller(context)
                            .setFileName(fileName)
                            .start();
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr")) {
            try {
                // Falls through to the error dialog when the service is unbound, lacks command
                // support, or any call throws.
                if (romManager != null && romManager.supportsCommands()) {
                    final RomManagerCommands commands = romManager.createCommands();
                    commands.backup(file.getPath());
                    commands.execute();
                    // Returns so that the error dialog below appears only when the remote route
                    // was not taken.
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRomManagerError(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The retry keeps the same file name, and the script route asks for a reboot
                    // confirmation of its own.
                    flashImage("cwr_unofficial", fileName);
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr_unofficial")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // build the script
                    new RecoveryCommands.RecoveryScriptBuilder(context)
                            .printHeader()
                            .backupRom(file.getPath())
                            .rebootToRecovery();
                }
                @Override
                public void onCancel() {
                }
            });
        } else {
            showRecoveryError();
        }
    }

    /**
     * Same dispatch as flashImage. partition is "data", "cache" or "dalvik", as sent from
     * showWipeDialog.
     */
    public void wipePartition(String type, final String partition) {
        if (type == null) {
            // The picker's result becomes the type; here themeId is passed as the second argument,
            // where flashImage passes -1.
            fileManager.pickPath(new SettingsStore.PathCallback() {
                @Override
                public void onPathSelected(String path) {
                    wipePartition(path, partition);
                }
            }, themeId);
        } else if (type.equals("twrp")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // TwrpInstaller receives the partition name unchanged.
                    new TwrpInstaller(context)
                            .wipePartition(partition)
                            .start();
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr")) {
            try {
                if (romManager != null && romManager.supportsCommands()) {
                    final RomManagerCommands commands = romManager.createCommands();
                    // The Dalvik cache is not formatted here: a bundled wipe script is installed
                    // and then run by its path.
                    if (partition.equals("dalvik")) {
                        RecoveryCommands.installDalvikWipeScript(context);
                        commands.runScript(RecoveryCommands.wipeDalvikScript.getPath(), null);
                    } else {
                        // Other names go to format as given, so "cache" here versus "/cache" in
                        // the install methods.
                        commands.format(partition);
                    }
                    commands.execute();
                    return;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRomManagerError(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The retry keeps the partition name and goes through the script route with
                    // its own reboot confirmation.
                    wipePartition("cwr_unofficial", partition);
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr_unofficial")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The script route adds a header and a format step, then ends with the reboot
                    // call.
                    new RecoveryCommands.RecoveryScriptBuilder(context)
                            .printHeader()
                            .formatPartition(partition)
                            .rebootToRecovery();
                }
                @Override
                public void onCancel() {
                }
            });
        } else {
            showRecoveryError();
        }
    }

    /**
     * type must be non-null, because there is no picker branch and equals is called on it
     * directly. Each path passes through RomUtils.fixSdcardPath, and zips are installed in
     * argument order after any backup and wipes.
     */
    public void installRomFiles(String type, final String... paths) {
        if (type.equals("twrp")) {
            showPreinstallDialog(new BackupOptionsListener() {
                @Override
                public void onCancel() {
                }
                @Override
                public void onConfirm(final boolean backup, final boolean wipe, final boolean wipeDalvik) {
                    showRebootConfirm(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            TwrpInstaller ti = new TwrpInstaller(context);
                            // The backup is named with the current timestamp in the same pattern
                            // as showBackupDialog.
                            if (backup)
                                ti.setFileName(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
                            if (wipe) {
                                // Data is formatted before cache, and both come before the Dalvik
                                // wipe and the zips.
                                ti.formatData();
                                ti.formatCache();
                            }
                            if (wipeDalvik) ti.wipeDalvikCache();
                            for (String path : paths) ti.installZip(RomUtils.fixSdcardPath(path));
                            ti.start();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        } else if (type.equals("cwr")) {
            try {
                // Three outcomes follow. With command support, the options dialog is shown.
                // Without it and with exactly one zip, installZip is called directly. Anything
                // else, including a null service, shows the error dialog.
                if (romManager != null) {
                    if (romManager.supportsCommands()) {
                        showPreinstallDialog(new BackupOptionsListener() {
                            @Override
                            public void onCancel() {
                            }
                            @Override
                            public void onConfirm(boolean backup, boolean wipe, boolean wipeDalvik) {
                                try {
                                    final RomManagerCommands commands = romManager.createCommands();
                                    // backup() is called with no path here, unlike the
                                    // backup(path) in flashImage.
                                    if (backup) commands.backup();
                                    if (wipe) {
                                        // The install routes format by absolute path.
                                        commands.format("/data");
                                        commands.format("/cache");
                                    }
                                    if (wipeDalvik) {
                                        RecoveryCommands.installDalvikWipeScript(context);
                                        commands.runScript(RecoveryCommands.wipeDalvikScript.getPath(), null);
                                    }
                                    // Zips are added after the wipes, in the order given.
                                    for (String path : paths) commands.installZip(RomUtils.fixSdcardPath(path));
                                    commands.execute();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    // A RemoteException inside this callback is handled here with
                                    // a toast, since the surrounding try has already finished.
                                    Toast.makeText(context, "Failed connecting with ROM Manager",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        // Returns at once; the remote commands are built later, when the options
                        // dialog is confirmed.
                        return;
                    }
                    // Without command support only a single zip can be sent, and this path ignores
                    // backup and wipe choices. Two or more zips fall through to the error dialog.
                    if (paths.length == 1) {
                        String file = paths[0];
                        file = RomUtils.fixSdcardPath(file);
                        romManager.installZip(file);
                        return;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRomManagerError(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The retry keeps the same paths, and the script route asks for options again.
                    installRomFiles("cwr_unofficial", paths);
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr_unofficial")) {
            // Builds a recovery script instead of calling a service, after both the options dialog
            // and the reboot confirmation.
            showPreinstallDialog(new BackupOptionsListener() {
                @Override
                public void onCancel() {
                }
                @Override
                public void onConfirm(final boolean backup, final boolean wipe, final boolean wipeDalvik) {
                    showRebootConfirm(new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            RecoveryCommands.RecoveryScriptBuilder builder = new RecoveryCommands.RecoveryScriptBuilder(context);
                            if (backup) {
                                // The backup goes to a timestamp-named entry in the storage
                                // directory, unlike the "cwr" route, which passes no path.
                                String backupName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                                File file = new File(fileManager.getStorageDirectory(), backupName);
                                builder.backupRom(file.getPath());
                            }
                            if (wipe) {
                                builder.formatData();
                                builder.formatCache();
                            }
                            if (wipeDalvik) builder.wipeDalvikCache();
                            for (String path : paths) builder.installZip(RomUtils.fixSdcardPath(path));
                            // Called last, after every step has been added to the builder.
                            builder.rebootToRecovery();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            });
        } else {
            showRecoveryError();
        }
    }

    /**
     * Takes the same three routes as installRomFiles, but with options from the caller, so no
     * preinstall dialog is shown. On the "cwr" route with command support, the commands also
     * execute at once with no reboot confirmation.
     */
    public void installWithOptions(String type, final boolean backup, final boolean wipe,
                                   final boolean wipeDalvik, final String... paths) {
        if (type.equals("twrp")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Steps are added in the same order as in installRomFiles: backup name, data
                    // and cache formats, Dalvik wipe, then zips.
                    TwrpInstaller ti = new TwrpInstaller(context);
                    if (backup)
                        ti.setFileName(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));
                    if (wipe) {
                        ti.formatData();
                        ti.formatCache();
                    }
                    if (wipeDalvik) ti.wipeDalvikCache();
                    for (String path : paths) ti.installZip(RomUtils.fixSdcardPath(path));
                    ti.start();
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr")) {
            try {
                if (romManager != null) {
                    if (romManager.supportsCommands()) {
                        try {
                            // The inner catch turns a RemoteException into a toast, and the return
                            // below then skips the error dialog.
                            final RomManagerCommands commands = romManager.createCommands();
                            if (backup) commands.backup();
                            if (wipe) {
                                commands.format("/data");
                                commands.format("/cache");
                            }
                            if (wipeDalvik) {
                                RecoveryCommands.installDalvikWipeScript(context);
                                commands.runScript(RecoveryCommands.wipeDalvikScript.getPath(), null);
                            }
                            for (String path : paths) commands.installZip(RomUtils.fixSdcardPath(path));
                            commands.execute();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Failed connecting with ROM Manager",
                                    Toast.LENGTH_LONG).show();
                        }
                        return;
                    } else if (paths.length == 1) {
                        String file = paths[0];
                        file = RomUtils.fixSdcardPath(file);
                        romManager.installZip(file);
                        return;
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showRomManagerError(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The retry passes the same options and paths to the script route.
                    installWithOptions("cwr_unofficial", backup, wipe, wipeDalvik, paths);
                }
                @Override
                public void onCancel() {
                }
            });
        } else if (type.equals("cwr_unofficial")) {
            showRebootConfirm(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    RecoveryCommands.RecoveryScriptBuilder builder = new RecoveryCommands.RecoveryScriptBuilder(context);
                    if (backup) {
                        // The timestamp is taken when OK is pressed, not when this method was
                        // called.
                        String backupName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                        File file = new File(fileManager.getStorageDirectory(), backupName);
                        builder.backupRom(file.getPath());
                    }
                    if (wipe) {
                        builder.formatData();
                        builder.formatCache();
                    }
                    if (wipeDalvik) builder.wipeDalvikCache();
                    for (String path : paths) builder.installZip(RomUtils.fixSdcardPath(path));
                    builder.rebootToRecovery();
                }
                @Override
                public void onCancel() {
                }
            });
        } else {
            showRecoveryError();
        }
    }

    /**
     * Deletes the battery statistics file through a root shell on a worker thread, then shows the
     * outcome on the caller's thread.
     */
    public void wipeBatteryStats() {
        // Created on the calling thread, which therefore must have a Looper; the result is posted
        // back to it.
        final Handler handler = new Handler();
        Thread t = new Thread() {
            @Override
            public void run() {
                // Attaches a Looper to the worker thread before the root command runs.
                Looper.prepare();
                final CommandResult result = SuShell.runCommand("rm /data/system/batterystats.bin");
                // The result is handed back to the original thread, so the dialog and toasts are
                // built there, not on the worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccess()) {
                            new AppDialog.Builder(context, themeId)
                                    .setCancelable(true)
                                    .setIcon(R.drawable.ic_action_tick)
                                    .setTitle(R.string.dt_reboot_required)
                                    .setMessage(R.string.tst_wiped_battery_stats)
                                    .setNegativeButton(R.string.db_close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.db_reboot, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // A false result from the reboot call only produces a
                                            // toast.
                                            if (!RebootCommand.execute(RebootCommand.Action.Reboot)) {
                                                Toast.makeText(context, R.string.tst_reboot_failed,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Any unsuccessful result shows a toast, and no reboot is offered.
                            Toast.makeText(context, R.string.tst_failed_to_wipe_battery_stats,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        // Returns before the command finishes; the dialog or toast appears later.
        t.start();
    }

}
