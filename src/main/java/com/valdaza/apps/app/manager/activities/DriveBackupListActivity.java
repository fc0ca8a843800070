/*
 * Shows a list of Google Drive backups in the lv_main layout, passing lifecycle, activity-result
 * and menu events to a GoogleDriveBackupList. The list loads at once only when its Drive helper is
 * already logged in; otherwise a later activity result that the list handles triggers the load.
 * Menu items are added and handled only once mLoaded is true.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.GoogleDriveBackupList;
import com.jrummyapps.appmanager.cloud.R;

public class DriveBackupListActivity extends AppCompatActivity
{
	
	private GoogleDriveBackupList	mDriveList;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// requestWindowFeature must come before setContentView, so both progress features are
		// requested first.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_main);
		
		mDriveList = new GoogleDriveBackupList(this);
		if (mDriveList.mDriveHelper.isLoggedIn())
		{
			mDriveList.load();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Loads only when the list handled the result, its helper exists and nothing has loaded
		// yet, so a repeated result does not reload.
		if (mDriveList.onActivityResult(requestCode, resultCode, data)
				&& mDriveList.mDriveHelper != null && !mDriveList.mLoaded)
		{
			mDriveList.load();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mDriveList.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mDriveList.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Until the list has loaded, only the default menu is built.
		if (mDriveList.mLoaded)
		{
			mDriveList.onCreateOptionsMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (mDriveList != null && mDriveList.mLoaded)
		{
			if (mDriveList.onOptionsItemSelected(item))
			{
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
