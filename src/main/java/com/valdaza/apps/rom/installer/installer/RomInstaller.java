/*
 * Runs ROM installs, backups and wipes through one of three recovery paths chosen by a string.
 * "twrp" builds an OpenRecoveryScript, "cwr" goes through the bound ROM Manager AIDL service, and
 * "cwr_unofficial" builds an ExtendedCommand script; other non-null strings get an error dialog.
 * Each operation is a chain of EasyDialog prompts whose button listeners start the next step, so
 * the public methods return before any work is done. getInstance builds one shared instance and
 * binds the service. mRomManagerService stays null until the binding callback fires, and every cwr
 * path treats null like a failed call, offering to retry through cwr_unofficial.
 */
package com.valdaza.apps.rom.installer.installer;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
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

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.recovery.ExtendedCommand;
import com.valdaza.apps.rom.installer.recovery.OpenRecoveryScript;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.shell.Shell;
import com.jrummyapps.rominstaller.R;
import com.koushikdutta.rommanager.api.IClockworkRecoveryScriptBuilder;
import com.koushikdutta.rommanager.api.IROMManagerAPIService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RomInstaller {

	private static final String TAG = "RomInstaller";
	public static final String ROM_MANAGER_LITE_PNAME = "com.koushikdutta.rommanager";
	public static final String ROM_MANAGER_PREMIUM_PNAME = "com.koushikdutta.rommanager.license";
	/**
	 * Zero-padded, most significant field first, 24-hour clock, digits and hyphens only: names are
	 * always 19 characters and sort alphabetically in time order.
	 */
	private static final String BACKUP_DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";

	/**
	 * Remote proxy set only by onServiceConnected; null until the asynchronous bind completes, and
	 * each cwr branch checks it before use.
	 */
	public IROMManagerAPIService mRomManagerService;
	public Context mContext;
	public RomPrefs mRomPrefs;
	/**
	 * Label text of the row picked in the wipe dialog; compared against the same items array when
	 * OK is pressed.
	 */
	private String mWipeOption;
	/**
	 * Backup name shown in the backup dialog's edit box, updated on every keystroke and read when
	 * OK is pressed.
	 */
	private String mBackupName;
	/**
	 * Passed to every EasyDialog.Builder this instance creates.
	 */
	private int mThemeId;
	/**
	 * Volatile so the unsynchronized first null check in getInstance sees a fully built instance
	 * published by another thread.
	 */
	public static volatile RomInstaller sRomInstaller;

	private ServiceConnection mServerConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the binder so later calls on the proxy go across processes and may throw
			// RemoteException.
			mRomManagerService = IROMManagerAPIService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only logs; mRomManagerService keeps its last value.
			Log.d(TAG, "onServiceDisconnected");
		}

	};

	public static interface OnConfirmListener {

		public void onConfirm();

		public void onCancelled();

	}

	/**
	 * The three flags arrive in the same order as the checkboxes in showRomPreInstallation.
	 */
	public static interface RomPreInstallationListener {

		public void onConfirm(boolean backupRom, boolean wipeDataCache, boolean wipeDalvik);

		public void onCancel();

	}

	public RomInstaller(Context context) {
		this(context, EasyDialog.THEME_ICS);
	}

	/**
	 * Does not bind to ROM Manager; only getInstance calls connectToRomManager, so a directly
	 * built instance sees a null service on every cwr path unless the caller binds it.
	 */
	public RomInstaller(Context context, int themeId) {
		this.mRomPrefs = new RomPrefs(context);
		this.mContext = context;
		this.mThemeId = themeId;
	}

	public static RomInstaller getInstance(Context context) {
		return getInstance(context, EasyDialog.THEME_ICS);
	}

	/**
	 * Double-checked locking: the context and theme count only on the first call, and later calls
	 * return the existing instance unchanged whatever they pass.
	 */
	public static RomInstaller getInstance(Context context, int themeId) {
		if (sRomInstaller == null) {
			synchronized (RomInstaller.class) {
				if (sRomInstaller == null) {
					sRomInstaller = new RomInstaller(context, themeId);
					sRomInstaller.connectToRomManager();
				}
			}
		}
		return sRomInstaller;
	}

	/**
	 * Unbinds and clears the singleton, so the next getInstance builds a new instance and binds
	 * again.
	 */
	public static void destroyInstance() {
		if (sRomInstaller != null) {
			sRomInstaller.onDestroy();
			sRomInstaller = null;
		}
	}

	/**
	 * Binding is asynchronous and its return value is not checked; success shows only when
	 * onServiceConnected later sets mRomManagerService.
	 */
	public void connectToRomManager() {
		Intent i = new Intent("com.koushikdutta.rommanager.api.BIND");
		try {
			mContext.bindService(i, mServerConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Log.i(TAG, "Connecting to ROM Manager failed! Is it installed and 4.5.0.0+?");
		}
	}

	public void onDestroy() {
		try {
			// unbindService throws IllegalArgumentException if the connection was never bound; any
			// exception here is swallowed, so a second call does no harm.
			mContext.unbindService(mServerConn);
		} catch (Exception e) {
		}
	}

	/**
	 * Shown by each cwr branch when the premium API or the single-zip shortcut cannot be used; the
	 * positive button lets the caller retry another way.
	 */
	public void showRomManagerError(final OnConfirmListener listener) {
		// Not cancelable and not dismissed by outside touches, so the user must press one of the
		// two buttons; a null listener just closes the dialog.
		new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false).setCancelable(false)
				.setIcon(R.drawable.ic_launcher_rom_installer).setTitle(R.string.dt_error).setMessage(R.string.dm_rom_manager_error)
				.setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onCancelled();
						}
					}
				}).setPositiveButton(R.string.db_try_anyway, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onConfirm();
						}
					}
				}).show();
	}

	public void showRecoveryError() {
		new EasyDialog.Builder(mContext, mThemeId).setCancelable(false).setIcon(R.drawable.ic_action_info_blue).setTitle(R.string.dt_error)
				.setMessage(R.string.dm_recovery_error).setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				}).show();
	}

	/**
	 * Every twrp and cwr_unofficial operation goes through this prompt, and its script is only
	 * built in onConfirm.
	 */
	public void confirmRebootRecovery(final OnConfirmListener listener) {
		new EasyDialog.Builder(mContext, mThemeId).setCancelable(false).setIcon(R.drawable.ic_action_io).setTitle(R.string.dt_confirm_reboot)
				.setIconColor(mContext.getResources().getColor(R.color.holo)).setMessage(R.string.dm_confirm_reboot_recovery)
				.setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onCancelled();
						}
					}
				}).setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onConfirm();
						}
					}
				}).show();
	}

	public void showRomPreInstallation(final RomPreInstallationListener listener) {
		// Defaults: backup off, wipe data and cache off, wipe Dalvik cache on; indexes match the
		// items array below.
		final boolean[] checkedItems = new boolean[] { false, false, true };
		final String[] items = new String[] {
				mContext.getString(R.string.db_backup_existing_rom),
				mContext.getString(R.string.db_wipe_data_and_cache),
				mContext.getString(R.string.db_wipe_dalvik_cache)
		};
		// If the hosting activity is not showing, nothing is displayed and neither listener method
		// is ever called, so the operation silently stops.
		if (mContext instanceof RomInstallerActivity) {
			if (!((RomInstallerActivity) mContext).isDisplayed()) {
				return;
			}
		}
		new EasyDialog.Builder(mContext, mThemeId).setCancelable(false).setIcon(R.drawable.ic_action_add)
				.setIconColor(mContext.getResources().getColor(R.color.holo)).setTitle(R.string.dt_rom_preinstall)
				.setMultiChoiceItems(items, checkedItems, new OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						// The array is final but its elements are not, so each toggle is recorded
						// here and read back by the OK handler.
						checkedItems[which] = isChecked;
					}

				}).setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onCancel();
						}
					}
				}).setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							// Index 0 is backup, 1 is wipe data and cache, 2 is wipe Dalvik,
							// matching the listener's parameter order.
							listener.onConfirm(checkedItems[0], checkedItems[1], checkedItems[2]);
						}
					}
				}).show();
	}

	/**
	 * Variant with the options already decided; recovery must be non-null, since unlike backupRom
	 * and format no picker is offered.
	 */
	public void installZips(final String recovery, final boolean backupRom, final boolean wipeDataAndCache, final boolean wipeDalvik,
			final String... zips) {

		// Exact, case-sensitive match; "TWRP" would fall to showRecoveryError.
		if (recovery.equals("twrp")) {
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					OpenRecoveryScript.ScriptBuilder builder = new OpenRecoveryScript.ScriptBuilder(mContext);
					// Steps are added in a fixed order (backup, wipes, then each zip in argument
					// order), so a backup captures the system before anything is wiped.
					if (backupRom) {
						// The timestamp is taken when the user confirms the reboot, not when
						// installZips was called.
						String curDate = new SimpleDateFormat(BACKUP_DATE_FORMAT).format(new Date());
						builder.backup(curDate);
					}
					if (wipeDataAndCache) {
						builder.wipe_data();
						builder.wipe_cache();
					}
					if (wipeDalvik) {
						builder.wipe_dalvik();
					}
					for (String zip : zips) {
						builder.install(RomUtils.getInstallPath(zip));
					}
					builder.run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr")) {
			try {
				// A null service skips both shortcuts and falls through to the error dialog below.
				if (mRomManagerService != null) {
					// isPremium is a remote call; a RemoteException here is caught by the outer
					// handlers and also reaches the error dialog.
					if (mRomManagerService.isPremium()) {
						try {
							IClockworkRecoveryScriptBuilder builder = mRomManagerService.createClockworkRecoveryScriptBuilder();
							if (backupRom)
								builder.backup();
							if (wipeDataAndCache) {
								builder.format("/data");
								builder.format("/cache");
							}
							if (wipeDalvik) {
								// The Dalvik wipe has no builder method of its own, so a script
								// file is created first and then run as a program from its path.
								ExtendedCommand.createWipeDalvikScript(mContext);
								builder.runProgram(ExtendedCommand.WIPE_DALVIK_SCRIPTFILE.getPath(), null);
							}
							for (String zip : zips) {
								builder.installZip(RomUtils.getInstallPath(zip));
							}
							// No reboot confirmation is shown on this branch; the script is handed
							// to ROM Manager straight away.
							builder.runScript();
						} catch (RemoteException e) {
							e.printStackTrace();
							Toast.makeText(mContext, "Failed connecting with ROM Manager", Toast.LENGTH_LONG).show();
						}
						// Returns even after a RemoteException inside the builder, so that failure
						// shows only the toast and never the retry dialog.
						return;
					} else if (zips.length == 1 && !backupRom && !wipeDataAndCache && !wipeDalvik) {
						String path = RomUtils.getInstallPath(zips[0]);
						mRomManagerService.installZip(path);
						return;
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the service is unbound, not premium with several zips or a backup or
			// wipe asked for, or threw; "try anyway" retries through cwr_unofficial, which writes
			// the recovery script itself.
			showRomManagerError(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					installZips("cwr_unofficial", backupRom, wipeDataAndCache, wipeDalvik, zips);
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr_unofficial")) {
			// Same step order as the twrp branch, but the backup goes to a timestamped folder
			// under the ClockworkMod backup directory from RomPrefs.
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					ExtendedCommand.ScriptBuilder builder = new ExtendedCommand.ScriptBuilder(mContext);
					if (backupRom) {
						String curDate = new SimpleDateFormat(BACKUP_DATE_FORMAT).format(new Date());
						String backupPath = new File(mRomPrefs.getClockworkmodRecoveryBackupDir(), curDate).getPath();
						builder.backup_rom(backupPath);
					}
					if (wipeDataAndCache) {
						builder.format_data();
						builder.format_cache();
					}
					if (wipeDalvik) {
						builder.wipe_dalvik_cache();
					}
					for (String zip : zips) {
						builder.install_zip(RomUtils.getInstallPath(zip));
					}
					builder.run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else {
			// Reached for any unknown recovery string; no install happens.
			showRecoveryError();
		}

	}

	/**
	 * Variant that asks for backup and wipe options first, then proceeds as the other overload
	 * does for the same recovery.
	 */
	public void installZips(final String recovery, final String... zips) {

		if (recovery.equals("twrp")) {
			showRomPreInstallation(new RomPreInstallationListener() {

				@Override
				public void onConfirm(final boolean backupRom, final boolean wipeDataCache, final boolean wipeDalvik) {
					confirmRebootRecovery(new OnConfirmListener() {

						@Override
						public void onConfirm() {
							OpenRecoveryScript.ScriptBuilder builder = new OpenRecoveryScript.ScriptBuilder(mContext);
							if (backupRom) {
								String curDate = new SimpleDateFormat(BACKUP_DATE_FORMAT).format(new Date());
								builder.backup(curDate);
							}
							if (wipeDataCache) {
								builder.wipe_data();
								builder.wipe_cache();
							}
							if (wipeDalvik) {
								builder.wipe_dalvik();
							}
							for (String zip : zips) {
								builder.install(RomUtils.getInstallPath(zip));
							}
							builder.run();
						}

						@Override
						public void onCancelled() {
						}
					});
				}

				@Override
				public void onCancel() {
				}
			});
		} else if (recovery.equals("cwr")) {
			try {
				if (mRomManagerService != null) {
					if (mRomManagerService.isPremium()) {
						// For premium cwr the options dialog is shown without a reboot
						// confirmation; isPremium is checked before the dialog appears.
						showRomPreInstallation(new RomPreInstallationListener() {

							@Override
							public void onConfirm(final boolean backupRom, final boolean wipeDataCache, final boolean wipeDalvik) {
								try {
									IClockworkRecoveryScriptBuilder builder = mRomManagerService.createClockworkRecoveryScriptBuilder();
									if (backupRom)
										builder.backup();
									if (wipeDataCache) {
										builder.format("/data");
										builder.format("/cache");
									}
									if (wipeDalvik) {
										ExtendedCommand.createWipeDalvikScript(mContext);
										builder.runProgram(ExtendedCommand.WIPE_DALVIK_SCRIPTFILE.getPath(), null);
									}
									for (String zip : zips) {
										builder.installZip(RomUtils.getInstallPath(zip));
									}
									builder.runScript();
								} catch (RemoteException e) {
									e.printStackTrace();
									Toast.makeText(mContext, "Failed connecting with ROM Manager", Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onCancel() {
							}
						});
						// The dialog is asynchronous, so return now; falling through would also
						// show the error dialog on top of it.
						return;
					} else if (zips.length == 1) {
						String path = RomUtils.getInstallPath(zips[0]);
						mRomManagerService.installZip(path);
						return;
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			showRomManagerError(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					// Retrying through cwr_unofficial shows the options dialog again, since this
					// overload asks before each path.
					installZips("cwr_unofficial", zips);
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr_unofficial")) {
			showRomPreInstallation(new RomPreInstallationListener() {

				@Override
				public void onConfirm(final boolean backupRom, final boolean wipeDataCache, final boolean wipeDalvik) {

					confirmRebootRecovery(new OnConfirmListener() {

						@Override
						public void onConfirm() {
							ExtendedCommand.ScriptBuilder builder = new ExtendedCommand.ScriptBuilder(mContext);
							if (backupRom) {
								String curDate = new SimpleDateFormat(BACKUP_DATE_FORMAT).format(new Date());
								String backupPath = new File(mRomPrefs.getClockworkmodRecoveryBackupDir(), curDate).getPath();
								builder.backup_rom(backupPath);
							}
							if (wipeDataCache) {
								builder.format_data();
								builder.format_cache();
							}
							if (wipeDalvik) {
								builder.wipe_dalvik_cache();
							}
							for (String zip : zips) {
								builder.install_zip(RomUtils.getInstallPath(zip));
							}
							builder.run();
						}

						@Override
						public void onCancelled() {
						}
					});
				}

				@Override
				public void onCancel() {
				}
			});
		} else {
			showRecoveryError();
		}

	}

	public void showRomBackupDialog() {

		// Defaults the name to the current timestamp; it is also the edit box's initial text.
		mBackupName = new SimpleDateFormat(BACKUP_DATE_FORMAT).format(new Date());

		new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(true).setCancelable(false)
				.setIcon(R.drawable.ic_action_backup_folder).setIconColor(mContext.getResources().getColor(R.color.holo))
				.setTitle(R.string.btn_create_backup).setMessage(R.string.dm_create_backup)
				.setEditText(mBackupName, mBackupName, new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// If the user empties the box, an empty name is passed on, and backupRom
						// then uses the backup directory itself as backupFile.
						mBackupName = s.toString();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}

				}).setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The recovery is read from preferences when OK is pressed; a null value
						// makes backupRom show the recovery picker.
						backupRom(mRomPrefs.getCurrentRecovery(), mBackupName);
					}
				}).show();

	}

	public void backupRom(final String recovery, final String name) {
		// Computed for every branch, but only the cwr and cwr_unofficial branches use the full
		// path; twrp gets just the name.
		final File backupFile = new File(mRomPrefs.getClockworkmodRecoveryBackupDir(), name);
		// With no recovery chosen, the picker calls back into this method with the picked value
		// and the same name.
		if (recovery == null) {
			mRomPrefs.pickRecovery(new RomPrefs.PickRecoveryListener() {

				@Override
				public void onPicked(String recovery) {
					backupRom(recovery, name);
				}
			}, -1);
		} else if (recovery.equals("twrp")) {
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					new OpenRecoveryScript.ScriptBuilder(mContext).backup(name).run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr")) {
			try {
				if (mRomManagerService != null && mRomManagerService.isPremium()) {
					IClockworkRecoveryScriptBuilder builder = mRomManagerService.createClockworkRecoveryScriptBuilder();
					// With the premium API the backup goes to the full path under the ClockworkMod
					// backup directory.
					builder.backupWithPath(backupFile.getPath());
					builder.runScript();
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the service is null, not premium, or threw; retrying uses
			// cwr_unofficial with the same name.
			showRomManagerError(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					backupRom("cwr_unofficial", name);
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr_unofficial")) {
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					new ExtendedCommand.ScriptBuilder(mContext).print_header().backup_rom(backupFile.getPath()).run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else {
			showRecoveryError();
		}
	}

	public void showWipeOptions() {

		// Reset each time the dialog opens, so a choice from an earlier dialog cannot be acted on.
		mWipeOption = null;
		final String[] items = new String[] {
				mContext.getString(R.string.btn_wipe_data),
				mContext.getString(R.string.btn_wipe_cache),
				mContext.getString(R.string.btn_wipe_dalvik),
				mContext.getString(R.string.btn_wipe_battery_stats)
		};

		new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(true).setCancelable(true)
				.setIcon(R.drawable.ic_action_trash_blue).setTitle(R.string.btn_wipe_options)
				.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mWipeOption = items[which];
					}

				}).setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Pressing OK with nothing selected does nothing here: no dismiss call and
						// no wipe.
						if (mWipeOption != null) {
							dialog.dismiss();
							// Matches by label text; each of the first three rows maps to a
							// partition name for format, the fourth to the battery stats wipe.
							if (mWipeOption.equals(items[0])) {
								format(mRomPrefs.getCurrentRecovery(), "data");
							} else if (mWipeOption.equals(items[1])) {
								format(mRomPrefs.getCurrentRecovery(), "cache");
							} else if (mWipeOption.equals(items[2])) {
								format(mRomPrefs.getCurrentRecovery(), "dalvik");
							} else if (mWipeOption.equals(items[3])) {
								wipeBatteryStats();
							}
						}
					}
				}).show();

	}

	public void wipeBatteryStats() {

		// Created on the calling thread, so the result dialog is posted back to that thread's
		// Looper; the caller's thread must have one, as the UI thread does.
		final Handler handler = new Handler();
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				// Runs su on this worker thread so the blocking shell call does not stall the
				// caller's thread.
				final Shell.CommandResult result = Shell.RootShell.execute("rm /data/system/batterystats.bin");
				// UI work must happen on the handler's thread, so the dialog and toasts are built
				// inside this Runnable.
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (result.success()) {
							new EasyDialog.Builder(mContext, mThemeId).setCancelable(true).setIcon(R.drawable.ic_action_tick)
									.setTitle(R.string.dt_reboot_required).setMessage(R.string.tst_wiped_battery_stats)
									.setNegativeButton(R.string.db_close, new OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).setPositiveButton(R.string.db_reboot, new OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Reboot returns false on failure, which is reported
											// with a toast.
											if (!Rebooter.reboot(Rebooter.RebootOption.Reboot)) {
												Toast.makeText(mContext, R.string.tst_reboot_failed, Toast.LENGTH_LONG).show();
											}
										}
									}).show();
						} else {
							Toast.makeText(mContext, R.string.tst_failed_to_wipe_battery_stats, Toast.LENGTH_LONG).show();
						}
					}
				});
			}

		}.start();

	}

	public void format(final String recovery, final String partition) {
		// A null recovery opens the picker, which calls back here with the picked value and the
		// same partition name.
		if (recovery == null) {
			mRomPrefs.pickRecovery(new RomPrefs.PickRecoveryListener() {

				@Override
				public void onPicked(String recovery) {
					format(recovery, partition);
				}
			}, mThemeId);
		} else if (recovery.equals("twrp")) {
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					new OpenRecoveryScript.ScriptBuilder(mContext).wipe(partition).run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr")) {
			try {
				if (mRomManagerService != null && mRomManagerService.isPremium()) {
					IClockworkRecoveryScriptBuilder builder = mRomManagerService.createClockworkRecoveryScriptBuilder();
					// "dalvik" is handled like the Dalvik option in installZips: a generated
					// script is run as a program instead of a format call.
					if (partition.equals("dalvik")) {
						ExtendedCommand.createWipeDalvikScript(mContext);
						builder.runProgram(ExtendedCommand.WIPE_DALVIK_SCRIPTFILE.getPath(), null);
					} else {
						builder.format(partition);
					}
					builder.runScript();
					return;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Same fallback as backupRom: any failure or non-premium service offers a retry
			// through cwr_unofficial.
			showRomManagerError(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					format("cwr_unofficial", partition);
				}

				@Override
				public void onCancelled() {
				}
			});
		} else if (recovery.equals("cwr_unofficial")) {
			confirmRebootRecovery(new OnConfirmListener() {

				@Override
				public void onConfirm() {
					// The partition string is passed unchanged to the ExtendedCommand builder
					// after its header step.
					new ExtendedCommand.ScriptBuilder(mContext).print_header().format(partition).run();
				}

				@Override
				public void onCancelled() {
				}
			});
		} else {
			showRecoveryError();
		}
	}

}
