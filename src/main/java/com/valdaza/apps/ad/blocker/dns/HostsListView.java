/*
 * Shows the rows of the ad-blocker block-list database as a list for one list type at a time, and
 * lets the user toggle, add, edit, delete, clear, export, import and install them. All rows are
 * loaded once into entries. The adapter holds only the subset whose type matches listType, and
 * both lists share the same item objects. setListType must run before any add, edit or clear,
 * because it sets listType and fills entries. Every change updates the in-memory items first, then
 * opens the database, writes and closes it. Install, export and import run on new threads and post
 * their UI work back through the handler made in the constructor.
 */
package com.valdaza.apps.ad.blocker.dns;

import static com.valdaza.apps.ad.blocker.engine.backup.BackupPaths.dbBackupDir;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.ad.blocker.engine.BlockListDatabase;
import com.valdaza.apps.ad.blocker.engine.HostsInstaller;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.apps.filepicker.DialogListAdapter;
import com.valdaza.apps.util.files.FileCopier;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources.AppResources.Drawable2;
import com.jrummyapps.resources.AppResources.Id;
import com.jrummyapps.resources.AppResources.Layout;
import com.jrummyapps.resources.AppResources.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List container whose items are DialogItems; each item's data is an Object[] laid out as {id,
 * listType, hostname, redirection, enabled}, and every method here indexes it by those positions.
 */
public class HostsListView extends ListGridContainer {

    private BlockListDatabase database;
    private DialogListAdapter adapter;
    private Handler handler;
    /**
     * Cache of every row of every type; null means the next setListType call reloads it from the
     * database.
     */
    private List<DialogItem> entries;
    private String listType;
    /**
     * Last text typed into a single-field hostname dialog, kept current by textWatcher and read
     * when that dialog's positive button is pressed.
     */
    private String inputText;

    public HostsListView(Activity activity) {
        // Uses the root view of the activity's content area as the container root.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public HostsListView(Context context, ViewGroup root) {
        super(context, root);

        database = new BlockListDatabase(context);
        adapter = new DialogListAdapter(context, new ArrayList<DialogItem>(), 4);
        // A Handler built with no arguments binds to the constructing thread's Looper, so the view
        // must be created on the UI thread for the background threads' posts to reach the UI.
        handler = new Handler();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Reads every row through queryAll, in column order id, type, hostname, redirection, enabled,
     * and turns each row into a DialogItem. A row counts as enabled only when column 4 equals 1,
     * so a stored 1 gives true and 0 or 2 gives false. Any exception is logged and whatever rows
     * were read before it are still returned, sorted. The cursor and database are closed in
     * finally whether or not reading failed.
     */
    public static List<DialogItem> loadEntries(Context c) {
        List<DialogItem> list = new ArrayList<DialogItem>();
        BlockListDatabase database = null;
        Cursor queryAll = null;
        try {
            database = new BlockListDatabase(c);
            database.open(false);
            queryAll = database.queryAll();
            // The loop is bounded by the row count, so an empty table yields an empty list even
            // though moveToFirst finds no row.
            int rowCount = queryAll.getCount();
            queryAll.moveToFirst();
            for (int i = 0; i < rowCount; i++) {
                int id = queryAll.getInt(0);
                String listType = queryAll.getString(1);
                String hostname = queryAll.getString(2);
                String redirection = queryAll.getString(3);
                boolean enabled = (queryAll.getInt(4) == 1);
                DialogItem item = new DialogItem(hostname, enabled);
                item.data = new Object[] {
                        id, listType, hostname, redirection, enabled
                };
                list.add(item);
                queryAll.moveToNext();
            }
        } catch (SQLException e) {
            Log.e("AdLists", "Failed getting values from database", e);
        } catch (Exception e) {
            Log.e("AdLists", "Failed getting values from database", e);
        } finally {
            if (queryAll != null) {
                queryAll.close();
            }
            if (database != null) {
                database.close();
            }
        }
        // Sorting here gives callers a stable order regardless of the database's row order.
        Collections.sort(list, Dialog2.comparator);
        return list;
    }

    /**
     * Returns the items whose type field equals the given type, for example every item with
     * data[1] "Redirection" when type is "Redirection". The same item objects are placed in the
     * new sorted list, so later edits to them show in both lists.
     */
    public static List<DialogItem> filterByType(List<DialogItem> items, String type) {
        List<DialogItem> res = new ArrayList<DialogItem>();
        for (DialogItem item : items) {
            Object[] data = (Object[]) item.data;
            // The comparison is exact and case-sensitive, and it throws if an item's type is null.
            if (((String) data[1]).equals(type)) {
                res.add(item);
            }
        }
        Collections.sort(res, Dialog2.comparator);
        return res;
    }

    /**
     * Only the "Redirection" type gets the two-field dialog; any other type edits the hostname
     * alone.
     */
    private void editEntry(final DialogItem item, String type) {
        if (type.equals("Redirection")) {
            showRedirectionEditDialog(item);
        } else {
            showEditHostnameDialog(item);
        }
    }

    /**
     * Writes the new hostname and redirection into the clicked item, refreshes the list, then
     * applies the same values to every cached entry with the same id so that a later filter shows
     * the change. Finally it persists the change, rewriting the enabled flag unchanged from the
     * item.
     */
    private void updateEntry(DialogItem dialogItem, String hostname, String redirection) {
        Object[] data = (Object[]) dialogItem.data;
        int id = (Integer) data[0];
        // The database stores enabled as an int, so true is written as 1 and false as 0.
        int enabled = dialogItem.enabled ? 1 : 0;
        data[3] = redirection;
        data[2] = hostname;
        dialogItem.text = hostname;
        adapter.notifyDataSetChanged();
        for (DialogItem item : entries) {
            data = (Object[]) item.data;
            if ((Integer) data[0] == id) {
                data[2] = hostname;
                data[3] = redirection;
                item.text = hostname;
            }
        }
        database.open(false);
        database.updateEntry(id, listType, hostname, redirection, enabled);
        database.close();
    }

    /**
     * Inserts the new row as enabled under the current list type. It adds a matching item to the
     * cache and then rebuilds the adapter through setListType so the new item appears in sorted
     * position. entries must already be loaded.
     */
    private void addEntry(String hostname, String redirection) {
        database.open(false);
        database.insertEntry(listType, hostname, redirection, 1);
        DialogItem item = new DialogItem(hostname, true);
        item.data = new Object[] {
                database.getLastId(), listType, hostname, redirection, true
        };
        entries.add(item);
        database.close();
        setListType(listType);
    }

    /**
     * Deletes the row by id and removes the item from the visible list and the cache only when the
     * database reports success. It returns that success flag.
     */
    private boolean removeEntry(final DialogItem item) {
        boolean removed = false;
        database.open(false);
        int id = (Integer) ((Object[]) item.data)[0];
        if (database.deleteEntry(id)) {
            removed = true;
            adapter.getItems().remove(item);
            entries.remove(item);
            adapter.notifyDataSetChanged();
            // Recomputes the empty-state status and hint after the removal, so deleting the last
            // visible item shows the empty message.
            showStatus(adapter.getItems().isEmpty(), Strings.empty_adlist);
            showMessage(Strings.empty_adlist_hint);
            setMessageVisible(adapter.getItems().isEmpty());
        }
        database.close();
        return removed;
    }

    /**
     * Flips the item's enabled flag and mirrors it into data[4], so that updateEntry later writes
     * the current state. It then copies the new state to any cached item with the same id and
     * persists it.
     */
    private void toggleEntry(final DialogItem item) {
        Object[] data = (Object[]) item.data;
        int id = (Integer) data[0];
        item.enabled = !item.enabled;
        data[4] = item.enabled;
        adapter.notifyDataSetChanged();
        for (DialogItem dialogItem : entries) {
            data = (Object[]) dialogItem.data;
            if ((Integer) data[0] == id) {
                dialogItem.enabled = item.enabled;
                data[4] = dialogItem.enabled;
            }
        }
        database.open(false);
        database.setEntryEnabled(id, item.enabled);
        database.close();
    }

    private void showAddDialog(String listType) {
        if (listType.equals("Redirection")) {
            showAddRedirectionDialog();
        } else {
            showAddHostnameDialog();
        }
    }

    /**
     * Offers edit and delete for one entry. The position passed as which follows the order of the
     * choices array, so 0 edits and 1 deletes.
     */
    private void showEntryMenu(final DialogItem item) {
        String[] choices = {
                context.getString(Strings.db_edit),
                context.getString(Strings.db_delete)
        };
        Drawable[] icons = {
                context.getResources().getDrawable(Drawable2.edit),
                context.getResources().getDrawable(Drawable2.tb_delete)
        };
        // The title shows the entry's hostname.
        new DialogBuilder(context).setTitleText(item.text).setItems(icons, choices,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                editEntry(item, listType);
                                break;
                            case 1:
                                removeEntry(item);
                                break;
                        }
                    }
                }).setPositiveButton(Strings.db_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Empties the table with deleteAll, then drops the cache so that setListType reloads from the
     * database instead of showing stale items.
     */
    private void clearEntries() {
        database.open(false);
        database.deleteAll();
        database.close();
        entries = null;
        setListType(listType);
    }

    /**
     * Opens a single-field dialog prefilled with the current hostname. The text is read from
     * inputText, which only textWatcher updates.
     */
    private void showEditHostnameDialog(final DialogItem item) {
        new DialogBuilder(context).setIcon(Drawable2.edit).setTitle(Strings.db_edit)
                .setMessage(Strings.dm_hostname)
                .setInput(item.text, context.getString(Strings.hostname_hint), textWatcher)
                .setNegativeButton(Strings.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(Strings.db_edit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rejects a null or empty value and any value containing a space, and
                        // keeps this dialog open behind the error.
                        if (inputText == null || inputText.equals("") || inputText.contains(" ")) {
                            showInvalidInputDialog();
                        } else {
                            updateEntry(item, inputText, "127.0.0.1");
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * A plain error dialog. The input dialog that opened it stays open, so the user can correct
     * the value.
     */
    private void showInvalidInputDialog() {
        new DialogBuilder(context).setTitle(Strings.dt_error)
                .setMessage(Strings.dm_enter_valid_values)
                .setPositiveButton(Strings.db_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Edits a redirection entry through a layout with separate hostname and IP fields, both
     * prefilled from the item.
     */
    private void showRedirectionEditDialog(final DialogItem item) {
        // data[3] holds the current redirection target.
        String redirection = (String) ((Object[]) item.data)[3];
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(Layout.ad_redirection, null);
        final EditText ipEdit = (EditText) view.findViewById(Id.edittext_ip);
        final EditText hostnameEdit = (EditText) view.findViewById(Id.edittext_hostname);
        hostnameEdit.setText(item.text);
        ipEdit.setText(redirection);
        new DialogBuilder(context).setIcon(Drawable2.edit).setTitle(Strings.db_edit).setView(view)
                .setNegativeButton(Strings.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(Strings.db_save, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String hostname = hostnameEdit.getText().toString();
                        String ip = ipEdit.getText().toString();
                        // Both fields must be non-empty and free of spaces, or the error dialog is
                        // shown and nothing is saved.
                        if (hostname == null || hostname.equals("")
                                || hostname.contains(" ")
                                || ip == null || ip.equals("")
                                || ip.contains(" ")) {
                            showInvalidInputDialog();
                        } else {
                            updateEntry(item, hostname, ip);
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Opens a single-field dialog for a new hostname entry.
     */
    private void showAddHostnameDialog() {
        // Clearing inputText first makes an untouched field fail validation instead of reusing
        // text typed in an earlier dialog.
        inputText = null;
        new DialogBuilder(context).setIcon(Drawable2.tb_add).setTitle(Strings.db_add)
                .setMessage(Strings.dm_hostname)
                .setInput("", context.getString(Strings.hostname_hint), textWatcher)
                .setNegativeButton(Strings.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(Strings.db_add, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (inputText == null || inputText.equals("") || inputText.contains(" ")) {
                            showInvalidInputDialog();
                        } else {
                            addEntry(inputText, "127.0.0.1");
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Adds a redirection entry from the two-field layout, using the same validation as the edit
     * dialog.
     */
    private void showAddRedirectionDialog() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(Layout.ad_redirection, null);
        final EditText ipInput = (EditText) view.findViewById(Id.edittext_ip);
        final EditText hostnameInput = (EditText) view.findViewById(Id.edittext_hostname);
        new DialogBuilder(context).setIcon(Drawable2.tb_add).setTitle(Strings.db_add)
                .setView(view).setNegativeButton(Strings.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(Strings.db_add, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String hostname = hostnameInput.getText().toString();
                        String ip = ipInput.getText().toString();
                        if (hostname == null || hostname.equals("")
                                || hostname.contains(" ")
                                || ip == null || ip.equals("")
                                || ip.contains(" ")) {
                            showInvalidInputDialog();
                        } else {
                            addEntry(hostname, ipInput.getText().toString());
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then writes the enabled rules to the hosts
     * file on a worker thread. The worker refreshes the controller's hosts info when a controller
     * instance exists and finally dismisses the dialog on the UI thread.
     */
    public void installHosts() {
        final HostsInstaller installer = new HostsInstaller(context);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final Dialog2 progressDialog = new DialogBuilder(context).setCancelable(false)
                .setIndeterminate(false)
                .setTitle(Strings.please_wait)
                .setProgressMessage(Strings.dm_installing_hosts)
                .show();
        new Thread() {

            @Override
            public void run() {
                // Gives the worker thread a Looper of its own.
                Looper.prepare();
                // The hosts path comes from preferences and falls back to "/system/etc/hosts" when
                // none is set.
                String hostsPath = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");
                installer.applyHostRules(hostsPath);
                AdBlockerController controller = AdBlockerController.getInstance();
                if (controller != null) {
                    try {
                        // Exceptions from reloading or refreshing the controller are ignored, so
                        // the dialog is still dismissed afterwards.
                        controller.setHostsInfo(controller.loadHostsInfo(hostsPath));
                        // The refresh runnable is posted so that it runs on the handler's thread,
                        // not on this worker.
                        handler.post(controller.refreshRunnable);
                    } catch (Exception e) {
                    }
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }.start();
    }

    /**
     * Adds the action items with ids 1 to 5. Those ids are the same numbers handleMenuItem
     * switches on, so a change here must be matched there.
     */
    public void populateMenu(Menu menu) {
        menu.add(0, 1, 0, context.getString(Strings.db_add))
                .setIcon(Drawable2.ic_action_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 0, context.getString(Strings.m_export_db))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 2, 0, context.getString(Strings.m_import_db))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 4, 0, context.getString(Strings.m_delete_all_items))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 5, 0, context.getString(Strings.m_apply_now))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    }

    /**
     * Stores the type, loads the cache if it is null, and replaces the adapter's contents with the
     * sorted items of that type. It then shows the empty status and hint when that type has no
     * items.
     */
    public void setListType(String listType) {
        this.listType = listType;
        if (entries == null) {
            entries = loadEntries(context);
        }
        List<DialogItem> list = filterByType(entries, this.listType);
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
        showStatus(list.isEmpty(), Strings.empty_adlist);
        showMessage(Strings.empty_adlist_hint);
        setMessageVisible(list.isEmpty());
    }

    /**
     * Returns false for ids it does not own, so the caller can pass the item on to other handlers.
     */
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showAddDialog(listType);
                break;
            case 2:
                importDatabase();
                break;
            case 3:
                exportDatabase();
                break;
            case 4:
                clearEntries();
                break;
            case 5:
                installHosts();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Copies the app's AdBlocker.db file into the backup directory on a worker thread, creating
     * the directory first, then shows a toast on the UI thread.
     */
    public void exportDatabase() {
        new Thread() {

            public void run() {
                Looper.prepare();
                File source = context.getDatabasePath("AdBlocker.db");
                File target = new File(dbBackupDir, "AdBlocker.db");
                // mkdirs creates any missing parent folders of the backup file before the copy.
                target.getParentFile().mkdirs();
                FileCopier.copy(source, target);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, Strings.tst_exported_db, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Copies the backed-up database over the app's database file on a worker thread. Afterwards it
     * clears the cache and reloads the current type on the UI thread, so the list reflects the
     * imported rows.
     */
    public void importDatabase() {
        // Can't load a database that doesn't exist!
        if (!new File(dbBackupDir, "AdBlocker.db").exists()) {
            Toast.makeText(context, Strings.tst_db_not_found, Toast.LENGTH_LONG).show();
        } else {
            new Thread() {

                public void run() {
                    Looper.prepare();
                    File target = context.getDatabasePath("AdBlocker.db");
                    File source = new File(dbBackupDir, "AdBlocker.db");
                    FileCopier.copy(source, target);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Setting entries to null forces setListType to read the newly copied
                            // file instead of the old cache.
                            entries = null;
                            setListType(listType);
                            Toast.makeText(context, Strings.tst_imported_db, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * A short tap enables or disables the tapped entry.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DialogItem item = adapter.getItemAt(position);
            toggleEntry(item);
        }
    };

    /**
     * Keeps inputText equal to the field's full current text after every change, since the dialogs
     * read inputText, not the field.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputText = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A long press opens the edit and delete menu. Returning true consumes the event, so no tap
     * toggle follows.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DialogItem item = adapter.getItemAt(position);
            showEntryMenu(item);
            return true;
        }
    };


}
