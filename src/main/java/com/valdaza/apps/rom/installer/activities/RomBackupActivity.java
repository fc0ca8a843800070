/*
 * Shows a BackupList under the backup and restore title. It creates the list, calls load(true) and
 * makes the list's root view the content, with nothing extra done on destroy.
 */
package com.valdaza.apps.rom.installer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.rom.installer.content.BackupList;
import com.jrummyapps.rominstaller.R;

public class RomBackupActivity extends AppCompatActivity {
    private BackupList mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.backup_and_restore);

        mView = new BackupList(this);
        mView.load(true);

        setContentView(mView.getRootView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
