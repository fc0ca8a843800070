/*
 * Shows a list of Dropbox backups in the lv_main layout and passes lifecycle and menu events to a
 * DropboxBackupList. Unlike the Drive list, it starts loading in onCreate with no login check, and
 * menu items are added and handled only once mLoaded is true.
 */
package com.valdaza.apps.app.manager.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.DropboxBackupList;
import com.jrummyapps.appmanager.cloud.R;

public class DropboxListActivity extends AppCompatActivity
{
	
	private DropboxBackupList	mDropboxList;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Both window features are requested before setContentView, which requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_main);
		
		mDropboxList = new DropboxBackupList(this);
		mDropboxList.load();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		mDropboxList.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mDropboxList.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Until loading finishes, only the default menu is built.
		if (mDropboxList.mLoaded)
		{
			mDropboxList.onCreateOptionsMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (mDropboxList != null && mDropboxList.mLoaded)
		{
			if (mDropboxList.onOptionsItemSelected(item))
			{
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
