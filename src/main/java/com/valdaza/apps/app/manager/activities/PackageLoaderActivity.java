/*
 * Opens one package's component view: it reads a package name from the launching intent, has
 * ComponentFreezerView load it, and shows the result in the action bar.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.valdaza.apps.app.manager.ui.ComponentFreezerView;
import com.valdaza.apps.app.manager.support.PackageScanner;
import com.jrummyapps.resources2.ResourceIds;

public class PackageLoaderActivity extends com.actionbarsherlock.app.SherlockActivity {

	private ComponentFreezerView packageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// long arguments select Sherlock's requestWindowFeature overload
		requestWindowFeature((long) android.view.Window.FEATURE_PROGRESS);
		requestWindowFeature((long) android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		// Window features are requested before super.onCreate and setContentView, which they must
		// precede.
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.lv_main);

		try {
			// Null extras throw here and become the RuntimeException below; a missing key returns
			// null and is passed on.
			String pkgName = getIntent().getExtras().getString("package_name");
			packageLoader = new ComponentFreezerView(this);
			packageLoader.loadPackage(new ComponentFreezerView.Callback() {

				@Override
				public void onLoaded(PackageScanner.PackageEntry pkgEntry) {
					// Both callbacks hide the progress bar; on failure, the error text becomes the
					// title.
					setSupportProgressBarVisibility(false);
					ActionBar actionBar = getSupportActionBar();
					actionBar.setIcon(pkgEntry.icon);
					actionBar.setTitle(pkgEntry.label);
					actionBar.setSubtitle(pkgEntry.packageInfo.packageName);
				}

				@Override
				public void onFailed(String error) {
					setSupportProgressBarVisibility(false);
					ActionBar actionBar = getSupportActionBar();
					actionBar.setTitle(error);
				}
			}, pkgName);
		} catch (NullPointerException e) {
			throw new RuntimeException("No package name specified in intent extras.");
		}
	}
}
