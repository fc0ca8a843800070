/*
 * Runs a script's commands through a shell on a worker thread and reports the outcome. A caller
 * either uses askRun, whose confirm dialog lets the user toggle root execution before it calls
 * run, or calls run directly. run shows a progress dialog and starts a thread that calls runScript
 * and stores the result in mCommandResult. That thread then posts two messages to mHandler: one
 * closes the progress dialog, and the other, 500 ms later, records the last run time. After that
 * it shows the output in a dialog, or posts a notification if the user pressed Minimize.
 */
package com.valdaza.scripter.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class ScriptRunner {

    private static final String TAG = "ScriptRunner";
    private static final int MSG_DISMISS_PROGRESS = 0;
    private static final int MSG_SHOW_SCRIPT_DETAILS = 1;

    private Context mContext;
    private Script mScript;
    private int mDialogThemeId;

    /**
     * Set to true by every constructor and changed only by askRun's checkbox; runScript uses it to
     * choose RootShell over BourneShell.
     */
    private boolean mExecuteAsRoot;
    /**
     * Written by the worker thread in run and read later by showScriptDetails when mHandler
     * handles the delayed message.
     */
    private Shell.CommandResult mCommandResult;

    private EasyDialog mProgressDialog;
    /**
     * Becomes true only when the progress dialog's Minimize button is pressed and is never set
     * back to false. mHandler uses it to choose between the output dialog and a notification.
     */
    private boolean mIsMinimized;

    public ScriptRunner(Context context, Script script) {
        this(context, script, MainUtil.getDialogTheme());
    }

    public ScriptRunner(Context context, Script script, int dialogThemeId) {
        mContext = context;
        mScript = script;

        mDialogThemeId = dialogThemeId;
        mExecuteAsRoot = true;
    }

    /**
     * Wraps raw command text in a new Script so ad-hoc commands follow the same run path as stored
     * scripts.
     */
    public ScriptRunner(Context context, String displayName, String script, int dialogThemeId) {
        mContext = context;
        mDialogThemeId = dialogThemeId;
        mExecuteAsRoot = true;
        mScript = new Script();
        mScript.setName(displayName);
        mScript.setCommands(script);

    }

    /**
     * The checkbox writes mExecuteAsRoot as it is toggled, so the choice is already stored when
     * the positive button calls run; cancel starts nothing.
     */
    public void askRun() {
        new EasyDialog.Builder(mContext, mDialogThemeId)
                .setTitle(R.string.dt_script_handler)
                .setIcon(R.drawable.fb_script)
                .setMessage(R.string.dm_script_handler)
                .setCheckBox(R.string.cb_execute_script, mExecuteAsRoot,
                        new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                    boolean isChecked) {
                                mExecuteAsRoot = isChecked;
                            }
                        })
                .setNegativeButton(R.string.db_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.db_execute,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                run();
                            }
                        })
                .show();
    }

    public void run() {
        // The dialog ignores back presses and outside touches, so before the script finishes the
        // user can only leave it through Minimize.
        mProgressDialog = new EasyDialog.Builder(mContext, mDialogThemeId)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(R.drawable.sc_run_script)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dm_executing_script)
                .setPositiveButton(R.string.db_minimize, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mIsMinimized = true;
                    }
                })
                .show();

        Thread script = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                mCommandResult = runScript(mScript.getCommands());
                Log.i(TAG, "script exit_value: " + mCommandResult.exitValue);
                // The dismiss message is queued with no delay, ahead of the delayed details
                // message, so the progress dialog is gone before results appear.
                mHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                // allow 500 milliseconds for the progress dialog to close before
                // showing the script output dialog
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_SCRIPT_DETAILS, 500);
            }
        };
        script.start();
    }

    /**
     * Writes the commands to a uniquely named tmp-*.sh file in the app files directory and runs
     * "sh <path>". Each call uses its own file, which is deleted after the shell exits.
     */
    public Shell.CommandResult runScript(String script) {
        String scriptPath;
        File scriptDir = mContext.getFilesDir();
        // Creates the app files directory if it is missing, so the temporary script file can be
        // written into it.
        if (!scriptDir.exists()) {
            scriptDir.mkdirs();
        }
        File file = new File(scriptDir, "tmp-" + UUID.randomUUID() + ".sh");
        FileUtils.createNewFile(file, script);
        scriptPath = file.toString();
        // The file is passed as an argument to sh rather than run directly, so it does not need
        // execute permission.
        Shell.CommandResult result = (mExecuteAsRoot ? new Shell.RootShell() : new Shell.BourneShell()).run("sh " + scriptPath);
        // Removes the temporary file once the shell call returns, so nothing is left behind after
        // a normal run.
        file.delete();
        return result;
    }

    /**
     * Stamps the current time in epoch milliseconds into the script's last_runtime column and into
     * the in-memory Script. It then refreshes the list adapter if a Scripter instance is
     * registered.
     */
    private void updateLastRunTime() {
        long now = new Date().getTime();
        ScripterDatabase scriptdb = new ScripterDatabase(mContext);
        scriptdb.open(false);
        scriptdb.updateField(mScript.getRowId(), "last_runtime", now);
        scriptdb.close();
        mScript.setLastRunTime(now);

        Scripter scripter = Scripter.getScripter();
        if (scripter != null) {
            scripter.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same string is used for both title and content, and a random int is passed as the last
     * argument of showNotification.
     */
    private void notifyScriptComplete() {
        int icon = R.drawable.fb_notification_icon;
        String title = mContext.getString(R.string.fb_n_execute_script_complete);
        String content = mContext.getString(R.string.fb_n_execute_script_complete);
        String text = mContext.getString(R.string.tst_execute_script_complete, mScript.getName());
        MainUtil.showNotification(mContext, icon, title, content, text, new Random().nextInt());
    }

    /**
     * Builds one message from the output header, the exit value, stdout and stderr, each separated
     * by a blank line.
     */
    private void showScriptDetails() {
        String exitMessage = mContext.getString(R.string.dm_script_output);
        String errValue = "exit value: " + mCommandResult.exitValue;
        String stdOutput = "stdout: \n" + mCommandResult.stdout;
        String errOutput = "stderr: \n" + mCommandResult.stderr;
        new EasyDialog.Builder(mContext, mDialogThemeId)
                .setTitle(R.string.dt_script_output)
                .setMessage(exitMessage + "\n\n" + errValue + "\n\n" + stdOutput + "\n\n" + errOutput)
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A Handler built with no Looper argument binds to the thread that created this runner, so the
     * dialog work in handleMessage runs there, not on the worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_PROGRESS:
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    break;
                // The last run time is updated whether or not the dialog was minimized; only the
                // way the result is presented depends on mIsMinimized.
                case MSG_SHOW_SCRIPT_DETAILS:
                    updateLastRunTime();
                    if (!mIsMinimized) {
                        showScriptDetails();
                    } else {
                        notifyScriptComplete();
                    }
            }
        }
    };

}
