/*
 * Single-screen activity that creates an AdBlocker for itself and forwards the restart, activity
 * result and options menu callbacks to it, switching the window progress bar on and off as the
 * blocker reports host info loading.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.ad.blocker.data.AdBlocker;
import com.jrummyapps.adblocker.R;

public class AdBlockerActivity extends AppCompatActivity {

	/**
	 * Held per activity instance. It is set in onCreate and is null before
	 * that.
	 */
	private AdBlocker mAdBlocker;
	private AdBlocker.OnHostInfoLoadListener mOnHostInfoLoadListener = new AdBlocker.OnHostInfoLoadListener() {
		
		@Override
		public void onLoading() {
			setSupportProgressBarVisibility(true);
		}
		
		@Override
		public void onFinished() {
			setSupportProgressBarVisibility(false);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView; after the
		// content is set the request fails.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_blocker);

		mAdBlocker = new AdBlocker(this, mOnHostInfoLoadListener);
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// onCreate always runs before onRestart, so mAdBlocker is set by this point.
		mAdBlocker.onRestart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mAdBlocker.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mAdBlocker.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true when the blocker consumed the item stops the default handling.
		if (mAdBlocker.onOptionsItemSelected(item))
			return true;
		return super.onOptionsItemSelected(item);
	}

}
