/*
 * Extracts a RAR archive on a worker thread while a progress dialog offers Cancel and Minimize.
 * execute first builds the dialog through onPreExecute on the calling thread, then starts run,
 * which tries RarUtil and falls back to a root shell running unrar when that returns false. run
 * sends progress steps, the newly created output directory, and the cancel or failure outcome as
 * messages to mHandler, and its last message runs onPostExecute. The flags isCancelled,
 * isMinimized and isFinished are shared between the dialog buttons, the worker and the handler.
 */
package com.valdaza.file.manager.actions.extract;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.file.manager.archives.util.RarUtil;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.Random;
import java.util.concurrent.CancellationException;

public class ExtractRar extends Thread {

    private static final String TAG = "ExtractRar";

    /**
     * Bundle keys for the message text and path that the worker passes to mHandler.
     */
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_PATH = "path";

    /**
     * Message codes that handleMessage switches on; run posts MSG_ON_POST_EXECUTE last.
     */
    private static final int MSG_UPDATE_PROGRESS = 0;
    private static final int MSG_ADD_FILE_TO_LIST = 1;
    private static final int MSG_CANCELLED = 2;
    private static final int MSG_EXTRACT_FAILED = 3;
    private static final int MSG_ON_POST_EXECUTE = 4;

    private Context mContext;
    private FileList mFileList;
    private File mRarFile;
    private File mOutputDir;

    private EasyDialog mPbarDialog;

    /**
     * Set by the Cancel button and read on the worker inside the extraction callback and
     * extractRarWithRoot.
     */
    private volatile boolean isCancelled = false;
    private boolean isMinimized = false;
    /**
     * Becomes true once onPostExecute runs, so progress messages still queued after the dialog is
     * dismissed are ignored.
     */
    private boolean isFinished = false;

    /**
     * Result of the Java extraction or the root fallback, read by onPostExecute after the worker's
     * last message.
     */
    private boolean mExtracted;

    /**
     * Constructor for {@link ExtractRar}.
     * 
     * @param fileList The {@link FileList} to use.
     * @param rarFile The rar {@link File} to extract.
     * @param outputDir The directory to extract to.
     */
    public ExtractRar(FileList fileList, File rarFile, File outputDir) {
        this.mFileList = fileList;
        // The file list's context supplies the dialogs, strings, toasts and notification.
        this.mContext = fileList.mContext;
        this.mRarFile = rarFile;
        this.mOutputDir = outputDir;
    }

    /**
     * Executes the extraction in a non-UI thread.
     * 
     * @see #onPreExecute()
     */
    public void execute() {
        // The dialog is created before the thread starts, so mPbarDialog exists before any
        // progress message can reach the handler.
        onPreExecute();
        start();
    }

    public void onPreExecute() {
        // The entry count from RarUtil sets the horizontal bar's maximum, and each
        // MSG_UPDATE_PROGRESS advances it by one.
        int fileCount = RarUtil.getFileCount(mRarFile, false, false);
        mPbarDialog = new EasyDialog.Builder(mContext).setTitle(mContext.getString(R.string.please_wait))
                .setIcon(R.drawable.tb_extract).setCanceledOnTouchOutside(false).setCancelable(false)
                .setIndeterminateProgress(mContext.getString(R.string.dt_extracting, mRarFile.getName()))
                .setHorizontalProgress(fileCount, 0, "")
                .setPositiveButton(mContext.getString(R.string.db_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sets the flag: the worker notices it at the next extracted entry or
                        // before the root command starts.
                        isCancelled = true;
                        dialog.dismiss();
                    }
                }).setNegativeButton(mContext.getString(R.string.db_minimize), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After minimizing, no further progress messages are sent and success is
                        // reported as a notification rather than a toast.
                        isMinimized = true;
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void run() {
        // Gives the worker thread its own Looper; messages still go to mHandler and run on the
        // looper it was bound to.
        Looper.prepare();

        // If a plain mkdirs fails, the mount is remounted read-write and the directory is created
        // with a root command.
        if (!mOutputDir.exists()) {
            if (!mOutputDir.mkdirs()) {
                Remounter.remount(mOutputDir.getAbsolutePath(), "rw");
                RootCommands.mkdir(mOutputDir.getAbsolutePath());
            }
            // The new directory is reported to the file list whether or not the root mkdir
            // succeeded.
            Message msg = mHandler.obtainMessage(MSG_ADD_FILE_TO_LIST);
            Bundle data = new Bundle();
            data.putString(KEY_PATH, mOutputDir.getAbsolutePath());
            msg.setData(data);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }

        // The Java extractor runs only when the output is writable and the archive readable;
        // otherwise mExtracted stays false and the root path is taken.
        if (FileUtils.canWrite(mOutputDir.getAbsolutePath()) && FileUtils.canRead(mRarFile.getAbsolutePath())) {
            mExtracted = RarUtil.extractArchive(mRarFile, mOutputDir, new RarUtil.OnExtractFileListener() {
                @Override
                public void OnExtractFile(File extractedFile) {
                    // Cancel stops at the next entry: extractArchive catches this and returns
                    // false, and extractRarWithRoot returns at its own cancel check.
                    if (isCancelled) throw new CancellationException();
                    // Progress is skipped once minimized or finished, because nothing would show
                    // it.
                    if (!isMinimized && !isFinished) {
                        Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                        Bundle data = new Bundle();
                        // Reduces the entry to its last path component for the dialog, e.g.
                        // "docs/a.txt" becomes "a.txt".
                        data.putString(KEY_MESSAGE, new File("/" + extractedFile.getName()).getName());
                        msg.setData(data);
                        msg.setTarget(mHandler);
                        msg.sendToTarget();
                    }
                }
            });
        }

        // A false result can mean a failure or a cancel; either way the root attempt runs, and it
        // returns early if cancelled.
        if (!mExtracted) {
            mExtracted = extractRarWithRoot();
        }

        // A cancel is reported in place of a failure. Both messages are queued before
        // MSG_ON_POST_EXECUTE, so they are handled first.
        if (isCancelled) {
            mHandler.sendEmptyMessage(MSG_CANCELLED);
        } else if (!mExtracted) {
            mHandler.sendEmptyMessage(MSG_EXTRACT_FAILED);
        }

        mHandler.sendEmptyMessage(MSG_ON_POST_EXECUTE);
    }

    public void onPostExecute() {
        // Marks the job finished before dismissing, so later progress messages are dropped by the
        // handler.
        isFinished = true;

        mPbarDialog.dismiss();

        // Failure and cancel were already reported by earlier messages, so only a success is
        // announced here.
        if (mExtracted && !isCancelled) {
            if (isMinimized) {
                // A random id from 0 to 999 gives each completion its own notification in most
                // cases.
                MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                        mContext.getString(R.string.fb_n_extract_complete),
                        mContext.getString(R.string.fb_n_extract_complete),
                        mContext.getString(R.string.tst_success_extract, mRarFile.getName()),
                        new Random().nextInt(1000));
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.tst_success_extract, mRarFile.getName()),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean extractRarWithRoot() {
        Runtime runtime = Runtime.getRuntime();
        boolean extracted = false;

        // Without an unrar binary the method returns at once, before any remount, so nothing has
        // to be restored.
        String utilPath = RootUtils.findUtility("unrar");
        File util = new File(utilPath);
        if (!util.exists()) {
            return false;
        }

        if (isCancelled) {
            return false;
        }

        // Both paths are remounted read-write for the root command and set back to read-only at
        // the end.
        Remounter.remount(mRarFile.getAbsolutePath(), "rw");
        Remounter.remount(mOutputDir.getAbsolutePath(), "rw");

        Process extract = null;
        try {
            // The command is written to su's stdin. "exec" replaces the shell with unrar, so the
            // process exit code is unrar's; "x" keeps paths and "-o+" overwrites existing files.
            extract = runtime.exec("su");
            DataOutputStream inputStream = new DataOutputStream(extract.getOutputStream());
            inputStream.writeBytes("exec " + utilPath + " x -o+ " + shellQuote(mRarFile.getPath()) + " "
                    + shellQuote(mOutputDir.getPath()) + "\n");
            inputStream.flush();
        } catch (Exception ex) {
            Log.e(TAG, "Exception while trying to run command " + ex.getMessage());
        }

        if (extract != null) {
            try {
                // Output is read while unrar runs, and its exit code is taken once the output ends.
                DataInputStream output = new DataInputStream(extract.getInputStream());
                try {
                    String line = "";
                        while ((line = output.readLine()) != null) {
                            line = line.trim();
                            Log.i(TAG, "line: " + line);
                            // A finished entry line looks like "Extracting  docs/a.txt  OK": split
                            // gives three tokens ending in "OK", which counts one step. Only the
                            // first and last tokens are checked, so names with spaces still match.
                            if (line.startsWith("Creating") || line.startsWith("Extracting")) {
                                String[] split = line.split("\\s+");
                                if (split.length >= 3 && split[split.length - 1].equalsIgnoreCase("OK")) {
                                    if (!isMinimized) {
                                        Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                                        Bundle data = new Bundle();
                                        data.putString(KEY_MESSAGE, "");
                                        msg.setData(data);
                                        msg.setTarget(mHandler);
                                        msg.sendToTarget();
                                    }
                                }
                            }
                        }
                    output.close();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                // Success means unrar exited with 0; if su could not be started, extract is null
                // and the result stays false.
                extracted = extract.waitFor() == 0;
            } catch (InterruptedException ex) {
                Log.e(TAG, "runWaitFor " + ex.toString());
            } catch (NullPointerException ex) {
                Log.e(TAG, "runWaitFor " + ex.toString());
            }
        }

        Remounter.remount(mRarFile.getAbsolutePath(), "ro");
        Remounter.remount(mOutputDir.getAbsolutePath(), "ro");

        return extracted;
    }

    /** Wraps a path in single quotes so the shell takes it literally. */
    private static String shellQuote(String path) {
        // Closes the quote, adds an escaped quote and reopens it, e.g. it's.rar becomes
        // 'it'\''s.rar'.
        return "'" + path.replace("'", "'\\''") + "'";
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs this object, so every
     * case below runs there instead of on the worker.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_UPDATE_PROGRESS: {
                // Drops progress that arrives after onPostExecute has dismissed the dialog.
                if (isFinished) return;
                String extractingFileMessage = msg.getData().getString(KEY_MESSAGE);
                mPbarDialog.incrementProgress(extractingFileMessage);
                break;
            }
            case MSG_ADD_FILE_TO_LIST: {
                String dirPath = msg.getData().getString(KEY_PATH);
                // Lets the file list show the output directory that run created.
                mFileList.addFileToList(dirPath);
                break;
            }
            case MSG_CANCELLED:
                Toast.makeText(mContext, mContext.getString(R.string.tst_cancelled_extracting, mRarFile.getName()),
                        Toast.LENGTH_LONG).show();
                break;
            case MSG_EXTRACT_FAILED:
                // Shows an error dialog that only its OK button closes.
                new EasyDialog.Builder(mContext).setTitle(mContext.getString(R.string.dt_error_extracting))
                        .setIcon(R.drawable.tb_extract)
                        .setMessage(mContext.getString(R.string.dm_error_extracting, mRarFile.getName()))
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case MSG_ON_POST_EXECUTE:
                onPostExecute();
                break;
            }
        }
    };
}
