/*
 * Hosts the status bar icon screen on the lv_main layout and hands nearly all behaviour to a
 * StatusBarIcons object created in onCreate. That object reports back through two listeners: one
 * that refreshes the options menu and sets the action bar subtitle, and one that finishes the
 * activity. Restart, back presses and menu creation and selection are forwarded to it. Both
 * listeners are set before loadData, so a load that reports back at once still reaches them.
 */
package com.valdaza.apps.icon.changer.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.icon.changer.data.StatusBarIcons;
import com.jrummyapps.thememanager.R;

public class StatusBarIconsActivity extends AppCompatActivity {

    private StatusBarIcons mData;

    /**
     * Gets a title from StatusBarIcons; invalidateOptionsMenu makes onCreateOptionsMenu run again,
     * so the data object can rebuild the menu for what it has just loaded.
     */
    private StatusBarIcons.OnIconLoadListener mOnIconLoadListener = new StatusBarIcons.OnIconLoadListener() {
        @Override
        public void OnLoaded(String activityTitle) {
            StatusBarIconsActivity.this.invalidateOptionsMenu();
            getSupportActionBar().setSubtitle(activityTitle);
        }
    };

    private StatusBarIcons.OnExitListener mOnExitListener = new StatusBarIcons.OnExitListener() {
        @Override
        public void OnExit() {
            StatusBarIconsActivity.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_main);
        mData = new StatusBarIcons(this);
        mData.setOnExitListener(mOnExitListener);
        mData.setOnIconLoadListener(mOnIconLoadListener);
        mData.loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        mData.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back does not reach super, so a press does not close the activity by itself; closing is left
     * to StatusBarIcons, for example through the exit listener.
     */
    @Override
    public void onBackPressed() {
        mData.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mData.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mData.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

}
