/*
 * Hosts the DNS changer screen by building a DnsChanger around itself and forwarding lifecycle,
 * activity-result and menu callbacks to it. The DnsChanger does the work for this screen.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.ad.blocker.data.DnsChanger;
import com.jrummyapps.adblocker.R;

public class DnsChangerActivity extends AppCompatActivity {

	/**
	 * Each copy of this activity owns its own instance, created in onCreate.
	 */
	private DnsChanger mDnsChanger;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dns_changer);
		mDnsChanger = new DnsChanger(this);
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		mDnsChanger.onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mDnsChanger.onResume();
	}
	
	/**
	 * Every result is forwarded whatever its request code, and the superclass method is not
	 * called.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mDnsChanger.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mDnsChanger.onPause();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mDnsChanger.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A true return means the DnsChanger consumed the item; otherwise the default handling
		// runs.
		if (mDnsChanger.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
