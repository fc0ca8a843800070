/*
 * Copies a boot animation zip, using root, to the install location that was read from preferences
 * at construction. install() first checks that the file is a valid zip; if not, it shows a dialog
 * whose OK button reports OnFailed. Otherwise it shows a progress dialog that can be minimized and
 * copies the file on a background thread, remounting the target's mount read-write around the
 * copy. The thread posts the result to mHandler, which closes the dialog unless it was minimized
 * and then passes the result to the listener or, if there is none, shows a toast.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.util.BootLocationUtil;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;

public class BootAnimationInstaller {

    private Context mContext;
    private String mInstallLocation;
    private EasyDialog mPbarDialog;
    private OnInstallListener mOnInstallListener;
    private static final String TAG = "BootAnimationInstaller";
    private int mThemeId;
    /**
     * Set when the user presses minimize, which already dismissed the dialog. It is never reset,
     * so it stays true for every later install by this instance.
     */
    private boolean mIsMinimized;
    private static final String KEY_RESULT = "result";

    public BootAnimationInstaller(Context context) {
        this(context, MainUtil.getDialogTheme());
    }

    public BootAnimationInstaller(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
        // The location is resolved once here; later preference changes do not affect an existing
        // installer.
        mInstallLocation = BootLocationUtil.getBootAnimationLocation(
                PreferenceManager.getDefaultSharedPreferences(mContext));
    }

    public void setOnInstallListener(OnInstallListener listener) {
        mOnInstallListener = listener;
    }

    /**
     * Returns false right after showing the dialog; OnFailed runs only when the user presses OK,
     * not at the moment of the check.
     */
    private boolean checkZipFile(String path) {
        if (!FileUtils.isZipFile(path)) {
            new EasyDialog.Builder(mContext, mThemeId)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setTitle(R.string.dt_corrupt_zip)
                    .setMessage(R.string.dm_ba_corrupt_zip)
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mOnInstallListener != null) {
                                mOnInstallListener.OnFailed();
                            }
                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }

    public void install(final BootAnimation bootanimation) {
        // An invalid zip stops the install before any progress dialog or thread is created.
        if (!checkZipFile(bootanimation.getZipFile().getAbsolutePath())) {
            return;
        }
        mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setIcon(bootanimation.getIcon())
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(
                        mContext.getString(R.string.db_installing, bootanimation.getName()))
                .setPositiveButton(R.string.db_minimize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mIsMinimized = true;
                        dialog.dismiss();
                    }
                })
                .show();
        Thread sendAnimationThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                File sourceZip = bootanimation.getZipFile();
                File destZip = new File(mInstallLocation);
                // When no mount matches the destination path, the copy runs without any
                // remounting.
                Remounter.Mount mount = Remounter.getMountFromPath(destZip.getAbsolutePath());
                if (mount != null) Remounter.remount(mount, "rw");
                Log.i(TAG, "Copying " + sourceZip + " to " + destZip);
                // Only the copy result decides success; the outcome of the chmod that follows is
                // not checked.
                boolean success = RootCommands.cp(sourceZip, destZip);
                RootCommands.chmod(destZip, "0755");
                if (mount != null) Remounter.remount(mount, "ro");
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                Message msg = mHandler.obtainMessage(INSTALL_COMPLETE);
                Bundle data = new Bundle();
                data.putBoolean(KEY_RESULT, success);
                msg.setData(data);
                msg.setTarget(mHandler);
                // Sent 500 ms after the dismiss message, so the progress dialog closes before the
                // result is reported.
                mHandler.sendMessageDelayed(msg, 500L);
            }
        };
        sendAnimationThread.start();
    }

    /**
     * OnInstalled receives the copy result; OnFailed is used only for the invalid-zip case.
     */
    public interface OnInstallListener {
        public void OnInstalled(boolean success);
        public void OnFailed();
    }

    private static final int DISMISS_PROGRESS = 0;
    private static final int INSTALL_COMPLETE = 1;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS:
                    if (!mIsMinimized) {
                        if (mPbarDialog != null) {
                            mPbarDialog.dismiss();
                        }
                    }
                    break;
                case INSTALL_COMPLETE:
                    boolean result = msg.getData().getBoolean(KEY_RESULT);
                    // When a listener is set it replaces the toast, so the listener must report
                    // the result itself.
                    if (mOnInstallListener != null) {
                        mOnInstallListener.OnInstalled(result);
                    } else {
                        if (result) {
                            Toast.makeText(mContext, R.string.tst_install_complete,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, R.string.tst_install_failed,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };
}
