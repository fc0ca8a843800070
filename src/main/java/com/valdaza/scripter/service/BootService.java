/*
 * Runs each stored script flagged for boot as a one-off background job. start queues the work
 * request, and getForegroundInfoAsync supplies the notification WorkManager needs if the job runs
 * in the foreground. doWork reads all rows from ScripterDatabase and writes each flagged script's
 * commands to a temporary shell file. It runs that file through a root or plain shell chosen from
 * shared preferences, then logs the output, stamps the row's last-run time and may post a
 * notification.
 */
package com.valdaza.scripter.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.db.ScripterDatabase;
import com.jrummyapps.scripter.R;

import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public class BootService extends Worker {

    private static final String TAG = "Scripter::BootService";

    /**
     * Each call enqueues a new, independent request, so two broadcasts queue two runs.
     */
    public static void start(Context context) {
        // When the app's expedited quota is used up, this policy runs the request as regular work
        // instead of failing it.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BootService.class)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build();
        WorkManager.getInstance(context).enqueue(request);

    }

    public BootService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        NotificationCompat.Builder notificationBuilder;

        // Notification channels exist only from API 26, and creating one with an id that already
        // exists does no harm, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(
                        "com.valdaza.scripter.notification.channel.BootService",
                        "BootService",
                        NotificationManager.IMPORTANCE_LOW
                ));
            }
        }

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.valdaza.scripter.notification.channel.BootService")
                .setSmallIcon(R.drawable.ic_stat_rom_toolbox)
                .setContentIntent(null)
                .setOngoing(true);

        return Futures.immediateFuture(new ForegroundInfo(1001, notificationBuilder.build()));
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Gives the worker thread a Looper for callees that need one. WorkManager reuses its
        // pooled threads, so a thread that ran this before already has one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // With no database file, nothing has been saved; returning here avoids opening the
        // database, which would create an empty one.
        if (context.getDatabasePath(ScripterDatabase.DATABASE_NAME).exists()) {
            ScripterDatabase db = new ScripterDatabase(context);
            db.open(false);
            Cursor cursor = db.fetchAllScripts();
            // With an empty cursor, moveToFirst fails and the do-while would read fields from an
            // invalid position, so an empty table exits here.
            if (cursor.getCount() == 0) {
                cursor.close();
                db.close();
                return Result.success();
            }
            cursor.moveToFirst();
            do {
                // Only rows whose set_on_boot value is exactly 1 run; 0 or any other value skips
                // the row.
                if (cursor.getInt(ScripterDatabase.INDEX_SET_ON_BOOT) == 1) {
                    String commands = cursor.getString(ScripterDatabase.INDEX_COMMANDS);
                    String name = cursor.getString(ScripterDatabase.INDEX_SCRIPT_NAME);
                    int id = cursor.getInt(ScripterDatabase.INDEX_ROWID);

                    // A random UUID in the file name keeps the temporary files of different rows
                    // apart inside the app's private files directory.
                    File script = new File(context.getFilesDir(), "tmp-" + UUID.randomUUID() + ".sh");
                    String scriptPath = script.getAbsolutePath();
                    boolean runAsRoot = sp.getBoolean("run_script_as_root", true);
                    boolean useBash = sp.getBoolean("use_bash_shell", false);
                    FileUtils.createNewFile(script, commands);
                    // bash is used only when the preference is on and a bash binary exists at one
                    // of the two system paths; for example, useBash true with neither file present
                    // still gives "sh <path>".
                    Shell.CommandResult result = (runAsRoot ? new Shell.RootShell() : new Shell.BourneShell()).run(
                            (useBash && (new File("/system/xbin/bash").exists() || new File("/system/bin/bash").exists()) ? "bash" : "sh") + " " + scriptPath);
                    script.delete();
                    Log.i(TAG, "=== SCRIPTER =============================");
                    Log.i(TAG,"  Ran Script: " + name);
                    Log.i(TAG,"  exit_code: " + result.exitValue);
                    Log.i(TAG,"  stdout: \n" + result.stdout);
                    Log.i(TAG,"  stderr: \n" + result.stderr);
                    Log.i(TAG,"==========================================");
                    // The current epoch-millisecond time is stored after the run, whatever the
                    // exit code was.
                    db.updateField(id, ScripterDatabase.KEY_LAST_RUNTIME, new Date().getTime());

                    // Both preferences must be true, so with their defaults (true and false) no
                    // notification is posted.
                    if (sp.getBoolean("sc_notify_script_atboot", true) &&
                            sp.getBoolean("show_notification_for_scripter_bootscripts", false)) {
                        // A random id gives each finished script its own notification instead of
                        // replacing the previous one.
                        MainUtil.showNotification(context, R.drawable.ic_stat_rom_toolbox, 
                                context.getString(R.string.fb_n_execute_script_complete), 
                                context.getString(R.string.fb_n_execute_script_complete), 
                                context.getString(R.string.tst_execute_script_complete, name), 
                                new Random().nextInt());
                    }

                }
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return Result.success();
    }
}
