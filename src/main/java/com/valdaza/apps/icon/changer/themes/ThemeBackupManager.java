package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.iconlist.IconicListAdapter;
import com.valdaza.apps.icon.changer.settings.StoragePaths;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.views.ListGridViewHelper;
import com.valdaza.rebooter.RebootDialogHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the theme backups in a ListView.
 *
 * <p>Instances are created by fragments such as
 * {@link com.valdaza.apps.icon.changer.fragments.ThemeManagerFragment};
 * the latest one is available through {@link #getCurrent()}.</p>
 */
public class ThemeBackupManager extends ListGridViewHelper {

    /**
     * Quick access to the ThemeBackupManager instance.
     */
    private static ThemeBackupManager current;
    /**
     * The directories containing icon backups and theme backups.
     */
    final static File backupDir        = new File(StoragePaths.iconBackupsDir);
    /**
     * Backups are listed from this directory. backupDir holds the icon-changer backups instead.
     */
    final static File themeBackupDir   = new File(StoragePaths.themeBackupsDir);

    /**
     * Bound to the looper of the thread that constructs the manager, which is normally the UI
     * thread.
     */
    Handler handler = new Handler();
    AdapterView.OnItemClickListener itemClickListener = new BackupItemClickListener(ThemeBackupManager.this);
    IconicListAdapter adapter;
    /**
     * It touches listView and adapter, so it must run on the thread that owns the views.
     */
    Runnable loadTask = new LoadBackupsTask(ThemeBackupManager.this);
    /**
     * Handed to the adapter as its item list when loadTask runs, so both refer to the same
     * entries.
     */
    List<HashMap<String, Object>> backups;
    String selectedTitle;

    /**
     * Creates a ThemeBackupManager object to be used for displaying theme backup items.
     *
     * @param act Activity that the ThemeBackupManager will be used in.
     */
    public ThemeBackupManager(Activity act) {
        // The backup list is hosted in the root view of the activity's content.
        this(act, (ViewGroup) act.findViewById(android.R.id.content).getRootView());
    }

    /**
     * Creates a ThemeBackupManager object to be used for displaying theme backup items.
     *
     * @param context Context that the ThemeBackupManager will be used in.
     * @param view    ViewGroup holding the list
     */
    public ThemeBackupManager(Context context, ViewGroup view) {
        super(context, view);
        // getCurrent() returns the most recently constructed manager, whichever fragment or
        // activity created it.
        current = this;
        adapter = new IconicListAdapter(context);
        backups = new ArrayList<HashMap<String, Object>>();
    }

    /**
     * Return the current instance of a ThemeBackupManager object.
     *
     * @return Current instance of ThemeBackupManager
     */
    public static ThemeBackupManager getCurrent() {
        return current;
    }

    /**
     * Create a backup entry.
     *
     * @param file  The backup icon zip file.
     * @return HashMap containing information about backup.
     */
    public static final HashMap<String, Object> createBackupEntry(File file) {
        // KK is the 0-11 hour, so the trailing "a" AM/PM marker is needed. A new formatter per
        // call means concurrent callers never share one.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
        String date = sdf.format(file.lastModified());
        // The action and rename listeners read back the "title" and "file_path" keys, so they must
        // stay as they are.
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("icon", DrawableResources.fb_zip);
        item.put("title", file.getName().replaceAll("\\.zip$", ""));
        item.put("summary", date);
        item.put("file_path", file.getAbsolutePath());
        return item;
    }

    private void rebootDevice() {
        new RebootDialogHelper(context).showRebootOptions(new RebootType[]{RebootType.Reboot, RebootType.Hot_Reboot,
                RebootType.Special_Reboot_Recovery, RebootType.Restart_Statusbar});
    }

    /**
     * Add menu items to the menu.
     *
     * @param menu  The menu to add menu items to.
     */
    public void addMenuItems(Menu menu) {
        // Item ids 1, 2 and 3 must match the cases in handleMenuItem.
        menu.add(0, 1, 0, context.getString(ResourceIds.m_pick_theme)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, 2, 0, context.getString(ResourceIds.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, 3, 0, context.getString(ResourceIds.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    public void showRenameDialog(final HashMap<String, Object> theme) {
        // Kept on the manager so the rename listeners, which are given this manager, can reach the
        // title being edited.
        selectedTitle = (String) theme.get("title");
        new DialogBuilder(context)
                .setIconFromResource(DrawableResources.tb_rename)
                .setTitle(ResourceIds.tb_rename)
                .setInput(selectedTitle, new RenameTextWatcher(this))
                .setPositiveButton(ResourceIds.db_cancel, new DismissClickListener(this))
                .setNegativeButton(ResourceIds.db_ok, new RenameClickListener(this, theme))
                .show();
    }

    /**
     * Handle clicks on the menu item(s).
     *
     * @param item  The menu item that was clicked.
     * @return  {@code true} if click was handled, {@code false} if not.
     */
    public boolean handleMenuItem(MenuItem item) {
        boolean handled = true;
        // Ids come from addMenuItems. Unknown ids return false so the caller can handle them.
        switch (item.getItemId()) {
            case 1:
                ThemeBrowser.showMetamorphTipIfNeeded(context);
                break;
            case 2:
                rebootDevice();
                break;
            case 3:
                context.startActivity(new Intent(context, StatusbarIconPrefs.class));
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * Load the backup items.
     */
    public void loadBackups() {
        // The scan runs on its own thread so the directory listing doesn't block the caller.
        showLoading();
        hideCurrentList();
        new BackupScanThread(ThemeBackupManager.this).start();
    }

    /**
     * Add a backup.
     *
     * @param backup  A HashMap containing information about the backup.
     */
    public void addBackup(HashMap<String, Object> backup) {
        // The whole list is re-sorted after every insert, so items stay in title order. This must
        // run on the UI thread because it changes the adapter's data.
        adapter.getItems().add(backup);
        Collections.sort(adapter.getItems(), new TitleComparator(ThemeBackupManager.this));
        adapter.notifyDataSetChanged();
    }

}
