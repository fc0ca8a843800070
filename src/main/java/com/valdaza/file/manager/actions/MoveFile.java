/*
 * Moves one file or folder, or a set of them into a destination folder, on a background thread
 * while a progress dialog is shown. Each item goes through moveFile, which tries a plain rename
 * first and falls back to a root mv after remounting the target read-write. The worker thread
 * talks back only through mHandler messages. It posts MOVED_FILE for each real attempt, for the
 * listener, and UPDATE_PROGRESS for each item in multi mode. It ends with one POST_EXECUTE, which
 * closes the dialog and shows a toast or notification. Flags set from the dialog buttons (cancel,
 * minimize) and from askOverwrite are read by the worker and the handler.
 */
package com.valdaza.file.manager.actions;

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
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;
import java.util.List;
import java.util.Random;

public class MoveFile {

    private static final String TAG = "MoveFile";

    /**
     * What codes dispatched by mHandler's switch.
     */
    private static final int UPDATE_PROGRESS_MESSAGE = 0;
    private static final int UPDATE_PROGRESS = 1;
    private static final int MOVED_FILE = 2;
    private static final int POST_EXECUTE = 3;

    /**
     * Bundle keys that carry data from the worker thread to mHandler.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_SR_PATH = "sr_file";
    private static final String KEY_DT_PATH = "dt_file";
    private static final String KEY_RESULT = "result";

    /**
     * When false, moveFile sends an existing target to a copy name instead of replacing it; only
     * askOverwrite's Yes button sets it true.
     */
    private boolean mOverwrite;
    private boolean isRename;

    private EasyDialog mMultiProgressDialog;
    private EasyDialog mSingleProgressDialog;

    private Context mContext;
    /**
     * Chooses moveMultiple over moveSingle and is set by the array and list constructors. In multi
     * mode mFiles holds the sources and mDtFile is the folder they go into; in single mode mSrFile
     * moves straight to the path mDtFile.
     */
    private boolean isMultiMove = false;
    private File mSrFile;
    private File mDtFile;
    private File[] mFiles;

    /**
     * Set by the Minimize button: isMinimized stops progress updates to the dialog, and
     * mShowNotification turns the final toast into a notification. isCancelled is set by Cancel
     * and checked by the multi-move loop before each file.
     */
    private boolean isMinimized;
    private boolean isCancelled;
    private boolean mShowNotification;

    private OnMovedListener mOnMovedListener;

    /**
     * Called on the handler's thread after each moveFile attempt, with the destination moveFile
     * actually used, which may be a copy name.
     */
    public interface OnMovedListener {
        public void OnMoved(MoveFile mvf, boolean result, File srFile, File dtFile);
    }

    /**
     * Move a single file or folder.
     *
     * @param context  The Context of the calling activity.
     * @param srFile   The file to move.
     * @param dtFolder The destination file.
     */
    public MoveFile(Context context, File srFile, File dtFolder) {
        mContext = context;
        mSrFile = srFile;
        mDtFile = dtFolder;
    }

    /**
     * Move multiple files and folders.
     *
     * @param context  The Context of the calling activity.
     * @param srFiles  The files to move.
     * @param dtFolder The destination folder.
     */
    public MoveFile(Context context, File[] srFiles, File dtFolder) {
        isMultiMove = true;
        mContext = context;
        mFiles = srFiles;
        mDtFile = dtFolder;
    }

    /**
     * Move multiple files and folders.
     *
     * @param context  The Context of the calling activity.
     * @param files    The FileInfos to move.
     * @param dtFolder The destination folder.
     */
    public MoveFile(Context context, List<FileInfo> files, File dtFolder) {
        // Copies each FileInfo's File into mFiles in list order; an empty list gives an empty
        // array, so the move loop does nothing and reports success.
        isMultiMove = true;
        mContext = context;
        mDtFile = dtFolder;
        int len = files.size();
        mFiles = new File[len];
        for (int i = 0; i < len; i++) {
            mFiles[i] = files.get(i).getFile();
        }
    }

    public void setOnMovedListener(OnMovedListener listener) {
        mOnMovedListener = listener;
    }

    /**
     * Tells MoveFile that the operation being done is a rename.
     *
     * @param rename <code>true</code> if the operation is a rename,
     *               otherwise <code>false</code>
     */
    public void setRename(boolean rename) {
        isRename = rename;
    }

    public boolean isOverwrite() {
        return mOverwrite;
    }

    /**
     * Prompt user for overwrite.
     */
    public void askOverwrite() {
        // No only closes the dialog and moves nothing, while Keep both and Yes set mOverwrite and
        // then start move(). The message names mDtFile, which is the target path in single mode
        // and the destination folder in multi mode.
        new EasyDialog.Builder(mContext)
                .setIcon(R.drawable.tb_move)
                .setTitle(R.string.dt_confirm_overwrite)
                .setMessage(mContext.getString(R.string.dm_overwrite_file, mDtFile.getName()))
                .setNegativeButton(
                        mContext.getString(R.string.db_no),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setNeutralButton(
                        mContext.getString(R.string.db_keep_both),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                mOverwrite = false;
                                dialog.dismiss();
                                move();
                            }
                        })
                .setPositiveButton(
                        mContext.getString(R.string.db_yes),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                mOverwrite = true;
                                dialog.dismiss();
                                move();
                            }
                        })
                .show();
    }

    public void move() {
        if (isMultiMove)
            moveMultiple();
        else
            moveSingle();
    }

    /**
     * Moves the files to the destination.
     */
    public void moveMultiple() {
        // The horizontal bar's maximum is the file count and each UPDATE_PROGRESS adds one, so it
        // is full once every file has been handled.
        mMultiProgressDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.please_wait)
                .setMessage(R.string.dm_moving)
                .setTitleBarProgress(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setHorizontalProgress(mFiles.length, 0, "")
                .setPositiveButton(mContext.getString(R.string.db_cancel), new DialogInterface.OnClickListener() {

                    // Cancel does not stop the file being moved; the loop sees the flag before the
                    // next file.
                    public void onClick(DialogInterface dialog, int id) {
                        isCancelled = true;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.db_minimize), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        mShowNotification = true;
                        isMinimized = true;
                        dialog.dismiss();
                    }
                })
                .show();

        Thread moveMulti = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                boolean result = true;
                // A cancelled run still posts POST_EXECUTE, carrying the result of the files
                // handled so far.
                for (File file : mFiles) {
                    if (isCancelled)
                        break;
                    // Each source keeps its own name inside the destination folder.
                    File dtFile = new File(mDtFile, file.getName());
                    // moveFile sits before the && so every file is attempted even after a failure,
                    // and result stays false once any move fails; outcomes true, false, true end
                    // as false.
                    result = moveFile(file, dtFile) && result;
                    // Progress advances after each file whether it moved or not, labelled with
                    // that file's name.
                    Message msg = mHandler.obtainMessage(UPDATE_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_MESSAGE, file.getName());
                    msg.setData(bundle);
                    msg.setTarget(mHandler);
                    msg.sendToTarget();
                }
                Message msg = mHandler.obtainMessage(POST_EXECUTE);
                Bundle bundle = new Bundle();
                bundle.putBoolean(KEY_RESULT, result);
                msg.setData(bundle);
                msg.setTarget(mHandler);
                msg.sendToTarget();
            }
        };

        moveMulti.start();
    }

    public void moveSingle() {
        mSingleProgressDialog = new EasyDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.please_wait))
                .setIndeterminateProgress(isRename ? R.string.dm_renaming : R.string.dm_moving)
                .setTitleBarProgress(true)
                .setIcon(R.drawable.tb_move)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setNegativeButton(R.string.db_minimize, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        mShowNotification = true;
                        isMinimized = true;
                    }
                })
                .show();

        Thread execute = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                // Here mDtFile is used as the full target path, not as a folder to put the source
                // into.
                boolean result = moveFile(mSrFile, mDtFile);

                Message msg = mHandler.obtainMessage(POST_EXECUTE);
                Bundle bundle = new Bundle();
                bundle.putBoolean(KEY_RESULT, result);
                msg.setData(bundle);
                msg.setTarget(mHandler);
                msg.sendToTarget();
            }
        };

        execute.start();
    }

    public boolean moveFile(File toMove, File newFile) {
        // The same path counts as success and returns before any message is sent, so the listener
        // is not told about it.
        if (toMove.getAbsolutePath().equals(newFile.getAbsolutePath())) {
            Log.i(TAG, toMove + " is the same as " + newFile);
            return true;
        }

        // With overwrite off, an existing target is swapped for a name from FileUtils.getCopyName
        // with the label Copy; with it on, the original target path is kept.
        if (!mOverwrite && newFile.exists())
            newFile = FileUtils.getCopyName(newFile.getAbsolutePath(), "Copy");
        boolean result = false;
        // A plain File.renameTo is tried only when the source is readable and the target's parent
        // is writable; renameTo can still return false, for example across file systems.
        if (FileUtils.canRead(toMove.getAbsolutePath()) && FileUtils.canWrite(newFile.getParent()))
            result = toMove.renameTo(newFile);
        // Fallback: remount the target's file system read-write and run mv as root.
        if (!result) {
            Remounter.remount(newFile.getAbsolutePath(), "rw");
            result = RootCommands.mv(toMove, newFile);
        }

        // Reports the attempt through mHandler because this runs on a worker thread; the
        // destination sent is the path actually used.
        Message msg = mHandler.obtainMessage(MOVED_FILE);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SR_PATH, toMove.getAbsolutePath());
        bundle.putString(KEY_DT_PATH, newFile.getAbsolutePath());
        bundle.putBoolean(KEY_RESULT, result);
        msg.setData(bundle);
        msg.setTarget(mHandler);
        msg.sendToTarget();

        return result;
    }

    /**
     * Runs via POST_EXECUTE and dismisses whichever progress dialog was created. A successful
     * rename always ends in a toast. A successful move ends in a notification with a random id
     * from 0 to 999 if the user minimized, and otherwise in a toast. Any failure shows one generic
     * failure toast.
     */
    public void onPostExecute(boolean result) {
        if (mSingleProgressDialog != null)
            mSingleProgressDialog.dismiss();
        if (mMultiProgressDialog != null)
            mMultiProgressDialog.dismiss();

        if (result) {
            if (isRename) {
                Toast.makeText(mContext, mContext.getString(R.string.rename_success), Toast.LENGTH_LONG).show();
            } else {
                if (isMultiMove) {
                    if (mShowNotification)
                        MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                                mContext.getString(R.string.fb_n_move_complete),
                                mContext.getString(R.string.fb_n_move_complete),
                                mContext.getString(R.string.tst_success_multi_move),
                                new Random().nextInt(1000));
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.tst_success_multi_move),
                                Toast.LENGTH_LONG).show();
                } else {
                    if (mShowNotification)
                        MainUtil.showNotification(mContext, R.drawable.fb_notification_icon,
                                mContext.getString(R.string.fb_n_move_complete),
                                mContext.getString(R.string.fb_n_move_complete),
                                mContext.getString(R.string.tst_success_move, mDtFile.getName()),
                                new Random().nextInt(1000));
                    else
                        Toast.makeText(mContext, mContext.getString(R.string.tst_success_move, mDtFile.getName()),
                                Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.tst_operation_failed), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Each case runs on the thread whose Looper this Handler was bound to when MoveFile was
     * constructed.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    String mMessage = msg.getData().getString(KEY_MESSAGE);
                    // After Minimize the bar is no longer updated.
                    if (mMultiProgressDialog != null && !isMinimized)
                        mMultiProgressDialog.incrementProgress(mMessage);
                    break;
                case UPDATE_PROGRESS_MESSAGE:
                    if (isMultiMove) {
                        if (!isMinimized && mMultiProgressDialog != null && mMultiProgressDialog.isShowing()) {
                            String message = msg.getData().getString(KEY_MESSAGE);
                            mMultiProgressDialog.updateProgressMessage(message);
                        }
                    } else {
                        if (!isMinimized && mSingleProgressDialog != null && mSingleProgressDialog.isShowing()) {
                            String message = msg.getData().getString(KEY_MESSAGE);
                            mSingleProgressDialog.setMessage(message);
                        }
                    }
                    break;
                case MOVED_FILE:
                    if (mOnMovedListener != null) {
                        boolean result = msg.getData().getBoolean(KEY_RESULT);
                        // The Files are rebuilt from the path strings that moveFile sent.
                        File srFile = new File(msg.getData().getString(KEY_SR_PATH));
                        File dtFile = new File(msg.getData().getString(KEY_DT_PATH));
                        mOnMovedListener.OnMoved(MoveFile.this, result, srFile, dtFile);
                    }
                    break;
                case POST_EXECUTE:
                    onPostExecute(msg.getData().getBoolean(KEY_RESULT));
                    break;
            }
        }
    };

}
