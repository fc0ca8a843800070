/*
 * Opens a theme for installing and wires the action bar to a ThemeInstaller that does the work.
 * The input comes from extras (a serialized icon pack map, a zip path or a download URL) or from
 * the intent's data URI, and one is picked in a fixed order: icon pack, then zip path, then URL.
 * ThemeInstaller is created with its buttons hidden, loads the picked input, and then serves the
 * menu actions install, backup, select all and select none; cancel and the up arrow finish the
 * screen. A route with nothing to load ends in exitWithError.
 */
package com.valdaza.apps.icon.changer.activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.icon.changer.data.ThemeInstaller;
import com.jrummyapps.thememanager.R;

import java.util.HashMap;

public class ThemeInstallerActivity extends AppCompatActivity {

    private ThemeInstaller mThemeInstaller;

    private static final String TAG = "IconChangerActivity";
    /**
     * Extra keys shared with callers; ThemeDetailsActivity sends either zip_path or icon_pack_url
     * under these same strings.
     */
    public static final String EXTRA_ZIP_PATH = "zip_path";
    public static final String EXTRA_ICON_PACK = "icon_pack";
    public static final String EXTRA_ICON_PACK_URL = "icon_pack_url";

    private static final int MENU_INSTALL = Menu.FIRST;
    private static final int MENU_CANCEL = Menu.FIRST + 1;
    private static final int MENU_SELALL = Menu.FIRST + 2;
    private static final int MENU_SELNONE = Menu.FIRST + 3;
    private static final int MENU_BACKUP = Menu.FIRST + 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_icon_installer);

        Bundle extras = getIntent().getExtras();
        String zipPath = null;
        String zipUrl = null;
        HashMap<String, String> iconPack = null;

        Uri data = getIntent().getData();

        // An intent with neither extras nor data has nothing to load, so the screen closes before
        // any action bar or installer setup.
        if (extras == null && data == null) {
            exitWithError("Theme not found or is corrupt!");
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (extras != null) {
            zipPath = extras.getString(EXTRA_ZIP_PATH);
            zipUrl = extras.getString(EXTRA_ICON_PACK_URL);
            try {
                // A missing extra gives null, and a value of another type throws on the cast and
                // is ignored; either way iconPack stays null and the zip path or URL is used
                // instead.
                iconPack = (HashMap<String, String>) getIntent().getSerializableExtra(
                        EXTRA_ICON_PACK);
            } catch (Exception ignored) { }
        }

        // A data URI path overrides any zip_path extra. A content URI's path is no file path: its
        // file is read from the MediaStore data column (as in RomInstallQueueActivity).
        if (data != null && ContentResolver.SCHEME_CONTENT.equals(data.getScheme())) {
            try (Cursor cursor = getContentResolver().query(data,
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                cursor.moveToFirst();
                zipPath = cursor.getString(0);
            } catch (Exception ignored) { }
        } else if (data != null && data.getPath() != null)
            zipPath = data.getPath();

        mThemeInstaller = new ThemeInstaller(this);
        mThemeInstaller.hideButtons();
        // Priority example: an intent with both icon_pack and zip_path loads only the icon pack,
        // and one with zip_path and icon_pack_url loads only the zip. A content URI whose query
        // fails leaves zipPath as the extra's value or null.
        if (iconPack != null)
            mThemeInstaller.loadIconPack(iconPack);
        else if (zipPath != null)
            mThemeInstaller.loadZip(zipPath);
        else if (zipUrl != null)
            mThemeInstaller.loadURL(zipUrl);
        else {
            exitWithError("Theme not found or is corrupt!");
        }
    }

    /**
     * Shows a toast, logs the given reason under TAG at info level and finishes; finish only
     * schedules the close, so callers return right after it.
     */
    private void exitWithError(String error) {
        Toast.makeText(getApplicationContext(), "ZIP not found or corrupt!", Toast.LENGTH_LONG).show();
        Log.i(TAG, "Error loading theme: " + error);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cancel and install stay on the bar with their text; backup and the two selection items
        // use COLLAPSE_ACTION_VIEW without ALWAYS or IF_ROOM, so they go to the overflow menu.
        menu.add(0, MENU_CANCEL, Menu.NONE, getString(R.string.db_cancel).toUpperCase()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, MENU_INSTALL, Menu.NONE, getString(R.string.db_install).toUpperCase()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, MENU_BACKUP, Menu.NONE, getString(R.string.db_backup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, MENU_SELALL, Menu.NONE, getString(R.string.tb_select)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, MENU_SELNONE, Menu.NONE, getString(R.string.tb_unselect)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_INSTALL:
                // Install is handed to promptBackupAndInstall instead of installing directly, so
                // ThemeInstaller decides what the user sees first.
                mThemeInstaller.promptBackupAndInstall();
                return true;
            case MENU_BACKUP:
                mThemeInstaller.createBackup();
                return true;
            case MENU_SELALL:
                mThemeInstaller.selectAll();
                return true;
            case MENU_SELNONE:
                mThemeInstaller.deselectAll();
                return true;
            // Cancel and the up arrow share one branch: both just finish without installing.
            case MENU_CANCEL:
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
