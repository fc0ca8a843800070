/*
 * Hosts the voltage screen: it inflates the layout, builds a VoltageControl, starts its load, and
 * hands options menu creation and item clicks to it.
 */
package com.valdaza.apps.voltage.control.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.voltage.control.data.VoltageControl;
import com.jrummyapps.cpucontrol.R;

public class VoltageControlActivity extends AppCompatActivity {

	private VoltageControl mVoltageControl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lv_main);
		
		// Built after setContentView, since the VoltageControl constructor looks up this
		// activity's content view.
		mVoltageControl = new VoltageControl(this);
		mVoltageControl.load();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mVoltageControl.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The controller sees each click first; only items it does not handle reach the default
		// handling.
		if (mVoltageControl.onOptionsItemSelected(item))
			return true;
		
		return super.onOptionsItemSelected(item);
	}

}
