/*
 * Shows the ad-blocker entries of one list type and lets the user add, edit, toggle, delete,
 * import, export and apply them. All rows are read once from AdListDao into the entries cache.
 * setFilter then copies the rows whose type matches into the adapter, so each edit must touch the
 * adapter item, the matching cached item and the database row. Every ListItem carries an Object[]
 * tag holding id, type, hostname, redirection and enabled, which the helper listener and thread
 * classes reach through package-private fields. Worker threads report back by posting to handler.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.ad.blocker.hosts.AdListDao;
import com.valdaza.apps.ad.blocker.hosts.HostsInstaller;
import com.valdaza.apps.ad.blocker.hosts.Paths;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ItemAdapter;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.views.ListGridViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdListView extends ListGridViewHelper {

	/**
	 * Holds only the entries of the current type, and listeners resolve clicked positions against
	 * it.
	 */
	ItemAdapter adapter;
	/**
	 * Cache of every entry of every type. Null means setFilter must reload it from the database.
	 */
	List<ListItem> entries;
	/**
	 * Type currently shown. "Redirection" selects the host-plus-IP dialogs, and any other value
	 * selects the hostname-only ones.
	 */
	String type;
	/**
	 * Last text typed into a hostname input dialog, trimmed with semicolons removed. The add and
	 * edit dialogs share it, and the shown code never resets it.
	 */
	String hostName;
	private AdListDao db;
	/**
	 * Bound to the thread that builds this view, so worker threads can post UI work back to that
	 * thread.
	 */
	Handler handler;

	/**
	 * Uses the root of the activity's content view as the container.
	 */
	public AdListView(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	/**
	 * The adapter starts empty, so nothing is listed until setFilter is called.
	 */
	public AdListView(Context context, ViewGroup container) {
		super(context, container);
		db = new AdListDao(context);
		adapter = new ItemAdapter(context, new ArrayList<ListItem>(), 4);
		handler = new Handler();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(itemLongClickListener);
	}

	/**
	 * Reads every row into a ListItem. The columns are read as 0 id, 1 type, 2 host, 3 redirection
	 * and 4 enabled, and only the value 1 counts as enabled. Any exception is logged and the rows
	 * read so far are still returned, sorted by name. The cursor and the DAO are closed in every
	 * case.
	 */
	@SuppressWarnings("resource")
	public static List<ListItem> loadEntries(Context context) {
		ArrayList<ListItem> entries = new ArrayList<ListItem>();
		AdListDao db = null;
		Cursor c = null;
		try {
			db = new AdListDao(context);
			db.open(false);
			c = db.queryAll();
			// The row count bounds the loop, so an empty table yields an empty list without any
			// row being read.
			int n = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < n; i++) {
				int id = c.getInt(0);
				String listType = c.getString(1);
				String innerHost = c.getString(2);
				String innerIp = c.getString(3);
				boolean isChecked = (c.getInt(4) == 1);
				ListItem item = new ListItem(innerHost, isChecked);
				// tag layout: id, list type, hostname, redirection, enabled
				item.tag = new Object[] { id, listType, innerHost, innerIp,
						isChecked };
				entries.add(item);
				c.moveToNext();
			}
		} catch (SQLException se) {
			Log.e("AdLists", "Failed getting values from database", se);
		} catch (Exception e) {
			Log.e("AdLists", "Failed getting values from database", e);
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		Collections.sort(entries, CustomDialog.nameComparator);
		return entries;
	}

	/**
	 * Returns a new list of the entries whose tag type equals type, sorted by name. The items are
	 * the same objects as in entries, so a change to one shows in both lists.
	 */
	public static List<ListItem> filterEntries(List<ListItem> entries,
			String type) {
		ArrayList<ListItem> filteredItems = new ArrayList<ListItem>();
		for (ListItem item : entries) {
			Object[] tag = (Object[]) item.tag;
			if (((String) tag[1]).equals(type)) {
				filteredItems.add(item);
			}
		}
		Collections.sort(filteredItems, CustomDialog.nameComparator);
		return filteredItems;
	}

	void editEntry(ListItem item, String type) {
		if (type.equals("Redirection")) {
			editRedirection(item);
		} else {
			editHost(item);
		}
	}

	/**
	 * Writes the new hostname and redirection into the tag and title, repeats them on every cached
	 * entry with the same id, then saves the row. The enabled flag is taken from the item, and the
	 * type saved is the one currently shown.
	 */
	void updateEntry(ListItem item, String hostname, String redirection) {
		Object[] tag = (Object[]) item.tag;
		int id = (Integer) tag[0];
		boolean isChecked = item.checked;
		tag[3] = redirection;
		tag[2] = hostname;
		item.title = hostname;
		adapter.notifyDataSetChanged();
		for (ListItem mItem : entries) {
			Object[] mTag = (Object[]) mItem.tag;
			if (((Integer) mTag[0]).intValue() == id) {
				mTag[2] = hostname;
				mTag[3] = redirection;
				mItem.title = hostname;
			}
		}
		// The database is written after the screen is updated, so a failing write leaves the new
		// values visible.
		db.open(false);
		db.updateList(id, type, hostname, redirection, isChecked ? 1 : 0);
		db.close();
	}

	/**
	 * Inserts an enabled row of the current type and caches it under the id the DAO reports as
	 * last inserted. setFilter then re-filters and re-sorts, so the new item lands in name order.
	 */
	void addEntry(String hostname, String redirection) {
		db.open(false);
		db.insert(type, hostname, redirection, 1);
		ListItem item = new ListItem(hostname, true);
		// lastInsertId is read before close, while the same connection is still open.
		item.tag = new Object[] { db.lastInsertId(), type, hostname,
				redirection, true };
		entries.add(item);
		db.close();
		setFilter(type);
	}

	/**
	 * Deletes by id. Only when the DAO reports success is the item taken out of both lists and the
	 * empty message updated. Returns whether the row was deleted.
	 */
	boolean removeEntry(ListItem item) {
		db.open(false);
		boolean success = false;
		int id = (Integer) ((Object[]) item.tag)[0];
		if (db.deleteById(id)) {
			success = true;
			List<ListItem> items = adapter.getItems();
			items.remove(item);
			entries.remove(item);
			adapter.notifyDataSetChanged();
			setEmptyState(adapter.getItems().isEmpty(),
					ResourceIds.empty_adlist);
			showSmallMessage(ResourceIds.empty_adlist_hint);
			setSmallMessageVisible(adapter.getItems().isEmpty());
		}
		db.close();
		return success;
	}

	void showEntryMenu(ListItem item) {
		// The order of titles must match AdEntryMenuListener: index 0 edits and index 1 deletes.
		final String[] menuTitles = {
				context.getString(ResourceIds.db_edit),
				context.getString(ResourceIds.db_delete) };
		final Drawable[] menuIcons = {
				context.getResources().getDrawable(DrawableResources.edit),
				context.getResources().getDrawable(DrawableResources.tb_delete) };
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(item.title)
				.setIconItems(menuIcons, menuTitles,
						new AdEntryMenuListener(this, item))
				.setNegativeButton(ResourceIds.db_cancel,
						new CancelMenuListener(this)).show();
	}

	/**
	 * Flips the enabled flag on the item, in tag slot 4 and on every cached entry with the same
	 * id, then persists only that flag.
	 */
	void toggleEntry(ListItem item) {
		Object[] tag = (Object[]) item.tag;
		int id = (Integer) tag[0];
		item.checked = !item.checked;
		tag[4] = item.checked;
		adapter.notifyDataSetChanged();
		for (ListItem mItem : entries) {
			Object[] mTag = (Object[]) mItem.tag;
			if (((Integer) mTag[0]).intValue() == id) {
				mItem.checked = item.checked;
				mTag[4] = mItem.checked;
			}
		}
		db.open(false);
		db.updateEnabled(id, item.checked);
		db.close();
	}

	private void promptAddByType(String type) {
		if (type.equals("Redirection")) {
			showAddRedirectionDialog();
		} else {
			showAddHostDialog();
		}
	}

	/**
	 * Drops the cache after deleteAll, so setFilter reloads and shows whatever rows remain in the
	 * database.
	 */
	private void clearAll() {
		db.open(false);
		db.deleteAll();
		db.close();
		entries = null;
		setFilter(type);
	}

	/**
	 * Prefills the input with the current hostname. The positive button cancels and the negative
	 * button saves, which is the reverse of their usual roles.
	 */
	private void editHost(ListItem item) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setIconFromResource(DrawableResources.edit)
				.setTitle(ResourceIds.db_edit)
				.setBodyRes(ResourceIds.dm_hostname)
				.setInputWithHint(item.title,
						context.getString(ResourceIds.hostname_hint),
						textWatcher)
				.setPositiveButton(ResourceIds.db_cancel,
						new CancelEditHostListener(this))
				.setNegativeButton(ResourceIds.db_edit,
						new EditHostListener(this, item)).show();
	}

	/**
	 * Opens over the input dialog, which the listeners leave open so the user can correct the
	 * value.
	 */
	final void showInvalidInputError() {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(ResourceIds.dt_error)
				.setBodyRes(ResourceIds.dm_enter_valid_values)
				.setNegativeButton(ResourceIds.db_ok, new OkErrorListener(this))
				.show();
	}

	/**
	 * Prefills both fields from the title and from the redirection in tag slot 3. The save
	 * listener reads the fields when pressed and does not use hostName.
	 */
	private void editRedirection(ListItem item) {
		String mIp = (String) ((Object[]) item.tag)[3];
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(LayoutIds.ad_redirection, null);
		final EditText ipTxt = (EditText) v
				.findViewById(ViewIds.edittext_ip);
		final EditText hostTxt = (EditText) v
				.findViewById(ViewIds.edittext_hostname);
		hostTxt.setText(item.title);
		ipTxt.setText(mIp);
		DialogBuilder builder = new DialogBuilder(context);
		builder.setIconFromResource(DrawableResources.edit)
				.setTitle(ResourceIds.db_edit)
				.setCustomView(v)
				.setPositiveButton(ResourceIds.db_cancel,
						new CancelEditRedirectionListener(this))
				.setNegativeButton(ResourceIds.db_save,
						new SaveRedirectionListener(this, hostTxt, ipTxt, item))
				.show();
	}

	private void showAddHostDialog() {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setIconFromResource(DrawableResources.tb_add)
				.setTitle(ResourceIds.db_add)
				.setBodyRes(ResourceIds.dm_hostname)
				.setInputWithHint("",
						context.getString(ResourceIds.hostname_hint),
						textWatcher)
				.setPositiveButton(ResourceIds.db_cancel,
						new DismissDialogListener(this))
				.setNegativeButton(ResourceIds.db_add, new AddHostListener(this))
				.show();
	}

	/**
	 * Uses the same layout as the edit dialog but with empty fields. The add listener reads the
	 * fields directly when pressed.
	 */
	private void showAddRedirectionDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(LayoutIds.ad_redirection, null);
		final EditText ipTxt = (EditText) v
				.findViewById(ViewIds.edittext_ip);
		final EditText hostTxt = (EditText) v
				.findViewById(ViewIds.edittext_hostname);
		DialogBuilder builder = new DialogBuilder(context);
		builder.setIconFromResource(DrawableResources.tb_add)
				.setTitle(ResourceIds.db_add).setCustomView(v)
				.setPositiveButton(ResourceIds.db_cancel,
						new CancelAddListener(this))
				.setNegativeButton(ResourceIds.db_add,
						new AddRedirectionListener(this, hostTxt, ipTxt))
				.show();
	}

	/**
	 * Shows a progress dialog that cannot be cancelled and has no close button. UpdateHostsThread
	 * then writes the hosts file off this thread and posts the dismissal back.
	 */
	public void updateHosts() {
		HostsInstaller updater = new HostsInstaller(context);
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		DialogBuilder builder = new DialogBuilder(context);
		final CustomDialog progressDialog = builder
				.setShowCloseButton(false)
				.setCancelable(false)
				.setTitle(ResourceIds.please_wait)
				.setDescriptionRes(ResourceIds.dm_installing_hosts).show();
		new UpdateHostsThread(this, preferences, updater, progressDialog)
				.start();
	}

	/**
	 * The item ids are the cases in handleMenuItem: 1 add, 2 import, 3 export, 4 delete all, 5
	 * apply. Only add is shown always.
	 */
	public void addMenuItems(Menu menu) {
		menu.add(Menu.NONE, 1, 0, context.getString(ResourceIds.db_add))
				.setIcon(DrawableResources.ic_action_add)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Menu.NONE, 3, 0, context.getString(ResourceIds.m_export_db))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 2, 0, context.getString(ResourceIds.m_import_db))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 4, 0,
				context.getString(ResourceIds.m_delete_all_items))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, 5, 0, context.getString(ResourceIds.m_apply_now))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Reloads from the database only when the cache is null. It then refills the adapter's own
	 * list in place and shows the empty message and hint when no item matches.
	 */
	public void setFilter(String type) {
		this.type = type;
		if (entries == null) {
			entries = loadEntries(context);
		}
		List<ListItem> filteredItems = filterEntries(entries, this.type);
		adapter.getItems().clear();
		adapter.getItems().addAll(filteredItems);
		adapter.notifyDataSetChanged();
		setEmptyState(filteredItems.isEmpty(), ResourceIds.empty_adlist);
		showSmallMessage(ResourceIds.empty_adlist_hint);
		setSmallMessageVisible(filteredItems.isEmpty());
	}

	/**
	 * Returns false for ids it did not add, so the caller can handle them.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 1: {
			promptAddByType(type);
			return true;
		}
		case 2: {
			importDb();
			return true;
		}
		case 3: {
			exportDb();
			return true;
		}
		case 4: {
			clearAll();
			return true;
		}
		case 5: {
			updateHosts();
			return true;
		}
		default: {
			return false;
		}
		}
	}

	public void exportDb() {
		new ExportDbThread(this).start();
	}

	/**
	 * Checks for the backup before starting the thread, so a missing file only shows a toast and
	 * the import thread never runs.
	 */
	public void importDb() {
		File backup = new File(Paths.databaseBackupDir, "AdBlocker.db");
		final boolean failed = !backup.exists();
		if (failed) {
			Toast.makeText(context, ResourceIds.tst_db_not_found,
					Toast.LENGTH_LONG).show();
		} else {
			new ImportDbThread(this).start();
		}
	}

	/**
	 * For example, typing " ads.example.com; " stores "ads.example.com". Inner spaces are kept, so
	 * the listeners reject such names.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
			hostName = s.toString().trim().replace(";", "");
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Field initialisers run before the constructor body, so both listeners exist when the
	 * constructor registers them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(
			this);

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdItemLongClickListener(
			this);
}
