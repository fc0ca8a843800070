/*
 * Shows a list of backups through BoxBackupList. The list loads in onCreate, reloads whenever
 * BoxBackupList says an activity result was its own, and gets resume and destroy callbacks. Its
 * menu items are added only once its mLoaded flag is true.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.data.BoxBackupList;
import com.jrummyapps.appmanager.cloud.R;

public class BoxBackupListActivity extends AppCompatActivity {

	private BoxBackupList mBoxList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so these come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lv_main);

		mBoxList = new BoxBackupList(this);
		mBoxList.load();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass onActivityResult is not called here, whether or not the list handles the
		// result.
		if (mBoxList.onActivityResult(requestCode, resultCode, data)) {
			mBoxList.load();
			
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mBoxList.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mBoxList.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Before the first load finishes, only the superclass menu is built.
		if (mBoxList.mLoaded){
			mBoxList.onCreateOptionsMenu(menu);
			
		}
		
		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (mBoxList != null && mBoxList.mLoaded) {
			if (mBoxList.onOptionsItemSelected(item)) {
				return true;
				
			}
			
		}
		
		return super.onOptionsItemSelected(item);
		
	}
	
	
}
