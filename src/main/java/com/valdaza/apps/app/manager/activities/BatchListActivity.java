/*
 * Shows the apps chosen for one batch operation. It reads the app list and the operation's string
 * resource ID from the launching intent and shows the operation name as the action bar subtitle.
 * Both values go to a BatchAppList, which then gets resume, activity-result and options-menu
 * callbacks before the superclass.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.BatchAppList;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;

public class BatchListActivity extends AppCompatActivity {

    /**
     * Intent keys that BatchActivity fills. EXTRA_ACTION_ID holds an int string resource ID, not
     * text.
     */
    public static final String EXTRA_APPLIST = "applist";
    public static final String EXTRA_ACTION_ID = "stringId";

    private static final String TAG = "BatchListActivity";

    private BatchAppList mAppList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lv_main);

        ArrayList<AppInfo> appList = getIntent().getExtras().getParcelableArrayList(
                EXTRA_APPLIST);
        Log.i(TAG, "Got " + appList.size() + " apps");

        int stringId = getIntent().getExtras().getInt(EXTRA_ACTION_ID);
        // Because the action ID is a string resource, it also serves as the subtitle text.
        String title = getString(stringId);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setSubtitle(title);

        // Builder-style setters attach the apps and the action to one BatchAppList.
        mAppList = new BatchAppList(this).setApps(appList).setActionId(stringId);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppList.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BatchAppList handles the result first. If it returns true, the superclass is skipped.
        if (mAppList.onActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // BatchAppList adds its menu items, and the superclass result is still returned.
        if (mAppList != null) {
            mAppList.onCreateOptionsMenu(menu);

        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mAppList != null) {
            if (mAppList.onOptionsItemSelected(item)) {
                return true;
            }
        }

        return super.onOptionsItemSelected(item);

    }
}
