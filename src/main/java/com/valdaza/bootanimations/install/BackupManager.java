/*
 * Backs up and restores boot animation files using root copies, through a chain of dialogs started
 * from showMenu. Backup gathers the default animation paths that exist, plus the user's configured
 * path, and asks the user to pick when there is more than one. A worker thread then copies each
 * chosen path into one shared backup folder, naming each copy with a timestamp followed by the
 * path with its slashes turned into underscores. Restore lists that folder, splits each name back
 * into a timestamp and a target path, and offers to delete the backup or copy it back. Worker
 * threads reach the UI only through the handler: message 0 closes the progress dialog and message
 * 1 shows a toast.
 */
package com.valdaza.bootanimations.install;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.bootanimations.quantize.AnimationPathResolver;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.util.StorageSettings;
import com.jrummyapps.resources4.AppResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupManager {

    /**
     * Every backup is written here, and restore lists only this folder, accepting names that end
     * in .zip and contain an underscore.
     */
    private static final String backupDir = FileManagerPaths.STORAGE_PATH
            + "/romtoolbox/boot_animations/backups/";
    private Context context;
    /**
     * Shared by backup and restore. The handler's message 0 closes whichever progress dialog was
     * shown last.
     */
    private Dialog2 progressDialog;
    /**
     * Parallel arrays filled only when backup() finds two or more paths. Checkbox i in the dialog
     * toggles selectedBackups[i], which stands for backupNames[i].
     */
    private String[] backupNames;
    private boolean[] selectedBackups;
    private int theme;

    public BackupManager(Context context) {
        // Falls back to the theme stored in settings.
        this(context, StorageSettings.getTheme());
    }

    public BackupManager(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs this object. Building
     * it on the main thread lets worker threads post UI work through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Sent by a worker once its copies are done. The null check covers the case where
                // no progress dialog was ever shown.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    // Messages without a bundle or a toast_msg string are ignored.
                    Bundle bundle = message.getData();
                    if (bundle != null) {
                        String toastMsg = bundle.getString("toast_msg");
                        if (toastMsg != null) {
                            Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }

    };

    private void showToastDelayed(String msg, int millis) {
        // Builds a what=1 message carrying the text under toast_msg. Workers call this right after
        // sending message 0, so with 500 ms the toast appears half a second after the progress
        // dialog was asked to close.
        Message message = handler.obtainMessage(1);
        Bundle bundle = new Bundle();
        bundle.putString("toast_msg", msg);
        message.setData(bundle);
        message.setTarget(handler);
        handler.sendMessageDelayed(message, millis);
    }

    public void backup() {
        final String bootPath = AnimationPathResolver.getPath(PreferenceManager
                .getDefaultSharedPreferences(context));
        List<String> paths = new ArrayList<String>();
        // The configured path is listed only if it exists and is not one of the defaults. For
        // example, if it equals a default path, the loop clears the flag so the path is not listed
        // twice.
        boolean addBootPath = new File(bootPath).exists();
        for (String path : AnimationPathResolver.DEFAULT_PATHS) {
            if (new File(path).exists()) {
                paths.add(path);
            }
            if (path.equals(bootPath)) {
                addBootPath = false;
            }
        }
        if (addBootPath) {
            paths.add(bootPath);
        }
        // No existing file at any known or configured path means nothing can be backed up, so only
        // an error dialog is shown.
        if (paths.isEmpty()) {
            new Dialog2.DialogBuilder(context, theme).setCancelable(false)
                    .setCanceledOnTouchOutside(true).setTitle(AppResources.StringResources.dt_backup_error)
                    .setMessage(AppResources.StringResources.dm_ba_backup_error)
                    .setPositiveButton(AppResources.StringResources.db_ok, new OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    }).show();
        } else if (paths.size() > 1) {
            // Every candidate starts checked. OK copies only the paths still checked and does
            // nothing if the user unchecked all of them.
            int pathsSize = paths.size();
            backupNames = paths.toArray(new String[0]);
            selectedBackups = new boolean[pathsSize];
            for (int i = 0; i < pathsSize; i++) {
                selectedBackups[i] = true;
            }
            new Dialog2.DialogBuilder(context, theme).setCancelable(false)
                    .setCanceledOnTouchOutside(true).setTitle(AppResources.StringResources.dt_mutli_backup)
                    .setMultiChoiceItems(backupNames, selectedBackups, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            selectedBackups[which] = isChecked;
                        }
                    }).setNegativeButton(AppResources.StringResources.db_cancel, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(AppResources.StringResources.db_ok, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            List<String> selectedPaths = new ArrayList<String>();
                            for (int i = 0; i < selectedBackups.length; i++) {
                                if (selectedBackups[i]) {
                                    selectedPaths.add(backupNames[i]);
                                }
                            }
                            if (!selectedPaths.isEmpty()) {
                                performBackup(selectedPaths);
                            }
                        }
                    }).show();
        } else {
            // With exactly one candidate there is nothing to choose, so it is copied without
            // asking.
            performBackup(paths);
        }
    }

    public void performBackup(final List<String> paths) {
        // The progress dialog is stored in the shared field so that message 0 from the worker can
        // close it.
        progressDialog = new Dialog2.DialogBuilder(context, theme)
                .setTitle(AppResources.StringResources.please_wait)
                .setProgressMessage(AppResources.StringResources.dt_backing_up).show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // The backup folder is created on each run because the copies go straight into it.
                new File(backupDir).mkdirs();
                // One root session covers all copies and is closed only after the loop.
                RootSession.open();
                for (String path : paths) {
                    // Names look like MM-dd-yyyy-HH-mm-ss followed by the path with slashes
                    // replaced, so /a/b.zip becomes <timestamp>_a_b.zip. The timestamp holds no
                    // underscore, which lets restore split at the first one.
                    String name = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss")
                            .format(new Date()) + path.replaceAll("/", "_");
                    RootShell2.copy(new File(path), new File(backupDir, name));
                }
                RootSession.close();
                // Runs only after every copy has returned, so the dialog stays up for the whole
                // batch.
                handler.sendEmptyMessage(0);
                showToastDelayed(context.getString(AppResources.StringResources
                        .tst_backup_complete), 500);
            }
        }.start();
    }

    public void restore() {
        File[] backups = new File(backupDir).listFiles();
        // listFiles gives null when the folder is missing or unreadable. That gets the same toast
        // as a folder with no matching backups.
        if (backups == null) {
            Toast.makeText(context, AppResources.StringResources.tst_no_backups,
                    Toast.LENGTH_LONG).show();
        } else {
            final List<DialogItem> items = new ArrayList<DialogItem>();
            for (File bak : backups) {
                String name = bak.getName();
                if (name.endsWith(".zip") && name.contains("_")) {
                    // Everything before the first underscore is the timestamp. The rest, including
                    // that underscore, is the encoded original path; for example,
                    // <timestamp>_system_media_bootanimation.zip yields
                    // _system_media_bootanimation.zip.
                    String timestamp = name.substring(0, name.indexOf("_"));
                    String path = resolveBackupPath(name.substring(name.indexOf("_"), name.length()));
                    Drawable icon = context.getResources().getDrawable(
                            AppResources.DrawableResources.fb_zip);
                    DialogItem item = new DialogItem(icon, timestamp, path);
                    // The title holds the timestamp, the summary holds the restore target, and the
                    // tag holds the backup's absolute path, which the click handler reads back.
                    item.tag = bak.getAbsolutePath();
                    items.add(item);
                }
            }
            if (items.isEmpty()) {
                Toast.makeText(context, AppResources.StringResources.tst_no_backups,
                        Toast.LENGTH_LONG).show();
            } else {
                new Dialog2.DialogBuilder(context, theme).setCancelable(false)
                        .setCanceledOnTouchOutside(true).setTitle(AppResources.StringResources.dt_restore)
                        .setItems(items, new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DialogItem item = items.get(which);
                                final String backupName = item.title;
                                final String restorePath = item.summary;
                                final String path = (String) item.tag;
                                final File backupFile = new File(path);
                                final File restoreFile = new File(restorePath);
                                String[] options = {
                                        context.getString(AppResources.StringResources.db_delete),
                                        context.getString(AppResources.StringResources.db_restore) };
                                new Dialog2.DialogBuilder(context, theme)
                                        .setCancelable(false).setCanceledOnTouchOutside(true).setTitle(backupName)
                                        .setItems(options, new OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int option) {
                                                dialog.dismiss();
                                                // The options array puts delete at index 0 and
                                                // restore at index 1. Delete acts at once, with no
                                                // second confirmation.
                                                if (option == 0) {
                                                    backupFile.delete();
                                                } else {
                                                    progressDialog = new Dialog2.DialogBuilder(
                                                            context, theme)
                                                            .setTitle(
                                                                    AppResources.StringResources.please_wait)
                                                            .setMessage(
                                                                    context.getString(
                                                                            AppResources.StringResources.dm_restoring,
                                                                            backupName)).show();
                                                    new Thread() {
                                                        @Override
                                                        public void run() {
                                                            Looper.prepare();
                                                            Log.i(
                                                                    "BootAnimBackup",
                                                                    "Restoring " + backupFile
                                                                            + " to " + restoreFile);
                                                            new File(backupDir).mkdirs();
                                                            RootSession.open();
                                                            // Copies the backup over the resolved original path
                                                            // inside its own root session.
                                                            RootShell2.copy(backupFile, restoreFile);
                                                            RootSession.close();
                                                            // Same ending as performBackup: close the progress
                                                            // dialog, then show a delayed toast.
                                                            handler.sendEmptyMessage(0);
                                                            showToastDelayed(
                                                                    context.getString(AppResources.StringResources.tst_restore_complete),
                                                                    500);
                                                        }
                                                    }.start();
                                                }
                                            }

                                        })
                                        .setPositiveButton(AppResources.StringResources.db_cancel,
                                                new OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }

                                                }).show();
                            }

                        }).setPositiveButton(AppResources.StringResources.db_cancel, new OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }

                        }).show();

            }
        }
    }

    /**
     * Mapping slashes to underscores cannot be undone for paths that contain underscores of their
     * own. So the configured path and each default path are encoded the same way and compared
     * first, and the first match is returned as written. Only when none match is every underscore
     * turned into a slash; for example, _data_local_bootanimation.zip becomes
     * /data/local/bootanimation.zip.
     */
    private String resolveBackupPath(String encoded) {
        String bootPath = AnimationPathResolver.getPath(PreferenceManager
                .getDefaultSharedPreferences(context));
        if (bootPath != null && bootPath.replaceAll("/", "_").equals(encoded)) {
            return bootPath;
        }
        for (String known : AnimationPathResolver.DEFAULT_PATHS) {
            if (known.replaceAll("/", "_").equals(encoded)) {
                return known;
            }
        }
        return encoded.replaceAll("_", "/");
    }

    public void showMenu() {
        String[] options = {context.getString(AppResources.StringResources.db_backup),
                context.getString(AppResources.StringResources.db_restore) };
        new Dialog2.DialogBuilder(context, theme).setCancelable(true)
                .setCanceledOnTouchOutside(true).setTitle(AppResources.StringResources.dt_backup_and_restore)
                .setItems(options, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is backup and index 1 is restore, matching the options array.
                        if (which == 0) {
                            backup();
                        } else if (which == 1) {
                            restore();
                        }
                    }

                }).setPositiveButton(AppResources.StringResources.db_cancel, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).show();
    }

}
