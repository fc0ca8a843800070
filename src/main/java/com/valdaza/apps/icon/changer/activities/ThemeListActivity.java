/*
 * Shows the theme list on the lv_main layout and hands loading, back presses and the options menu
 * to a ThemeList built in onCreate. Back does not reach super, so leaving the screen is up to
 * ThemeList, and any menu item ThemeList does not claim falls to the default handling.
 */
package com.valdaza.apps.icon.changer.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.icon.changer.data.ThemeList;
import com.jrummyapps.thememanager.R;

public class ThemeListActivity extends AppCompatActivity {

    private ThemeList mThemeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_main);
        mThemeList = new ThemeList(this);
        mThemeList.loadThemeList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        mThemeList.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mThemeList.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mThemeList.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

}
