/*
 * Main-thread message handler for the preferences activity, keyed on msg.what: 0 closes the
 * progress dialog, 1 shows owner.message as a long toast, and 2 adds a script through
 * ScriptDownloader. Any other what value is ignored.
 */
package com.valdaza.scripter.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.scripter.dialogs.ScriptDownloader;

final class PrefsHandler extends Handler {
    final ScripterPrefs owner;

    PrefsHandler(ScripterPrefs scripterPrefs) {
        owner = scripterPrefs;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Skipped while the activity is finishing, and when no progress dialog was
                // created.
                if (owner.progressDialog != null && !owner.isFinishing())
                    owner.progressDialog.dismiss();
                break;
            case 1:
                Toast.makeText(owner.getApplicationContext(), owner.message,
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                ScriptDownloader sm = new ScriptDownloader(owner);
                // Expects the script name and command text under the keys name and commands in the
                // message data.
                Bundle b = msg.getData();
                sm.addScript(b.getString("name"), b.getString("commands"));
                break;
        }
    }
}
