/*
 * Backs up boot animation zips from the device's known locations and the configured location into
 * a folder on external storage, and copies a chosen backup back over its original location. A menu
 * from show() leads to backup() or restore(); each opens its own dialogs and does the copy on a
 * worker thread between mountSystemRw and mountSystemRo calls. The worker thread reports back
 * through mHandler, which first closes the shared progress dialog in mPbarDialog and then shows a
 * toast. The backup file name holds a timestamp followed by the source path with every "/" turned
 * into "_", and restore() reads the destination back out of that name.
 */
package com.valdaza.bootanimations.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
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
import com.valdaza.bootanimations.util.BootLocationUtil;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.bootanimations.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BootAnimationBackup {

    private static final String TAG = "BootAnimBackup";
    /**
     * Both backup and restore use this folder: backups are written here and restore() lists it.
     */
    private static final String BOOTANIMATION_BACKUP_DIR = Constants.EXTERNAL_STORAGE
            + "/romtoolbox/boot_animations/backups/";
    /**
     * Message codes for mHandler; the extras in a SEND_TOAST message are stored under KEY_TOAST.
     */
    private static final int DISMISS_PROGRESS = 0;
    private static final int SEND_TOAST = 1;
    private static final String KEY_TOAST = "toast_msg";
    private static final String KEY_PATH = "path";

    private Context mContext;
    private int mThemeId;
    private EasyDialog mPbarDialog;
    /**
     * Checked flags and labels for the multi-choice dialog in backup(), kept in fields so the item
     * listener and the OK listener share the same arrays.
     */
    private boolean[] mCheckedItems;
    private String[] mMultiChoiceItems;

    /**
     * Made with no looper argument, so it runs on the looper of the thread that builds this
     * object; worker threads use it to touch the dialog and show toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS:
                    if (mPbarDialog != null)
                        mPbarDialog.dismiss();
                    break;
                case SEND_TOAST:
                    Bundle data = msg.getData();
                    // A SEND_TOAST message with no extras is dropped without a toast.
                    if (data == null)
                        return;
                    String toast = data.getString(KEY_TOAST);
                    if (toast != null)
                        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Posts a toast message to mHandler after delay milliseconds; callers pass 500 so the toast
     * comes after the progress dialog has been dismissed.
     */
    private void sendToast(String toast, int delay) {
        Message msg = mHandler.obtainMessage(SEND_TOAST);
        Bundle data = new Bundle();
        data.putString(KEY_TOAST, toast);
        msg.setData(data);
        msg.setTarget(mHandler);
        mHandler.sendMessageDelayed(msg, delay);
    }

    public BootAnimationBackup(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
    }

    public BootAnimationBackup(Context context) {
        this(context, MainUtil.getDialogTheme());
    }

    /**
     * Shows an indeterminate progress dialog, then copies each path in locations into the backup
     * folder on a new thread, so the caller returns at once.
     */
    public void backupBootAnimations(final List<String> locations) {
        mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dt_backing_up)
                .show();
        Thread zip = new Thread() {
            public void run() {
                Looper.prepare();
                String backup_dir = BOOTANIMATION_BACKUP_DIR;
                File dir = new File(backup_dir);
                // The backup folder may not exist yet on first use; mkdirs creates any missing
                // parents.
                dir.mkdirs();
                File srFile;
                Remounter.mountSystemRw();
                for (String location : locations) {
                    // The date pattern has only "-" separators, so in the name the first "_" is
                    // the one from the path's leading "/". For example
                    // "/system/media/bootanimation.zip" becomes
                    // "MM-dd-yyyy-HH-mm-ss_system_media_bootanimation.zip" with the real time
                    // filled in.
                    String date = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss").format(new Date());
                    String name = date + location.replaceAll("/", "_");
                    srFile = new File(location);
                    File dtFile = new File(backup_dir, name);
                    // The copy goes through RootCommands, with /system remounted read-write around
                    // the whole loop and read-only again after it.
                    RootCommands.cp(srFile, dtFile);
                }
                Remounter.mountSystemRo();
                // Dismissal is queued first; the toast follows 500 ms later.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                sendToast(mContext.getString(R.string.tst_backup_complete), 500);
            }
        };
        zip.start();
    }

    /**
     * Collects the boot animation files that exist, then picks a path by count: none shows an
     * error dialog, one is backed up at once, and more than one opens a checklist first.
     */
    public void backup() {
        String bootlocation = BootLocationUtil.getBootAnimationLocation(PreferenceManager
                .getDefaultSharedPreferences(mContext));
        List<String> list = new ArrayList<String>();
        // The configured location is added after the loop only if it exists and is not already one
        // of the known locations, so it never appears twice. For example, a configured
        // "/data/local/bootanimation.zip" that exists and is not in the list ends up last.
        boolean addBootLoc = new File(bootlocation).exists();
        for (String location : BootLocationUtil.BOOTANIMATION_LOCATIONS) {
            File file = new File(location);
            if (file.exists())
                list.add(location);
            if (location.equals(bootlocation))
                addBootLoc = false;
        }
        if (addBootLoc)
            list.add(bootlocation);
        if (list.isEmpty()) {
            new EasyDialog.Builder(mContext, mThemeId)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setTitle(R.string.dt_backup_error)
                    .setMessage(R.string.dm_ba_backup_error)
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (list.size() > 1) {
            int size = list.size();
            mMultiChoiceItems = list.toArray(new String[0]);
            // Every entry starts checked, so pressing OK with no changes backs up all of them.
            mCheckedItems = new boolean[size];
            for (int i = 0; i < size; i++)
                mCheckedItems[i] = true;
            new EasyDialog.Builder(mContext, mThemeId)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setTitle(R.string.dt_mutli_backup)
                    .setMultiChoiceItems(mMultiChoiceItems, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            mCheckedItems[which] = isChecked;
                        }
                    })
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            List<String> locations = new ArrayList<String>();
                            // Keeps the labels whose flags are still set; if the user unchecks
                            // everything, OK does nothing.
                            for (int i = 0; i < mCheckedItems.length; i++) {
                                if (mCheckedItems[i]) {
                                    locations.add(mMultiChoiceItems[i]);
                                }
                            }
                            if (!locations.isEmpty()) {
                                backupBootAnimations(locations);
                            }
                        }
                    })
                    .show();
        } else {
            backupBootAnimations(list);
        }
    }

    /**
     * Lists the backups in the backup folder as items whose title is the timestamp and whose
     * subtitle is the decoded destination, then offers to delete or restore the one picked.
     */
    public void restore() {
        File dir = new File(BOOTANIMATION_BACKUP_DIR);
        File[] fileList = dir.listFiles();
        // listFiles returns null when the folder does not exist or cannot be read; that is treated
        // the same as having no backups.
        if (fileList == null) {
            Toast.makeText(mContext, R.string.tst_no_backups, Toast.LENGTH_LONG).show();
            return;
        }
        final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
        for (File f : fileList) {
            String fname = f.getName();
            if (fname.endsWith(".zip") && fname.contains("_")) {
                // The title is the text before the first "_". The destination is the rest, from
                // that "_" onward, matched against the locations encoded the same way. For example,
                // "T_system_media_bootanimation.zip" gives the title "T" and the destination
                // "/system/media/bootanimation.zip".
                String title = fname.substring(0, fname.indexOf("_"));
                String path = fname.substring(fname.indexOf("_"), fname.length());
                String subTitle = decodeLocation(path);
                // Names whose encoded path matches none of the known or configured locations are
                // skipped, since there is no destination to restore to.
                if (subTitle == null) {
                    continue;
                }
                Drawable icon = mContext.getResources().getDrawable(R.drawable.fb_zip);
                EasyDialog.ListItem item = new EasyDialog.ListItem(icon, title, subTitle);
                // The backup's full path travels with the item in data, and its destination in
                // subLabel.
                item.data = f.getAbsolutePath();
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            Toast.makeText(mContext, R.string.tst_no_backups, Toast.LENGTH_LONG).show();
            return;
        }
        new EasyDialog.Builder(mContext, mThemeId)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(R.string.dt_restore)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EasyDialog.ListItem item = items.get(which);
                        final String name = item.label;
                        String dtPath = item.subLabel;
                        String srPath = (String) item.data;
                        final File srFile = new File(srPath);
                        final File dtFile = new File(dtPath);
                        String[] options = new String[] {
                                mContext.getString(R.string.db_delete),
                                mContext.getString(R.string.db_restore)
                        };
                        new EasyDialog.Builder(mContext, mThemeId)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(true)
                                .setTitle(name)
                                .setItems(options, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The options array puts Delete at index 0 and Restore at
                                        // 1.
                                        if (which == 0) {
                                            // Delete
                                            srFile.delete();
                                        } else {
                                            // Restore
                                            mPbarDialog = new EasyDialog.Builder(mContext,
                                                    mThemeId)
                                                    .setTitle(R.string.please_wait)
                                                    .setIndeterminateProgress(
                                                            mContext.getString(
                                                                    R.string.dm_restoring, name))
                                                    .show();
                                            Thread thread = new Thread() {
                                                @Override
                                                public void run() {
                                                    Looper.prepare();
                                                    Log.i(TAG, "Restoring " + srFile + " to "
                                                            + dtFile);
                                                    new File(BOOTANIMATION_BACKUP_DIR).mkdirs();
                                                    Remounter.mountSystemRw();
                                                    // Copies the backup over the destination with root,
                                                    // with /system writable only for the copy, then
                                                    // reports as backupBootAnimations does.
                                                    RootCommands.cp(srFile, dtFile);
                                                    Remounter.mountSystemRo();
                                                    mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                                                    sendToast(
                                                            mContext
                                                                    .getString(R.string.tst_restore_complete),
                                                            500);
                                                }
                                            };
                                            thread.start();
                                        }
                                    }
                                })
                                .setPositiveButton(R.string.db_cancel,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .show();
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The configured or known location whose name with every "/" as "_" is path, else null.
     */
    private String decodeLocation(String path) {
        String bootlocation = BootLocationUtil.getBootAnimationLocation(PreferenceManager
                .getDefaultSharedPreferences(mContext));
        if (bootlocation != null && bootlocation.replaceAll("/", "_").equals(path))
            return bootlocation;
        for (String location : BootLocationUtil.BOOTANIMATION_LOCATIONS) {
            if (location.replaceAll("/", "_").equals(path))
                return location;
        }
        return null;
    }

    /**
     * Opens the first menu, where choice 0 runs backup() and choice 1 runs restore().
     */
    public void show() {
        String[] options = new String[] {
                mContext.getString(R.string.db_backup),
                mContext.getString(R.string.db_restore)
        };
        new EasyDialog.Builder(mContext, mThemeId)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setTitle(R.string.dt_backup_and_restore)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                backup();
                                break;
                            case 1:
                                restore();
                                break;
                        }
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
