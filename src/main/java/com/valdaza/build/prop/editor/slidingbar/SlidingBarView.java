/*
 * Builds a side panel listing section headers, six common build.prop tweaks, a create-backup entry
 * and the backups found under BACKUP_DIR. Call getView first to inflate the layout and create the
 * adapter, then load. load reads the items on a worker thread and posts them to the handler, which
 * attaches the adapter and the click listener. Each row is a HashMap whose keys set its kind:
 * "title" for a header, "property" for a tweak, "restore_path" for a backup. Clicks edit a tweak
 * through PropEditor, copy the open prop file into a timestamped backup, or offer restore, delete,
 * edit and open for a backup. Edits are passed on to the shared BuildPropData.
 */
package com.valdaza.build.prop.editor.slidingbar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.actions.PropEditor;
import com.valdaza.build.prop.editor.data.BuildPropData;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.build.prop.editor.util.BuildPropLister;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.CopyFile;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.jrummyapps.buildpropeditor.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SlidingBarView {

	private static final String
	TAG = "SlidingBarView",
	PROP_LCD_DENSITY = "ro.sf.lcd_density",
	PROP_CALL_RING_DELAY = "ro.telephony.call_ring.delay",
	PROP_VM_HEAP = "dalvik.vm.heapsize",
	PROP_WIFI_SCAN_INTERVAL = "wifi.supplicant_scan_interval",
	PROP_MAX_EVENTS = "windowsmgr.max_events_per_sec",
	PROP_PROX_DELAY = "mot.proximity.delay";

	/**
	 * A backup file name encodes its source path: a date prefix followed by the absolute path with
	 * every '/' replaced by '_'.
	 */
	public final static String BACKUP_DIR = Constants.EXTERNAL_STORAGE + "/romtoolbox/build.prop-backups";
	
	private ListView mListView;
	private Context mContext;

	private SlideListAdapter mAdapter;
	/**
	 * The adapter holds this same list, so rows added or removed through getListItems change it
	 * directly.
	 */
	private List<HashMap<String, Object>> mListItems;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, and
	 * load posts its view work there.
	 */
	private Handler mHandler = new Handler();
	private PropEditor mPropEditor;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			HashMap<String, Object> item = mAdapter.getItem(position);
			// Tweak rows are checked first; the other rows are told apart by their "name" value,
			// and header rows have none, so clicks on them do nothing.
			if (mAdapter.isProperty(item)) {
				Property prop = (Property) item.get("property");
				mPropEditor.edit(prop);
			} else {
				Object obj = item.get("name");
				if (obj != null && obj instanceof String) {
					String name = (String) obj;
					if (name.equals(mContext.getString(R.string.m_create_backup))) {
						// backup build.prop
						File buildProp = new File("/system/build.prop");
						BuildPropData data = BuildProperties.getBuildPropData();
						if (data != null)
							if (data.getPropFile() != null)
								buildProp = data.getPropFile();
						backupBuildProp(buildProp);
					} else if (mAdapter.isBackup(item)) {
						showRestoreOptions(item);
					}
				}
			}
		}
	};

	public SlidingBarView(Context context) {
		mContext = context;
		mPropEditor = new PropEditor(mContext);
		// Edits made through PropEditor come back through mOnPropChangedListener, which updates
		// the row and BuildPropData.
		mPropEditor.setOnPropChangedListener(mOnPropChangedListener);
	}

	/**
	 * Must be called before load, which uses mAdapter and mListView created here.
	 */
	public View getView() {
		View view = View.inflate(mContext, R.layout.bp_list, null);
		mListItems = new ArrayList<HashMap<String, Object>>();
		mAdapter = new SlideListAdapter(mContext);
		mListView = (ListView) view.findViewById(R.id.listview);
		return view;
	}

	public void load() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				mListItems = loadItems();
				// The adapter gets its items and the list gets its adapter and click listener only
				// after loading has finished, on the handler's thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mAdapter.setListItems(mListItems);
						mListView.setAdapter(mAdapter);
						mListView.setOnItemClickListener(mOnItemClickListener);
					}
				});
			}
		}.start();
	}

	/**
	 * The row order is: tweaks header, matched tweaks in fixed order, backup header, create-backup
	 * row, restore header, then one row per backup file.
	 */
	public List<HashMap<String, Object>> loadItems() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// The tweak values are always read from /system/build.prop, whatever file BuildPropData
		// has open.
		List<Property> tweakProps = BuildPropLister.getProps("/system/build.prop");
		
		HashMap<String, Object> tweaksTitle = new HashMap<String, Object>();
		tweaksTitle.put("title", mContext.getString(R.string.m_build_prop_tweaks).toUpperCase());
		list.add(tweaksTitle);
		
		// set build prop data
		BuildPropData data = BuildProperties.getBuildPropData();
		if (data != null)
			data.setPropertyInfo(tweakProps);
		
		// build default tweaks list
		String[][] items = new String[][] {
			{mContext.getString(R.string.t_props_lcd), PROP_LCD_DENSITY},
			{mContext.getString(R.string.t_props_ring), PROP_CALL_RING_DELAY},
			{mContext.getString(R.string.t_props_heap), PROP_VM_HEAP},
			{mContext.getString(R.string.t_props_wifi), PROP_WIFI_SCAN_INTERVAL},
			{mContext.getString(R.string.t_props_maxevents), PROP_MAX_EVENTS},
			{mContext.getString(R.string.t_props_proxdelay), PROP_PROX_DELAY}
		};
		for (String[] item : items) {
			// A tweak row is added only when the property exists, and break keeps just the first
			// match; absent properties are skipped.
			for (Property p : tweakProps) {
				if (p.getName().equals(item[1])) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", item[0]);
					map.put("property", p);
					list.add(map);
					break;
				}
			}
		}
		
		HashMap<String, Object> backupTitle = new HashMap<String, Object>();
		backupTitle.put("title", mContext.getString(R.string.db_backup).toUpperCase());
		list.add(backupTitle);
		
		HashMap<String, Object> createBackup = new HashMap<String, Object>();
		createBackup.put("name", mContext.getString(R.string.m_create_backup));

		list.add(createBackup);

		HashMap<String, Object> restoreTitle = new HashMap<String, Object>();
		restoreTitle.put("title", mContext.getString(R.string.db_restore).toUpperCase());
		list.add(restoreTitle);

		// fill existing backups
		File[] backups = new File(BACKUP_DIR).listFiles();
		// listFiles returns null when the directory is missing or cannot be listed, and then the
		// list ends at the restore header.
		if (backups != null) {
			for (File backFile : backups) {
				String fileName = backFile.getName();
				// Only ".prop" files with an underscore qualify. For example,
				// "MM-dd-yyyy-HH-mm-ss_system_build.prop" gives the name "MM-dd-yyyy-HH-mm-ss" and
				// the restore path "/system/build.prop".
				if (fileName.endsWith(".prop") && fileName.indexOf("_") >= 0) {
					String name = fileName;
					try {
						name = fileName.substring(0, fileName.indexOf("_"));
					} catch (StringIndexOutOfBoundsException e) { }
					// The substring keeps the leading underscore, so it becomes the leading '/' of
					// the restore path.
					String restore = fileName.substring(fileName.indexOf("_"), fileName.length()).replaceAll("_", "/");
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("backup_path", backFile.getAbsolutePath());
					map.put("restore_path", restore);
					map.put("name", name);
					list.add(map);
				}
			}
		}
		return list;
	}

	public void backupBuildProp(File buildProp) {
		// The date format contains no underscore, so the first '_' in the file name marks where
		// the encoded path starts.
		final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss");
		final String date = sdf.format(new Date());
		final String path = buildProp.getAbsolutePath();
		// An absolute path starts with '/', so after the date the name always continues with '_'.
		String fileName = path.replaceAll("/", "_");
		fileName = date + fileName;
		final File backup = new File(BACKUP_DIR, fileName);
		
		CopyFile copyBackup = new CopyFile(mContext, buildProp, backup);
		copyBackup.setOnFinishedListener(new CopyFile.OnFinishedListener() {

			@Override
			public void OnFinished(boolean success) {
				// On a failed copy no row is added.
				if (!success) return;
				
				// Decodes the new file name the same way loadItems does, so the added row matches
				// rows found on disk.
				String name = backup.getName();
				name = name.substring(0, name.indexOf("_"));
				String restore = backup.getName();
				restore = restore.substring(restore.indexOf("_"), restore.length()).replaceAll("_", "/");
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("backup_path", backup.getAbsolutePath());
				map.put("restore_path", restore);
				map.put("name", name);
				// The new backup is appended after any existing rows.
				mAdapter.getListItems().add(map);
				mAdapter.notifyDataSetChanged();
			}
		});
		copyBackup.copy();
	}

	public void showRestoreOptions(final HashMap<String, Object> item) {

		final String[] items = {
				mContext.getString(R.string.db_restore),
				mContext.getString(R.string.db_delete),
				mContext.getString(R.string.db_edit),
				mContext.getString(R.string.open)
		};

		new EasyDialog.Builder(mContext)
		.setTitle((String) item.get("name"))
		.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// which follows the order of items: 0 restore, 1 delete, 2 edit, 3 open.
				switch (which) {
				case 0:
					restoreBuildProp(item);
					break;
				case 1:
					String backPath = (String) item.get("backup_path");
					new File(backPath).delete();
					mAdapter.getListItems().remove(item);
					mAdapter.notifyDataSetChanged();
					break;
				case 2:
					String backupPath = (String) item.get("backup_path");
					Intent intent = new Intent(mContext, TextEditor.class);
					// Opens the backup file itself in the text editor through a file URI.
					intent.setData(Uri.parse("file://" + backupPath));
					mContext.startActivity(intent);
					break;
				case 3:
					BuildPropData data = BuildProperties.getBuildPropData();
					if (data != null) {
						// toggleSlidingBar is called before the backup is loaded as the current
						// prop file.
						BuildProperties.toggleSlidingBar();
						data.loadPropFile((String) item.get("backup_path"));
					}
					break;
				}
			}
		})
		.setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}

	/**
	 * Copies the backup back to its decoded restore path, then sets mode 0644 and reloads only
	 * when the restored file is the one currently open.
	 */
	public void restoreBuildProp(HashMap<String, Object> item) {
		final String RESTORE_PATH = (String) item.get("restore_path");
		final String BACKUP_PATH = (String) item.get("backup_path");
		File back = new File(BACKUP_PATH);
		final File restore = new File(RESTORE_PATH);
		CopyFile restoreBack = new CopyFile(mContext, back, restore);
		restoreBack.setOnFinishedListener(new CopyFile.OnFinishedListener() {
			@Override
			public void OnFinished(boolean success) {
				if (!success) {
					Log.w(TAG, "Restoring " + BACKUP_PATH + " to " + RESTORE_PATH + " failed");
					return;
				}
				// Mode 0644 gives the owner read and write access and everyone else read access.
				RootCommands.chmod(restore.getAbsolutePath(), "0644");
				BuildPropData data = BuildProperties.getBuildPropData();
				if (data != null)
					if (data.getPropFile() != null && data.getPropFile().getAbsolutePath().equals(restore.getAbsolutePath()))
						data.loadPropFile(restore.getAbsolutePath());
			}
		});
		restoreBack.copy();
	}

	private class SlideListAdapter extends BaseAdapter {

		private List<HashMap<String, Object>> mItems;
		private LayoutInflater mInflater;
		
		public SlideListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// setListItems must have run before the adapter is attached, as load does.
			return mItems.size();
		}

		@Override
		public HashMap<String, Object> getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Header background; other rows are reset to transparent because views are recycled.
		 */
		private static final int TITLE_COLOR = 0xFF383838;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are recycled: a new row is inflated and its child views cached in a ViewHolder
			// tag, otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.bp_list_prop, null);
				holder = new ViewHolder();
				holder.mInfoLayout = (LinearLayout) convertView.findViewById(R.id.prop_info_layout);
				holder.mIcon = (ImageView) convertView.findViewById(R.id.prop_info);
				holder.mName = (TextView) convertView.findViewById(R.id.prop_name);
				holder.mValue = (TextView) convertView.findViewById(R.id.prop_value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position >= mItems.size()) {
				Log.w(TAG, "WTF: position out of range in adapter");
				return null;
			}
			HashMap<String, Object> item = mItems.get(position);
			holder.setItem(item);
			// The background is set on every bind, since a recycled view may still carry the
			// header color.
			if (isTitle(item)) {
				convertView.setBackgroundColor(TITLE_COLOR);
			} else {
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			return convertView;
		}
		
		public boolean isTitle(HashMap<String, Object> item) {
			Object obj = item.get("title");
			return (obj != null) && (obj instanceof String);
		}

		public boolean isProperty(HashMap<String, Object> item) {
			Object obj = item.get("property");
			return (obj != null) && (obj instanceof Property);
		}
		
		public boolean isBackup(HashMap<String, Object> item) {
			Object obj = item.get("restore_path");
			return (obj != null) && (obj instanceof String);
		}

		public List<HashMap<String, Object>> getListItems() {
			return mItems;
		}

		public void setListItems(List<HashMap<String, Object>> listItems) {
			mItems = listItems;
		}

		class ViewHolder {
			private LinearLayout mInfoLayout;
			private ImageView mIcon;
			private TextView mName;
			private TextView mValue;
			
			/**
			 * Each branch sets visibility explicitly because a reused holder may still show the
			 * layout of another row kind.
			 */
			private void setItem(HashMap<String, Object> item) {
				if (isTitle(item)) {
					mName.setText((String) item.get("title"));
					mInfoLayout.setVisibility(View.GONE);
					mValue.setVisibility(View.GONE);
				} else if (isProperty(item)) {
					Property prop = (Property) item.get("property");
					mName.setText((String) item.get("name"));
					mInfoLayout.setVisibility(View.GONE);
					mValue.setText(prop.getName() + "=" + prop.getValue());
					mValue.setVisibility(View.VISIBLE);
				} else {
					Object obj = item.get("name");
					if (obj != null && obj instanceof String) {
						String name = (String) obj;
						// The create-backup row is recognised only by comparing its name to the
						// resource string.
						if (name.equals(mContext.getString(R.string.m_create_backup))) {
							mName.setText(name);
							mInfoLayout.setVisibility(View.VISIBLE);
							mIcon.setImageResource(R.drawable.backup);
							mValue.setText("Backup your current build.prop");
						} else {
							mInfoLayout.setVisibility(View.VISIBLE);
							mIcon.setImageResource(R.drawable.fb_system);
							mName.setText((String) item.get("name"));
							mValue.setText((String) item.get("restore_path"));
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the value of p into the first tweak row with the same name and refreshes the list;
	 * rows that do not match are left unchanged.
	 */
	public void updatePropertyValue(Property p) {
		for (HashMap<String, Object> item : mAdapter.getListItems()) {
			if (mAdapter.isProperty(item)) {
				Property prop = (Property) item.get("property");
				if (prop.getName().equals(p.getName())) {
					prop.setValue(p.getValue());
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Writes the new name and value into the Property held by the row, refreshes the list, and
	 * passes the change on to BuildPropData when it exists.
	 */
	private PropEditor.OnPropChangedListener mOnPropChangedListener = new PropEditor.OnPropChangedListener() {
		@Override
		public void OnChanged(Property p, String name, String value) {
			p.setName(name);
			p.setValue(value);
			mAdapter.notifyDataSetChanged();
			BuildPropData data = BuildProperties.getBuildPropData();
			if (data != null)
				data.updatePropertyValue(p);
		}
	};
}
