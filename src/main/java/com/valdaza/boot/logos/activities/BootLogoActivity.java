/*
 * Hosts the boot logo list screen on the lv_main layout, showing BootLogos' device name as the
 * action bar subtitle and forwarding back presses and options-menu events to that controller.
 */
package com.valdaza.boot.logos.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.boot.logos.data.BootLogos;
import com.jrummyapps.bootlogochanger.R;

public class BootLogoActivity extends AppCompatActivity {

	private BootLogos mBootLogos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lv_main);

		mBootLogos = new BootLogos(this);

		getSupportActionBar().setSubtitle(mBootLogos.getDeviceName());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so BootLogos alone decides what back does, including whether the
		// screen closes.
		mBootLogos.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mBootLogos.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mBootLogos.onOptionsItemSelected(item)) return true;
		return super.onOptionsItemSelected(item);
	}
}
