/*
 * Runs the main app list screen, where an AppList object owns the data, menu and results. The
 * activity sets it up once, forwards lifecycle, menu and activity-result callbacks to it, and
 * drives the window progress bar from its app-loading callbacks. Setup registers a package
 * receiver, loads processes and then loads apps, and the storage bar is refreshed when loading
 * finishes.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.AppList;
import com.valdaza.apps.app.manager.dialogs.HiddenApps;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.jrummyapps.appmanager.R;

import java.util.List;

public class AppListActivity extends AppCompatActivity {

    private AppList mAppList;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(saveInstanceState);
        setContentView(R.layout.applist);

        mAppList = new AppList(this);

        // Add this context's package to the hidden packages, only once
        if (!mAppList.getAppPrefs().getBoolean("set_hidden_packages", false)) {
            String[] hiddenPackages = { mAppList.getContext().getPackageName() };
            HiddenApps.setHiddenPackages(mAppList.getAppPrefs(), hiddenPackages);
            mAppList.getAppPrefs().setBoolean("set_hidden_packages", true);
        }

        // Lets AppList ask for the options menu to be rebuilt, which invalidateOptionsMenu does by
        // calling onCreateOptionsMenu again.
        AppList.OnUpdateOptionsMenuListener updateListener = new AppList.OnUpdateOptionsMenuListener() {
            @Override
            public void onUpdateOptionsMenu() {
                invalidateOptionsMenu();
            }
        };
        mAppList.registerPackageReceiver();
        mAppList.loadProcesses(false);
        mAppList.setOnUpdateOptionsMenuListener(updateListener);
        mAppList.loadApps(new AppLoader.OnAppLoadListener() {
            @Override
            public void onStart() {
                setSupportProgressBarVisibility(true);
            }

            @Override
            public void onApplicationAdded(AppInfo appInfo, int percentLoaded) {
                // The window progress bar runs from 0 to 10000, so the percentage is scaled by
                // 100; for example, 45 percent becomes 4500.
                setSupportProgress(percentLoaded * 100);
            }

            @Override
            public void onStartLoading(int totalApps) {
            }

            @Override
            public void onFinished(List<AppInfo> appList) {
                mAppList.loadStorageBarFromSettings(false);
                setSupportProgressBarVisibility(false);
            }
        }, 0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAppList.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppList.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppList.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AppList sees each result first, and when it reports the result as handled, the default
        // handling is skipped.
        if (mAppList.onActivityResult(requestCode, resultCode, data))
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mAppList.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mAppList.onOptionsItemSelected(item))
            return true;
        switch (item.getItemId()) {
            // The home button is consumed here with no action, so it never reaches the default
            // handler.
            case android.R.id.home:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
