/*
 * Runs the property editor screen. onCreate builds a BuildPropView for the property list and a
 * BackupPanel placed in a left sliding drawer, then loads a file named by the launching intent or,
 * failing that, /system/build.prop. Each load reports back through loadListener, which drives the
 * progress bar, rebuilds the options menu and shows the loaded path as the subtitle. The options
 * menu steers everything else: open entries come from openOptions, which must be filled before the
 * menu is built, and fixed item ids map to the drawer, add, edit, view mode, sort and reboot
 * actions. The view and the panel sit in static fields so other classes can reach them through the
 * getters, and each onCreate replaces them.
 */
package com.valdaza.build.prop.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.valdaza.apps.dialogs.AppDialog.DialogBuilder;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.root.RebootCommand.RebootType;
import com.valdaza.build.prop.editor.panel.BackupPanel;
import com.valdaza.build.prop.editor.model.BuildProperty;
import com.valdaza.build.prop.editor.ui.BuildPropView;
import com.valdaza.build.prop.editor.ui.BuildPropView.Listener;
import com.valdaza.build.prop.editor.ui.BuildPropView.Sorter.SortOrder;
import com.valdaza.build.prop.editor.ui.BuildPropView.ViewMode;
import com.valdaza.file.manager.browser.FileBrowserDialog;
import com.valdaza.file.manager.browser.FileBrowserCloseListener;
import com.valdaza.file.manager.browser.FileClickListener;
import com.valdaza.file.manager.browser.FileItem;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.jrummyapps.resources5.ResourceIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuildPropActivity extends SlidingActivity {

    private SharedPreferences prefs;

    /**
     * Set in onCreate and read by toggleSlidingMenuIfActive; it stays null until the first
     * onCreate has run.
     */
    private static BuildPropActivity instance;

    /**
     * Static so other classes can reach the list through getBuildPropManager; it is null before
     * onCreate, which is why onRestart checks it.
     */
    private static BuildPropView buildPropManager;

    private static BackupPanel sideMenu;

    /**
     * Candidate files for the open menu, kept in this order; buildOpenOptions offers only those
     * that exist on the device.
     */
    private static final String[] defaultPropPaths = { "/system/build.prop", "/system/default.prop",
                                                      "/default.prop",
                                                      "/data/local.prop" };

    /**
     * Kept as a field because the picker's listeners are created before the dialog exists.
     * showFilePicker assigns the field before showing the dialog, so the field is set before
     * either listener can fire.
     */
    private Dialog fileDialog;

    /**
     * Ordered as the list-all label, then each existing default path, then the pick-file label.
     * The entry at position i becomes open-menu item id i + 999.
     */
    private List<String> openOptions;

    private Handler handler = new Handler();

    public static BackupPanel getSideMenu() {
        return sideMenu;
    }

    public static BuildPropView getBuildPropManager() {
        return buildPropManager;
    }

    private Listener loadListener = new Listener() {
        @Override
        public void onLoadStart() {
            setSupportProgressBarVisibility(true);
        }

        @Override
        public void onLoaded(List<BuildProperty> props) {
            setSupportProgressBarVisibility(false);
            // The edit item is added only while a source file is set, so the menu is rebuilt after
            // every load to add or drop it.
            invalidateOptionsMenu();

            final File sourceFile = buildPropManager.getSourceFile();

            if (sourceFile != null)
                getSupportActionBar().setSubtitle(sourceFile.getAbsolutePath());
            else
                getSupportActionBar().setSubtitle(null);
        }
    };

    /**
     * Lets other classes open or close the drawer without holding the activity. It returns false
     * when no activity has been created yet, so callers can tell that nothing happened.
     */
    public static boolean toggleSlidingMenuIfActive() {
        if (instance != null) {
            instance.toggle();
            return true;
        }
        return false;
    }

    private void showNewAppDialog() {
        new DialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIcon(ResourceIds.DrawableRes.ic_launcher_build_prop)
                .setTitle(ResourceIds.StringRes.dt_welcome)
                .setMessage("We released a new version of the BuildProp Editor.\n\nPlease download the app from Google Play.")
                .setCheckBox("Do not show again", false, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SharedPreferences.Editor e = prefs.edit();
                        // The flag is stored inverted: ticking the box stores false. onCreate
                        // reads it with a default of true, so the dialog keeps appearing until the
                        // box has been ticked once.
                        e.putBoolean("show_new_buildprop_app_prompt", !isChecked);
                        e.commit();
                    }
                })
                .setNegativeButton(ResourceIds.StringRes.db_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        File backups = new File(BackupPanel.backupDir);
                        // File.list() returns null when the path is missing or is not a directory.
                        // So on the first run the backup folder is created and one backup of the
                        // loaded file is made; later runs find the folder and skip this step.
                        if (backups.list() == null) {
                            backups.mkdirs();
                            File sourceFile = buildPropManager.getSourceFile();
                            if (sourceFile != null)
                                sideMenu.createBackup(sourceFile);
                        }
                    }
                })
                .setPositiveButton("Google Play", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        File backups = new File(BackupPanel.backupDir);
                        if (backups.list() == null) {
                            backups.mkdirs();
                            File sourceFile = buildPropManager.getSourceFile();
                            if (sourceFile != null)
                                sideMenu.createBackup(sourceFile);
                        }
                        // The inner catch falls back to the web address when no app handles the
                        // market link. The outer catch swallows any other launch failure, so the
                        // button then only closes the dialog.
                        try {
                            try {
                                // Try to open the links in the Google Play application
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.example.buildprop.editor")));
                            } catch (ActivityNotFoundException ex) {
                                // If Google Play isn't installed, send the user to a web page version
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.buildprop.editor")));
                            }
                        } catch (Exception e) {
                            // If all that fails, oh well
                        }
                    }
                }).show();
    }

    /**
     * Builds the labels for the open submenu. With only /system/build.prop present, the list is
     * [list-all label, "/system/build.prop", pick-file label].
     */
    private void buildOpenOptions() {
        openOptions = new ArrayList<String>();
        openOptions.add(getString(ResourceIds.StringRes.d_list_all));

        for (String path : defaultPropPaths)
            if (new File(path).exists())
                openOptions.add(path);

        openOptions.add(getString(ResourceIds.StringRes.d_pick_file));
    }

    private void showFilePicker() {
        FileBrowserDialog filePicker = new FileBrowserDialog(this);
        // Closing the browser without choosing a file just dismisses the dialog; nothing is
        // loaded.
        filePicker.setOnCloseListener(new FileBrowserCloseListener() {
            @Override
            public void onClose() {
                fileDialog.dismiss();
            }
        });
        filePicker.setOnFileClickListener(new FileClickListener() {
            @Override
            public void onFileClick(View v, FileItem fileItem) {
                // The dialog is dismissed before loadFile, and the result then arrives through
                // loadListener like any other load.
                fileDialog.dismiss();
                Log.i("BuildProperties", "Loading " + fileItem.getPath());
                buildPropManager.loadFile(fileItem.getPath());
            }
        });
        // Assigned here, after both listeners are registered but before show(), so their calls to
        // fileDialog.dismiss() find a dialog.
        fileDialog = filePicker.createDialog(0);
        fileDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The long overload requests the feature through ActionBarSherlock
        requestWindowFeature((long) Window.FEATURE_PROGRESS);
        // Window features must be requested before the content view is set, so both requests come
        // before super.onCreate and setContentView.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        setTitle(ResourceIds.StringRes.title_build_properties);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.bp_list);

        // Published before any other setup, so toggleSlidingMenuIfActive works as soon as the
        // drawer exists.
        instance = this;

        buildPropManager = new BuildPropView(this);
        sideMenu = new BackupPanel(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The backup panel becomes the view behind the main content, which the settings below turn
        // into a left drawer that can be dragged from anywhere on the screen.
        setBehindContentView(sideMenu.createView());

        setSlidingActionBarEnabled(true);
        SlidingMenu menu = getSlidingMenu();
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(ResourceIds.DimenRes.shadow_width);
        menu.setShadowDrawable(ResourceIds.DrawableRes.shadow);
        menu.setBehindOffsetRes(ResourceIds.DimenRes.actionbar_home_width);
        menu.setBehindScrollScale(0.25f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Uri intentData = getIntent().getData();
        String loadFile = "/system/build.prop";

        // The intent's path is used only if that file exists; a missing or pathless URI falls back
        // to /system/build.prop.
        if (intentData != null && intentData.getPath() != null
                && new File(intentData.getPath()).exists())
            loadFile = intentData.getPath();

        // The listener is set before the first loadFile, so that load's start and finish also
        // reach the progress bar and subtitle.
        buildPropManager.setListener(loadListener);
        buildPropManager.loadFile(loadFile);
        sideMenu.loadBackups();
        // Must run before the options menu is created, because onCreateOptionsMenu iterates
        // openOptions to build the open submenu.
        buildOpenOptions();

        if (prefs.getBoolean("show_new_buildprop_app_prompt", true))
            showNewAppDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Fixed ids tie each item to a case in onOptionsItemSelected; 9 is the search item, which
        // has no case there.
        MenuItem searchItem = menu.add(Menu.NONE, 9, 0, getString(ResourceIds.StringRes.tb_search));
        searchItem.setIcon(ResourceIds.DrawableRes.ic_action_search_dark)
                .setActionView(ResourceIds.LayoutRes.collapsible_edittext)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        final EditText searchView = (EditText) searchItem.getActionView();
        searchView.addTextChangedListener(searchWatcher);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchView.requestFocus();
                InputMethodManager m
                        = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opening the search field focuses it and forces the soft keyboard up so typing
                // can start at once.
                m.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter before the keyboard is hidden.
                searchView.setText("");
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                return true;
            }
        });
        SubMenu openMenu = menu.addSubMenu(getString(ResourceIds.StringRes.open));
        openMenu.setIcon(ResourceIds.DrawableRes.ic_action_open);
        for (int i = 0; i < openOptions.size(); i++) {
            // Ids are offset by 999 so the handler can turn them back into list positions. With
            // three options the ids are 999, 1000 and 1001.
            openMenu.add(Menu.NONE, i + 999, Menu.NONE, openOptions.get(i));
        }
        openMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 1, 0, getString(ResourceIds.StringRes.m_add))
                .setIcon(ResourceIds.DrawableRes.ic_action_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 10, 0, getString(ResourceIds.StringRes.m_backups))
                .setIcon(ResourceIds.DrawableRes.ic_action_backup_dark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Evaluated only when the menu is built, which is why loadListener invalidates the menu
        // after each load.
        if (buildPropManager.getSourceFile() != null)
            menu.add(Menu.NONE, 4, 0, getString(ResourceIds.StringRes.db_edit))
                    .setIcon(ResourceIds.DrawableRes.ic_action_edit_dark)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SubMenu viewMenu = menu.addSubMenu(getString(ResourceIds.StringRes.tb_view));
        viewMenu.add(Menu.NONE, 3, 0, getString(ResourceIds.StringRes.fb_detailed_listview));
        viewMenu.add(Menu.NONE, 2, 0, getString(ResourceIds.StringRes.fb_simple_listview));
        viewMenu.setIcon(ResourceIds.DrawableRes.ic_action_listview_dark);
        viewMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SubMenu sortMenu = menu.addSubMenu(getString(ResourceIds.StringRes.tb_sort));
        sortMenu.add(Menu.NONE, 5, 0, getString(ResourceIds.StringRes.s_name_asc));
        sortMenu.add(Menu.NONE, 6, 0, getString(ResourceIds.StringRes.s_name_desc));
        sortMenu.add(Menu.NONE, 7, 0, getString(ResourceIds.StringRes.s_value_asc));
        sortMenu.add(Menu.NONE, 8, 0, getString(ResourceIds.StringRes.s_value_desc));
        sortMenu.setIcon(ResourceIds.DrawableRes.ic_action_sort_dark);
        sortMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(Menu.NONE, 12, 0, getString(ResourceIds.StringRes.m_build_prop_tweaks))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(Menu.NONE, 11, 0, getString(ResourceIds.StringRes.db_reboot))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Turns an open-menu id back into a position in openOptions. For example, id 1000 gives
        // index 1; with the list from buildOpenOptions that entry is "/system/build.prop", which
        // is passed to loadFile. An index outside the list falls through to the switch below.
        if (item.getItemId() >= 999) {
            final int index = item.getItemId() - 999;

            try {
                final String option = openOptions.get(index);

                // Options are matched by their displayed label, so the two special entries are
                // told apart from file paths by comparing against the same string resources that
                // buildOpenOptions added.
                if (option.equals(getString(ResourceIds.StringRes.d_list_all)))
                    buildPropManager.loadSystemProps();
                else if (option.equals(getString(ResourceIds.StringRes.d_pick_file)))
                    showFilePicker();
                else
                    buildPropManager.loadFile(option);
                return true;
            } catch (IndexOutOfBoundsException ignore) {

            }
        }

        switch (item.getItemId()) {
            case android.R.id.home:
            // The home button, the backups item and the tweaks item all open or close the drawer
            // that holds the backup panel.
            case 12:
            case 10:
                toggle();
                return true;
            case 1:
                buildPropManager.addProperty();
                return true;
            case 2:
                buildPropManager.setViewMode(ViewMode.SIMPLE_LIST);
                return true;
            case 3:
                buildPropManager.setViewMode(ViewMode.DETAILED_LIST);
                return true;
            case 4:
                File editFile = buildPropManager.getSourceFile();
                Intent edit = new Intent(this, TextEditor.class);
                // Opens the current source file in the text editor through a file URI. The item
                // exists only while a source file is set, so getSourceFile is expected to be
                // non-null here.
                edit.setData(Uri.parse("file://" + editFile));
                startActivity(edit);
                return true;
            case 5:
                buildPropManager.setSorter(SortOrder.NAME_ASC);
                return true;
            case 6:
                buildPropManager.setSorter(SortOrder.NAME_DESC);
                return true;
            case 7:
                buildPropManager.setSorter(SortOrder.VALUE_ASC);
                return true;
            case 8:
                buildPropManager.setSorter(SortOrder.VALUE_DESC);
                return true;
            case 11:
                // Reboots the device through RebootCommand as soon as the item is picked, with no
                // confirmation step in this method.
                RebootCommand.reboot(RebootType.Reboot);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Filters the list on every keystroke; the other two callbacks are left empty.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            buildPropManager.filterProps(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Reloads when the activity comes back to the front, for example after the text editor has
     * changed the file, so the list matches the file again. If no source file is set, the system
     * property list is loaded instead.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (buildPropManager != null) {
            File loadFile = buildPropManager.getSourceFile();
            if (loadFile != null)
                buildPropManager.loadFile(loadFile.getAbsolutePath());
            else
                buildPropManager.loadSystemProps();
        }
    }
}
