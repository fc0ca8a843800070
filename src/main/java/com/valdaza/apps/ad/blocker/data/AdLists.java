/*
 * Shows one type of entry from the ad-blocking database as a checkable list, and lets the user
 * toggle, add, edit and delete entries, copy the database file out and back in, and write the
 * lists into a hosts file. getAdLists reads every row once into the cache mListItems, which holds
 * all types. loadList filters that cache by mType into the adapter. Each edit changes the list
 * items, matches cached items by row id, then writes the database. loadList must run before any
 * add or edit, because those use mType and mListItems. Worker threads post their UI work back
 * through mHandler.
 */
package com.valdaza.apps.ad.blocker.data;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.ad.blocker.util.AdDatabase;
import com.valdaza.apps.ad.blocker.util.Consts;
import com.valdaza.apps.ad.blocker.util.HostsInstaller;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.dialogs.EasyDialogListAdapter;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.adblocker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdLists extends BaseListView {

	private static final String TAG = "AdLists";

	/**
	 * Menu item ids, matched in onOptionsItemSelected.
	 */
	private static final int MENU_ADD = 1;
	private static final int MENU_IMPORT = 2;
	private static final int MENU_EXPORT = 3;
	private static final int MENU_DELETE_ALL = 4;
	private static final int MENU_APPLY_NOW = 5;

	/**
	 * mType is the type loadList last showed. mHostname holds the live text of the hostname dialog
	 * field.
	 */
	private String mType, mHostname;

	/**
	 * Created in the constructor, so it posts to the Looper of the thread that built this view.
	 */
	private Handler mHandler;
	private AdDatabase mDb;
	private EasyDialogListAdapter mAdapter;
	/**
	 * Cache of rows of every type; null means the next loadList rereads the database.
	 */
	private List<ListItem> mListItems;

	/**
	 * A tap flips the item's enabled state in the list and in the database.
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int pos, long row) {
			toggleEnabledSetting(mAdapter.getItem(pos));
		}
	};

	/**
	 * mHostname changes when the field's text changes. Both the add and edit hostname dialogs
	 * share it, and each sets it to its initial text before showing.
	 */
	private TextWatcher mHostnameTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mHostname = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// don't care
		}

		@Override
		public void afterTextChanged(Editable s) {
			// don't care
		}

	};

	/**
	 * Returning true marks the long press as handled after showing the edit/delete choices.
	 */
	private OnItemLongClickListener mOnItemLongClickListener = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long row) {
			final ListItem li = mAdapter.getItem(pos);
			showLongClickOptions(li);
			return true;
		}
	};

	public AdLists(Context context, ViewGroup container) {
		super(context, container);
		mDb = new AdDatabase(context);
		// The adapter starts empty and is filled by loadList.
		mAdapter = new EasyDialogListAdapter(context, new ArrayList<ListItem>(), 4);
		mHandler = new Handler();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		mListView.setOnItemLongClickListener(mOnItemLongClickListener);
	}

	public AdLists(Activity activity) {
		// Uses the root view above the activity's content view as the container.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * Opens a fresh database, reads every row into a ListItem labelled with its hostname, and
	 * closes the cursor and database in finally. Any exception is logged, and the rows read before
	 * it are still returned. The result is always sorted and never null.
	 */
	public static List<ListItem> getAdLists(Context context) {
		List<ListItem> listItems = new ArrayList<ListItem>();
		try {
			AdDatabase db = new AdDatabase(context);
			db.open(false);
			Cursor cursor = null;
			try {
				cursor = db.fetchAll();
				int count = cursor.getCount();
				// With no rows the count is 0, so the loop never reads from the cursor.
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					int _id = cursor.getInt(AdDatabase.INDEX_ROWID);
					String type = cursor.getString(AdDatabase.INDEX_TYPE);
					String hostname = cursor.getString(AdDatabase.INDEX_URL);
					String ip = cursor.getString(AdDatabase.INDEX_IP);
					// The stored int becomes a boolean: 1 is enabled, any other value is disabled.
					boolean enabled = cursor.getInt(AdDatabase.INDEX_ENABLED) == 1 ? true : false;
					ListItem li = new ListItem(hostname, enabled);
					// Layout shared by every method here: 0 row id, 1 type, 2 hostname, 3 ip, 4
					// enabled.
					li.data = new Object[] { _id, type, hostname, ip, enabled };
					listItems.add(li);
					cursor.moveToNext();
				}
			} finally {
				if (cursor != null)
					cursor.close();
				db.close();
			}
		} catch (SQLException e) {
			Log.e(TAG, "Failed getting values from database", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed getting values from database", e);
		}
		Collections.sort(listItems, EasyDialog.LIST_ITEM_COMPARATOR);
		return listItems;
	}

	/**
	 * Builds a new list, so the input is left as it is. It keeps the same ListItem objects whose
	 * data[1] equals type, then sorts them.
	 */
	public static List<ListItem> filterListByType(List<ListItem> listItems, String type) {
		List<ListItem> returnList = new ArrayList<ListItem>();
		for (ListItem listItem : listItems) {
			Object[] data = (Object[]) listItem.data;
			String thisType = (String) data[1];
			if (thisType.equals(type)) {
				returnList.add(listItem);
			}
		}
		Collections.sort(returnList, EasyDialog.LIST_ITEM_COMPARATOR);
		return returnList;
	}

	/**
	 * Inserts an enabled row under mType and reads getLastID while the database is still open. It
	 * appends to the cache and rebuilds the adapter through loadList instead of rereading the
	 * database.
	 */
	private void addHostname(String label, String ip) {
		mDb.open(false);
		mDb.createRow(mType, label, ip, 1);
		ListItem li = new ListItem(label, true);
		li.data = new Object[] { mDb.getLastID(), mType, label, ip, true };
		mListItems.add(li);
		mDb.close();
		loadList(mType);
	}

	/**
	 * Removes the item from the adapter and the cache only if deleteRow reports success. It
	 * refreshes the empty-list message and returns that result.
	 */
	private boolean deleteItem(ListItem li) {
		boolean success = false;
		mDb.open(false);
		int _id = (Integer) ((Object[]) li.data)[0];
		if (mDb.deleteRow(_id)) {
			mAdapter.getListItems().remove(li);
			mListItems.remove(li);
			mAdapter.notifyDataSetChanged();
			showEmptyList(mAdapter.getListItems().isEmpty(), R.string.empty_adlist);
			setSmallMessage(R.string.empty_adlist_hint);
			setSmallMessage(mAdapter.getListItems().isEmpty());
			success = true;
		}
		mDb.close();
		return success;
	}

	/**
	 * The adapter holds the same objects as the cache, because loadList copies references. The id
	 * match therefore updates li itself and any other cached item with that row id.
	 */
	private void toggleEnabledSetting(ListItem li) {
		int _id = (Integer) ((Object[]) li.data)[0];
		li.checked = !li.checked;
		((Object[]) li.data)[4] = li.checked;
		mAdapter.notifyDataSetChanged();
		for (ListItem listItem : mListItems) {
			if ((Integer) ((Object[]) listItem.data)[0] == _id) {
				listItem.checked = li.checked;
				((Object[]) listItem.data)[4] = listItem.checked;
			}
		}
		// The database is written after the in-memory flip, so the screen updates before the
		// write.
		mDb.open(false);
		mDb.updateEnabledSetting(_id, li.checked);
		mDb.close();
	}
	
	/**
	 * Keeps the enabled state and writes the new hostname and ip into data[2] and data[3] and the
	 * label. The list is not re-sorted, so an edited label stays where it was until the next
	 * loadList.
	 */
	private void commitEdit(ListItem li, String label, String ip) {
		int _id = (Integer) ((Object[]) li.data)[0];
		boolean enabled = li.checked;
		((Object[]) li.data)[2] = label;
		((Object[]) li.data)[3] = ip;
		// The database stores enabled as 1 or 0.
		int enabledInt = enabled ? 1 : 0;
		li.label = label;
		mAdapter.notifyDataSetChanged();
		for (ListItem listItem : mListItems) {
			if ((Integer) ((Object[]) listItem.data)[0] == _id) {
				((Object[]) listItem.data)[2] = label;
				((Object[]) listItem.data)[3] = ip;
				listItem.label = label;
			}
		}
		mDb.open(false);
		mDb.updateRow(_id, mType, label, ip, enabledInt);
		mDb.close();
	}

	/**
	 * Nulling the cache makes loadList read back from the database, so the list shows whatever
	 * rows remain.
	 */
	private void deleteAll() {
		mDb.open(false);
		mDb.deleteAll();
		mDb.close();
		mListItems = null;
		loadList(mType);
	}

	/**
	 * Replaces the adapter's contents in place with clear/addAll, so the adapter keeps its own
	 * list object. An empty result shows the empty message and its hint.
	 */
	public void loadList(String type) {
		mType = type;
		if (mListItems == null)
			mListItems = getAdLists(mContext);
		List<ListItem> filteredList = filterListByType(mListItems, mType);
		mAdapter.getListItems().clear();
		mAdapter.getListItems().addAll(filteredList);
		mAdapter.notifyDataSetChanged();
		showEmptyList(filteredList.isEmpty(), R.string.empty_adlist);
		setSmallMessage(R.string.empty_adlist_hint);
		setSmallMessage(filteredList.isEmpty());
	}

	public void onCreateOptionsMenu(Menu menu) {
		// Add always sits in the action bar.
		menu.add(Menu.NONE, MENU_ADD, Menu.NONE, mContext.getString(R.string.db_add))
				.setIcon(R.drawable.ic_action_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(Menu.NONE, MENU_EXPORT, 0, mContext.getString(R.string.m_export_db)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_IMPORT, 0, mContext.getString(R.string.m_import_db)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_DELETE_ALL, Menu.NONE, mContext.getString(R.string.m_delete_all_items))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menu.add(Menu.NONE, MENU_APPLY_NOW, Menu.NONE, mContext.getString(R.string.m_apply_now))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns true for the five ids above and false for any other item, which leaves it to the
	 * caller.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ADD:
			addSite(mType);
			return true;
		case MENU_IMPORT:
			importDatabase();
			return true;

		case MENU_EXPORT:
			exportDatabase();
			return true;

		case MENU_DELETE_ALL:
			deleteAll();
			return true;

		case MENU_APPLY_NOW:
			apply();
			return true;

		default:
			break;
		}
		return false;
	}

	/**
	 * Shows a progress dialog that can't be cancelled. A worker thread then writes the user lists
	 * into the hosts path from the "adblocker_hosts_path" preference, defaulting to
	 * "/system/etc/hosts".
	 */
	public void apply() {
		final HostsInstaller installer = new HostsInstaller(mContext);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		final EasyDialog pbarDialog = new EasyDialog.Builder(mContext).setCanceledOnTouchOutside(false)
				.setCancelable(false).setTitle(R.string.please_wait)
				.setIndeterminateProgress(R.string.dm_installing_hosts).show();

		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread a Looper; its UI work still goes through mHandler.
				Looper.prepare();
				String hostsFile = prefs.getString("adblocker_hosts_path", "/system/etc/hosts");
				installer.applyUserLists(hostsFile);
				AdBlocker adBlocker = AdBlocker.getAdBlocker();
				// A refresh runs only when an AdBlocker instance exists. Any exception is
				// swallowed, so the dialog below is still dismissed.
				if (adBlocker != null) {
					try {
						adBlocker.setHostsInfo(adBlocker.getHostsInfo(hostsFile));
						// Both runnables go to the same handler, so the hosts info reload runs
						// before the dismiss.
						mHandler.post(adBlocker.mLoadHostsInfo);
					} catch (Exception ignored) {
					}
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						pbarDialog.dismiss();
					}
				});
			}
		}.start();
	}

	/**
	 * Copies the app's "AdBlocker.db" into the ad-lists directory on a worker thread, creating the
	 * directory first. It then toasts on the handler thread.
	 */
	public void exportDatabase() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				File srcFile = mContext.getDatabasePath("AdBlocker.db");
				File destFile = new File(Consts.Places.HOSTS_ADLISTS_DIRECTORY, "AdBlocker.db");
				destFile.getParentFile().mkdirs();
				FileUtil.copyFile(srcFile, destFile);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, R.string.tst_exported_db, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	/**
	 * Checks for the exported file on the calling thread and toasts if it is missing. Otherwise it
	 * copies that file over the app database on a worker thread.
	 */
	public void importDatabase() {
		File file = new File(Consts.Places.HOSTS_ADLISTS_DIRECTORY, "AdBlocker.db");
		if (!file.exists()) {
			Toast.makeText(mContext, R.string.tst_db_not_found, Toast.LENGTH_LONG).show();
			return;
		}

		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				File destFile = mContext.getDatabasePath("AdBlocker.db");
				File srcFile = new File(Consts.Places.HOSTS_ADLISTS_DIRECTORY, "AdBlocker.db");
				FileUtil.copyFile(srcFile, destFile);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Clearing the cache makes loadList reread the copied database rather than
						// show stale rows.
						mListItems = null;
						loadList(mType);
						Toast.makeText(mContext, R.string.tst_imported_db, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}

	/**
	 * "Redirection" entries take a hostname and an ip. Every other type takes only a hostname,
	 * stored against 127.0.0.1.
	 */
	private void addSite(String type) {
		if (type.equals("Redirection"))
			addRedirection();
		else
			addSite();
	}

	/**
	 * Same type split as addSite, for editing an existing item.
	 */
	private void editItem(ListItem li, String type) {
		if (type.equals("Redirection"))
			editRedirection(li);
		else
			editItem(li);
	}

	private void showLongClickOptions(final ListItem li) {
		final String[] items = new String[] { mContext.getString(R.string.db_edit),
				mContext.getString(R.string.db_delete) };
		Drawable[] icons = new Drawable[] {
				mContext.getResources().getDrawable(R.drawable.edit),
				mContext.getResources().getDrawable(R.drawable.tb_delete) };
		new EasyDialog.Builder(mContext).setTitle(li.label)
				.setItems(icons, items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						dialog.dismiss();
						// The choice index follows the items array: 0 is edit, 1 is delete.
						switch (item) {
						case 0:
							editItem(li, mType);
							break;
						case 1:
							deleteItem(li);
							break;
						}
					}
				}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
					}
				}).show();
	}

	/**
	 * Shared error dialog for all four add and edit dialogs when a field fails the checks.
	 */
	private void showInvalidValuesDialog() {
		new EasyDialog.Builder(mContext).setTitle(R.string.dt_error)
				.setMessage(R.string.dm_enter_valid_values)
				.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
					}
				}).show();
	}

	private void addSite() {
		// Reset before showing, because the watcher only fires on a change. An untouched field
		// leaves "" and fails the check below.
		mHostname = "";
		new EasyDialog.Builder(mContext).setIcon(R.drawable.tb_add).setTitle(R.string.db_add)
				.setMessage(R.string.dm_hostname)
				.setEditText("", mContext.getString(R.string.hostname_hint), mHostnameTextWatcher)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_add, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Rejects null, empty, or any text containing a space; "a b" fails,
						// "ads.host" passes.
						if (mHostname == null || mHostname.equals("") || mHostname.contains(" ")) {
							showInvalidValuesDialog();
							return;
						}
						addHostname(mHostname, "127.0.0.1");
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Reads both fields when Add is pressed and applies the hostname checks to the ip as well.
	 */
	private void addRedirection() {
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.ad_redirection, null);
		final EditText ipEditText = (EditText) view.findViewById(R.id.edittext_ip);
		final EditText urlEditText = (EditText) view.findViewById(R.id.edittext_hostname);

		new EasyDialog.Builder(mContext).setIcon(R.drawable.tb_add).setTitle(R.string.db_add)
				.setView(view)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_add, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String hostname = urlEditText.getText().toString();
						String ip = ipEditText.getText().toString();
						if (hostname == null || hostname.equals("") || hostname.contains(" ")
								|| ip == null || ip.equals("") || ip.contains(" ")) {
							showInvalidValuesDialog();
							return;
						}
						// The ip is read from the field again, giving the same text that was just
						// checked.
						addHostname(hostname, ipEditText.getText().toString());
						dialog.dismiss();
					}
				}).show();
	}

	private void editItem(final ListItem li) {
		// Seeding mHostname with the current label means saving unchanged text keeps the label
		// instead of failing as empty.
		mHostname = li.label;
		new EasyDialog.Builder(mContext).setIcon(R.drawable.edit).setTitle(R.string.db_edit)
				.setMessage(R.string.dm_hostname)
				.setEditText(li.label, mContext.getString(R.string.hostname_hint), mHostnameTextWatcher)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_edit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mHostname == null || mHostname.equals("") || mHostname.contains(" ")) {
							showInvalidValuesDialog();
							return;
						}
						commitEdit(li, mHostname, "127.0.0.1");
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Fills both fields from the item's label and stored ip, data[3], before showing the dialog.
	 */
	private void editRedirection(final ListItem li) {
		String oldIp = (String) ((Object[]) li.data)[3];

		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.ad_redirection, null);
		final EditText ipEditText = (EditText) view.findViewById(R.id.edittext_ip);
		final EditText urlEditText = (EditText) view.findViewById(R.id.edittext_hostname);

		urlEditText.setText(li.label);
		ipEditText.setText(oldIp);

		new EasyDialog.Builder(mContext).setIcon(R.drawable.edit).setTitle(R.string.db_edit)
				.setView(view)
				.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String hostname = urlEditText.getText().toString();
						String ip = ipEditText.getText().toString();
						if (hostname == null || hostname.equals("") || hostname.contains(" ")
								|| ip == null || ip.equals("") || ip.contains(" ")) {
							showInvalidValuesDialog();
							return;
						}
						// Empty or spaced values never reach commitEdit, so the row keeps its old
						// values on invalid input.
						commitEdit(li, hostname, ip);
						dialog.dismiss();
					}
				}).show();
	}

}
