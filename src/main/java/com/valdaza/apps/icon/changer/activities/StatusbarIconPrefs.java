/*
 * Shows the status bar icon preference screen from an XML resource and keeps a boot receiver's
 * enabled state in step with the restore wallpaper setting. A change listener on the default
 * shared preferences passes each new value of that key to WallpaperHelper. The action bar offers
 * an up arrow that finishes the screen and an always-shown backups item that opens
 * ThemeBackupActivity.
 */
package com.valdaza.apps.icon.changer.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.valdaza.AppCompatPreferenceActivity;
import com.valdaza.apps.icon.changer.util.WallpaperHelper;
import com.jrummyapps.thememanager.R;

public class StatusbarIconPrefs extends AppCompatPreferenceActivity {

    /**
     * Static, so it holds the preferences fetched by the latest onCreate across instances; it is
     * assigned there before the listener is registered.
     */
    private static SharedPreferences sPrefs;
    private static final int MENU_BACKUPS = Menu.FIRST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addPreferencesFromResource(R.xml.statusbar_icon_prefs);

        sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // SharedPreferences holds its change listeners weakly, so the listener lives in a field of
        // the activity; an anonymous instance made only for this call could be collected and stop
        // firing.
        sPrefs.registerOnSharedPreferenceChangeListener(mOnSharedPreferenceChangeListener);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only this key triggers the receiver update; changes to any other preference are
            // ignored. The false default covers a key that is absent.
            if (key.equals("ic_restore_wallpaper_setting")) {
                boolean state = sharedPreferences.getBoolean("ic_restore_wallpaper_setting", false);
                WallpaperHelper.setWallpaperBootReceiverState(StatusbarIconPrefs.this, state);
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_BACKUPS, 0, getString(R.string.m_backups)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whichever
        // screen started this one.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case MENU_BACKUPS:
                Intent intent = new Intent(this, ThemeBackupActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
