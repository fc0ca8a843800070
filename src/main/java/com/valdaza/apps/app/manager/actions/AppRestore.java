/*
 * Restores apps from their APK and data backups. The constructor reads installer, install location
 * and kill settings from SharedPreferences, and the setters choose which parts to restore. Without
 * root, restore hands each APK to an install intent. With root, it may confirm first, then runs a
 * worker thread that installs the APK, unpacks data and fixes permissions, and adds a Google Play
 * entry for each app. Each app counts as restored only if every step it ran succeeded.
 * showRestoreDialog is a static entry point that builds a preconfigured AppRestore from the
 * detected backup type.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.VendingDbHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

import java.io.File;

/**
 * Restore an application from backup.<br/>
 * This class gets its options from {@link android.content.SharedPreferences SharedPreferences}.<br/>
 * <ul>
 * <li><i>installer_package_name</i>
 * <p>
 * This is the package name of the application that installs the apk.
 * Default package name is "com.android.vending", the Google Play package name.
 * </p>
 * </li>
 * <li><i>app_restore_location_flag</i>
 * <p>
 * This sets the location to restore an application.
 * If set to nothing (""), the default location is restored.
 * If set to "PHONE", the application is restored to the phone memory.
 * If set to "SDCARD", the application is restored to the sd card.
 * </p>
 * </li>
 * <li><i>kill_app_on_restore</i>
 * <p>
 * This sets whether or not to kill the application's process when restoring the data.
 * The default value for this setting is true.
 * </p>
 * </li>
 * </ul>
 */
public class AppRestore extends AppAction {

  public static final String PREF_INSTALL_LOCATION = "app_restore_location_flag";
  public static final String PREF_INSTALLER_PACKAGE_NAME = "installer_package_name";

  private static final String PREF_CONFIRM_RESTORE = "confirm_app_action_restore";

  /**
   * Holds "", "-f" or "-s", mapped from the stored location setting and passed to
   * installApkWithRoot.
   */
  private String mInstallLocationFlag;
  private String mInstallerPackageName;

  /**
   * All parts default to on; the setters below return this so calls can be chained.
   */
  private boolean mRestoreAppData = true;
  private boolean mRestoreGooglePlayLink = true;
  private boolean mRestoreApk = true;
  private boolean mKillOnRestore = true;

  /**
   * Used on the worker thread to write the Google Play entry for each restored app.
   */
  private VendingDbHelper mGooglePlayHelper;

  public AppRestore(Context context) {
    this(context, EasyDialog.THEME_DEFAULT);
  }

  public AppRestore(Context context, int themeId) {
    super(context, themeId);
    mAction = Action.Restore;
    mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_RESTORE, true);
    mGooglePlayHelper = new VendingDbHelper(context);
    mInstallerPackageName =
        mSharedPrefs.getString(PREF_INSTALLER_PACKAGE_NAME, "com.android.vending");
    final String flag =
        mSharedPrefs.getString(PREF_INSTALL_LOCATION, "");
    mKillOnRestore =
        mSharedPrefs.getBoolean("kill_app_on_restore", true);
    // Maps the stored setting to an install argument: "" leaves the default location, "PHONE"
    // gives "-f" and "SDCARD" gives "-s".
    if (flag.equals(""))
      mInstallLocationFlag = "";
    else if (flag.equals("PHONE"))
      mInstallLocationFlag = "-f";
    else if (flag.equals("SDCARD"))
      mInstallLocationFlag = "-s";
  }

  public AppRestore setRestoreAppData(boolean restoreAppData) {
    mRestoreAppData = restoreAppData;
    return this;
  }

  public AppRestore setRestoreApk(boolean restoreApk) {
    mRestoreApk = restoreApk;
    return this;
  }

  public AppRestore setRestoreGooglePlayLink(boolean googleLink) {
    mRestoreGooglePlayLink = googleLink;
    return this;
  }

  private void startProgress(final AppInfo... appInfos) {
    startProgress(R.string.prg_restoring, R.drawable.ic_action_install_apk, appInfos);
  }

  private void showConfirmationDialog(final AppInfo... appInfos) {
    new EasyDialog.Builder(mContext, mThemeId)
        .setTitle(R.string.dt_confirm)
        .setIcon(R.drawable.warning)
        .setMessage(
            getString(R.string.dm_confirm_ac_restore, getConfirmMessageStringArg(appInfos)))
        .setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            editor.putBoolean(PREF_CONFIRM_RESTORE, !isChecked);
            editor.commit();
          }
        })
        .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            mShowConfirmDialog = false;
            restore(appInfos);
            dialog.dismiss();
          }
        })
        .show();
  }

  /**
   * Restore the supplied application(s).
   */
  public void restore(final AppInfo... appInfos) {
    if (appInfos == null || appInfos.length == 0)
      return;
    // Without root, each APK backup is passed to an install intent. Confirmation, progress, data
    // and the Google Play link are all skipped, and so is the mRestoreApk setting.
    if (!isRooted()) {
      for (AppInfo app : appInfos)
        AppUtils.installApkByIntent(mContext, app.getApkBackupFile(mSharedPrefs).getAbsolutePath());
      return;
    }
    // The confirmation Yes button clears this flag and calls restore again, which then reaches the
    // worker branch.
    if (mShowConfirmDialog) {
      showConfirmationDialog(appInfos);
    } else {
      startProgress(appInfos);
      new Thread() {
        @Override
        public void run() {
          Looper.prepare();
          onBeforeAction(appInfos);
          final int size = appInfos.length;
          final boolean[] results = new boolean[size];

          // This app's own package name, compared against each entry so that it is skipped.
          final String packageName = mContext.getPackageName();

          for (int i = 0; i < size; i++) {
            final int j = i;
            final AppInfo app = appInfos[j];
            final String appName = app.getAppName(getPackageManager());
            if (mCanceled) {
              Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                  mAction.toString(), j + 1, size, app.packageName));
              break;
            } else {
              final File apk = app.getApkBackupFile(mSharedPrefs);
              final File data = app.getDataBackupFile(mSharedPrefs);
              // Each step flag starts true, so a step that is turned off or has no backup file
              // counts as success; an entry for this app itself therefore ends as success with
              // nothing done.
              boolean installed = true;
              boolean restored = true;
              boolean restoredToGooglePlay = true;
              // This app itself is never restored over the running instance
              if (!app.packageName.equals(packageName)) {
                // The APK is installed only when APK restore is enabled and the backup file
                // exists.
                if (mRestoreApk && apk.exists()) {
                  installed =
                      AppUtils
                          .installApkWithRoot(true, mInstallLocationFlag, mInstallerPackageName,
                              apk.getAbsolutePath()).success();
                }
                // Data is restored only if its archive exists. The 100 ms sleep and the permission
                // fix run after unpacking, and the fix's result does not affect results[j].
                if (mRestoreAppData && data.exists()) {
                  restored = AppUtils.restoreTarGz(mContext, data).success();
                  try {
                    Thread.sleep(100);
                  } catch (InterruptedException ignored) {
                  }
                  AppUtils.fixPermissionsWithRoot(mContext, app, mKillOnRestore);
                }
                // The com.android.vending process is killed before its database is written; this
                // runs whether or not an APK or data step ran.
                if (mRestoreGooglePlayLink) {
                  RootCommands.kill("com.android.vending");
                  restoredToGooglePlay = mGooglePlayHelper.addPackageToVendingDb(app);
                }
              }

              // One failed step marks the whole app as failed, for example an install that
              // succeeds followed by a failed data unpack.
              results[j] = installed && restored && restoredToGooglePlay;
            }
            if (!results[j]) {
              Log.i("AppAction", String
                  .format("Failed to %s %s", mAction.toString(), app.packageName));
              // For a single-app restore the per-app toast is skipped, and only the finished
              // message reports the failure.
              if (size > 1)
                Util.showShortToast(mHandler, mContext,
                    getString(R.string.nt_failed_restoring, appName));
            }
            onUpdateProgress(R.string.prg_restoring, appName, j + 1, appInfos);
          }
          onAfterAction(results, appInfos);
          onFinished(getFinishedMessageStringId(results), appInfos);
        }
      }.start();
    }
  }

  // Reports success only when more apps succeeded than failed
  private int getFinishedMessageStringId(boolean[] results) {
    boolean finished = false;
    // Balance of successes over failures, and only a positive end value reports success:
    // [true,false,false] ends at -1 and fails, and [true,true,false] ends at 1 and succeeds.
    for (int i = 0, n = 0; i < results.length; i++) {
      n += results[i] ? 1 : -1;
      finished = n > 0;
    }
    return finished ? R.string.nt_finished_restoring : R.string.nt_failed_restoring;
  }

  /**
   * Static helper that picks a dialog from the app's backup type; for None it shows nothing.
   */
  public static void showRestoreDialog(final Context context, final AppInfo appInfo) {
    if (appInfo.getBackupType(context) == AppUtils.BackupType.None)
      return;
    // With only an APK backup, Yes restores the APK with data restore off and the confirmation
    // already bypassed, so no second dialog appears.
    if (appInfo.getBackupType(context) == AppUtils.BackupType.Apk) {
      final String appName = appInfo.getAppName(context.getPackageManager());
      new EasyDialog.Builder(context)
          .setIcon(R.drawable.ic_action_install_apk)
          .setTitle(R.string.btn_restore)
          .setMessage(context.getString(R.string.dm_confirm_ac_restore, appName))
          .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              AppRestore restore = new AppRestore(context);
              restore.setShowConfirmDialog(false);
              restore.setRestoreAppData(false);
              restore.restore(appInfo);
              dialog.dismiss();
            }
          })
          .show();
    } else if (appInfo.getBackupType(context) == AppUtils.BackupType.Apk_and_Data) {
      final String appName = appInfo.getAppName(context.getPackageManager());
      new EasyDialog.Builder(context)
          .setTitle(appName)
          .setIcon(R.drawable.ic_action_install_apk)
          .setMessage(R.string.dm_app_restore)
          .setNegativeButton(R.string.db_data_only, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Data only: APK install and the Google Play link are turned off. The confirmation
              // setting still comes from preferences, so a second prompt may appear.
              AppRestore restore = new AppRestore(context);
              restore.setRestoreGooglePlayLink(false);
              restore.setRestoreApk(false);
              restore.restore(appInfo);
              dialog.dismiss();
            }
          })
          .setNeutralButton(R.string.db_app_only, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // App only: data restore is off, while the APK and Google Play link steps keep their
              // defaults.
              AppRestore restore = new AppRestore(context);
              restore.setRestoreAppData(false);
              restore.restore(appInfo);
              dialog.dismiss();
            }
          })
          .setPositiveButton(R.string.db_app_and_data, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // App and data: every step stays enabled with the settings read from preferences.
              new AppRestore(context).restore(appInfo);
              dialog.dismiss();
            }
          })
          .show();
    }
  }

}
