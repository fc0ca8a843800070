/*
 * Shows the preview screen for one boot logo that arrives as a serialized HashMap extra. The
 * action bar takes its title from the map's "title" entry and its subtitle from "author". The map
 * is then handed to a BootLogoInstaller, which owns the preview and the menu actions.
 */
package com.valdaza.boot.logos.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.boot.logos.data.BootLogoInstaller;
import com.jrummyapps.bootlogochanger.R;

import java.util.HashMap;

public class BootLogoInstallerActivity extends AppCompatActivity {

	private static final String TAG = "LogoInstallerActivity";

	public static final String EXTRA_BOOT_LOGO = "boot_logo";

	private BootLogoInstaller mInstaller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bl_preview);

		HashMap<String, String> bootLogo;

		// Missing extras surface as NullPointerException and a non-map extra as
		// ClassCastException; every failure shows a toast, finishes the activity and returns
		// before mInstaller is created.
		try {
			bootLogo = (HashMap<String, String>) getIntent().getExtras().getSerializable(
					EXTRA_BOOT_LOGO);
		} catch (ClassCastException e) {
			exitWithError(e.getLocalizedMessage());
			return;
		} catch (NullPointerException e) {
			exitWithError(e.getLocalizedMessage());
			return;
		} catch (Exception e) {
			exitWithError(e.getLocalizedMessage());
			return;
		}

		final String title = bootLogo.get("title");
		final String creator = bootLogo.get("author");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(title);
		actionBar.setSubtitle("By: " + creator);

		mInstaller = new BootLogoInstaller(this);
		mInstaller.setBootLogo(bootLogo);
	}

	private void exitWithError(String msg) {
		Log.d(TAG, "Failed starting boot logo installer: " + msg);
		Toast.makeText(getApplicationContext(), "Failed initializing the boot logo installer.\n" +
				"Error:" + msg, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mInstaller.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Installer items are checked first; Up (android.R.id.home) closes this screen and still
		// falls through to super.
		if (mInstaller.onOptionsItemSelected(item)) {
			return true;
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
