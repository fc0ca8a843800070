/*
 * Main-thread handler for ScriptRunner messages. what 0 closes the progress dialog; what 1 records
 * the finished run by saving its last runtime to the script database and to the in-memory script,
 * refreshing the script list if a ScriptManager instance exists, then reporting the output. The
 * report is a result dialog unless reportRequested is set, in which case a notification is posted
 * instead. It reads owner.result, so what 1 must only be sent once that result has been stored.
 */
package com.valdaza.scripter.dialogs;

import android.os.Handler;
import android.os.Message;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.file.manager.util.NotificationUtils;
import com.valdaza.scripter.data.ScriptDatabase;
import com.valdaza.scripter.ui.ScriptManager;

import java.util.Date;
import java.util.Random;

final class RunnerHandler extends Handler {
    final ScriptRunner owner;

    RunnerHandler(ScriptRunner scriptRunner) {
        owner = scriptRunner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.progressDialog != null)
                    owner.progressDialog.dismiss();
                break;
            case 1:
                // Milliseconds since the epoch, the same value written to the database and to the
                // script object.
                long date = (new Date()).getTime();
                ScriptDatabase db = new ScriptDatabase(owner.context);
                // Opened and closed around the single update, so no connection stays open after
                // this message.
                db.open(false);
                db.update(owner.script.getId(), "last_runtime", date);
                db.close();

                // Update script in memory to have the last runtime date
                owner.script.setLastRuntime(date);

                ScriptManager sm = ScriptManager.getInstance();
                if (sm != null)
                    sm.adapter.notifyDataSetChanged();

                if (!owner.reportRequested) {
                    String message = owner.context
                            .getString(StringIds.script_result_header)
                            + "\n\n"
                            + "exit value: "
                            + owner.result.exitValue
                            + "\n\n"
                            + "stdout: \n"
                            + owner.result.stdout
                            + "\n\n"
                            + "stderr: \n"
                            + owner.result.stderr;
                    // The close button is wired to ProgressDismissListener for this runner.
                    new DialogBuilder(owner.context, owner.dialogStyle)
                            .setTitle(StringIds.script_output_title).setMessageText(message)
                            .setPositiveButton(StringIds.result_close, new ProgressDismissListener(owner)).show();
                } else {
                    int icon = Drawables.notification_icon;
                    String title = owner.context.getString(StringIds.notification_title);
                    String message = owner.context.getString(StringIds.notification_title);
                    // A random notification id means each run normally gets its own notification
                    // rather than replacing the previous one.
                    NotificationUtils.showNotification(
                            owner.context,
                            icon,
                            title,
                            message,
                            owner.context
                                    .getString(StringIds.script_ran_message, owner.script.getName()),
                            new Random().nextInt());
                }

                break;
        }
    }

}
