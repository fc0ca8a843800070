/*
 * Shows one ROM's details: onCreate reads a parcelable manifest from the launching intent's
 * extras, titles the action bar with its name and passes it to a RomDetails helper, which
 * onDestroy releases.
 */
package com.valdaza.apps.rom.installer.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.rom.installer.content.RomDetails;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.jrummyapps.j.R;

public class RomDetailsActivity extends AppCompatActivity {
	
	/**
	 * Extra key under which callers must put a RomManifestInfo, since onCreate reads it without
	 * checking for null.
	 */
	public static final String EXTRA_ROM_MANIFEST_INFO = RomDetailsActivity.class.getName() + ".EXTRA_ROM_MANIFEST_INFO";
	
	private RomDetails detailsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rom_details);
		Bundle b = getIntent().getExtras();
		RomManifestInfo manifestInfo = b.getParcelable(EXTRA_ROM_MANIFEST_INFO);
		getSupportActionBar().setTitle(manifestInfo.name);
		detailsHelper = new RomDetails(this);
		detailsHelper.init(manifestInfo);
	}

	@Override
	protected void onDestroy() {
		detailsHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		// The action bar's up arrow just finishes this activity rather than navigating to a
		// parent.
		case android.R.id.home:
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}
}
