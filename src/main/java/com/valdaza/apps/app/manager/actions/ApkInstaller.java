/*
 * Installs one or more APKs by one of two paths. Without root, each non-system app's APK is passed
 * to AppUtils.installApkByIntent one at a time. With root, the user may first confirm in a dialog,
 * and the installs then run on a background thread through AppUtils.installApkWithRoot. The
 * setters return this, so the root options can be chained before install, and each app's result
 * feeds onAfterAction and the final message.
 */
package com.valdaza.apps.app.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.dialogs.EasyDialog;
import com.jrummyapps.appmanager.details.R;

public class ApkInstaller extends AppAction {

  /**
   * Passed unchanged to installApkWithRoot, and stays null unless setInstallOption is called.
   */
  private String mInstallOption;
  /**
   * Installer package name given to the root install when setInstallerPackageName is never called.
   */
  private String mInstallerPackageName = "com.android.vending";
  private boolean mReinstall = true;

  private final static String PREF_CONFIRM_INSTALL = "confirm_app_action_apk_install";

  public ApkInstaller(Context context) {
    this(context, EasyDialog.THEME_DEFAULT);
  }

  public ApkInstaller(Context context, int theme) {
    super(context, theme);
    mAction = Action.Install_Apk;
    // Read only once, here, so a checkbox change affects only instances created afterwards.
    mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_INSTALL, true);
  }

  public ApkInstaller setInstallerPackageName(String installerPackageName) {
    this.mInstallerPackageName = installerPackageName;
    return this;
  }

  public ApkInstaller setInstallOption(String installOption) {
    this.mInstallOption = installOption;
    return this;
  }

  public ApkInstaller setReinstall(boolean reinstall) {
    this.mReinstall = reinstall;
    return this;
  }

  private void startProgress(final AppInfo... appInfos) {
    startProgress(R.string.prg_installing, R.drawable.ic_action_install_apk, appInfos);
  }

  private void showConfirmationDialog(final AppInfo... appInfos) {
    new EasyDialog.Builder(mContext, mThemeId)
        .setTitle(R.string.dt_confirm)
        .setIcon(R.drawable.warning)
        .setMessage(getString(R.string.dm_confirm_ac_install, getConfirmMessageStringArg(appInfos)))
        .setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            // Stored inverted: ticking "never show again" saves false, which the constructor reads
            // as "skip the dialog".
            editor.putBoolean(PREF_CONFIRM_INSTALL, !isChecked);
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
            // Clearing the flag first makes the re-entered install skip this dialog and start the
            // work. The flag stays cleared for later calls on this instance.
            mShowConfirmDialog = false;
            install(appInfos);
            dialog.dismiss();
          }
        })
        .show();
  }

  public void install(final AppInfo... appInfos) {
    if (appInfos == null || appInfos.length == 0) return;
    // This path has no confirmation, progress or result tracking. System apps are skipped, and the
    // rest are passed by their sourceDir.
    if (!isRooted()) {
      for (AppInfo appInfo : appInfos) {
        if (!appInfo.isSystemApp()) AppUtils.installApkByIntent(mContext,
            appInfo.applicationInfo.sourceDir);
      }
      return;
    }
    if (mShowConfirmDialog) {
      showConfirmationDialog(appInfos);
      return;
    }
    startProgress(appInfos);
    new Thread() {
      public void run() {
        // Gives this worker thread a Looper, which code on it needs before it can create a
        // Handler.
        Looper.prepare();
        onBeforeAction(appInfos);
        final int numTotal = appInfos.length;
        final boolean[] installed = new boolean[numTotal];
        for (int count = 0; count < numTotal; count++) {
          AppInfo info = appInfos[count];
          final String appName = info.getAppName(getPackageManager());
          int numProgress = count + 1;
          // Checked before each app, so an install already running finishes first. Canceling
          // during the second of three leaves only the third entry false, and that entry counts as
          // a failure.
          if (mCanceled) {
            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                mAction.toString(), numProgress, numTotal, info.packageName));
            break;
          }
          installed[count] = AppUtils.installApkWithRoot(mReinstall, mInstallOption,
              mInstallerPackageName, info.apkPath).success();
          if (!installed[count]) {
            Log.i(
                "AppAction", String.format("Failed to %s %s", mAction.toString(),
                    info.packageName));
            // Per-app toasts appear only in a batch, and are posted through mHandler rather than
            // shown from this thread. A lone app's failure shows up only in the finishing message.
            if (numTotal > 1) {
              mHandler.post(new Runnable() {
                @Override
                public void run() {
                  Toast.makeText(mContext, getString(R.string.nt_failed_installing, appName),
                      Toast.LENGTH_SHORT).show();
                }
              });
            }
          }
          onUpdateProgress(R.string.prg_installing, appName, numProgress, appInfos);
        }
        onAfterAction(installed, appInfos);
        onFinished(getFinishedMessageStringId(installed), appInfos);
      }
    }.start();
  }

  /**
   * Scores +1 per success and -1 per false entry, and reports success only if successes outnumber
   * failures. For example, 2 of 3 installed gives +1 and the finished message, while 1 of 2 gives
   * 0 and the failed message.
   */
  private int getFinishedMessageStringId(boolean[] results) {
    int successCount = 0;
    for (int i = 0; i < results.length; i++) {
      successCount += results[i] ? 1 : -1;
    }
    boolean success = successCount > 0;
    return success ? R.string.nt_finished_installing : R.string.nt_failed_installing;
  }
}
