/*
 * Reads a package name from the launching intent and has a ComponentFreezer load that package into
 * a list layout, using the load listener to drive the progress indicator and action bar. While
 * loading, the bar shows the title passed to onStart. When loading is done, it shows the app's
 * icon, name and package name.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.ComponentFreezer;
import com.valdaza.apps.app.manager.util.ComponentInfoUtil;
import com.jrummyapps.appmanager.details.R;

public class AppFreezerActivity extends AppCompatActivity {

    public static final String EXTRA_PACKAGE_NAME = "package_name";

    private ComponentFreezer mMainView;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(saveInstanceState);
        setContentView(R.layout.lv_main);

        try {
            // If the intent carries no extras, getExtras returns null and this call throws the
            // NullPointerException that is rethrown below with a clearer message. Extras that lack
            // the key instead give a null name, which is passed on to load.
            final String packageName = getIntent().getExtras().getString(EXTRA_PACKAGE_NAME);

            mMainView = new ComponentFreezer(this);
            mMainView.load(new ComponentFreezer.OnLoadListener() {
                @Override
                public void onStart(String title) {
                    setSupportProgressBarVisibility(true);
                    getSupportActionBar().setTitle(title);
                }

                @Override
                public void onFinished(ComponentInfoUtil.PackageDetails packageDetails) {
                    setSupportProgressBarVisibility(false);
                    ActionBar actionBar = getSupportActionBar();
                    actionBar.setIcon(packageDetails.appIcon);
                    actionBar.setTitle(packageDetails.appName);
                    actionBar.setSubtitle(packageDetails.packageInfo.packageName);
                }
            }, packageName);
        } catch (NullPointerException e) {
            throw new RuntimeException("No package name specified in intent extras.");
        }
    }
}
