package com.valdaza.apps.rom.installer.activities;

import android.content.Context;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.rom.installer.content.RomDetailsView;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.jrummyapps.j.R;
import com.socialize.e_2;

public class RomDetailsActivity extends SherlockActivity {
	
	public static final String EXTRA_ROM_MANIFEST_INFO = RomDetailsActivity.class.getName() + ".EXTRA_ROM_MANIFEST_INFO";
	
	private RomDetailsView detailsHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rom_details);
		e_2.a((Context) this);
		Bundle b = getIntent().getExtras();
		RomManifestInfo manifestInfo = b.getParcelable(EXTRA_ROM_MANIFEST_INFO);
		ActionBar actionBar = getSupportActionBar(); 
		actionBar.setTitle(manifestInfo.name);
		actionBar.setIcon(RomDetailsView.romIcon);
		detailsHelper = new RomDetailsView(this);
		detailsHelper.bindManifest(manifestInfo);
	}

	@Override
	protected void onDestroy() {
		e_2.c(this);
		detailsHelper.clearCachedIcon();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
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

	@Override
	protected void onPause() {
		super.onPause();
		e_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		e_2.b(this);
	}

}
