/*
 * Builds and runs a list panel that mixes read-only rows for a few known build.prop tweaks, a
 * create-backup action and saved build.prop backups, each held as a HashMap whose keys decide its
 * kind. Callers must use createView first, which makes the adapter and ListView, then load, which
 * reads the properties and backup folder on a worker thread and posts the list wiring back through
 * the handler. Clicks go to the prop editor, to createBackup, or to a restore/delete/edit/open
 * dialog. Backup files are named timestamp plus the source path with '/' turned into '_', and
 * restore reverses that to find the target path.
 */
package com.valdaza.build.prop.editor.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.build.prop.editor.BuildPropActivity;
import com.valdaza.build.prop.editor.dialog.PropEditor;
import com.valdaza.build.prop.editor.model.BuildProperty;
import com.valdaza.build.prop.editor.ui.BuildPropView;
import com.valdaza.build.prop.editor.util.BuildPropLister;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.tasks.FileCopyTask;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.jrummyapps.resources.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BackupPanel {
	
	/**
	 * createBackup writes here and loadItems lists this folder, so both rely on the same file-name
	 * scheme.
	 */
	public static final String backupDir = FileManagerPaths.BASE_DIR + "/romtoolbox/build.prop-backups";
	private Context context;
	private ListView listView;
	/**
	 * Built in the field initializer, so it is bound to the thread that constructs the panel, and
	 * load's posted Runnable runs there.
	 */
	private Handler handler = new Handler();
	private List<HashMap<String, Object>> backups;
	private BackupAdapter adapter;
	private PropEditor editor;
	
	public BackupPanel(Context context) {
		this.context = context;
		editor = new PropEditor(context);
		// The listener edits the clicked BuildProperty in place, so the same object shared with
		// the list rows and the build.prop view changes.
		editor.setOnPropChangedListener(editListener);
	}
	
	/**
	 * Rows are HashMaps: "title" marks a header, "property" a tweak row, "restore_path" a backup,
	 * and a "name" equal to the create-backup string marks the action row.
	 */
	private class BackupAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<HashMap<String, Object>> items;
		
		public BackupAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * items stays null until load posts setEntries, so the list must not query the adapter
		 * earlier.
		 */
		public int getCount() {
			return items.size();
		}
		
		public Object getItem(int position) {
			return getEntry(position);
		}
		
		public HashMap<String, Object> getEntry(int position) {
			return items.get(position);
		}
		
		public List<HashMap<String, Object>> getEntries() {
			return items;
		}
		
		public void setEntries(List<HashMap<String, Object>> items) {
			this.items = items;
		}

		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Each kind test checks both presence and value type, so a key holding the wrong type does
		 * not count.
		 */
		public boolean isTitle(HashMap<String, Object> item) {
			Object o = item.get("title");
			if (o != null) {
				if (o instanceof String)
					return true;
			}
			return false;
		}
		
		public boolean isProperty(HashMap<String, Object> item) {
			Object o = item.get("property");
			if (o != null) {
				if (o instanceof BuildProperty)
					return true;
			}
			return false;
		}
		
		public boolean isBackup(HashMap<String, Object> item) {
			Object o = item.get("restore_path");
			if (o != null) {
				if (o instanceof String)
					return true;
			}
			return false;
		}

		/**
		 * Views are recycled through the ViewHolder stored as the tag, so bind must reset every
		 * field it may have changed for an earlier row kind.
		 */
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			if (v == null) {
				v = inflater.inflate(R.layout.bp_list_prop, null);
				holder = new ViewHolder();
				holder.infoLayout = (LinearLayout) v.findViewById(R.id.prop_info_layout);
				holder.iconView = (ImageView) v.findViewById(R.id.prop_info);
				holder.nameView = (TextView) v.findViewById(R.id.prop_name);
				holder.valueView = (TextView) v.findViewById(R.id.prop_value);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			if (position >= items.size()) {
				Log.w("SlidingBarView", "WTF: position out of range in adapter");
				v = null;
			} else {
				HashMap<String, Object> item = items.get(position);
				holder.bind(item);
				// Headers get an opaque dark gray background; every other row is set back to
				// transparent so a recycled header view does not keep its color.
				if (isTitle(item)) {
					v.setBackgroundColor(0xff383838);
				} else {
					v.setBackgroundColor(0x00000000);
				}
			}
			return v;
		}
		
		class ViewHolder {
			private LinearLayout infoLayout;
			private ImageView iconView;
			private TextView nameView;
			private TextView valueView;
			
			/**
			 * Kind is chosen in order title, property, then name; a backup row also has a "name",
			 * so it reaches the last branch, where only the action row is told apart by its text.
			 */
			private void bind(HashMap<String, Object> item) {
				if (isTitle(item)) {
					nameView.setText((String) item.get("title"));
					infoLayout.setVisibility(View.GONE);
					valueView.setVisibility(View.GONE);
				} else if (isProperty(item)) {
					BuildProperty prop = (BuildProperty) item.get("property");
					nameView.setText((String) item.get("name"));
					infoLayout.setVisibility(View.GONE);
					valueView.setText(prop.getName() + "=" + prop.getValue());
					valueView.setVisibility(View.VISIBLE);
				} else {
					Object o = item.get("name");
					if (o != null) {
						if (o instanceof String) {
							if (((String) o).equals(context.getString(R.string.m_create_backup))) {
								nameView.setText((String) o);
								infoLayout.setVisibility(View.VISIBLE);
								iconView.setImageResource(R.drawable.backup);
								valueView.setText("Backup your current build.prop");
							} else {
								infoLayout.setVisibility(View.VISIBLE);
								iconView.setImageResource(R.drawable.fb_system);
								nameView.setText((String) item.get("name"));
								valueView.setText((String) item.get("restore_path"));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * backups is only initialised here; load later replaces it with the loaded list.
	 */
	public View createView() {
		View layout = View.inflate(context, R.layout.bp_list, null);
		backups = new ArrayList<HashMap<String, Object>>();
		adapter = new BackupAdapter(context);
		listView = (ListView) layout.findViewById(R.id.listview);
		return layout;
	}
	
	/**
	 * Updates the first tweak row whose property has the same name, then stops; rows hold their
	 * own BuildProperty objects, so the value is copied across rather than the object swapped.
	 */
	public void updateProperty(BuildProperty property) {
		List<HashMap<String, Object>> backupList = adapter.getEntries();
		for (HashMap<String, Object> item : backupList) {
			if (!adapter.isProperty(item))
				continue;
			BuildProperty prop = (BuildProperty) item.get("property");
			if (prop.getName().equals(property.getName())) {
				prop.setValue(property.getValue());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void createBackup(final File prop) {
		// Backup file name: timestamp followed by the source path with '/' replaced by '_'
		String timeStamp = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss").format(new Date());
		// For example "/system/build.prop" becomes "_system_build.prop" after the timestamp; the
		// timestamp has only digits and '-', so the first '_' always starts the path part.
		String name = timeStamp + prop.getAbsolutePath().replaceAll("/", "_");
		final File backupFile = new File(backupDir, name);
		FileCopyTask fc = new FileCopyTask(context, prop, backupFile);
		fc.setCallback(new FileCopyTask.CopyCallback() {
			
			@Override
			public void onComplete(boolean result) {
				// On failure nothing is added to the list.
				if (result) {
					String file = backupFile.getName();
					// Same parsing as loadItems: text before the first '_' is the display name,
					// and the rest with every '_' turned back to '/' is the restore path, here
					// "/system/build.prop".
					String name = file.substring(0, file.indexOf("_"));
					String restore = file.substring(file.indexOf("_"), file.length()).replaceAll("_", "/");
					HashMap<String, Object> backup = new HashMap<String, Object>();
					backup.put("backup_path", backupFile.getAbsolutePath());
					backup.put("restore_path", restore);
					backup.put("name", name);
					List<HashMap<String, Object>> backups = adapter.getEntries();
					// New backups are added at the end of the shared entry list, after the rows
					// loadItems built.
					backups.add(backup);
					adapter.notifyDataSetChanged();
				}
			}
		});
		fc.start();
	}
	
	public void load() {
		new Thread() {
			public void run() {
				// Gives the worker thread its own Looper in case code called from loadItems needs
				// one; the thread never calls loop.
				Looper.prepare();
				backups = loadItems();
				handler.post(new Runnable() {
					public void run() {
						// Runs on the handler's thread, so the adapter and ListView are touched
						// only there.
						adapter.setEntries(backups);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(itemClickListener);
					}
				});
			}
		}.start();
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			HashMap<String, Object> item = adapter.getEntry(position);
			if (adapter.isProperty(item)) {
				BuildProperty prop = (BuildProperty) item.get("property");
				editor.edit(prop);
			} else {
				Object o = item.get("name");
				if (o != null) {
					if (o instanceof String) {
						if (((String) o).equals(context.getString(R.string.m_create_backup))) {
							// Falls back to the system build.prop unless the open build.prop view
							// has a file, in which case that file is backed up.
							File prop = new File("/system/build.prop");
							BuildPropView view = BuildPropActivity.getBuildPropView();
							if (view != null) {
								if (view.getFile() != null)
									prop = view.getFile();
							}
							createBackup(prop);
						} else if (adapter.isBackup(item)) {
							showBackupOptions(item);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Dialog indices match the options array: 0 restore, 1 delete the file and its row, 2 edit in
	 * the text editor, 3 open in the build.prop view.
	 */
	public void showBackupOptions(final HashMap<String, Object> backup) {
		String[] options = new String[] { context.getString(R.string.db_restore), context.getString(R.string.db_delete), 
				context.getString(R.string.db_edit), context.getString(R.string.open) };
		new DialogBuilder(context)
		.setTitle((String) backup.get("name"))
		.setItems(options, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which == 0) {
					restore(backup);
				} else if (which == 1) {
					String path = (String) backup.get("backup_path");
					File file = new File(path);
					file.delete();
					List<HashMap<String, Object>> backups = adapter.getEntries();
					// Removal is by object identity with the HashMap passed in, which is the same
					// map held in the adapter list.
					backups.remove(backup);
					adapter.notifyDataSetChanged();
				} else if (which == 2){ 
					String path = (String) backup.get("backup_path");
					Intent edit = new Intent(context, TextEditor.class);
					edit.setData(Uri.parse("file://" + path));
					context.startActivity(edit);
				} else if (which == 3) {
					BuildPropView view = BuildPropActivity.getBuildPropView();
					if (view != null) {
						BuildPropActivity.showEditor();
						// Opened only when the build.prop view exists; otherwise the choice does
						// nothing.
						view.openFile((String) backup.get("backup_path"));
					}
				}
			}
		})
		.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	
	/**
	 * Copies the backup over the path decoded from its file name, overwriting the current file
	 * there.
	 */
	public void restore(final HashMap<String, Object> backup) {
		String restorePath = (String) backup.get("restore_path");
		String backupPath = (String) backup.get("backup_path");
		final File backupFile = new File(backupPath);
		final File restoreFile = new File(restorePath);
		FileCopyTask fc = new FileCopyTask(context, backupFile, restoreFile);
		fc.setCallback(new FileCopyTask.CopyCallback() {

			@Override
			public void onComplete(boolean result) {
				if (!result)
					return;
				// After the copy the restored file is set to mode 0644 through the root shell.
				RootShell2.chmod(restoreFile.getAbsolutePath(), "0644");
				BuildPropView view = BuildPropActivity.getBuildPropView();
				if (view != null) {
					// The view reloads only if it is showing the exact path just restored, so its
					// contents match the new file.
					if (view.getFile() != null && view.getFile().getAbsolutePath().equals(restoreFile.getAbsolutePath())) {
						view.openFile(restoreFile.getAbsolutePath());
					}
				}
			}
		});
		fc.start();
	}
	
	/**
	 * Runs on load's worker thread and builds rows in fixed order: tweaks header, tweak rows,
	 * backup header, create-backup action, restore header, then one row per backup file.
	 */
	public List<HashMap<String, Object>> loadItems() {
		List<HashMap<String, Object>> backups = new ArrayList<HashMap<String, Object>>();
		// Properties always come from the system build.prop here, even if the view has a different
		// file open.
		List<BuildProperty> props = BuildPropLister.getProperties("/system/build.prop");
		
		// Header Title
		HashMap<String, Object> topTitle = new HashMap<String, Object>();
		topTitle.put("title", context.getString(R.string.m_build_prop_tweaks).toUpperCase());
		backups.add(topTitle);
		
		// Hand the loaded properties to the open build.prop view, if any
		BuildPropView view = BuildPropActivity.getBuildPropView();
		if (view != null) {
			// The view gets the same BuildProperty objects that the tweak rows use.
			view.setProperties(props);
		}
		
		// Check for known properties/tweaks
		String[][] tweaks = {
			{ context.getString(R.string.t_props_lcd), "ro.sf.lcd_density" },
			{ context.getString(R.string.t_props_ring), "ro.telephony.call_ring.delay" },
			{ context.getString(R.string.t_props_heap), "dalvik.vm.heapsize" },
			{ context.getString(R.string.t_props_wifi), "wifi.supplicant_scan_interval" },
			{ context.getString(R.string.t_props_maxevents), "windowsmgr.max_events_per_sec" },
			{ context.getString(R.string.t_props_proxdelay), "mot.proximity.delay" }
		};
		// Rows follow the order of the tweaks table, not the file; each tweak uses the first
		// property with that name, and tweaks absent from the file get no row.
		for (String[] tweak : tweaks) {
			for (BuildProperty prop : props) {
				if (prop.getName().equals(tweak[1])) {
					HashMap<String, Object> backup = new HashMap<String, Object>();
					backup.put("name", tweak[0]);
					backup.put("property", prop);
					backups.add(backup);
					break;
				}
			}
		}
		
		// Create backup header
		HashMap<String, Object> title = new HashMap<String, Object>();
		title.put("title", context.getString(R.string.db_backup).toUpperCase());
		backups.add(title);
		// Create backup item
		HashMap<String, Object> bp = new HashMap<String, Object>();
		bp.put("name", context.getString(R.string.m_create_backup));
		backups.add(bp);
		
		HashMap<String, Object> restore = new HashMap<String, Object>();
		restore.put("title", context.getString(R.string.db_restore).toUpperCase());
		backups.add(restore);
		
		// Load backups
		File[] files = new File(backupDir).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				String backupFile = file.getName();
				// Only names ending in ".prop" and holding a '_' are treated as backups;
				// createBackup's names qualify when the source file ends in ".prop".
				if (backupFile.endsWith(".prop")) {
					if (backupFile.indexOf("_") < 0)
						continue;
					String name = backupFile;
					try {
						name = backupFile.substring(0, backupFile.indexOf("_"));
					} catch (StringIndexOutOfBoundsException e) {}
					// Example: "_system_build.prop" after the name part yields restore path
					// "/system/build.prop"; every underscore becomes '/'.
					String restorePath = backupFile.substring(backupFile.indexOf("_"), backupFile.length()).replaceAll("_", "/");
					HashMap<String, Object> backup = new HashMap<String, Object>();
					backup.put("backup_path", file.getAbsolutePath());
					backup.put("restore_path", restorePath);
					backup.put("name", name);
					backups.add(backup);
				}
			}
		}
		return backups;
	}
	
	/**
	 * Renames and revalues the property in place, refreshes the list, then passes the same object
	 * to the open build.prop view, if any.
	 */
	private PropEditor.OnPropChangedListener editListener = new PropEditor.OnPropChangedListener() {
		
		@Override
		public void onChanged(BuildProperty property, String name, String value) {
			property.setName(name);
			property.setValue(value);
			adapter.notifyDataSetChanged();
			BuildPropView view = BuildPropActivity.getBuildPropView();
			if (view != null)
				view.updateProperty(property);
		}
	};
}
