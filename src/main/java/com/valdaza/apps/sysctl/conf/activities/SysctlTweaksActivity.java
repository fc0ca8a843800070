/*
 * Hosts the sysctl tweak screen. It builds a SysctlTweaks helper over its own content view and
 * starts loading. Once loading reports it has finished, it installs the action-bar list
 * navigation. Menu creation and item selection are handed to the helper, and items the helper does
 * not handle fall back to the default behaviour.
 */
package com.valdaza.apps.sysctl.conf.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.sysctl.conf.data.SysctlTweaks;
import com.jrummyapps.cpucontrol.R;

public class SysctlTweaksActivity extends AppCompatActivity {

    private SysctlTweaks mSysctlTweaks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sysctl_tweaks);

        mSysctlTweaks = new SysctlTweaks(this);
        // setNavigationList needs the loaded tweak list, so it waits for the finish callback
        // instead of running straight after construction.
        mSysctlTweaks.setOnLoadListener(new SysctlTweaks.OnLoadListener() {
            @Override
            public void onFinished() {
                mSysctlTweaks.setNavigationList();
            }
        });
        mSysctlTweaks.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mSysctlTweaks.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mSysctlTweaks.onOptionsItemSelected(item)) return true;
        else return super.onOptionsItemSelected(item);
    }
}
