/*
 * Shows the component freezer list for one package: it inflates the shared list layout, builds an
 * AdvancedFreezer on it, and loads the package named by the launching intent's PACKAGE_NAME extra.
 */
package com.valdaza.apps.autostart.manager.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.autostart.manager.data.AdvancedFreezer;
import com.jrummyapps.autostartmanager.R;

public class AdvancedFreezerActivity extends AppCompatActivity {

	public static final String EXTRA_PACKAGE_NAME = "PACKAGE_NAME";
	private AdvancedFreezer mAdvancedFreezer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_main);
		mAdvancedFreezer = new AdvancedFreezer(this);
		String packageName = getIntent().getExtras().getString(EXTRA_PACKAGE_NAME);
		mAdvancedFreezer.load(packageName);
	}
}
