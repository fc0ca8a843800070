/*
 * Hosts the ad-detector screen: it builds an AdDetector around itself and passes it the restart
 * and options-menu callbacks.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.ad.blocker.data.AdDetector;
import com.jrummyapps.adblocker.R;

public class AdDetectorActivity extends AppCompatActivity {

	/**
	 * Each copy of this activity owns its own instance, created in onCreate.
	 */
	private AdDetector mAdDetector;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_detector);
		mAdDetector = new AdDetector(this);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		mAdDetector.onRestart();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mAdDetector.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items the detector does not handle go to the default handling.
		if (mAdDetector.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
