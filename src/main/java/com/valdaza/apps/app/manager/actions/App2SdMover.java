/*
 * Moves apps to external storage. If isRootAccessNeeded says this action needs root and the device
 * lacks it, only the need-root dialog is shown. Otherwise the user may confirm first, then a
 * background thread calls AppUtils.moveAppToExternalStorage for each app in turn. The results go
 * into a boolean array that drives onAfterAction and the choice of finishing message.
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
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.details.R;

public class App2SdMover extends AppAction {

  private final static String PREF_CONFIRM_MOVE_2_SD = "confirm_app_action_move_2_sd";

  public App2SdMover(Context context) {
    this(context, EasyDialog.THEME_DEFAULT);
  }

  public App2SdMover(Context context, int theme) {
    super(context, theme);
    mAction = Action.Move_To_External_Storage;
    // The confirmation preference is read only here, so changing it affects only instances built
    // afterwards.
    mShowConfirmDialog = mSharedPrefs.getBoolean(PREF_CONFIRM_MOVE_2_SD, true);
  }

  private void startProgress(final AppInfo... appInfos) {
    startProgress(R.string.prg_moving_to_external_storage, R.drawable.ic_action_gear, appInfos);
  }

  private void showConfirmationDialog(final AppInfo... appInfos) {
    new EasyDialog.Builder(mContext, mThemeId)
        .setTitle(R.string.dt_confirm)
        .setIcon(R.drawable.warning)
        .setMessage(getString(R.string.dm_confirm_ac_move, getConfirmMessageStringArg(appInfos)))
        .setCheckBox(R.string.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences.Editor editor = mSharedPrefs.edit();
            // The negated checkbox state is saved, so a ticked "never show again" stores false and
            // turns the dialog off.
            editor.putBoolean(PREF_CONFIRM_MOVE_2_SD, !isChecked);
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
            // With the flag cleared, the re-entered move2sd passes the confirmation check and
            // starts the move.
            mShowConfirmDialog = false;
            move2sd(appInfos);
            dialog.dismiss();
          }
        })
        .show();
  }

  public void move2sd(final AppInfo... appInfos) {
    if (appInfos == null || appInfos.length == 0) return;
    if (isRootAccessNeeded(mAction) && !isRooted()) {
      showNeedRootAccessDialog();
      return;
    }
    if (mShowConfirmDialog) {
      showConfirmationDialog(appInfos);
      return;
    }
    startProgress(appInfos);
    new Thread() {
      public void run() {
        // Prepares a Looper on the worker thread, which code on it needs before it can create a
        // Handler.
        Looper.prepare();
        onBeforeAction(appInfos);
        final int numTotal = appInfos.length;
        boolean[] moved = new boolean[numTotal];
        for (int count = 0; count < numTotal; count++) {
          AppInfo info = appInfos[count];
          final String appName = info.getAppName(getPackageManager());
          int numProgress = count + 1;
          // A cancel is seen only between apps, so an in-progress move finishes. Every entry from
          // the canceled index onward stays false.
          if (mCanceled) {
            Log.i("AppAction", String.format("Canceled %s action on app #%d of %d (%s)",
                mAction.toString(), numProgress, numTotal, info.packageName));
            break;
          }
          moved[count] = AppUtils.moveAppToExternalStorage(mContext, info);
          if (!moved[count]) {
            Log.i("AppAction", String.format("Failed to %s %s", mAction.toString(),
                info.packageName));
            // A per-app toast appears only in a batch, and it is posted via mHandler rather than
            // shown directly from this thread.
            if (numTotal > 1) Util.showShortToast(mHandler, mContext,
                getString(R.string.nt_failed_moving, appName));
          }
          onUpdateProgress(R.string.prg_moving_to_external_storage, appName, numProgress, appInfos);
        }
        onAfterAction(moved, appInfos);
        onFinished(getFinishedMessageStringId(moved), appInfos);
      }
    }.start();
  }

  /**
   * Each true adds 1 and each false subtracts 1, and the finished message needs a positive total.
   * For example, 3 of 4 moved gives 2 and the finished message, while 2 of 4 gives 0 and the
   * failed one.
   */
  private int getFinishedMessageStringId(boolean[] results) {
    int successCount = 0;
    for (int i = 0; i < results.length; i++) {
      successCount += results[i] ? 1 : -1;
    }
    boolean success = successCount > 0;
    return success ? R.string.nt_finished_moving : R.string.nt_failed_moving;
  }
}
