/*
 * Shows one boot logo passed in the launching intent under the "boot_logo" extra. It titles the
 * action bar with the logo's title and author and hands the map to a BootLogoPreviewHelper, which
 * draws the preview and owns the menu actions. Menu creation and selection are delegated to that
 * helper, and the home button finishes the activity.
 */
package com.valdaza.boot.logos.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.boot.logos.core.BootLogoPreviewHelper;
import com.jrummyapps.bootlogos.R;

import java.util.HashMap;

public class LogoPreviewActivity extends SherlockActivity {
	
	private BootLogoPreviewHelper helper;
	
	private void showError(String message) {
		Log.d("BootLogoInstallerActivity", "Failed starting boot logo installer: " + message);
		Toast.makeText(getApplicationContext(), "Failed initializing the boot logo installer.\nError:" + message, Toast.LENGTH_LONG).show();
		finish();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bl_preview);
		
		HashMap<String, String> logo = null;
		try {
			// Any failure reading the extra, such as missing extras or a wrong type, ends in
			// showError, which finishes the activity; each return keeps the rest of onCreate from
			// running on a null map.
			logo = (HashMap<String, String>) getIntent().getExtras().getSerializable("boot_logo");
		} catch (ClassCastException e) {
			showError(e.getLocalizedMessage());
			return;
		} catch (NullPointerException e) {
			showError(e.getLocalizedMessage());
			return;
		} catch (Exception e) {
			showError(e.getLocalizedMessage());
			return;
		}
		
		String title = logo.get("title");
		String author = logo.get("author");
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(title);
		actionBar.setSubtitle("By: " + author);
		
		// This must follow setContentView, since the helper looks up the preview views in this
		// activity's root view.
		helper = new BootLogoPreviewHelper(LogoPreviewActivity.this);
		helper.loadPreview(logo);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		helper.addMenuItems(menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (helper.handleMenuItem(item)) {
			return true;
		}
		// Home is checked only after the helper declines the item, so helper ids never close the
		// screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
}
