/*
 * Base screen for the auto-start list. It builds an AppList over the list layout, reloads the last
 * query, and puts an action drop-down in the action bar whose labels and values come from two
 * index-aligned string arrays. Picking an entry loads receivers for that action, and menu and
 * destroy calls are forwarded to the AppList.
 */
package com.valdaza.apps.autostart.manager.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.autostart.manager.data.AppList;
import com.jrummyapps.autostartmanager.R;

public class AutoStartActivity extends AppCompatActivity implements ActionBar.OnNavigationListener {

	private static final String TAG = "AutoStartActivity";

	private AppList mAppList;
    private boolean mFromUser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lv_main);
		
		mAppList = new AppList(this);
		mAppList.loadLastQuery();

		configureActionBar();
	}

	private void configureActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getSupportActionBar().getThemedContext(),
				R.array.auto_start_actions, R.layout.support_simple_spinner_dropdown_item);
		adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, this);

		setDropDownPosition();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		super.onDestroy();
		mAppList.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		mAppList.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(mAppList.onOptionsItemSelected(item)) return true;
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps the AppList's current action to its index in auto_start_actions_values so the drop-down
	 * shows it; a null action is treated as empty and an unmatched one falls back to 0, e.g. an
	 * action equal to values[2] gives 2.
	 */
	private int getSpinnerPosition() {
		String action = mAppList.getAction();
		if(action == null) action = "";
		String[] values = getResources().getStringArray(R.array.auto_start_actions_values);
		for(int x = 0; x < values.length; x++) {
			if(action.equals(values[x])) {
				return x;
			}
		}
		return 0;
	}

	private void setDropDownPosition() {
		int position = getSpinnerPosition();
		getSupportActionBar().setSelectedNavigationItem(position);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// The first callback is swallowed and only sets mFromUser, so the list from loadLastQuery
		// is not reloaded; each later selection loads receivers for the value at the same index as
		// the chosen label.
		if(!mFromUser) {
			mFromUser = true;
			return false;
		}
		String[] values = getResources().getStringArray(R.array.auto_start_actions_values);
		String action = values[itemPosition];
		mAppList.loadReceivers(action);
		return true;
	}
}
