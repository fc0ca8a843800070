/*
 * Runs one update check as WorkManager work. start() enqueues a one-time request. startWork()
 * hands the check to UpdateChecker and completes its future when the checker's onFinished callback
 * arrives, while the ROM and recovery callbacks post the matching notifications.
 * getForegroundInfoAsync supplies the ongoing notification WorkManager needs when it runs the work
 * in the foreground.
 */
package com.valdaza.apps.rom.installer.updates;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.recovery.RecoveryParser;
import com.jrummyapps.rominstaller.R;

public class UpdateService extends ListenableWorker {

    private static final String TAG = "UpdateService";

    public static void start(Context context) {
        Log.d(TAG, "start: ");
        // Asks for expedited running. When the app's expedited quota is used up, the request runs
        // as ordinary work instead of being dropped.
        OneTimeWorkRequest updateWorkRequest = new OneTimeWorkRequest.Builder(UpdateService.class)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build();
        WorkManager.getInstance(context).enqueue(updateWorkRequest);
    }

    public UpdateService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * The channel is created on Android 8.0 and later before use; repeating the call for an
     * existing channel does not add a second one. Id 1002 identifies this foreground notification,
     * which has no tap action.
     */
    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // Create a ForegroundInfo for the update check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(
                        new NotificationChannel("com.valdaza.apps.rom.installer.channel.UpdateService",
                                "UpdateService",
                                NotificationManager.IMPORTANCE_LOW));
        }

        NotificationCompat.Builder notification = new NotificationCompat
                .Builder(getApplicationContext(), "com.valdaza.apps.rom.installer.channel.UpdateService")
                .setSmallIcon(R.drawable.ic_stat_liberty)
                .setContentIntent(null)
                .setOngoing(true);

        return Futures.immediateFuture(new ForegroundInfo(1002, notification.build()));
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        Log.d(TAG, "startWork: ");
        final Context context = getApplicationContext();
        UpdateChecker updateChecker = new UpdateChecker(context);
        // The result is success whenever onFinished arrives, and no path here sets a failure.
        // onFinished is posted to UpdateChecker's static handler, while onRecoveryUpdateFound runs
        // on the checker's worker thread. The returned string only labels the future for
        // debugging.
        return CallbackToFutureAdapter.getFuture(completer -> {
            updateChecker.check(new UpdateChecker.OnUpdateFoundListener() {
                @Override
                public void onRomUpdateFound(RomManifestInfo romManifestInfo) {
                    Log.d(TAG, "onRomUpdateFound: ");
                    if (romManifestInfo != null)
                        updateChecker.notifyRomUpdate(romManifestInfo);
                }

                @Override
                public void onRecoveryUpdateFound(RecoveryParser.Recovery recovery) {
                    Log.d(TAG, "onRecoveryUpdateFound: ");
                    UpdateChecker.notifyRecoveryUpdate(context, recovery);
                }

                @Override
                public void onFinished(UpdateChecker.UpdateInfo updateInfo) {
                    Log.d(TAG, "onFinished: ");
                    completer.set(Result.success());
                }
            });
            return "UpdateChecker";
        });
    }
}
