/*
 * Runs TwrpInstallerActivity's flash command as root on a worker thread and logs the result. It
 * writes a message for the user into the activity's output buffer and posts completeRunnable
 * through the activity's static handler to show it. flashCommand and recoveryName must be set
 * before start, and output is replaced on each run.
 */
package com.valdaza.apps.gooim;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.CommandResult;

class InstallRecoveryThread extends Thread {
    
    @Override
    public void run() {
        Looper.prepare();
        // This thread blocks until the command returns, while the activity's progress dialog stays
        // up.
        CommandResult cmdResult = RootUtils.runCommand(new String[] { activity.flashCommand });

        activity.output = new StringBuilder();
        final String TAG = "RecoveryInstallerActivity";
        
        Log.i(TAG, "--- Install Android Recovery ---");
        Log.i(TAG, "recovery: " + activity.recoveryName);
        Log.i(TAG, "command: " + activity.flashCommand);
        Log.i(TAG, "success: " + cmdResult.isSuccess());
        Log.i(TAG, "stdout: " + cmdResult.stdout);
        Log.i(TAG, "stderr: " + cmdResult.stderr);
        Log.i(TAG, "--------------------------------");
        
        if (cmdResult.isSuccess()) {
            activity.output.append(activity.getString(
                    StringIds.dm_install_recovery_success, activity.recoveryName));
            RecoverySettings settings = new RecoverySettings(activity);
            // Success records twrp as the current recovery whatever recoveryName holds.
            settings.putString("current_recovery", "twrp");
        } else {
            activity.output.append(
                    activity.getString(StringIds.dm_install_recovery_failed, activity.recoveryName));
            // On failure, stderr is appended only when present, after the translated failure
            // message.
            if (cmdResult.stderr != null) {
                activity.output.append("\n\nError: " + cmdResult.stderr);
            }
        }

        // completeRunnable dismisses progressDialog, which startFlash assigns before starting this
        // thread.
        TwrpInstallerActivity.handler.post(activity.completeRunnable);
    }
    
    InstallRecoveryThread(TwrpInstallerActivity activity) {
        this.activity = activity;
    }
    
    private final TwrpInstallerActivity activity;
    
}
