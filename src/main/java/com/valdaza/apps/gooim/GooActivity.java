/*
 * Main screen: a sliding-menu activity whose content frame holds DevsFragment and whose drawer
 * holds NavigationFragment. The options menu leads to preferences, downloads, backups,
 * install-from-SD, reboots or a fixed notice, and the search box hands submitted queries to
 * SearchQueryListener. RecoverySettings is created at the end of onCreate and shared as
 * preferences with FilePickedListener and the back handling, so both rely on onCreate having run.
 */
package com.valdaza.apps.gooim;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.FilePicker;
import com.valdaza.apps.gooim.ui.BrowserFragment;
import com.valdaza.apps.gooim.ui.DevsFragment;
import com.valdaza.apps.gooim.ui.NavigationFragment;
import com.valdaza.apps.rom.installer.activities.RomInstallerPreferences;
import com.valdaza.apps.rom.installer.DimenIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.MenuIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ThemeStyleIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.mirror.RecoveryManager;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.root.RebootHelper;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.util.download.activities.ManageDownloadsActivity;

public class GooActivity extends SlidingFragmentActivity {

    /**
     * Opens the picker at external storage; the chosen file goes to FilePickedListener, which
     * reads this activity's preferences.
     */
    private void showFilePicker() {
        FilePicker.show(this, RootUtils.getExternalStorage(), new FilePickedListener(this), false,
                new String[0]).setBackgroundRes(DrawableResourceIds.dialog_bg_goo);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(MenuIds.goo_manager_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(ViewIds.menu_search).getActionView();
        // The action view can be null, so every search customization is guarded.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
            
            // getIdentifier returns 0 when the platform has no search_plate id, so the lookup
            // finds no view and control moves to the library-id branch.
            View searchPlate = searchView.findViewById(
                    this.getResources().getIdentifier("android:id/search_plate", null, null));
            if (searchPlate != null) {
                searchPlate.setBackgroundResource(DrawableResourceIds.texfield_searchview_holo_goo);
            } else {
                // Fall back to the ActionBarSherlock search view ids
                try { 
                    // Any failure here, such as a missing view causing a NullPointerException, is
                    // swallowed so the menu still builds, just without the custom styling;
                    // 0xFF00CC00 is an opaque ARGB color.
                    searchView.findViewById(ViewIds.abs__search_plate)
                            .setBackgroundResource(DrawableResourceIds.texfield_searchview_holo_goo);
                    ((AutoCompleteTextView) searchView.findViewById(ViewIds.abs__search_src_text))
                            .setHintTextColor(0xFF00CC00);
                } catch (Throwable e) {
                }
            }
        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Several menu actions share this fixed notice, and its OK button only dismisses it.
     */
    private void showGooManagerNotice() {
        new DialogBuilder(this)
            .setTitle(StringIds.goo_manager)
            .setBody("Goo Manager is currently undergoing server changes. "
                    + "This feature is not available at the moment but "
                    + "will be soon.\n\nThanks for your understanding.")
            .setPositiveButton(StringIds.db_ok, CustomDialog.dismissListener)
            .show();
        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Branches are tested in order and the first match wins; every handled branch falls
        // through to return true.
        final int itemId = item.getItemId();
        RebootType rebootType = null;

        if (itemId == ViewIds.menu_login) {
        	showGooManagerNotice();
        } else if (itemId == ViewIds.menu_preferences) {
            Intent i = new Intent(this, RomInstallerPreferences.class);
            startActivity(i);
        } else if (itemId == ViewIds.menu_manage_downloads) {
            startActivity(new Intent(this, ManageDownloadsActivity.class));
        } else if (itemId == ViewIds.menu_preferences) {
            Intent i = new Intent(this, RomInstallerPreferences.class);
            startActivity(i);
        } else if (itemId == ViewIds.menu_create_backup) {
            new RecoveryManager(this, ThemeStyleIds.Theme_Dialog_ICS_GOO).showBackupDialog();
        } else if (itemId == ViewIds.menu_install_from_sd) {
            showFilePicker();
        } else if (itemId == ViewIds.menu_download_gapps) {
        	showGooManagerNotice();
        } else if (itemId == ViewIds.menu_latest_twrp) {
        	showGooManagerNotice();
        } else if (itemId == ViewIds.menu_check_for_updates) {
        	showGooManagerNotice();
        } else if ((rebootType = RomUtils.rebootActionForMenu(itemId)) != null) {
            RebootHelper.performReboot(rebootType);
        } else {
            // Only ids that no branch above claimed reach here: home calls d_() and returns true,
            // and anything else goes to the superclass.
            switch (item.getItemId()) {
                case android.R.id.home:
                    this.d_();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }
    
    /**
     * Set in onCreate and null before it runs.
     */
    RecoverySettings preferences;
    
    @Override
    public void onBackPressed() {
        // Each fragment check is wrapped because the static instance may not exist yet; an
        // exception just moves on to the next check. A true result from isAtRoot ends the back
        // press here.
        try {
            if (DevsFragment.instance.isAtRoot()) {
                return;
            }
        } catch (Exception e) {
        }
        try {
            if (BrowserFragment.instance.isAtRoot()) {
                return;
            }
        } catch (Exception e) {
        }
        // The first back press opens the sliding drawer once instead of leaving
        if (!preferences.getBoolean("opened_goo_manager_sliding_drawer", false)) {
            preferences.putBoolean("opened_goo_manager_sliding_drawer", true);
            this.d_();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the framework did not call onBackPressed, so the first non-repeated
        // back key press is routed there by hand.
        if(android.os.Build.VERSION.SDK_INT < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBehindContentView(LayoutIds.menu_frame);
        setContentView(LayoutIds.content_frame);
        this.setSlidingActionBarEnabled(false);

        // On a restore the fragment manager re-adds the saved fragments, so adding them again
        // would stack duplicates in both frames.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.content_frame, new DevsFragment());
            transaction.add(ViewIds.menu_frame, new NavigationFragment());
            transaction.commit();
        }
        
        SlidingMenu slidingMenu = this.getSlidingMenu();
        slidingMenu.setShadowWidthRes(DimenIds.shadow_width);
        slidingMenu.setShadowDrawable(DrawableResourceIds.shadow);
        slidingMenu.setBehindOffsetRes(DimenIds.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        // A failure in this indicator setup is ignored so the activity still starts.
        try {
            new com.jeremyfeinstein.slidingmenu.lib.a.a(this, slidingMenu, DrawableResourceIds.goo_indicator,
                    -1, -1).a();
        } catch (Exception e) {
        }

        ActionBar ab = this.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setLogo(DrawableResourceIds.ic_logo_goo_manager);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        ab.setHomeButtonEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getActionBar().setHomeActionContentDescription(0);
        }
        
        // preferences must exist before any back press or file pick reads it.
        preferences = new RecoverySettings(this);
        // The saved download path replaces the static default, with the current value as the
        // fallback when none is saved, so later readers of RomUtils.downloadPath see the user's
        // choice.
        String downloadPath = preferences.getString("rom_download_path",
                RomUtils.downloadPath);
        RomUtils.downloadPath = downloadPath;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same KitKat action bar setting as in onCreate, applied again on each configuration
        // change.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getActionBar().setHomeActionContentDescription(0);
        }
        super.onConfigurationChanged(newConfig);
        // The offset is read again from the dimension resource, so a value that differs by
        // configuration, such as orientation, takes effect.
        getSlidingMenu().setBehindOffsetRes(DimenIds.slidingmenu_offset);
    }

}
