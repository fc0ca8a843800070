/*
 * Adds scripts to the local database and the on-screen list, either from a file picked on the
 * device or from a list fetched from a server. The server path runs on worker threads that post
 * numbered messages to mHandler, which does the dialog and list work. Code 2 (list fetched) opens
 * a multi-choice picker. Each checked script is then downloaded in turn, added (1) and counted on
 * a progress bar (3), until the loop ends (0). Both paths end in addScript.
 */
package com.valdaza.scripter.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.file.manager.filelist.FileDialogs;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.util.HashMap;
import java.util.List;

public class ImportScript {

    /**
     * File imports are capped at 75 × 1024 = 76,800 bytes.
     */
    private static final int MAX_BYTES = 75 * 1024;
    private Activity mActivity;
    private boolean mCancelImport;
    /**
     * mItems, mUrls and mCheckedItems are parallel arrays indexed by position in the server list,
     * rebuilt each time the picker is built.
     */
    private boolean[] mCheckedItems;
    private Dialog mDialog;
    private String[] mItems;
    public List<HashMap<String, Object>> mScriptsFromServer;
    private EasyDialog mPbarDialog, mProgressDialog;
    private String[] mUrls;
    private int mThemeId;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs ImportScript;
     * messages from the worker threads are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    if (mPbarDialog != null) {
                        mPbarDialog.dismiss();
                    }
                    break;

                case 1:

                    String name = msg.getData().getString("name");
                    String commands = msg.getData().getString("commands");
                    addScript(name, commands);
                    break;

                case 2:

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                    // The fetch has finished: the wait dialog closes and the picker opens with the
                    // fetched list.
                    importFromServer(mScriptsFromServer);
                    break;

                case 3:

                    String scriptName = msg.getData().getString("msg");
                    // Advances the bar by one, labelled with the script just added.
                    mPbarDialog.incrementProgress(scriptName);
                    break;

            }
        }
    };

    public ImportScript(Activity activity) {
        this(activity, MainUtil.getDialogTheme());
    }

    public ImportScript(Activity activity, int themeId) {
        mActivity = activity;
        mThemeId = themeId;
    }

    /**
     * Shows the picker at once if the list is already cached. Otherwise it shows a cancellable
     * wait dialog and fetches on a new thread, which then posts code 2.
     */
    public void importFromServer() {
        if (mScriptsFromServer != null) {
            importFromServer(mScriptsFromServer);
            return;
        }
        mProgressDialog = new EasyDialog.Builder(mActivity, mThemeId).setTitle(R.string.please_wait)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setIndeterminateProgress(R.string.dm_getting_scripts)
                .show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Assigned before message 2 is sent, so the handler reads the fetched list.
                mScriptsFromServer = Scripter.getScriptsFromServer();
                mHandler.sendEmptyMessage(2);
            }
        }.start();
    }

    /**
     * Each entry must hold String values under "name" and "url". For two entries the picker lists
     * both names with none checked, because the new mCheckedItems starts all false.
     */
    public void importFromServer(List<HashMap<String, Object>> scripts) {
        int size = scripts.size();
        mItems = new String[size];
        mUrls = new String[size];
        mCheckedItems = new boolean[size];

        for (int i = 0; i < size; i++) {
            HashMap<String, Object> hm = scripts.get(i);
            String name = (String) hm.get("name");
            String url = (String) hm.get("url");
            mItems[i] = name;
            mUrls[i] = url;
        }

        new EasyDialog.Builder(mActivity, mThemeId).setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setTitle(R.string.dt_scripts)
                .setIcon(R.drawable.fb_script)
                .setMultiChoiceItems(mItems, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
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
                .setPositiveButton(R.string.db_import, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        readAndImportScripts();
                    }
                })
                .show();
    }

    /**
     * Counts the checked entries to size the progress bar: three of five checked gives a max of 3.
     * With none checked it returns without showing anything. Otherwise one thread downloads each
     * checked URL in list order.
     */
    private void readAndImportScripts() {
        final boolean[] checked = mCheckedItems;
        int max = 0;

        for (boolean b : checked) {
            if (b) {
                max++;
            }
        }

        if (max == 0) {
            return;
        }

        // Reset so a cancel from an earlier import does not stop this one.
        mCancelImport = false;

        mPbarDialog = new EasyDialog.Builder(mActivity, mThemeId).setTitle(R.string.please_wait)
                .setHorizontalProgress(max, 0, "")
                .setIndeterminateProgress(R.string.dm_importing)
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only sets a flag that the loop checks before each script, so a download
                        // already under way still finishes and is added.
                        mCancelImport = true;
                    }
                })
                .setNegativeButton(R.string.db_minimize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the dialog without setting the cancel flag, so the import keeps
                        // running.
                        dialog.dismiss();
                    }
                })
                .show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                for (int i = 0; i < mCheckedItems.length && !mCancelImport; i++) {
                    if (mCheckedItems[i]) {
                        String name = mItems[i];
                        String commands = NetworkUtil.readFromUrl(mUrls[i]);

                        // The add message is sent before the progress message, and the handler
                        // processes them in order, so the bar advances only after addScript has
                        // run for this script.
                        Message msg1 = mHandler.obtainMessage(1);
                        Bundle b1 = new Bundle();
                        b1.putString("name", name);
                        b1.putString("commands", commands);
                        msg1.setData(b1);
                        msg1.setTarget(mHandler);
                        msg1.sendToTarget();

                        Message msg2 = mHandler.obtainMessage(3);
                        Bundle b2 = new Bundle();
                        b2.putString("msg", name);
                        msg2.setData(b2);
                        msg2.setTarget(mHandler);
                        msg2.sendToTarget();
                    }
                }
                // Sent on every exit from the loop, completed or cancelled, to close the progress
                // dialog.
                mHandler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Opens a file picker. A clicked file no larger than MAX_BYTES is read as text and added under
     * its file name, and addScript then closes the picker through mDialog.
     */
    public void importFile() {
        FileDialogs fd = new FileDialogs(mActivity);

        fd.setOnFileListExitListener(new OnFileListExitListener() {
            @Override
            public void onFileListExit() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        fd.setOnFileClickListener(new OnFileClickListener() {
            @Override
            public void onFileClicked(View v, FileInfo file) {
                // Larger files get a toast, and nothing is read or added.
                if (file.getFileSize() > MAX_BYTES) {
                    Toast.makeText(mActivity, R.string.tst_file_too_large, Toast.LENGTH_LONG).show();
                    return;
                }

                String name = file.getFilename();
                String commands = TextEditor.openFile(file.getFile(), MAX_BYTES, 1000);
                addScript(name, commands);
            }
        });
        mDialog = fd.getDialog(0);
        mDialog.show();
    }

    /**
     * Inserts the row with no last run (-1) and the boot flag off, then builds a matching Script
     * carrying the new row id, so the list entry and the row agree.
     */
    public void addScript(String name, String commands) {
        ScripterDatabase db = new ScripterDatabase(mActivity);
        db.open(false);
        db.createScript(name, commands, -1L, 0);

        Script s = new Script();
        s.setName(name);
        s.setCommands(commands);
        s.setLastRunTime(-1L);
        s.setSetOnBoot(false);
        s.setRowId(db.getLastID());
        db.close();

        Scripter scripter = Scripter.getScripter();

        // The in-memory lists change only while the script screen and its adapter exist; the row
        // is stored either way.
        if (scripter != null && scripter.mAdapter != null) {
            scripter.mScripts.add(s);
            scripter.mAdapter.getListItems().add(s);
            scripter.mAdapter.notifyDataSetChanged();
            scripter.setEmptyList(scripter.mAdapter.getListItems().isEmpty());
            scripter.sortScripts();
        }

        // Closes the file picker after a file import; when only a server import has run, mDialog
        // is null.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
