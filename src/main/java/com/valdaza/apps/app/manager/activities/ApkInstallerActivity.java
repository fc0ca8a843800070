/*
 * Shows a list screen whose subtitle is the storage path from Root, and hands APK loading and
 * installing to an ApkInstallerData bound to this activity. Its loading state drives the action
 * bar progress indicator, and the only menu action, Install, is forwarded to that object's
 * installSelected.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.ApkInstallerData;
import com.valdaza.apps.root.Root;
import com.jrummyapps.appmanager.R;

public class ApkInstallerActivity extends AppCompatActivity {

    private static final int MENU_INSTALL = 1;

    private ApkInstallerData mApkInstaller;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        // Window features must be requested before any content is set, so both progress features
        // come ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(saveInstanceState);
        setContentView(R.layout.lv_main);
        getSupportActionBar().setSubtitle(Root.getSdcardPath());

        mApkInstaller = new ApkInstallerData(this);
        // The listener is set before loadApks is called, so its start and finish callbacks can
        // reach the progress bar from the first load.
        mApkInstaller.setOnLoadListener(new ApkInstallerData.OnLoadListener() {
            @Override
            public void onStart() {
                setSupportProgressBarVisibility(true);
            }

            @Override
            public void onFinished() {
                setSupportProgressBarVisibility(false);
            }
        });
        mApkInstaller.loadApks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_INSTALL, 0, R.string.btn_install)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_INSTALL:
                mApkInstaller.installSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
