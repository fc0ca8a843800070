/*
 * Restores backed-up apps in three steps, each of which can be turned off: reinstall the APK,
 * restore the data backup, and re-add an entry to the installer's database. The constructor reads
 * preferences for confirmation, the installer package name, the install-location flag, and whether
 * to kill the app after its data is restored. restore returns on empty input; without root it
 * passes each APK to AppUtils.installFromPath and stops, and with root it may first go through
 * confirmRestore and then runs a worker thread that restores the apps in order, honoring
 * cancellation. showRestoreDialog builds a choice dialog that matches the backup parts present and
 * configures a fresh RestoreAction for each choice.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.support.AppUtils.BackupLocation;
import com.valdaza.apps.app.manager.support.VendingDbHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.util.helper.CommonUtils;
import com.jrummyapps.resources2.ResourceIds.DrawableIds;
import com.jrummyapps.resources2.ResourceIds.StringIds;

import java.io.File;

public class RestoreAction extends AppActionBase {
  /**
   * These four flags default to true and are changed through the setters; the worker thread reads
   * them as RestoreAction.this fields because its locals use the same names.
   */
  private boolean restoreData = true;
  private boolean restoreWithInstaller = true;
  private boolean restoreApk = true;
  private boolean killAppOnRestore = true;
  /**
   * Used to re-add the restored app to the installer database when restoreWithInstaller is set.
   */
  private VendingDbHelper marketInstaller;
  private String installerPackageName;
  private String restoreFlag;

  public RestoreAction(Context context) {
    this(context, Dialog2.DEFAULT_THEME);
  }

  public RestoreAction(Context context, int theme) {
    super(context, theme);
    actionType = ActionType.Restore;
    confirmBeforeAction = preferences.getBoolean("confirm_app_action_restore", true);
    marketInstaller = new VendingDbHelper(context);
    // Passed to installApk as the installer package name.
    installerPackageName = preferences.getString("installer_package_name", "com.android.vending");
    String flag = preferences.getString("app_restore_location_flag", "");
    killAppOnRestore = preferences.getBoolean("kill_app_on_restore", true);
    // An empty preference becomes an empty flag, "PHONE" becomes "-f" and "SDCARD" becomes "-s";
    // the result is passed to installApk.
    if (flag.equals("")) {
      restoreFlag = "";
    } else if (flag.equals("PHONE")) {
      restoreFlag = "-f";
    } else if (flag.equals("SDCARD")) {
      restoreFlag = "-s";
    }
  }

  /**
   * Uses the same net count as the permission action: {true, true, false} gives 1 and reports
   * finished, while one success and one failure give 0 and report failed.
   */
  private int getResultMessage(boolean[] results) {
    int successfulActions = 0;
    for (int i = 0; i < results.length; i++) {
      successfulActions += (results[i] ? 1 : -1);
    }
    boolean success = successfulActions > 0;
    return success ? StringIds.nt_finished_restoring : StringIds.nt_failed_restoring;
  }

  public static void showRestoreDialog(final Context context, final AppInfo info) {
    // With no backup at all the method returns without building a dialog.
    if (info.getBackupState(context) == BackupLocation.None) {
      return;
    }
    if (info.getBackupState(context) == BackupLocation.Apk) {
      String appName = info.getLabel(context.getPackageManager());
      new DialogBuilder(context)
              .setIcon(DrawableIds.ic_action_install_apk)
              .setTitle(StringIds.btn_restore)
              .setMessage(context.getString(StringIds.dm_confirm_ac_restore, appName))
              .setNegativeButton(StringIds.db_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              })
              .setPositiveButton(StringIds.db_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // In the APK-only case the confirmation and the data step are turned off, but
                  // the installer database step stays on.
                  RestoreAction restoreAction = new RestoreAction(context);
                  restoreAction.setConfirmBeforeAction(false);
                  restoreAction.setRestoreData(false);
                  restoreAction.restore(info);
                  dialog.dismiss();
                }
              })
              .create();
    } else if (info.getBackupState(context) == BackupLocation.Apk_and_Data) {
      String appName = info.getLabel(context.getPackageManager());
      new DialogBuilder(context)
              .setTitle(appName)
              .setIcon(DrawableIds.ic_action_install_apk)
              .setMessage(StringIds.dm_app_restore)
              .setNegativeButton(StringIds.db_data_only, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Data only: the APK reinstall and the installer entry are turned off, and
                  // confirmation still follows the preference.
                  RestoreAction restoreAction = new RestoreAction(context);
                  restoreAction.setRestoreWithInstaller(false);
                  restoreAction.setRestoreApk(false);
                  restoreAction.restore(info);
                  dialog.dismiss();
                }
              })
              .setNeutralButton(StringIds.db_app_only, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // App only: the data step is turned off, so the APK and the installer entry are
                  // restored.
                  RestoreAction restoreAction = new RestoreAction(context);
                  restoreAction.setRestoreData(false);
                  restoreAction.restore(info);
                  dialog.dismiss();
                }
              })
              .setPositiveButton(StringIds.db_app_and_data, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // App and data: all the defaults apply, so every step runs if its backup file
                  // exists.
                  RestoreAction restoreAction = new RestoreAction(context);
                  restoreAction.restore(info);
                  dialog.dismiss();
                }
              })
              .create();
    }
  }

  private void showRestoreProgress(AppInfo... apps) {
    showDialogWithIcon(StringIds.prg_restoring, DrawableIds.ic_action_install_apk, apps);
  }

  private void confirmRestore(final AppInfo... apps) {
    new DialogBuilder(context, theme)
            .setTitle(StringIds.dt_confirm)
            .setIcon(DrawableIds.warning)
            .setMessage(getFormattedString(StringIds.dm_confirm_ac_restore, getAppName(apps)))
            .setCheckBox(StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor edit = preferences.edit();
                // Stores the inverse of the checkbox, so checking "never show again" turns off
                // later confirmations.
                edit.putBoolean("confirm_app_action_restore", !isChecked);
                edit.commit();
              }
            })
            .setNegativeButton(StringIds.db_no, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .setPositiveButton(StringIds.db_yes, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Cleared on this instance so the recursive restore call starts the work instead
                // of prompting again.
                confirmBeforeAction = false;
                restore(apps);
                dialog.dismiss();
              }
            })
            .create();
  }

  /**
   * Restore specified AppInfo(s).
   */
  public void restore(final AppInfo... apps) {
    if (apps == null) {
      return;
    }
    if (apps.length == 0) {
      return;
    }
    // Without root, each APK is handed to installFromPath and the method returns, so no
    // confirmation, data restore, progress or installer entry happens.
    if (!hasRoot()) {
      for (AppInfo app : apps) {
        AppUtils.installFromPath(context, app.getApkFile(preferences).getAbsolutePath());
      }
      return;
    }
    if (confirmBeforeAction) {
      confirmRestore(apps);
      return;
    }

    showRestoreProgress(apps);

    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        recordActionStart(apps);

        boolean[] results = new boolean[apps.length];
        // Apps with this app's own package name skip all three steps and end up counted as
        // successes, because their local results stay true.
        String myApk = context.getPackageName();
        for (int i = 0; i < results.length; i++) {
          AppInfo app = apps[i];
          String appName = app.getLabel(getPackageManager());
          int nextPosition = i + 1;

          if (canceled) {
            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                    actionType.toString(), nextPosition, results.length, app.packageName));
            break;
          }
          // These locals start as true, so a step that is disabled or whose backup file is missing
          // counts as passed; for example, a data-only restore with no data file gives a result of
          // true.
          boolean restoreApk = true;
          boolean restoreData = true;
          boolean restoreMarket = true;
          File apk = app.getApkFile(preferences);
          File securePath = app.getDataFile(preferences);

          if (!app.packageName.equals(myApk)) {
          /*
           * Handle restoring APK file
           */
            if (RestoreAction.this.restoreApk && apk.exists()) {
              restoreApk = AppUtils.installApk(true, restoreFlag, installerPackageName, apk.getAbsolutePath()).execute();
            }

          /*
           * Handle restoring data file
           */
            if (RestoreAction.this.restoreData && securePath.exists()) {
              // A short pause follows the data restore before the app is killed; an interrupt
              // during the sleep is ignored.
              restoreData = AppUtils.restoreData(context, securePath, new String[0]).execute();
              try {
                Thread.sleep(100);
              } catch (InterruptedException e) {
              }
              // killAppOnRestore is passed through, so it is AppUtils.killApp that applies the
              // preference.
              AppUtils.killApp(context, app, killAppOnRestore);
            }

          /*
           * Handle installed database entry
           */
            if (restoreWithInstaller) {
              // This runs whenever restoreWithInstaller is set, whether or not an APK was
              // reinstalled, and that package is force-stopped before its database is changed.
              RootShell2.forceStop("com.android.vending");
              restoreMarket = marketInstaller.insertApp(app);
            }
          }
          // An app succeeds only if all three steps passed.
          results[i] = restoreApk && restoreData && restoreMarket;
          if (!results[i]) {
            Log.i("AppAction", String.format("Failed to %s %s", actionType.toString(), app.packageName));
            if (results.length > 1) {
              CommonUtils.showShortToast(handler, context,
                      getFormattedString(StringIds.nt_failed_restoring, appName));
            }
          }
          showProgressWithTitle(StringIds.prg_restoring, appName, nextPosition, apps);
        }
        onActionFinished(results, apps);
        showFinishedMessage(getResultMessage(results), apps);
      }
    }.start();
  }

  /**
   * The setters return this so they can be chained, and they must be called before restore because
   * the worker reads the fields while it runs.
   */
  public RestoreAction setRestoreData(boolean restoreData) {
    this.restoreData = restoreData;
    return this;
  }

  public RestoreAction setRestoreApk(boolean restoreApk) {
    this.restoreApk = restoreApk;
    return this;
  }

  public RestoreAction setRestoreWithInstaller(boolean restoreWithInstaller) {
    this.restoreWithInstaller = restoreWithInstaller;
    return this;
  }
}
