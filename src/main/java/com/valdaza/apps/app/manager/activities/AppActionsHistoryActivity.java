/*
 * Hosts an AppActionsHistory view on a progress-enabled list layout and starts its load right
 * after the layout is set. The view also builds and handles the options menu.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.AppActionsHistory;
import com.jrummyapps.appmanager.details.R;

public class AppActionsHistoryActivity extends AppCompatActivity {

    public static final String EXTRA_PACKAGE_NAME = "package_name";
    private AppActionsHistory mMainView;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(saveInstanceState);
        setContentView(R.layout.lv_main);

        mMainView = new AppActionsHistory(this);
        mMainView.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu building is delegated only once the view exists, and the base menu is still
        // returned either way.
        if (mMainView != null)
            mMainView.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selections the view does not consume, or any that arrive before the view exists, fall
        // through to the default handling.
        if (mMainView == null || !mMainView.onOptionsItemSelected(item))
            return super.onOptionsItemSelected(item);
        return true;
    }
}
