/*
 * Hosts a swipeable pager of font tabs built from the fi_titles string array, and rebuilds the
 * action-bar menu for whichever tab is showing. Per-tab state lives in the static sData map, keyed
 * by tab title. Each menu action, back press and lifecycle callback looks up the Local, Server or
 * Preview entry there, checks its type and forwards the call, doing nothing if the entry is
 * absent. onCreate must run first, because it sets the static preferences, titles, map and
 * instance reference that the other methods and the preferences screen read. Page changes
 * invalidate the menu, so onCreateOptionsMenu runs again for the new tab.
 */
package com.valdaza.font.manager.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.CustomViewPager;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.font.manager.actions.FontBackup;
import com.valdaza.font.manager.data.LocalData;
import com.valdaza.font.manager.data.PreviewData;
import com.valdaza.font.manager.data.ServerData;
import com.valdaza.font.manager.fragments.FontFragment;
import com.jrummyapps.fontinstaller.R;
import com.safedk.android.utils.Logger;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.LinkedHashMap;

/*
 * Main activity holding the Local, Server and Preview tabs in a ViewPager.
 */
public class FontInstallerActivity extends AppCompatActivity {

    /**
     * Handed to the pager through setScrollViewIds in onCreate.
     */
    private static final int[] SCROLLVIEW_IDS = {R.id.hsv_btm_toolbar,
            R.id.hsv_top_toolbar, R.id.navigation_bar_hsv};
    /**
     * Shared per-tab data keyed by the tab title string. It is recreated empty on every onCreate,
     * so entries from an earlier instance are dropped. Readers expect LocalData, ServerData or
     * PreviewData under the matching title and skip any other value.
     */
    public static LinkedHashMap<String, Object> sData;
    /**
     * Built by plain string concatenation onto Constants.EXTERNAL_STORAGE.
     */
    public static File BACKUP_DIR = new File(Constants.EXTERNAL_STORAGE
            + "/romtoolbox/fonts/backups/");
    /**
     * Font directory to overwrite. onCreate replaces it with the saved install path, so a path
     * chosen in the preferences screen takes effect only when this activity is next created.
     */
    public static File SYSTEM_FONTS = new File("/system/fonts/");
    private static final String TAG = "FontInstaller";
    /**
     * Set in onCreate and never cleared here, so getFontInstaller returns the most recently
     * created instance, or null before the first one.
     */
    private static FontInstallerActivity sFontInstaller;
    private static String[] sTitles;
    private static SharedPreferences sPrefs;
    /**
     * Menu item ids. Each id keeps the same meaning on every tab, so onOptionsItemSelected
     * dispatches on the id without checking the tab.
     */
    private static final int MENU_PREFERENCES = 2;
    private static final int MENU_INSTALL_PREVIEW = 6;
    private static final int MENU_TOGGLE_PREVIEWS = 5;
    private static final int MENU_SEARCH = 4;
    private static final int MENU_FAVORITES = 3;
    private static final int MENU_BACKUP_RESTORE = 1;
    private static final int MENU_REBOOT = 0;

    public static FontInstallerActivity getFontInstaller() {
        return sFontInstaller;
    }

    /**
     * Favorites item from the last Server-tab menu, kept so toggleFavorites can swap its icon
     * without a rebuild. Building another tab's menu does not clear it.
     */
    private MenuItem mFavorites;
    public TableAdapter mAdapter;
    public PageIndicator mIndicator;
    public CustomViewPager mPager;

    private TextWatcher mSearchListener = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        // Runs on every edit with the whole current text, so each keystroke re-runs the server
        // search. An empty string is passed through too, as happens when the search view
        // collapses.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Object data = sData.get(getString(R.string.fi_title_server));
            if (data != null && data instanceof ServerData) {
                ServerData server = (ServerData) data;
                server.searchFonts(s.toString());
            }
        }
    };

    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Makes onCreateOptionsMenu run again so the menu matches the newly selected tab.
        @Override
        public void onPageSelected(int position) {
            invalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

    };

    /*************************************

     MENU FUNCTIONS

     ***************************************/

    private void reboot() {
        // Starts the reboot task directly; nothing here asks for confirmation first.
        new Rebooter(Rebooter.RebootOption.Reboot).execute();
    }

    /**
     * Three-way toggle on the server data. An active favorites filter is cleared and the icon
     * reset. Otherwise, if favorites exist, the list is filtered to them and the icon switched to
     * cancel. With no favorites only a toast is shown. Nothing happens if no ServerData is stored.
     */
    private void toggleFavorites() {
        Object data = FontInstallerActivity.sData.get(getString(R.string.fi_title_server));
        if (data != null && data instanceof ServerData) {
            ServerData serverData = (ServerData) data;
            if (serverData.isFiltered) {
                serverData.clearFilter();
                if (mFavorites != null) {
                    mFavorites.setIcon(R.drawable.ic_action_favorite_dark);
                }
            } else if (serverData.hasFavorites()) {
                serverData.filterFavorites();
                if (mFavorites != null) {
                    mFavorites.setIcon(R.drawable.ic_action_cancel_dark);
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.tst_no_favorites),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * False when no ServerData is stored, so the menu and back handling then treat favorites as
     * off.
     */
    private boolean isViewingFavorites() {
        Object data = sData.get(getString(R.string.fi_title_server));
        if (data != null && data instanceof ServerData) {
            return ((ServerData) data).isFiltered;
        }
        return false;
    }

    private void togglePreviews() {
        Object data = sData.get(getString(R.string.fi_title_server));
        if (data != null && data instanceof ServerData) {
            ((ServerData) data).togglePreview();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestory()");
        // Releases the Local tab's file list and the server data, each only if present.
        FileList fileList = getFileList();
        if (fileList != null) {
            fileList.onDestroy();
        }
        Object data = sData.get(getString(R.string.fi_title_server));
        if (data != null && data instanceof ServerData) {
            ((ServerData) data).onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is filled from scratch on each call. Page changes trigger the rebuild through
        // invalidateOptionsMenu, so each tab gets its own item set and order.
        switch (getCurrentTab()) {
            case Local:
                menu.add(0, MENU_REBOOT, 0, getString(R.string.db_reboot))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                menu.add(0, MENU_BACKUP_RESTORE, 0,
                        getString(R.string.a_backup_and_restore)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menu.add(0, MENU_PREFERENCES, 0,
                        getString(R.string.preferences))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                break;
            case Server:
                // The icon mirrors the current filter state, using the same two icons
                // toggleFavorites switches between: cancel while favorites are shown, the favorite
                // icon otherwise.
                int favIcon = (isViewingFavorites())
                        ? R.drawable.ic_action_cancel_dark
                        : R.drawable.ic_action_favorite_dark;
                menu.add(0, MENU_FAVORITES, 0, getString(R.string.favorites))
                        .setIcon(favIcon)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                // Index 0 is the favorites item only because it is the first item added in this
                // branch.
                mFavorites = menu.getItem(0);
                MenuItem search = menu.add(0, MENU_SEARCH, 0,
                        getString(R.string.tb_search));
                search.setIcon(R.drawable.ic_action_search_dark)
                        .setActionView(R.layout.collapsible_edittext)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                                | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                // The action view inflated from collapsible_edittext is cast to EditText, so that
                // layout's root must be an EditText.
                final EditText searchText = (EditText) search.getActionView();
                searchText.addTextChangedListener(mSearchListener);
                search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Clearing the text fires mSearchListener with an empty string, which
                        // resets the server search before the keyboard is hidden.
                        searchText.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Focus comes first so the keyboard shown next types into the search
                        // field.
                        searchText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(2, 1);
                        return true;
                    }
                });
                menu.add(0, MENU_BACKUP_RESTORE, 0,
                        getString(R.string.a_backup_and_restore)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menu.add(0, MENU_REBOOT, 0, getString(R.string.db_reboot))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menu.add(0, MENU_TOGGLE_PREVIEWS, 0,
                        getString(R.string.a_toggle_previews)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menu.add(0, MENU_PREFERENCES, 0, getString(R.string.preferences))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                break;
            case Preview:
                // Install is offered only once a preview font is loaded. installPreviewFont checks
                // again at click time.
                if (canInstallPreview()) {
                    menu.add(0, MENU_INSTALL_PREVIEW, 0,
                            getString(R.string.db_install)).setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_IF_ROOM
                                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }
                menu.add(0, MENU_REBOOT, 0, getString(R.string.db_reboot))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
                                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                menu.add(0, MENU_BACKUP_RESTORE, 0,
                        getString(R.string.a_backup_and_restore)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                menu.add(0, MENU_PREFERENCES, 0, getString(R.string.preferences))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_REBOOT:
                reboot();
                break;
            case MENU_PREFERENCES:
                safeStartActivity(this, new Intent(this, FontInstallerPrefs.class));
                break;
            case MENU_FAVORITES:
                toggleFavorites();
                break;
            case MENU_TOGGLE_PREVIEWS:
                togglePreviews();
                break;
            case MENU_INSTALL_PREVIEW:
                installPreviewFont();
                break;
            case MENU_BACKUP_RESTORE:
                new FontBackup(this).show();
                break;
        }
        // Returns true for every item, including ids not handled above, so no selection reaches
        // the superclass.
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        FileList fileList = getFileList();
        // Indexes sTitles with the pager position, so it relies on onCreate having run. Only on
        // the Local tab is the file list restarted and the two reload flags reset afterwards.
        if (sTitles[getPosition()].equals(getString(R.string.fi_title_local))
                && fileList != null) {
            fileList.onRestart();
            RootBrowserPrefs.sReloadPreferences = false;
            RootBrowserPrefs.sReloadFiles = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // On Local the press goes only to the file list, if there is one. On other tabs an active
        // favorites filter is cleared first, and a later press with no filter closes the activity.
        if (isCurrentTab(FontTab.Local)) {
            FileList fileList = getFileList();
            if (fileList != null) {
                fileList.onBackPressed();
            }
        } else if (isViewingFavorites()) {
            toggleFavorites();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fi_main);
        // Statics are assigned before the pager is built, since the other methods of this class
        // and FontInstallerPrefs read them.
        sPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        sFontInstaller = this;
        sData = new LinkedHashMap<String, Object>();
        sTitles = getResources().getStringArray(R.array.fi_titles);

        // set system fonts to overwrite
        String installPath = sPrefs.getString(
                FontInstallerPrefs.KEY_INSTALL_PATH, "/system/fonts/");
        // The default matches the static initial value, so with no saved path the target directory
        // is unchanged.
        SYSTEM_FONTS = new File(installPath);

        // initialize fragment pager so that the pages can be swiped from
        // side to side
        mAdapter = new TableAdapter(getSupportFragmentManager(), sTitles);

        mPager = (CustomViewPager) findViewById(R.id.pager);
        mPager.setScrollViewIds(SCROLLVIEW_IDS);
        mPager.setAdapter(mAdapter);
        // Keeps up to two pages on either side alive. With three titles, every page stays created
        // whichever one is shown.
        mPager.setOffscreenPageLimit(2);

        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        // Starts on the second page; which tab that is depends on the order of fi_titles.
        mIndicator.setCurrentItem(1);
        // Set on the indicator after setViewPager, so page selections reach mPageChangeListener
        // through the indicator.
        mIndicator.setOnPageChangeListener(mPageChangeListener);

        // Shown on every start until the box is ticked, because the preference defaults to true.
        if (sPrefs.getBoolean("show_download_fontfix_app_dialog", true)) {
            new EasyDialog.Builder(this)
            .setTitle("Upgrade")
            .setCheckBox("Do not show again", false, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SharedPreferences.Editor editor = sPrefs.edit();
                    // Stores the inverse of the checkbox and commits on each toggle. Ticking and
                    // then unticking therefore shows the dialog again next time.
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
                    // The inner catch falls back to the web URL when no app handles the market
                    // link. The outer catch swallows any other exception, including one from the
                    // fallback, so the dialog is still dismissed.
                    try {
                        try {
                            safeStartActivity(FontInstallerActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.fontinstaller")));
                        } catch (ActivityNotFoundException e) {
                            safeStartActivity(FontInstallerActivity.this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.fontinstaller")));
                        }
                    } catch (Exception ignored) { }
                    dialog.dismiss();
                }
            })
            .show();
        }
    }

    public int getPosition() {
        return mPager.getCurrentItem();
    }

    /**
     * Get current tab (Enum)
     */
    public FontTab getCurrentTab() {
        // Maps the current page's title to a tab, and a title matching none of the three falls
        // back to Server. Unlike isCurrentTab, it does not guard against sTitles being null.
        String title = sTitles[getPosition()];
        if (title.equals(getString(R.string.fi_title_local))) {
            return FontTab.Local;
        } else if (title.equals(getString(R.string.fi_title_server))) {
            return FontTab.Server;
        } else if (title.equals(getString(R.string.fi_title_preview))) {
            return FontTab.Preview;
        }
        return FontTab.Server;
    }

    public boolean isCurrentTab(FontTab tab) {
        // Guards calls made before onCreate has loaded the titles.
        if (sTitles == null) {
            return false;
        }
        switch (tab) {
            case Local:
                return sTitles[getPosition()]
                        .equals(getString(R.string.fi_title_local));
            case Server:
                return sTitles[getPosition()]
                        .equals(getString(R.string.fi_title_server));
            case Preview:
                return sTitles[getPosition()]
                        .equals(getString(R.string.fi_title_preview));
            default:
                return false;
        }
    }

    public enum FontTab {
        Local, Server, Preview
    }

    /**
     * Installs only when PreviewData is stored and has a font; otherwise it does nothing.
     */
    public void installPreviewFont() {
        Object data = sData.get(getString(R.string.fi_title_preview));
        if (data != null && data instanceof PreviewData) {
            PreviewData preview = (PreviewData) data;
            if (preview.getFont() != null) {
                preview.installFont();
            }
        }
    }

    public boolean canInstallPreview() {
        Object data = sData.get(getString(R.string.fi_title_preview));
        return data != null && data instanceof PreviewData
                && ((PreviewData) data).getFont() != null;
    }

    /**
     * Returns null unless LocalData is stored under the Local title, and every caller here checks
     * for null.
     */
    public FileList getFileList() {
        Object data = sData.get(getString(R.string.fi_title_local));
        if (data != null && data instanceof LocalData) {
            return ((LocalData) data).getFileList();
        }
        return null;
    }

    /**
     * Logs the call and starts the activity; a null intent is ignored.
     */
    public static void safeStartActivity(FontInstallerActivity activity, Intent intent) {
        // Logs a fixed debug line on every call, even when the intent is null and nothing starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/font/manager/activities/FontInstallerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // ActivityNotFoundException from startActivity is not caught here, so the market-link
        // fallback in onCreate still sees it.
        activity.startActivity(intent);
    }

    /**
     * Pager Adapter to set the Titles along with the Fragments.
     */
    class TableAdapter extends FragmentPagerAdapter {
        /**
         * Same array as sTitles, so page positions and sData keys line up with the same titles.
         */
        private String[] mTitles;

        public TableAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager has no fragment yet for this position. Each
            // page fragment is created from its title.
            return FontFragment.newInstance(mTitles[position]);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        public String[] getTitles() {
            return mTitles;
        }
    }

}
