/*
 * Lets the user pick categories of phone data to back up, restore or delete through multi-choice
 * dialogs, and then runs the chosen work. Each dialog row carries a title string id in its data
 * field, and that id is the key everywhere: it selects the backup file in
 * getBackupFileFromStringId, the export code in getSelectedBackupIds and the archive routine in
 * backupPhoneData and restorePhoneData. Seven categories are written as XML exports through
 * ExportTask and read back through XmlRestore and ImportTask. The other eight are tar.gz archives
 * handled by DeviceDataBackup on a worker thread, and they are offered for backup only when the
 * device is rooted. XML work runs first, and its completion callback starts the archive pass,
 * while worker threads report progress by posting to the shared static handler.
 */
package com.valdaza.apps.app.manager.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.Toast;

import com.valdaza.apps.app.manager.backup.BackupConstants;
import com.valdaza.apps.app.manager.backup.BackupTask;
import com.valdaza.apps.app.manager.backup.BackupTask.OnBackupTaskListener;
import com.valdaza.apps.app.manager.backup.exporter.ExportTask;
import com.valdaza.apps.app.manager.backup.parser.ImportTask;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.util.DeviceDataBackup;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.appmanager.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PhoneDataBackup {

    /**
     * Archive file names, joined onto the backup directory plus "/App_Backups/app_data". Backup,
     * restore, listing and deletion all build the same paths, so renaming one here renames it for
     * all of them.
     */
    public static final String FNAME_ACCOUNTS = "accounts.tar.gz";
    public static final String FNAME_WIFI = "wifi.tar.gz";
    public static final String FNAME_BLUETOOTH = "bluetoothd.tar.gz";
    public static final String FNAME_WIDGETS = "appwidgets.tar.gz";
    public static final String FNAME_LOCATION = "location.tar.gz";
    public static final String FNAME_WALLPAPER = "wallpaper.tar.gz";
    public static final String FNAME_DATA_USAGE = "data_usage.tar.gz";
    public static final String FNAME_MMS = "mms.tar.gz";

    /**
     * Static so the static getBackupFileFromStringId and the nested XmlRestore can resolve archive
     * paths. Each constructor call overwrites it, and archive ids cannot be resolved before one
     * instance has been built.
     */
    private static SharedPreferences mSharedPrefs;

    /**
     * Set by the root backup dialog's positive button and read later in export's onFinished
     * callback to decide whether the archive backup follows the XML export. Both backup dialogs
     * reset it to false when they open.
     */
    private boolean mBackupDeviceData;

    private Context mContext;

    /**
     * mBackupDialog holds whichever choice dialog was shown last; the checkbox listeners, delete
     * actions and restore callbacks act on it. mProgressDialog is the archive progress dialog that
     * updateProgressMessage and the worker threads update and dismiss.
     */
    private EasyDialog mBackupDialog, mProgressDialog;

    /**
     * Parallel to TITLE_IDS: index i of both arrays describes the same row, so the two must keep
     * the same length and order. All 15 entries are used by the root backup dialog and by the
     * restore dialog.
     */
    private static final int[] DRAWABLE_IDS = {
            R.drawable.ic_action_user_blue,            // accounts
            R.drawable.ic_action_tiles_large_blue,     // app widgets
            R.drawable.ic_action_bluetooth_blue,       // bluetooth pairing
            R.drawable.ic_action_bookmark_blue,        // bookmarks
            R.drawable.ic_action_phone_start_blue,     // call logs
            R.drawable.ic_action_users_blue,           // contacts
            R.drawable.ic_action_clock_blue,           // country language and timezone
            R.drawable.ic_action_bargraph_blue,        // data usage
            R.drawable.ic_action_list_blue,	           // playlists
            R.drawable.ic_action_settings_blue,	       // settings
            R.drawable.ic_action_sms_blue,	           // sms messages
            R.drawable.ic_action_sms_blue,	           // mms messages
            R.drawable.ic_action_book_blue,	           // user dictionary
            R.drawable.ic_action_brush_blue,	       // wallpaper
            R.drawable.ic_action_wifi_blue             // wifi settings
    };
    private static final int[] TITLE_IDS = {
            R.string.accounts,
            R.string.app_widgets,
            R.string.bluetooth_pairing,
            R.string.bookmarks,
            R.string.calllogs,
            R.string.contacts,
            R.string.country_language_and_timezone,
            R.string.data_usage,
            R.string.playlists,
            R.string.settings,
            R.string.smsmessages,
            R.string.mms,
            R.string.userdictionary,
            R.string.wallpaper,
            R.string.wifi_settings
    };
    /**
     * Parallel to XML_EXPORT_STRING_IDS, with seven rows each, for the categories that can be
     * exported without root.
     */
    private static final int[] XML_EXPORT_DRAWABLE_IDS = {
            R.drawable.ic_action_bookmark_blue,       // bookmarks
            R.drawable.ic_action_phone_start_blue,    // call logs
            R.drawable.ic_action_phone_start_blue,    // contacts
            R.drawable.ic_action_list_blue,	          // playlists
            R.drawable.ic_action_settings_blue,       // settings
            R.drawable.ic_action_sms_blue,	          // sms messages
            R.drawable.ic_action_book_blue	          // user dictionary
    };
    /**
     * Also serves as the membership list in isStringIdFromXmlExportStringIds, which is what
     * separates XML categories from archive categories.
     */
    private static final int[] XML_EXPORT_STRING_IDS = {
            R.string.bookmarks,
            R.string.calllogs,
            R.string.contacts,
            R.string.playlists,
            R.string.settings,
            R.string.smsmessages,
            R.string.userdictionary
    };

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that initializes
     * this class. Worker threads use it to get progress updates, dismissals and the final toast
     * onto that thread.
     */
    static final Handler mHandler = new Handler();

    /**
     * Only the context and the shared preferences are captured; no dialog exists until one of the
     * show methods runs.
     */
    public PhoneDataBackup(Context context) {
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
    }

    public void showBackupOptions() {
        // Root is checked once per call, at the moment the dialog opens.
        boolean rooted = new Root(mContext).isRooted();

        if (rooted) {
            showBackupOptionsForRootUsers();
        } else
            showBackupOptionsForNonRootUsers();
    }

    public void showBackupOptionsForRootUsers() {
        final List<ListItem> items = new ArrayList<ListItem>();
        Resources res = mContext.getResources();
        // Reset so that a value left over from an earlier dialog cannot start an archive backup.
        mBackupDeviceData = false;

        for (int i = 0; i < DRAWABLE_IDS.length; i++) {
            Drawable icon = res.getDrawable(DRAWABLE_IDS[i]);
            String label = mContext.getString(TITLE_IDS[i]);
            ListItem item = new ListItem(icon, label, true);
            // The title id doubles as the row's key; every later step casts item.data back to
            // Integer and compares it with R.string ids.
            item.data = TITLE_IDS[i];
            items.add(item);
        }

        mBackupDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.btn_backup_important_data)
                .setTitleCheckBox(true, new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The title checkbox toggles every row at once.
                        mBackupDialog.checkAll(isChecked);
                    }
                })
                .setMultiChoiceItems(items, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // do nothing
                    }

                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.btn_backup, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Only XML categories produce codes here, so if only archive rows are
                        // checked the array is empty.
                        int[] ids = getSelectedBackupIds(items);
                        mBackupDeviceData = isDeviceDataBackupNeeded(items);
                        // Example on a rooted device: checked contacts and wifi give ids {8} and
                        // mBackupDeviceData true, so export runs and its onFinished then calls
                        // backupPhoneData. With only wifi checked, ids is empty and
                        // backupPhoneData is called directly.
                        boolean xmlExportNeeded = ids != null && ids.length > 0;

                        if (xmlExportNeeded) {
                            export(items, ids);
                        } else if (mBackupDeviceData) {
                            backupPhoneData(items);
                        }

                    }

                })
                .show();
    }

    /**
     * Offers only the seven XML categories, since the archive routines are kept for rooted
     * devices.
     */
    public void showBackupOptionsForNonRootUsers() {
        final List<ListItem> items = new ArrayList<ListItem>();
        Resources res = mContext.getResources();
        mBackupDeviceData = false;

        for (int i = 0; i < XML_EXPORT_DRAWABLE_IDS.length; i++) {
            Drawable icon = res.getDrawable(XML_EXPORT_DRAWABLE_IDS[i]);
            String label = mContext.getString(XML_EXPORT_STRING_IDS[i]);
            ListItem item = new ListItem(icon, label, true);
            item.data = XML_EXPORT_STRING_IDS[i];
            items.add(item);
        }

        mBackupDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.btn_backup_important_data)
                .setTitleCheckBox(true, new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mBackupDialog.checkAll(isChecked);
                    }
                })
                .setMultiChoiceItems(items, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // do nothing
                    }

                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.btn_backup, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // mBackupDeviceData stays false from the reset above, so export's
                        // completion does not start an archive pass.
                        int[] ids = getSelectedBackupIds(items);
                        boolean xmlExportNeeded = ids != null && ids.length > 0;

                        if (xmlExportNeeded) {
                            export(items, ids);
                        }

                    }

                })
                .show();
    }

    /**
     * Resolves a string resource, here the category's title id, and shows it as the progress text.
     */
    private void updateProgressMessage(int id) {
        updateProgressMessage(mContext.getString(id));
    }

    /**
     * Callable from the worker threads because the dialog is only touched inside the posted
     * runnable. mProgressDialog is read when the runnable runs, not when it is posted.
     */
    private void updateProgressMessage(final String message) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The builder is changed and the dialog rebuilt so that the new text appears under
                // the horizontal progress bar.
                mProgressDialog.getBuilder().setIndeterminateHorizontalProgress(message);
                mProgressDialog.rebuild();
            }
        });
    }

    /**
     * Walks every title id, so both XML exports and archives are removed; files that do not exist
     * are skipped and the result of delete is not used. Archive paths need mSharedPrefs, so an
     * instance must have been constructed first.
     */
    public void deleteAllBackups() {
        for (int i = 0; i < TITLE_IDS.length; i++) {
            File file = getBackupFileFromStringId(TITLE_IDS[i]);

            if (file != null && file.exists())
                file.delete();
        }
    }

    public void showRestoreDialog() {
        // Formats each backup's last-modified time as an abbreviated month, a two-digit day and a
        // four-digit year for the row's sub-label.
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        final List<ListItem> items = new ArrayList<ListItem>();
        Resources res = mContext.getResources();

        for (int i = 0; i < DRAWABLE_IDS.length; i++) {
            // Only categories whose backup file exists get a row, so the dialog lists exactly what
            // can be restored.
            File file = getBackupFileFromStringId(TITLE_IDS[i]);

            if (file != null) {
                if (file.exists()) {
                    Drawable icon = res.getDrawable(DRAWABLE_IDS[i]);
                    String label = mContext.getString(TITLE_IDS[i]);
                    ListItem item = new ListItem(icon, label, true);
                    item.data = TITLE_IDS[i];
                    item.subLabelColor = 0xFFC7C7C7;
                    item.subLabel = sdf.format(file.lastModified());

                    // Entry counts are read only for XML exports; archives ending in tar.gz skip
                    // this step. A count of 42 appends " - 42 entries" to the date, while a count
                    // of zero or less leaves the date alone.
                    if (file.getName().toLowerCase().endsWith("xml")) {
                        int entries = BackupTask.getEntryCount(file);
                        if (entries > 0)
                            item.subLabel += String.format(" - %d entries", entries);
                    }

                    items.add(item);
                }
            }
        }

        // With nothing on disk, an information dialog replaces the restore list and mBackupDialog
        // is left unchanged.
        if (items.isEmpty()) {
            new EasyDialog.Builder(mContext)
                    .setIcon(R.drawable.ic_action_phone)
                    .setTitle(R.string.dt_no_backup_found)
                    .setMessage(R.string.dm_no_phone_data_backup)
                    .setTitleFont(Font.getRobotoRegular(mContext.getAssets()))
                    .setMainFont(Font.getRobotoLight(mContext.getAssets()))
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }

        mBackupDialog = new EasyDialog.Builder(mContext)
                .setTitle(R.string.btn_restore_important_data)
                .setTitleCheckBox(true, new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mBackupDialog.checkAll(isChecked);
                    }
                })
                .setMultiChoiceItems(items, new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // do nothing
                    }

                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.db_delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is not dismissed here; deleteSelectedBackups removes the
                        // deleted rows and dismisses the dialog itself once no rows remain.
                        deleteSelectedBackups();
                    }
                })
                .setPositiveButton(R.string.btn_restore, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Shadows the outer list with just the checked rows of the live dialog, so
                        // the checks below see only the user's selection.
                        final List<ListItem> items = ((EasyDialog) dialog).getCheckedItems();

                        int[] ids = getSelectedBackupIds(items);
                        final boolean dataRestoreNeeded = isDeviceDataBackupNeeded(items);
                        final boolean xmlImportNeeded = ids != null && ids.length > 0;

                        Log.i("PhoneDataBackup", "Restoring from " + (dataRestoreNeeded ? "tar" : "")
                                + (dataRestoreNeeded && xmlImportNeeded ? " & " : "") + (xmlImportNeeded ? "xml" : "") + " files...");

                        // XML imports run first, one file at a time, and the archive restore
                        // starts only from XmlRestore's completion callback, so the two never
                        // overlap. Example: checked contacts and wallpaper import
                        // contacts_export.xml first, and then restorePhoneData handles wallpaper.
                        if (xmlImportNeeded) {
                            new XmlRestore(mContext, items).restore(new XmlRestore.OnFinishedListener() {

                                @Override
                                public void onFinished() {
                                    Log.i("PhoneDataBackup", "Finished importing. data:" + dataRestoreNeeded);
                                    if (dataRestoreNeeded)
                                        restorePhoneData(items);
                                }

                            });
                        } else if (dataRestoreNeeded) {
                            restorePhoneData(items);
                        }

                    }

                })
                .show();

        // Long-pressing a row offers to delete that single backup; the position indexes the outer
        // items list built above.
        ListView lv = mBackupDialog.getListView();
        lv.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                askDelete(items.get(position));
                return true;
            }
        });
    }

    /**
     * Deletes the files of every checked row. A row leaves the list when its id has no file, when
     * the delete succeeded, or when the file is already gone, so a file that could not be deleted
     * keeps its row. The success toast is shown whatever the outcome.
     */
    private void deleteSelectedBackups() {
        List<ListItem> checked = mBackupDialog.getCheckedItems();

        for (ListItem item : checked) {
            File backedUp = getBackupFileFromStringId((Integer) item.data);

            if (backedUp == null || backedUp.delete() || !backedUp.exists()) {
                mBackupDialog.getListItems().remove(item);
            }
        }

        // Dismissing on an empty list keeps an empty restore dialog from staying on screen;
        // otherwise the adapter is told to redraw the shorter list.
        if (mBackupDialog.getListItems().isEmpty())
            mBackupDialog.dismiss();
        else
            mBackupDialog.getListAdapter().notifyDataSetChanged();

        Toast toast = Toast.makeText(mContext, R.string.tst_success_multi_delete, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The file is resolved before the confirmation is shown and is captured for the Yes handler.
     */
    private void askDelete(final ListItem item) {
        final File backedUp = getBackupFileFromStringId((Integer) item.data);

        new EasyDialog.Builder(mContext)
                .setTitle(item.label)
                .setIcon(item.icon)
                .setTitleFont(Font.getRobotoRegular(mContext.getAssets()))
                .setMainFont(Font.getRobotoLight(mContext.getAssets()))
                .setMessage(R.string.dm_ask_delete_phone_data_backup)
                .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        backedUp.delete();

                        // When this is the last row, the whole restore dialog is closed instead of
                        // being left empty; the row is removed from the list only in the other
                        // case.
                        if (mBackupDialog.getListItems().size() == 1)
                            mBackupDialog.dismiss();
                        else {
                            mBackupDialog.getListItems().remove(item);
                            mBackupDialog.getListAdapter().notifyDataSetChanged();
                        }

                    }
                })
                .show();

    }

    /**
     * Maps an item's title string id to its backup file. XML exports live in BackupConstants.BACKUP_DIR.
     * Archives live under the user backup dir plus "/App_Backups/app_data". Any id not listed
     * gives null. The XML branches return before mSharedPrefs is read.
     */
    private static File getBackupFileFromStringId(int id) {
        if (id == R.string.bookmarks) {
            return new File(BackupConstants.BACKUP_DIR, "bookmarks_export.xml");
        } else if (id == R.string.calllogs) {
            return new File(BackupConstants.BACKUP_DIR, "calllogs_export.xml");
        } else if (id == R.string.contacts) {
            return new File(BackupConstants.BACKUP_DIR, "contacts_export.xml");
        } else if (id == R.string.playlists) {
            return new File(BackupConstants.BACKUP_DIR, "playlists_export.xml");
        } else if (id == R.string.settings) {
            return new File(BackupConstants.BACKUP_DIR, "settings_export.xml");
        } else if (id == R.string.smsmessages) {
            return new File(BackupConstants.BACKUP_DIR, "messages_export.xml");
        } else if (id == R.string.userdictionary) {
            return new File(BackupConstants.BACKUP_DIR, "userdictionary_export.xml");
        }

        // backupPhoneData and restorePhoneData rebuild this same directory expression, so all
        // three must change together, or listing and restore will look somewhere other than where
        // backup wrote.
        String backupDirPath = AppUtils.getBackupDir(mSharedPrefs) + "/App_Backups/app_data";

        if (id == R.string.accounts) {
            return new File(backupDirPath, FNAME_ACCOUNTS);
        } else if (id == R.string.app_widgets) {
            return new File(backupDirPath, FNAME_WIDGETS);
        } else if (id == R.string.bluetooth_pairing) {
            return new File(backupDirPath, FNAME_BLUETOOTH);
        } else if (id == R.string.country_language_and_timezone) {
            return new File(backupDirPath, FNAME_LOCATION);
        } else if (id == R.string.data_usage) {
            return new File(backupDirPath, FNAME_DATA_USAGE);
        } else if (id == R.string.wallpaper) {
            return new File(backupDirPath, FNAME_WALLPAPER);
        } else if (id == R.string.wifi_settings) {
            return new File(backupDirPath, FNAME_WIFI);
        } else if (id == R.string.mms) {
            return new File(backupDirPath, FNAME_MMS);
        }

        return null;
    }

    /**
     * Runs the archive half of a backup. A progress dialog is shown on the calling thread, then a
     * worker thread calls the DeviceDataBackup routine for each checked archive row in list order
     * and posts the dismissal when done.
     */
    private void backupPhoneData(final List<ListItem> items) {
        mProgressDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_HOLO)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.prg_backing_up)
                .setIndeterminateHorizontalProgress("")
                .show();

        new Thread() {
            @Override
            public void run() {
                // Attaches a Looper to this worker thread, so code run from it may create a
                // Handler there; updates meant for the dialog still go through mHandler.
                Looper.prepare();

                String backupDirPath = AppUtils.getBackupDir(mSharedPrefs) + "/App_Backups/app_data";
                // The directory is created through RootCommands before any archive is written into
                // it.
                RootCommands.mkdir(backupDirPath);

                for (ListItem item : items) {
                    if (item.checked) {
                        int id = (Integer) item.data;
                        boolean processed;

                        File backupFile = null;

                        // Each condition assigns processed as it is tested, so when no branch
                        // matches, the last comparison has left it false. Example: a checked
                        // bookmarks row fails all eight comparisons, leaves processed false and
                        // gets no progress message, because export has already handled the XML
                        // categories.
                        if (processed = (id == R.string.accounts)) {
                            backupFile = new File(backupDirPath, FNAME_ACCOUNTS);
                            DeviceDataBackup.backupAccounts(mContext, backupFile);
                        } else if (processed = (id == R.string.app_widgets)) {
                            backupFile = new File(backupDirPath, FNAME_WIDGETS);
                            DeviceDataBackup.backupAppWidgets(mContext, backupFile);
                        } else if (processed = (id == R.string.bluetooth_pairing)) {
                            backupFile = new File(backupDirPath, FNAME_BLUETOOTH);
                            DeviceDataBackup.backupBluetoothPairings(mContext, backupFile);
                        } else if (processed = (id == R.string.country_language_and_timezone)) {
                            backupFile = new File(backupDirPath, FNAME_LOCATION);
                            DeviceDataBackup.backupCountryLanguageAndTimeZoneData(mContext, backupFile);
                        } else if (processed = (id == R.string.data_usage)) {
                            backupFile = new File(backupDirPath, FNAME_DATA_USAGE);
                            DeviceDataBackup.backupDataUsage(mContext, backupFile);
                        } else if (processed = (id == R.string.wallpaper)) {
                            backupFile = new File(backupDirPath, FNAME_WALLPAPER);
                            DeviceDataBackup.backupWallpaper(mContext, backupFile);
                        } else if (processed = (id == R.string.wifi_settings)) {
                            backupFile = new File(backupDirPath, FNAME_WIFI);
                            DeviceDataBackup.backupWifiAccessPoints(mContext, backupFile);
                        } else if (processed = (id == R.string.mms)) {
                            backupFile = new File(backupDirPath, FNAME_MMS);
                            DeviceDataBackup.backupMms(mContext, backupFile);
                        }

                        // The message shown is the title of the category just finished.
                        if (processed)
                            updateProgressMessage(id);
                    }
                }

                // Dismissal is posted through mHandler rather than done from this thread.
                mProgressDialog.postDismiss(mHandler);
            }

        }.start();
    }

    /**
     * Runs the XML half of a backup through ExportTask, using the export codes from
     * getSelectedBackupIds and a horizontal ProgressDialog with a range of 0 to 100. The task is
     * started with execute() and reports back through the listener.
     */
    private void export(final List<ListItem> items, final int[] ids) {
        ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setProgress(0);
        pDialog.setMax(100);
        pDialog.setMessage("");
        new ExportTask(pDialog, ids, new OnBackupTaskListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onFinished() {
                // Reading the field here, after the export finishes, is what chains the archive
                // backup behind the XML export for rooted users.
                if (mBackupDeviceData)
                    backupPhoneData(items);
            }

            @Override
            public void onCancelled() {
            }
        }).execute();
    }

    /**
     * Mirror of backupPhoneData for restoring: it uses the same paths and per-id dispatch but
     * calls the restore routines, has no mkdir step, and ends with a toast and a reboot prompt.
     */
    private void restorePhoneData(final List<ListItem> items) {
        mProgressDialog = new EasyDialog.Builder(mContext, EasyDialog.THEME_HOLO)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.prg_restoring)
                .setIndeterminateHorizontalProgress("")
                .show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                String backupDirPath = AppUtils.getBackupDir(mSharedPrefs) + "/App_Backups/app_data";

                Log.i("PhoneDataBackup", "Restoring data...");
                for (ListItem item : items) {
                    // items here is the checked-items list from the restore dialog, and XML rows
                    // fall through every comparison with processed false, as in backupPhoneData.
                    if (item.checked) {
                        int id = (Integer) item.data;
                        boolean processed;

                        File backupFile = null;

                        if (processed = (id == R.string.accounts)) {
                            backupFile = new File(backupDirPath, FNAME_ACCOUNTS);
                            DeviceDataBackup.restoreAccounts(mContext, backupFile);
                        } else if (processed = (id == R.string.app_widgets)) {
                            backupFile = new File(backupDirPath, FNAME_WIDGETS);
                            DeviceDataBackup.restoreAppWidgets(mContext, backupFile);
                        } else if (processed = (id == R.string.bluetooth_pairing)) {
                            backupFile = new File(backupDirPath, FNAME_BLUETOOTH);
                            DeviceDataBackup.restoreBluetoothPairings(mContext, backupFile);
                        } else if (processed = (id == R.string.country_language_and_timezone)) {
                            backupFile = new File(backupDirPath, FNAME_LOCATION);
                            DeviceDataBackup.restoreCountryLanguageAndTimeZoneData(mContext, backupFile);
                        } else if (processed = (id == R.string.data_usage)) {
                            backupFile = new File(backupDirPath, FNAME_DATA_USAGE);
                            DeviceDataBackup.restoreDataUsage(mContext, backupFile);
                        } else if (processed = (id == R.string.wallpaper)) {
                            backupFile = new File(backupDirPath, FNAME_WALLPAPER);
                            DeviceDataBackup.restoreWallpaper(mContext, backupFile);
                        } else if (processed = (id == R.string.wifi_settings)) {
                            backupFile = new File(backupDirPath, FNAME_WIFI);
                            DeviceDataBackup.restoreWifiAccessPoints(mContext, backupFile);
                        } else if (processed = (id == R.string.mms)) {
                            backupFile = new File(backupDirPath, FNAME_MMS);
                            DeviceDataBackup.restoreMms(mContext, backupFile);
                        }

                        if (processed)
                            updateProgressMessage(id);
                    }
                }

                // The toast, the dismissal and the reboot prompt run on mHandler's thread once
                // every archive has been processed.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(mContext, "Restore complete", Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                        RebootHelper.getPromptRebootDialog(mContext).show();
                    }

                });
            }

        }.start();
    }

    /**
     * Linear scan of the seven XML title ids; true means the category is exported as XML rather
     * than archived.
     */
    private boolean isStringIdFromXmlExportStringIds(int id) {
        boolean result = false;

        for (int id2 : XML_EXPORT_STRING_IDS) {
            if (id == id2) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns false straight away on a device without root, so archive work is never scheduled
     * there. Otherwise it returns true as soon as one checked row is not an XML category. Example:
     * checked bookmarks and settings give false, and adding wallpaper makes it true.
     */
    private boolean isDeviceDataBackupNeeded(List<ListItem> items) {
        boolean isRooted = new Root(mContext).isRooted();

        if (!isRooted) {
            return false;
        }

        for (ListItem item : items) {
            if (item.checked) {
                int id = (Integer) item.data;
                if (!isStringIdFromXmlExportStringIds(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Turns checked XML rows into the numeric codes that ExportTask takes, in list order, while
     * archive rows add nothing. Example: checked bookmarks, contacts and smsmessages give {1, 8,
     * 3}. When no XML row is checked the result is an empty array, never null.
     */
    private int[] getSelectedBackupIds(List<ListItem> items) {
        List<Integer> bookmarks2backup = new ArrayList<Integer>();

        for (ListItem item : items) {
            if (item.checked) {
                int id = (Integer) item.data;
                if (id == R.string.bookmarks)
                    bookmarks2backup.add(1);
                else if (id == R.string.calllogs)
                    bookmarks2backup.add(2);
                else if (id == R.string.contacts)
                    bookmarks2backup.add(8);
                else if (id == R.string.playlists)
                    bookmarks2backup.add(5);
                else if (id == R.string.settings)
                    bookmarks2backup.add(6);
                else if (id == R.string.smsmessages)
                    bookmarks2backup.add(3);
                else if (id == R.string.userdictionary)
                    bookmarks2backup.add(4);
            }
        }

        // Unboxes the list into the int[] that ExportTask takes.
        int[] ids = new int[bookmarks2backup.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = bookmarks2backup.get(i);
        }

        return ids;
    }

    /**
     * Imports a list of backups one after another. restore handles the row at mRestoreIndex, and
     * the next call comes from that ImportTask's onFinished callback, so only one import runs at a
     * time. Being static, it reaches files through the outer class's static
     * getBackupFileFromStringId and so shares mSharedPrefs.
     */
    static class XmlRestore {

        /**
         * Position of the next row to handle; it is advanced before each import starts and reset
         * to 0 when the list is exhausted.
         */
        private int mRestoreIndex;

        private List<ListItem> mItems;

        private Context mContext;

        /**
         * Called once after the last row is handled, not once per row.
         */
        interface OnFinishedListener {
            void onFinished();
        }

        public XmlRestore(Context context, List<ListItem> list) {
            mContext = context;
            mRestoreIndex = 0;
            mItems = list;
        }

        /**
         * The listener is passed along to every step so that the final call can reach it.
         */
        public void restore(final OnFinishedListener listener) {

            // recursive function
            if (mRestoreIndex >= mItems.size()) {
                Log.i("XmlRestore", "restore complete. notify: " + (listener != null));
                // Resetting the index lets the same instance run the list again.
                mRestoreIndex = 0;
                if (listener != null)
                    listener.onFinished();
                return;
            }

            final ListItem item = mItems.get(mRestoreIndex);
            // Advanced before the asynchronous import starts, so the callback's call to restore
            // moves on to the next row.
            mRestoreIndex++;

            // Each import gets its own progress dialog with a range of 0 to 100.
            ProgressDialog pDialog = new ProgressDialog(mContext);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setProgress(0);
            pDialog.setMax(100);
            pDialog.setMessage("");

            final File file = getBackupFileFromStringId((Integer) item.data);

            Log.i("XmlRestore", "Restoring " + file);

            // Rows whose file is missing or is not XML, such as the tar.gz archives, are passed
            // over and left to restorePhoneData.
            if (file != null && file.exists() && file.getName().toLowerCase().endsWith("xml")) {
                int entries = BackupTask.getEntryCount(file);
                new ImportTask(pDialog, item.label, file, entries, new OnBackupTaskListener() {

                    @Override
                    public void onStart() {
                        Log.i("XmlRestore", "onStart | " + item.label);
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                    }

                    @Override
                    public void onFinished() {
                        Log.i("XmlRestore", "onFinished | " + item.label);
                        // Only completion continues the chain.
                        restore(listener);
                    }

                    @Override
                    public void onCancelled() {
                        // A cancelled import does not call restore again, so neither the remaining
                        // rows nor the listener run.
                        Log.i("XmlRestore", "onCancelled | " + item.label);
                    }
                }).execute();
            } else {
                // Skipped rows recurse at once on the same thread, so a run of non-XML rows is
                // passed over without waiting.
                restore(listener);
            }
        }

    }

}
