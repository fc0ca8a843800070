/*
 * Shows a dialog that offers to view a file or run it, with a checkbox that chooses between the
 * root shell and the plain shell. Choosing Execute opens a progress dialog that can't be
 * cancelled. It then starts a worker thread that runs the command, stores the result in
 * mCommandResult and sends message 0 to mHandler. The handler shows the exit value, stdout and
 * stderr in a dialog. If the user pressed minimize, which sets mIsMinimized, it posts a
 * notification instead.
 */
package com.valdaza.file.manager.actions.open_actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CompoundButton;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.util.Random;

/**
 * Runs or executes file dialog
 * 
 */
public class ScriptHandler {
    
    private Context mContext;
    private FileInfo mFile;
    /**
     * The handler is created without a Looper argument, so it binds to the thread that constructs
     * the ScriptHandler. Message 0 arrives only after the worker thread has stored mCommandResult,
     * so the result is read on that thread.
     */
    private Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The minimize button has already dismissed the progress dialog and set this
                    // flag, so the result goes to a notification rather than a dialog.
                    if (mIsMinimized == false) {
                        mPbarDialog.dismiss();
                        
                        String title = mContext.getString(R.string.dm_script_output);
                        String exitValue = "exit value: " + mCommandResult.exitValue;
                        String stdout = "stdout: \n" + mCommandResult.stdout;
                        String stderr = "stderr: \n" + mCommandResult.stderr;
                        
                        new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.dt_script_output)
                                .setMessage(title + "\n\n" + exitValue + "\n\n" + stdout + "\n\n" + stderr)
                                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        
                                    }
                                }).show();
                    } else {
                        // The notification id is random in 0–999, so two finished scripts usually
                        // get separate notifications rather than one replacing the other.
                        MainUtil.showNotification(mContext, R.drawable.fb_notification_icon, mContext
                                .getString(R.string.fb_n_execute_script_complete), mContext
                                .getString(R.string.fb_n_execute_script_complete), mContext.getString(
                                R.string.tst_execute_script_complete, mFile.getFilename()), new Random().nextInt(1000));
                    }
                    break;
            }
        }
    };
    /**
     * Written by the worker thread before it sends message 0, and read by the handler.
     */
    private Shell.CommandResult mCommandResult;
    private EasyDialog mPbarDialog;
    private boolean mIsMinimized;
    /**
     * Defaults to true in the constructor and is changed by the dialog checkbox, so the last
     * checkbox state before Execute decides the shell.
     */
    private boolean mExecuteAsRoot;
    private int mThemeId;

    /**
     * Constructor for a ScriptHandler
     * 
     * @param context
     *            the parent context
     * @param file
     *            the file to used for the dialog
     */
    public ScriptHandler(Context context, FileInfo file) {
        this(context, file, MainUtil.getDialogTheme());
    }

    /**
     * Constructor for a ScriptHandler
     * 
     * @param context
     *            the parent context
     * @param file
     *            the file to used for the dialog
     * @param themeId
     *            the theme id
     */
    public ScriptHandler(Context context, FileInfo file, int themeId) {
        mContext = context;
        mFile = file;
        mThemeId = themeId;
        mExecuteAsRoot = true;
    }
    
    /**
     * Shows the script handler dialog
     */
    public void showDialog() {
        new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.dt_script_handler)
                .setIcon(R.drawable.fb_script)
                .setMessage(R.string.dm_script_handler)
                .setCheckBox(R.string.cb_execute_script, mExecuteAsRoot, new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mExecuteAsRoot = isChecked;
                        
                    }
                }).setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNeutralButton(R.string.db_execute, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Back and outside touches can't close this dialog; it ends through
                        // minimize or through the handler's dismiss when the command finishes.
                        mPbarDialog = new EasyDialog.Builder(mContext, mThemeId).setTitle(R.string.please_wait)
                            .setIndeterminateProgress(R.string.dm_executing_script).setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .setPositiveButton(R.string.db_minimize, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mIsMinimized = true;
                                }
                            }).show();

                        new Thread() {

                            @Override
                            public void run() {
                                Looper.prepare();
        
                                // Read inside the worker thread, which starts when Execute is
                                // pressed.
                                Shell shell = mExecuteAsRoot ? Shell.su : Shell.sh;
                                // Names ending in ".sh" are passed to sh as an argument, and any
                                // other file is run directly as a program. For /sdcard/a.sh the
                                // command is sh '/sdcard/a.sh'.
                                String command = mFile.getFilename().endsWith(".sh") ? "sh " : "";
                                command += quoteForShell(mFile.getPath());
        
                                // The call returns a result that carries the exit value, so the
                                // command has finished by then; running it here keeps that wait
                                // off the dialog's thread.
                                mCommandResult = shell.run(command);
                                mHandler.sendEmptyMessage(0);
        
                            }
                        }.start();
                    }
                }).setPositiveButton(R.string.db_view, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // View passes the file to OpenFileActions instead of running it.
                        new OpenFileActions(mContext).openFile(mFile);
                        
                    }
                }).show();
    }

    /**
     * Wraps arg in single quotes so the shell takes spaces and special characters literally. Each
     * embedded quote becomes '\'' (close, escaped quote, reopen), so it's becomes 'it'\''s'.
     */
    private static String quoteForShell(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

}
