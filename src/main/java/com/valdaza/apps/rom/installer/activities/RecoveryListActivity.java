/*
 * Shows the recovery_list layout, lets a RecoveryList load into it and forwards onDestroy to that
 * list before the activity's own teardown.
 */
package com.valdaza.apps.rom.installer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.rom.installer.content.RecoveryList;
import com.jrummyapps.rominstaller.R;

public class RecoveryListActivity extends AppCompatActivity {
    private RecoveryList mRecoveryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recovery_list);
        // load() returns the list itself, which is kept so that onDestroy can reach it.
        mRecoveryList = new RecoveryList(this).load();
    }

    @Override
    public void onDestroy() {
        mRecoveryList.onDestroy();
        super.onDestroy();
    }
}
