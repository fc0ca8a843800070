/*
 * Hosts a paged screen whose tabs come from a title string array, shows a menu that changes with
 * the current tab, and routes menu and back-key actions to the page objects. Page objects are
 * looked up in the static `fragments` map by localized tab title and cast to `FontFileBrowser`,
 * `FontList` or `FontPreviewPanel` only after an `instanceof` check, so a missing entry turns an
 * action into a no-op. Each page change invalidates the menu; `onCreateOptionsMenu` rebuilds it,
 * and item ids 0–6 tie it to `onOptionsItemSelected`. `onCreate` must run first, because it sets
 * the static `instance`, `prefs`, `titles`, `fragments` and `installDir` that the other methods
 * read.
 */
package com.valdaza.font.manager.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.file.manager.CustomViewPager;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.browser.FileBrowser;
import com.valdaza.font.manager.actions.BackupManager;
import com.valdaza.font.manager.fragments.FontFragment;
import com.valdaza.font.manager.ui.FontFileBrowser;
import com.valdaza.font.manager.ui.FontList;
import com.valdaza.font.manager.ui.FontPreviewPanel;
import com.jrummyapps.romtoolbox.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.LinkedHashMap;

public class FontManagerActivity extends SherlockFragmentActivity {

    public static File backupDir = new File(FileManagerPaths.externalStorage + "/romtoolbox/fonts/backups/");
    /**
     * Default only; `onCreate` replaces it with the "fi_install_path" preference, whose default is
     * this same path.
     */
    public static File installDir = new File("/system/fonts/");

    /**
     * Filled in `onCreate`, and indexed by pager position in every tab check, so position and
     * title stay paired.
     */
    private static String[] titles;
    private static final int[] scrollViewIds =
            new int[] {
                R.id.hsv_btm_toolbar,
                R.id.hsv_top_toolbar,
                R.id.navigation_bar_hsv
            };

    /**
     * Null until the first `onCreate`; after that it holds the most recently created activity.
     */
    private static FontManagerActivity instance;

    /**
     * Keys are the localized tab titles from `R.string.fi_title_*`, and values are untyped objects
     * checked with `instanceof` before use. `onCreate` replaces it with a new empty map.
     */
    public static LinkedHashMap<String, Object> fragments;

    private static SharedPreferences prefs;

    public TabsAdapter adapter;
    public CustomViewPager pager;
    public PageIndicator indicator;

    /**
     * Captured only when the Server menu is built; `toggleFavorite` updates its icon and skips it
     * while it is null.
     */
    private MenuItem favoriteItem;

    public static enum Tab {
        Local,
        Server,
        Preview,
    }

    public static FontManagerActivity getInstance() {
        return instance;
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Search filters only the server list; when that entry is absent or is not a
            // `FontList`, typing has no effect.
            Object o = fragments.get(getString(R.string.fi_title_server));

            if (o != null && o instanceof FontList) {
                ((FontList) o).filter(s.toString());
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Each tab has a different menu, so invalidating forces `onCreateOptionsMenu` to
            // rebuild it for the new page.
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fi_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        instance = this;

        fragments = new LinkedHashMap<String, Object>();

        titles = getResources().getStringArray(R.array.fi_titles);

        // A stored path overrides the static default for this and later uses of `installDir`.
        String installPath = prefs.getString("fi_install_path", "/system/fonts/");
        installDir = new File(installPath);

        adapter = new TabsAdapter(getSupportFragmentManager(), titles);
        pager = (CustomViewPager) findViewById(R.id.pager);
        pager.setScrollViewIds(scrollViewIds);
        pager.setAdapter(adapter);
        // With three titles, a limit of 2 keeps every page alive around whichever one is shown.
        pager.setOffscreenPageLimit(2);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // The screen opens on the second title; tab behaviour is then decided by comparing titles,
        // not positions.
        indicator.setCurrentItem(1);
        indicator.setOnPageChangeListener(pageChangeListener);

        // This dialog appears on every creation until the user ticks its checkbox.
        if (prefs.getBoolean("show_download_fontfix_app_dialog", true)) {
            new DialogBuilder(this)
                    .setTitle("Upgrade")
                    .setCheckBox("Do not show again", false, new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stores the negation, so a ticked box writes false and the dialog is
                            // skipped next time.
                            editor.putBoolean("show_download_fontfix_app_dialog", !isChecked);
                            editor.commit();
                        }
                    })
                    .setMessage("We have released a new version of the FontFix.\n\nPlease download the app from Google Play.")
                    .setNegativeButton(R.string.db_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Google Play", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Tries the `market:` URI first; if no app handles it, falls back
                                // to the https URL. Any other failure is swallowed, and the dialog
                                // is still dismissed.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.example.fontinstaller")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.fontinstaller")));
                                }
                            } catch (Exception e) {}
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Creates one page per title, each built by `FontFragment.newInstance` from its title string.
     */
    class TabsAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public TabsAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return FontFragment.newInstance(titles[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    public int getCurrentPosition() {
        return pager.getCurrentItem();
    }

    public Tab getCurrentTab() {
        // Matches the current title against the three localized strings; a title that matches none
        // is treated as Server. For example, if position 0 holds `fi_title_local`, position 0
        // gives Local.
        String title = titles[getCurrentPosition()];

        return title.equals(getString(R.string.fi_title_local)) ? Tab.Local
                : title.equals(getString(R.string.fi_title_server)) ? Tab.Server
                        : title.equals(getString(R.string.fi_title_preview)) ? Tab.Preview
                                : Tab.Server;
    }

    public boolean isCurrentTab(Tab tab) {
        // Returns false while `titles` is null, that is, before `onCreate` has run.
        boolean result = false;
        if (titles != null) {
            switch (tab) {
            case Local:
                result = titles[getCurrentPosition()].equals(getString(R.string.fi_title_local));
                break;
            case Server:
                result = titles[getCurrentPosition()].equals(getString(R.string.fi_title_server));
                break;
            case Preview:
                result = titles[getCurrentPosition()].equals(getString(R.string.fi_title_preview));
                break;
            }
        }

        return result;
    }

    /**
     * @return Whether or not the favorites view is currently selected.
     */
    private boolean isFavorite() {
        // Without a registered `FontList`, this reports false.
        Object o = fragments.get(getString(R.string.fi_title_server));
        return o != null
                && o instanceof FontList
                ? ((FontList) o).showingFavoritesOnly : false;
    }

    /**
     * Installs the font shown in the preview tab, if there is one.
     */
    public void installPreviewFont() {
        Object o = fragments.get(getString(R.string.fi_title_preview));

        if (o != null && o instanceof FontPreviewPanel) {
            FontPreviewPanel preview = (FontPreviewPanel) o;
            // Does nothing until the preview panel holds a font.
            if (preview.getPreviewFont() != null) {
                preview.installFont();
            }
        }
    }

    /**
     * Decides whether the Preview tab menu shows the Install item (id 6).
     */
    public boolean hasPreviewFont() {
        Object o = fragments.get(getString(R.string.fi_title_preview));
        return o != null && o instanceof FontPreviewPanel
                && ((FontPreviewPanel) o).getPreviewFont() != null;
    }

    /**
     * Returns the file browser for the local font fragment or null if no browser is found.
     *
     * @return FileBrowser for local font fragment
     */
    public FileBrowser getLocalBrowser() {
        Object o = fragments.get(getString(R.string.fi_title_local));

        return o != null && o instanceof FontFileBrowser
                ? ((FontFileBrowser) o).getBrowser() : null;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        FileBrowser browser = getLocalBrowser();
        // The local browser is refreshed only when the local tab is showing; the two
        // `RootBrowserPrefs` flags are cleared only after that refresh.
        if (titles[getCurrentPosition()].equals(getString(R.string.fi_title_local))
                && browser != null) {
            browser.refresh();
            RootBrowserPrefs.needsRefresh = false;
            RootBrowserPrefs.needsReload = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        MenuItem mi;

        // Item ids are shared with `onOptionsItemSelected`: 0 reboot, 1 backup and restore, 2
        // preferences, 3 favorites, 5 toggle previews, 6 install. Id 4 (search) has no case there
        // and works through its action view's listeners.
        switch (getCurrentTab()) {
        case Local:
            mi = m.add(0, 0, 0, getString(R.string.db_reboot));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            mi = m.add(0, 1, 0, getString(R.string.a_backup_and_restore));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            mi = m.add(0, 2, 0, getString(R.string.preferences));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            break;

        case Server:
            // The icon shows the action a tap will take: the cancel icon while favorites are
            // shown, the favorite icon otherwise.
            int iconId = isFavorite() ? R.drawable.ic_action_cancel_dark
                    : R.drawable.ic_action_favorite_dark;

            mi = m.add(0, 3, 0, getString(R.string.favorites));
            mi.setIcon(iconId)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            // The favorites item is the first one this branch adds, so `getItem(0)` returns it for
            // later icon updates.
            favoriteItem = m.getItem(0);

            MenuItem searchItem = m.add(0, 4, 0, getString(R.string.tb_search));
            searchItem.setIcon(R.drawable.ic_action_search_dark)
                    .setActionView(R.layout.collapsible_edittext)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                            | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            // The cast relies on the `collapsible_edittext` layout's root view being an
            // `EditText`.
            final EditText searchBox = (EditText) searchItem.getActionView();
            searchBox.addTextChangedListener(searchWatcher);
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    searchBox.requestFocus();
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Clearing the text fires `searchWatcher` with an empty string, so collapsing
                    // search also resets the server list filter.
                    searchBox.setText("");
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                    return true;
                }
            });

            mi = m.add(0, 1, 0, getString(R.string.a_backup_and_restore));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            mi = m.add(0, 0, 0, getString(R.string.db_reboot));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            mi = m.add(0, 5, 0, getString(R.string.a_toggle_previews));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            mi = m.add(0, 2, 0, getString(R.string.preferences));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            break;
        case Preview:
            // The Install item appears only when the preview panel has a font;
            // `installPreviewFont` checks for one again before installing.
            if (hasPreviewFont()) {
                mi = m.add(0, 6, 0, getString(R.string.db_install));
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }

            mi = m.add(0, 0, 0, getString(R.string.db_reboot));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            mi = m.add(0, 1, 0, getString(R.string.a_backup_and_restore));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            mi = m.add(0, 2, 0, getString(R.string.preferences));
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            break;
        }

        return super.onCreateOptionsMenu(m);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back steps through three cases in order: on the local tab it navigates the browser back,
        // else it leaves favorites mode if it is on, else it finishes. The favorites check ignores
        // the current tab, so on Preview with favorites active, back leaves favorites instead of
        // closing.
        if (isCurrentTab(Tab.Local)) {
            FileBrowser browser = getLocalBrowser();
            if (browser != null) {
                browser.navigateBack();
            }
        } else if (isFavorite()) {
            toggleFavorite();
        } else {
            this.finish();
        }
    }

    private void reboot() {
        new RebootCommand(RebootCommand.RebootType.Reboot).execute();
    }

    /**
     * Switches the server list between all fonts and favorites only. Entering favorites mode is
     * refused with a toast when the list has none, and the icon then stays as it was.
     */
    private void toggleFavorite() {
        Object o = fragments.get(getString(R.string.fi_title_server));

        if (o != null && o instanceof FontList) {

            FontList list = (FontList) o;
            if (list.showingFavoritesOnly) {
                list.showAllFonts();
                if (favoriteItem != null) {
                    favoriteItem.setIcon(R.drawable.ic_action_favorite_dark);
                }
            } else {
                if (list.hasFavorites()) {
                    list.showFavorites();
                    if (favoriteItem != null) {
                        favoriteItem.setIcon(R.drawable.ic_action_cancel_dark);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.tst_no_favorites),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void togglePreviews() {
        Object o = fragments.get(getString(R.string.fi_title_server));
        if (o != null && o instanceof FontList) {
            ((FontList) o).togglePreviews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0: // Reboot
            reboot();
            break;
        case 1: // Backup and Restore
            BackupManager backup = new BackupManager(this);
            backup.showBackupOptions();
            break;
        case 2: // Preferences
            startActivity(new Intent(this, FontInstallerPrefs.class));
            break;
        case 3: // Show Favorites
            toggleFavorite();
            break;
        case 5: // Toggle Previews
            togglePreviews();
            break;
        case 6: // Install Font
            installPreviewFont();
            break;
        }

        // Every id, known or not, is reported as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("FontInstaller", "onDestory()");
        // Releases the local browser and destroys the server list when those entries exist.
        FileBrowser browser = getLocalBrowser();
        if (browser != null) {
            browser.release();
        }
        Object o = fragments.get(getString(R.string.fi_title_server));
        if (o != null && o instanceof FontList) {
            ((FontList) o).destroy();
        }
    }
}
