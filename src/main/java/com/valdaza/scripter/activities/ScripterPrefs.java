/*
 * Preference screen with two actions. Backup writes every stored script to a file named after the
 * script in a scripts folder on external storage. Restore reads each file in that folder back and
 * adds it as a script. Both show a progress dialog and do their work on a worker thread that
 * reports through mHandler: what 0 closes the dialog, 1 shows mToastMsg, and 2 adds one restored
 * script from the message bundle.
 */
package com.valdaza.scripter.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.scripter.actions.ImportScript;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.io.File;

public class ScripterPrefs extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * Both backup and restore use this folder, so file names in it become script names on restore.
     */
    private static final File BACKUP_DIR = new File(Constants.EXTERNAL_STORAGE, "/romtoolbox/scripts");
    private static final String BACKUP_SCRIPTS = "backup_scripts";
    private static final String RESTORE_SCRIPTS = "restore_scripts";
    private Preference mBackupScriptsPref;
    private Preference mRestoreScriptsPref;
    private EasyDialog mPbarDialog;
    /**
     * Set by a worker thread just before it sends message 1, which then displays it.
     */
    private String mToastMsg;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Skips dismissing when the activity is finishing.
                    if (mPbarDialog != null && !isFinishing()) {
                        mPbarDialog.dismiss();
                    }
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(), mToastMsg, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    ImportScript importer = new ImportScript(ScripterPrefs.this);
                    Bundle data = msg.getData();
                    importer.addScript(data.getString("name"), data.getString("commands"));
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.scripter_prefs);
        PreferenceScreen prefs = getPreferenceScreen();
        mBackupScriptsPref = prefs.findPreference(BACKUP_SCRIPTS);
        mRestoreScriptsPref = prefs.findPreference(RESTORE_SCRIPTS);

        mBackupScriptsPref.setOnPreferenceClickListener(this);
        mRestoreScriptsPref.setOnPreferenceClickListener(this);
    }

    private void backupScripts() {
        mPbarDialog = new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dm_backingup)
                .show();

        Thread backup = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Creates the folder tree before any script file is written into it.
                BACKUP_DIR.mkdirs();
                ScripterDatabase scriptDb = new ScripterDatabase(ScripterPrefs.this);
                String name;
                String commands;
                for (Script script : Scripter.getScriptsFromDatabase(scriptDb)) {
                    name = script.getName();
                    commands = script.getCommands();
                    // Each file is named after its script, so two scripts with the same name map
                    // to the same path.
                    FileUtils.createNewFile(new File(BACKUP_DIR, name), commands);
                }
                mHandler.sendEmptyMessage(0);
                mToastMsg = getString(R.string.tst_backup_complete);
                mHandler.sendEmptyMessage(1);
            }
        };
        backup.start();
    }

    private void restoreScripts() {
        // Null means the folder is missing or cannot be listed, which yields a toast and no work.
        // An empty folder gives an empty array, so restore still runs and adds nothing.
        String[] children = BACKUP_DIR.list();
        if (children == null) {
            Toast.makeText(getApplicationContext(), R.string.tst_no_backups_found,
                    Toast.LENGTH_LONG).show();
            return;
        }
        mPbarDialog = new EasyDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dm_restoring)
                .show();

        Thread restore = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                File file;
                String name;
                String commands;
                for (String filename : BACKUP_DIR.list()) {
                    file = new File(BACKUP_DIR, filename);
                    name = file.getName();
                    commands = TextEditor.openFile(file, 75000, 1000);
                    // One message per file, carrying name and commands under the bundle keys that
                    // case 2 of mHandler reads.
                    Message msg = mHandler.obtainMessage(2);
                    Bundle data = new Bundle();
                    data.putString("name", name);
                    data.putString("commands", commands);
                    msg.setData(data);
                    msg.setTarget(mHandler);
                    msg.sendToTarget();
                }
                // Queued after every add message, so all scripts are added in order before the
                // dialog closes and the toast appears.
                mHandler.sendEmptyMessage(0);
                mToastMsg = getString(R.string.tst_restore_complete);
                mHandler.sendEmptyMessage(1);
            }
        };
        restore.start();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == mBackupScriptsPref) {
            backupScripts();
            return true;
        } else if (preference == mRestoreScriptsPref) {
            restoreScripts();
            return true;
        } else {
            // Other preferences are not handled here, so default handling applies.
            return false;
        }
    }

}
