/*
 * Shows one theme's details from a serialized map passed in the theme extra and lets the user
 * install it or open its donation link. ThemeDetails, built from that map in onCreate, supplies
 * the name for the subtitle, the download URL and the donate link. Install starts
 * ThemeInstallerActivity and passes the local zip path when a file for the URL already sits at
 * ThemeInstaller's download path, and the URL otherwise, so the installer loads the file instead
 * of the URL.
 */
package com.valdaza.apps.icon.changer.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.icon.changer.data.ThemeDetails;
import com.valdaza.apps.icon.changer.data.ThemeInstaller;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.util.HashMap;

public class ThemeDetailsActivity extends AppCompatActivity {

    private static final int MENU_INSTALL = Menu.FIRST;
    private static final int MENU_DONATE = Menu.FIRST + 1;

    private ThemeDetails mThemeDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_theme_details);
        HashMap<String, Object> theme;
        try {
            // The cast is checked only against HashMap: a value of another type throws, shows a
            // toast and finishes the activity, while a missing extra yields null, which is passed
            // on to ThemeDetails unchanged.
            theme = (HashMap<String, Object>) getIntent().getSerializableExtra("theme");
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "ERROR: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            finish();
            // The return is needed because the rest of onCreate uses mThemeDetails, which is still
            // unset on this path.
            return;
        }
        mThemeDetails = new ThemeDetails(this, theme);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setSubtitle(mThemeDetails.getThemeName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0,
                MENU_INSTALL,
                Menu.NONE,
                getString(R.string.db_install).toUpperCase())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // The donate item is added only for a link that is neither null nor empty; the menu then
        // has one item or two.
        if (mThemeDetails.getDonateLink() != null && !mThemeDetails.getDonateLink().equals(""))
            menu.add(0,
                    MENU_DONATE,
                    Menu.NONE,
                    "Donate")
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_INSTALL:
                Intent intent = new Intent(this, ThemeInstallerActivity.class);
                // Example: when a file for the theme URL already exists, the intent carries only
                // zip_path; otherwise it carries only icon_pack_url. The installer tries zip_path
                // before the URL.
                String zipPath = ThemeInstaller.getDownloadPath(mThemeDetails.getThemeURL());
                if (new File(zipPath).exists())
                    intent.putExtra("zip_path", zipPath);
                else
                    intent.putExtra("icon_pack_url", mThemeDetails.getThemeURL());
                startActivity(intent);
                return true;
            case MENU_DONATE:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(mThemeDetails.getDonateLink()));
                    startActivity(i);
                } catch (ActivityNotFoundException ignored) { }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
