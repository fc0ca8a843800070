/*
 * Imports scripts into the ScriptDatabase from either a fetched list of promoted scripts or a
 * local file picked in a file browser. A remote import goes in stages: fetchScripts loads the list
 * on a worker thread, showScriptChooser lets the user tick entries, and importSelected downloads
 * each ticked script on another thread. The worker threads only post numbered messages to handler,
 * which runs saving, progress updates and dialog dismissal on the thread that created this object.
 * saveScript inserts each script and adds it to the shared list controller.
 */
package com.valdaza.scripter.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.valdaza.file.manager.util.StorageSettings;
import com.valdaza.scripter.database.ScriptDatabase;
import com.valdaza.scripter.model.ScriptEntry;
import com.valdaza.scripter.ui.ScriptListController;
import com.jrummyapps.library.R;

import java.util.HashMap;
import java.util.List;

public class ScriptImportDialog {

    /**
     * This caches the fetched list, and once it is set fetchScripts skips the download. Each map
     * holds a "name" string and a "url" string.
     */
    public List<HashMap<String, Object>> scripts;
    private Activity activity;
    private int theme;
    /**
     * selected, urls and names are parallel arrays that share the index of scripts and are rebuilt
     * by each showScriptChooser call.
     */
    private boolean[] selected;
    private String[] urls;
    private String[] names;
    /**
     * The progress dialog's cancel button sets this, and the download loop checks it before each
     * item.
     */
    private boolean cancelled;
    /**
     * The file browser dialog is kept here so that saveScript and the browser's close callback can
     * dismiss it.
     */
    private Dialog fileDialog;

    private Dialog2 loadingDialog;
    private Dialog2 progressDialog;

    /**
     * The message codes are: 0 ends the import, 1 saves one downloaded script, 2 shows the chooser
     * after the list is fetched, and 3 advances the progress with the name just handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Dismiss progress dialog
                    if (progressDialog != null)
                        progressDialog.dismiss();
                break;
                case 1:
                    // Save script
                    String name = msg.getData().getString("name");
                    String commands = msg.getData().getString("commands");

                    saveScript(name, commands);
                break;
                case 2:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();

                    // This passes the field that the fetch thread filled.
                    showScriptChooser(scripts);
                break;
                case 3:
                    progressDialog.updateProgress(msg.getData().getString("msg"));
                break;
            }
        }
    };

    /**
     * Constructor for a ScriptImportDialog
     *
     * @param activity The {@link android.app.Activity} this is called from
     */
    public ScriptImportDialog(Activity activity) {
        this(activity, StorageSettings.getTheme());
    }

    /**
     * Constructor for a ScriptImportDialog
     *
     * @param activity The {@link android.app.Activity} this is called from
     * @param theme The theme the dialog should use
     */
    public ScriptImportDialog(Activity activity, int theme) {
        this.activity = activity;
        this.theme = theme;
    }

    /**
     * Imports all scripts selected by user
     */
    private void importSelected() {
        // Ticked entries are counted first, so nothing happens when none are ticked and the
        // progress maximum equals the count. For example, ticking 3 of 5 entries gives a maximum
        // of 3.
        int numSelected = 0;
        for (boolean b : selected) {
            if (b) {
                numSelected++;
            }
        }

        if (numSelected == 0)
            return;

        // The flag is reset here so that a cancel from an earlier import does not stop this one.
        cancelled = false;

        // Show progress dialog
        progressDialog = new DialogBuilder(activity, theme)
                .setTitle(R.string.please_wait)
                .setProgress(numSelected, 0, "")
                .setMessage(R.string.dm_importing)
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelled = true;
                    }
                })
                .setNegativeButton(R.string.db_minimize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

        // Downloads run off the thread that created the dialog, and each result goes back through
        // handler instead of being saved on this thread.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                // The cancel flag is checked only between items, so the current download still
                // finishes. Scripts already posted are still saved.
                for (int i = 0; (i < selected.length && !cancelled); i++) {
                    if (selected[i]) {
                        // Get the data
                        String name = names[i];
                        String commands = Downloader2.downloadString(urls[i]);

                        // Use a handler to tell main thread data to save
                        Message m = handler.obtainMessage(1);
                        Bundle b = new Bundle();
                        b.putString("name", name);
                        b.putString("commands", commands);
                        m.setData(b);
                        m.setTarget(handler);
                        m.sendToTarget();

                        // Use a handler to tell main thread to update
                        // progress
                        Message m2 = handler.obtainMessage(3);
                        Bundle b2 = new Bundle();
                        b2.putString("msg", name);
                        m2.setData(b2);
                        m2.setTarget(handler);
                        m2.sendToTarget();
                    }
                }

                // Send message to dismiss dialog
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Fetches the list of available scripts and shows a chooser for them
     */
    public void fetchScripts() {
        // A list that was already fetched is reused, so no loading dialog or thread is needed.
        if (scripts != null) {
            showScriptChooser(scripts);
        } else {
            loadingDialog = new DialogBuilder(activity, theme)
                    .setTitle(R.string.please_wait)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(true)
                    .setMessage(R.string.dm_getting_scripts)
                    .show();

            // The fetch runs off the calling thread, and message 2 then dismisses the loading
            // dialog and shows the chooser.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    scripts = ScriptListController.fetchPromotedScripts();
                    handler.sendEmptyMessage(2);
                }
            }.start();
        }
    }

    /**
     * Saves a new ScriptEntry with the provided values
     *
     * @param name The name of the ScriptEntry
     * @param commands The ScriptEntry commands
     */
    public void saveScript(String name, String commands) {
        // The row is inserted with a last runtime of -1 and a boot flag of 0, and a matching
        // ScriptEntry is then built. Its id comes from db.getSequence(), read right after the
        // insert and before close.
        ScriptDatabase db = new ScriptDatabase(activity);
        db.open(false);
        db.insert(name, commands, -1L, 0);
        ScriptEntry se = new ScriptEntry();
        se.setName(name);
        se.setCommands(commands);
        se.setLastRuntime(-1L);
        se.setSetOnBoot(false);
        se.setId(db.getSequence());
        db.close();

        ScriptListController controller = ScriptListController.getInstance();
        if (controller != null && controller.adapter != null) {
            // The entry is added to both controller.scripts and the adapter's items, the empty
            // state is refreshed, and the list is re-sorted.
            controller.scripts.add(se);
            controller.adapter.getItems().add(se);
            controller.adapter.notifyDataSetChanged();
            controller.updateEmptyState(controller.adapter.getItems().isEmpty());
            controller.sortScripts();
        }

        // This closes the file browser when one has been opened through openFileBrowser.
        if (fileDialog != null)
            fileDialog.dismiss();
    }

    /**
     * Shows a dialog to choose the scripts to import from
     *
     * @param scripts A List of maps holding the name and url of each script to choose from
     */
    public void showScriptChooser(List<HashMap<String, Object>> scripts) {
        // selected starts all false, so no entry is ticked when the chooser opens.
        int l = scripts.size();
        names = new String[l];
        urls = new String[l];
        selected = new boolean[l];

        for (int i = 0; i < l; i++) {
            HashMap<String, Object> s = scripts.get(i);
            String name = (String) s.get("name");
            String url = (String) s.get("url");

            names[i] = name;
            urls[i] = url;
        }

        new DialogBuilder(activity, theme)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setTitle(R.string.dt_scripts)
                .setIcon(R.drawable.fb_script)
                .setMultiChoiceItems(names, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The tick state is stored by the index the chooser reports, which matches
                        // names and urls.
                        selected[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_import, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chooser is dismissed before importSelected shows the progress dialog
                        // in its place.
                        dialog.dismiss();
                        importSelected();
                    }
                })
                .show();
    }

    /**
     * Shows a file browser dialog to import the selected file as a script
     */
    public void openFileBrowser() {
        FileBrowserDialog dialog = new FileBrowserDialog(activity);
        dialog.setOnCloseListener(new FileBrowserCloseListener() {
            @Override
            public void onClose() {
                if (fileDialog != null)
                    fileDialog.dismiss();
            }
        });
        dialog.setOnFileClickListener(new FileClickListener() {
            @Override
            public void onFileClick(View v, FileItem item) {
                // Files over 75 * 1024 = 76,800 bytes are refused with a toast. For example, an
                // 80,000-byte file stops here and nothing is saved.
                long size = item.length();
                if (size > (75 * 1024)) {
                    Toast.makeText(activity, R.string.tst_file_too_large, Toast.LENGTH_LONG).show();
                    return;
                }

                final String name = item.getName();
                // The script takes the file's name, and its text is read with the same 75 * 1024
                // limit.
                String commands = TextEditor.readFile(item.getPath(), 75 * 1024, 1000);

                saveScript(name, commands);
            }
        });

        // The dialog is stored in fileDialog so that saveScript can close the browser once the
        // file has been saved.
        fileDialog = dialog.createDialog(0);
        fileDialog.show();
    }

}
