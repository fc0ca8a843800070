/*
 * Shows the root browser's settings screen from an XML preference resource and adds custom
 * handling for three of its entries. Two entries open a folder-only file browser inside a dialog.
 * The folder the user selects becomes that panel's home directory, saved through Prefs and shown
 * as the entry's summary. A third entry opens a multi-choice dialog that saves three
 * archive-browsing flags. Any shared-preference change while the activity is alive raises a static
 * reload flag, and five specific keys also raise the file reload flag.
 */
package com.valdaza.file.manager;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.util.Prefs;
import com.jrummyapps.rootbrowser.R;

public class RootBrowserPrefs extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * This class only ever sets these flags to true, from onSharedPreferenceChanged.
     * sReloadPreferences is raised for any key, and sReloadFiles only for keys that change how
     * file lists are drawn.
     */
    public static boolean sReloadPreferences = false;
    public static boolean sReloadFiles = false;

    /**
     * These are the keys of the entries in the XML screen, not the keys the values are stored
     * under. The home directories are saved as fb_home_directory_p1 and fb_home_directory_p2.
     */
    private static final String KEY_FIRST_PANEL_DIR = "first_panel_dir";
    private static final String KEY_SECOND_PANEL_DIR = "second_panel_dir";
    private static final String KEY_EXPLORE_ARCHIVES = "fb_explore_archives";

    private PreferenceScreen mFirstPanelPref;
    private PreferenceScreen mSecondPanelPref;
    private PreferenceScreen mExploreArchivesPref;
    /**
     * Cached home directories, loaded before the entries are looked up so their summaries can be
     * set. The picker dialog starts browsing at these paths and overwrites them when the user
     * presses Select.
     */
    private String mFirstPanelDir;
    private String mSecondPanelDir;
    private Prefs mPrefs;
    /**
     * Working copies of the three archive flags. They are reloaded from Prefs each time the dialog
     * opens and written back only when OK is pressed.
     */
    private boolean mExploreZips;
    private boolean mExploreTars;
    private boolean mExploreRars;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.root_browser_preferences);

        // Prefs must exist before loadPreferences reads from it.
        mPrefs = new Prefs(this);
        loadPreferences();

        PreferenceScreen pref = getPreferenceScreen();
        mFirstPanelPref = (PreferenceScreen) pref.findPreference(KEY_FIRST_PANEL_DIR);
        mSecondPanelPref = (PreferenceScreen) pref.findPreference(KEY_SECOND_PANEL_DIR);
        mExploreArchivesPref = (PreferenceScreen) pref.findPreference(KEY_EXPLORE_ARCHIVES);
        // Both home directory entries share one listener, which tells them apart by comparing the
        // clicked preference with mFirstPanelPref.
        mExploreArchivesPref.setOnPreferenceClickListener(mOnExploreArchivesClicked);
        mFirstPanelPref.setOnPreferenceClickListener(mPickHomeDirectoryClicked);
        mSecondPanelPref.setOnPreferenceClickListener(mPickHomeDirectoryClicked);
        mFirstPanelPref.setSummary(mFirstPanelDir);
        mSecondPanelPref.setSummary(mSecondPanelDir);

        // Registered here and removed in onDestroy, so the finished activity stops receiving
        // change callbacks.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void loadPreferences() {
        // The first panel defaults to the filesystem root when nothing has been saved yet.
        mFirstPanelDir = mPrefs.getString("fb_home_directory_p1", "/");
        mSecondPanelDir = mPrefs.getString("fb_home_directory_p2", Constants.DEFAULT_HOME_DIRECTORY_PANEL2);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        sReloadPreferences = true;

        // Only the date and time formats, hidden files, the parent folder entry and the navigation
        // bar need the file lists rebuilt. Every other key just raises sReloadPreferences.
        if (key.equals("fb_date_format") || key.equals("fb_time_format")
                || key.equals("fb_show_hidden_files") || key.equals("fb_add_parent_folder")
                        || key.equals("fb_show_navigation_bar")) {
            sReloadFiles = true;
        }
    }

    private Preference.OnPreferenceClickListener mPickHomeDirectoryClicked
            = new Preference.OnPreferenceClickListener() {
        @Override
        @SuppressWarnings("deprecation")
        public boolean onPreferenceClick(final Preference prefClicked) {

            // The picker is a FileList built over a freshly inflated layout, so each click creates
            // a new, independent browser for the dialog.
            View custView = View.inflate(RootBrowserPrefs.this, R.layout.fb_filelist, null);
            final ViewGroup viewGroup = (ViewGroup) custView.findViewById(R.id.main);
            final FileList fileList = new FileList(RootBrowserPrefs.this, viewGroup);

            final FileListPrefBuilder builder = new FileListPrefBuilder(fileList);
            // Any entry other than the first panel's is treated as the second panel, both here and
            // in the Select handler.
            final String current = prefClicked == mFirstPanelPref
                    ? mFirstPanelDir
                    : mSecondPanelDir;

            // Picker settings: a simple list that shows hidden files and a parent folder entry,
            // with no storage bar and no exploring of files. build() applies them before the list
            // is filled.
            builder.setFileView(FileList.FileView.SIMPLE_LISTVIEW);
            builder.setShowHiddenFiles(true);
            builder.setAddParentFolder(true);
            builder.setShowStorageBar(false);
            builder.setExploreFiles(false);
            builder.setOnBackPressedBehavior("exit_on_second_attempt");
            builder.setNavigationBarBrowsing(true);
            builder.setActionToolbarItems(new FileListToolbar.ToolbarItem[]{
                    FileListToolbar.ToolbarItem.GO_HOME,
                    FileListToolbar.ToolbarItem.UP_DIR,
                    FileListToolbar.ToolbarItem.GO_BACK,
                    FileListToolbar.ToolbarItem.GO_FRWD,
                    FileListToolbar.ToolbarItem.JUMP_TO_DIR,
                    FileListToolbar.ToolbarItem.BOOKMARKS,
                    FileListToolbar.ToolbarItem.EXIT});
            builder.build();

            // The dialog is not cancelable, so the back key does not close it directly. The key
            // listener below passes the key to the file list instead.
            final EasyDialog dialog = new EasyDialog.Builder(RootBrowserPrefs.this)
                    .setCancelable(false)
                    .setView(custView)
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.db_select, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen directory is the folder the list is currently showing,
                            // not a tapped row. It is saved under that panel's stored key and
                            // becomes the entry's summary.
                            final String path = fileList.mPath;
                            if (prefClicked == mFirstPanelPref) {
                                mFirstPanelDir = path;
                                mPrefs.setString("fb_home_directory_p1", path);
                            } else {
                                mSecondPanelDir = path;
                                mPrefs.setString("fb_home_directory_p2", path);
                            }
                            prefClicked.setSummary(path);
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Only a completed, uncanceled back release is forwarded, so one press
                            // is handled once rather than on both down and up. Returning true
                            // stops the dialog from acting on the key itself.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                                    && !event.isCanceled()) {

                                fileList.onBackPressed();
                                return true;
                            }
                            return false;
                        }
                    })
                    .show();

            // When the file list reports that it has exited, the dialog is closed with it.
            fileList.setOnFileListExitListener(new OnFileListExitListener() {
                @Override
                public void onFileListExit() {
                    dialog.dismiss();
                }
            });
            // Files are hidden so that only folders can be picked. Listing starts at the panel's
            // current home directory, and the bottom toolbar is then set up from the items given
            // to the builder.
            fileList.mFileLister.setOnlyListDirs(true);
            fileList.listFiles(current);

            fileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, fileList.mActionToolbarItems);

            return true;
        }
    };

    private Preference.OnPreferenceClickListener mOnExploreArchivesClicked
            = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Saved values are read again on each click, so changes left in the fields by a
            // canceled dialog are discarded. All three flags default to true.
            mExploreZips = mPrefs.getBoolean("fb_explore_zip_files", true);
            mExploreTars = mPrefs.getBoolean("fb_explore_tar_files", true);
            mExploreRars = mPrefs.getBoolean("fb_explore_rar_files", true);
            String[] items = getResources().getStringArray(R.array.fb_explore_archives);
            boolean[] checked = new boolean[] { mExploreZips, mExploreTars, mExploreRars };
            new EasyDialog.Builder(RootBrowserPrefs.this)
                    .setTitle(R.string.fb_pt_explore_archives)
                    .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Indexes follow the order of R.array.fb_explore_archives: 0 is zip, 1
                            // is tar, 2 is rar. Toggling only changes the fields; nothing is saved
                            // until OK is pressed.
                            switch (which) {
                                case 0:
                                    mExploreZips = isChecked;
                                    break;

                                case 1:
                                    mExploreTars = isChecked;
                                    break;

                                case 2:
                                    mExploreRars = isChecked;
                                    break;
                            }
                        }
                    })
                    .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPrefs.setBoolean("fb_explore_zip_files", mExploreZips);
                            mPrefs.setBoolean("fb_explore_tar_files", mExploreTars);
                            mPrefs.setBoolean("fb_explore_rar_files", mExploreRars);
                        }
                    })
                    .show();
            return true;
        }
    };
}
