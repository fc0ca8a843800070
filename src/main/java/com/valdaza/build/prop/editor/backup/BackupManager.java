/*
 * Builds and drives the build.prop backup screen: a list of common tweak properties, a
 * create-backup action, and the saved backups found in BACKUP_DIR. createView must run first
 * because it creates the adapter and finds the list view. loadInBackground then builds the rows on
 * a worker thread and hands them back through the handler. Backups and restores are file copies
 * run by FileCopyTask, whose callbacks update rows or reload the props manager afterwards.
 */
package com.valdaza.build.prop.editor.backup;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.build.prop.editor.BuildProperties;
import com.valdaza.build.prop.editor.addprop.PropertyEditor;
import com.valdaza.build.prop.editor.addprop.PropertySetListener;
import com.valdaza.build.prop.editor.model.PropertyItem;
import com.valdaza.build.prop.editor.util.BuildPropLister;
import com.valdaza.build.prop.editor.list.BuildPropView;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.tasks.FileCopyTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BackupManager {

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs this manager, and loaded rows are delivered there.
	 */
	Handler handler = new Handler();
	Context context;
	BackupListAdapter adapter;

	PropertyEditor editor;

	List<HashMap<String, Object>> items;
	ListView listView;

	AdapterView.OnItemClickListener itemClickListener = new BackupItemClickListener(this);

	private PropertySetListener editCallback = new BackupEditCallback(this);

	public BackupManager(Context context) {
		this.context = context;
		editor = new PropertyEditor(context);
		editor.setListener(editCallback);
	}

	public View createView() {
		View root = View.inflate(context, LayoutIds.bp_list, null);
		items = new ArrayList<HashMap<String, Object>>();
		adapter = new BackupListAdapter(this, context);
		listView = (ListView) root.findViewById(ViewIds.listview);
		return root;
	}

	/**
	 * Finds the first tweak row whose property has the same name and copies only the value across;
	 * a property with no tweak row on screen is ignored.
	 */
	public void updateProperty(PropertyItem property) {
		for (HashMap<String, Object> e : adapter.getItems()) {
			if (!adapter.isPropertyRow(e))
				continue;
			PropertyItem item = (PropertyItem) e
					.get("property");
			if (item.getName().equals(property.getName())) {
				item.setValue(property.getValue());
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	public void backup(File buildProp) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss");

		String date = sdf.format(new Date());
		// Slashes in the absolute path become underscores after the timestamp, so
		// /system/build.prop gives <timestamp>_system_build.prop. The timestamp uses only digits
		// and dashes, so the first underscore marks the start of the encoded path, which
		// BackupSaveCallback and loadItems rely on.
		String fileName = date
				+ buildProp.getAbsolutePath().replaceAll("/", "_");

		File backup = new File(BACKUP_DIR, fileName);
		FileCopyTask task = new FileCopyTask(context, buildProp, backup);
		// The callback adds the new backup row only after the copy reports success.
		task.setCallback(new BackupSaveCallback(this, backup));
		task.execute();
	}

	public void showBackupOptions(HashMap<String, Object> backup) {
		// The order of these options fixes the index BackupActionListener switches on.
		String[] options = new String[] {
				context.getString(ResourceIds.db_restore),
				context.getString(ResourceIds.db_delete),
				context.getString(ResourceIds.db_edit),
				context.getString(ResourceIds.open) };
		new DialogBuilder(context).setTitle((String) backup.get("name"))
				.setItems(options, new BackupActionListener(this, backup))
				.setNegativeButton(ResourceIds.db_cancel,
						new BackupCancelListener(this)).show();
	}

	public void loadInBackground() {
		BackupLoader loader = new BackupLoader(this);
		loader.start();
	}

	public void restoreBackup(HashMap<String, Object> backup) {
		String restorePath = (String) backup.get("restore_path");
		String backupPath = (String) backup.get("backup_path");
		File from = new File(backupPath);
		File to = new File(restorePath);

		FileCopyTask task = new FileCopyTask(context, from, to);
		task.setCallback(new BackupRestoreCallback(this, to));
		task.execute();
	}

	public List<HashMap<String, Object>> loadItems() {
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

		// The tweak list is read from the system file here, whatever file the props manager has
		// open.
		List<PropertyItem> props = BuildPropLister.loadProperties("/system/build.prop");

		HashMap<String, Object> title = new HashMap<String, Object>();
		title.put("title", context.getString(ResourceIds.m_build_prop_tweaks)
				.toUpperCase());
		items.add(title);

		// When a props manager exists, the freshly read list goes through its mergeProperties
		// before tweak rows are picked from it.
		BuildPropView manager = BuildProperties.getPropsManager();
		if (manager != null)
			manager.mergeProperties(props);
		// Each pair is a display label and a property key. A row is added only for a key found in
		// the list, using the first match, so a tweak missing from the file produces no row.
		for (String[] tweak : new String[][] {
				{ context.getString(ResourceIds.t_props_lcd),
						"ro.sf.lcd_density" },
				{ context.getString(ResourceIds.t_props_ring),
						"ro.telephony.call_ring.delay" },
				{ context.getString(ResourceIds.t_props_heap),
						"dalvik.vm.heapsize" },
				{ context.getString(ResourceIds.t_props_wifi),
						"wifi.supplicant_scan_interval" },
				{ context.getString(ResourceIds.t_props_maxevents),
						"windowsmgr.max_events_per_sec" },
				{ context.getString(ResourceIds.t_props_proxdelay),
						"mot.proximity.delay" } }) {
			for (PropertyItem prop : props) {
				if (prop.getName().equals(tweak[1])) {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("name", tweak[0]);
					item.put("property", prop);
					items.add(item);
					break;
				}
			}
		}

		title = new HashMap<String, Object>();
		title.put("title", context.getString(ResourceIds.db_backup)
				.toUpperCase());
		items.add(title);
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("name", context.getString(ResourceIds.m_create_backup));
		items.add(item);

		title = new HashMap<String, Object>();
		title.put("title", context.getString(ResourceIds.db_restore)
				.toUpperCase());
		items.add(title);

		File[] backups = new File(BACKUP_DIR).listFiles();
		// listFiles returns null when the directory is absent or unreadable; the list then keeps
		// all three section titles but has no backup rows.
		if (backups == null) {
			return items;
		}

		for (File backup : backups) {
			String fileName = backup.getName();
			// Only .prop files that contain an underscore count as backups. The text before the
			// first underscore becomes the label, and the rest, with every underscore turned into
			// a slash, becomes the restore path, so _system_build.prop gives /system/build.prop.
			if (fileName.endsWith(".prop") && fileName.indexOf("_") >= 0) {
				String name;
				try {
					name = fileName.substring(0, fileName.indexOf("_"));
				} catch (StringIndexOutOfBoundsException e) {
					name = fileName;
				}
				String restorePath = fileName.substring(
						fileName.indexOf("_"),
						(fileName.length())).replaceAll("_", "/");

				item = new HashMap<String, Object>();
				item.put("backup_path", backup.getAbsolutePath());
				item.put("restore_path", restorePath);
				item.put("name", name);
				items.add(item);
			}
		}

		return items;
	}

	public static final String BACKUP_DIR = FileManagerConstants.SDCARD_PATH
			+ "/romtoolbox/build.prop-backups";
}
