/*
 * Shows the ad lists screen, with action-bar tabs for black, white and redirection lists. Each
 * selected tab's title is passed to AdLists.loadList. The options menu is handed to the same
 * AdLists instance.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.valdaza.apps.ad.blocker.data.AdLists;
import com.jrummyapps.adblocker.R;

public class AdListsActivity extends AppCompatActivity implements ActionBar.TabListener {

    private AdLists mAdLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_main);

        // Must exist before the tabs are added. Adding the first tab selects it, which calls
        // onTabSelected and so loadList("Black") during onCreate.
        mAdLists = new AdLists(this);

        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        ActionBar.Tab tab = getSupportActionBar().newTab();
        tab.setText("Black");
        tab.setTabListener(this);
        getSupportActionBar().addTab(tab);
        tab = getSupportActionBar().newTab();
        tab.setText("White");
        tab.setTabListener(this);
        getSupportActionBar().addTab(tab);
        tab = getSupportActionBar().newTab();
        tab.setText("Redirection");
        tab.setTabListener(this);
        getSupportActionBar().addTab(tab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mAdLists.onCreateOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mAdLists.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The visible tab label is the key loadList receives, so renaming a tab changes which list
        // it asks for.
        String title = tab.getText().toString();
        mAdLists.loadList(title);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
