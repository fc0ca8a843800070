/*
 * Shows the theme backup zips found in two storage directories as a list, and lets the user
 * restore, rename or delete each one. loadBackups scans both directories on a worker thread, turns
 * each zip into a map from createBackupInfo, sorts the maps by title, and posts updateListRunnable
 * to the handler so the adapter and list view are set on the handler's thread. Tapping an entry
 * opens a dialog whose choices launch the installer, call renameBackup, or delete the file and
 * drop its map from the adapter. Each map carries the keys icon, title, summary and file_path, and
 * file_path is the value the later actions act on.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.adapters.IconicListAdapter;
import com.valdaza.apps.icon.changer.util.StoragePaths;
import com.valdaza.apps.root.RebootCommand;
import com.valdaza.apps.views.ListGridContainer;
import com.valdaza.file.manager.util.FileOps;
import com.valdaza.rebooter.RebootDialogHelper;
import com.jrummyapps.resources8.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeBackupList extends ListGridContainer {
	
	/**
	 * Holds the most recently constructed instance; getInstance returns it, or null before any has
	 * been built.
	 */
	private static ThemeBackupList instance;
	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs
	 * this object; loadBackups relies on this to get its result off the worker thread.
	 */
	private Handler handler = new Handler();
	private IconicListAdapter backupAdapter;
	/**
	 * Filled by the loading thread and handed to the adapter in updateListRunnable.
	 */
	private List<HashMap<String, Object>> backups;
	/**
	 * Text of the rename field, kept current by the TextWatcher and read when OK is pressed.
	 */
	private String pendingName;
	private static final File externalThemesDir = new File(StoragePaths.iconBackupDir);
	private static final File internalThemesDir = new File(StoragePaths.themeBackupDir);
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(
				AdapterView<?> av, View view, int position, long row) {
			
			// The map at the tapped position; all three option handlers below act on this same map
			// object.
			final HashMap<String, Object> backup = backupAdapter.getMap(position);
			final String[] menuOptionsStrings = {
					context.getString(R.string.db_restore), 
					context.getString(R.string.tb_rename),
					context.getString(R.string.tb_delete)
					};
			Drawable[] menuOptionsDrawables = {
					context.getResources().getDrawable(R.drawable.tb_add),
					context.getResources().getDrawable(R.drawable.tb_rename),
					context.getResources().getDrawable(R.drawable.tb_delete)
			};
			{

				new Dialog2.DialogBuilder(context)
				.setIcon(R.drawable.fb_zip)
				.setTitle((String)backup.get("title"))
				.setItems(menuOptionsDrawables, menuOptionsStrings, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// which is the index into menuOptionsStrings: 0 restores, 1 renames, any
						// other value deletes.
						if (which == 0) { // Restore
							Intent toInstaller = new Intent(context, ThemeInstallerActivity.class);
							toInstaller.putExtra("zip_path", (String)backup.get("file_path"));
							context.startActivity(toInstaller);
						}
						else if (which == 1) {
							renameBackup(backup);
						}
						else {
							// Deletes the zip at file_path, then removes the map from the
							// adapter's own item list and refreshes the view.
							File delBackup = new File((String)backup.get("file_path"));
							delBackup.delete();
							List<HashMap<String, Object>> backups = backupAdapter.getItems();
							backups.remove(backup);
							backupAdapter.notifyDataSetChanged();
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
		}
	};
	
	public static ThemeBackupList getInstance() {
		return instance;
	}
	
	/**
	 * The title drops the ".zip" suffix, so "my.zip.theme.zip" gives "my.zip.theme". The
	 * summary uses a 12-hour clock with hh, which runs 01-12, so noon shows as "12:..:.. PM".
	 */
	public static final HashMap<String, Object> createBackupInfo(File backup) {
		String lastMod = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(backup.lastModified());
		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("icon", R.drawable.fb_zip);
		info.put("title", backup.getName().replaceAll("\\.zip$", ""));
		info.put("summary", lastMod);
		// The absolute path is what every later action uses: restore passes it to the installer,
		// rename rewrites it, delete removes the file it names.
		info.put("file_path", backup.getAbsolutePath());
		return info;
	}

	public ThemeBackupList(Activity activity) {
		// Passes the root view above the activity's content view as the container root.
		this(activity, (ViewGroup)activity.findViewById(android.R.id.content).getRootView());
	}

	public ThemeBackupList(Context context, ViewGroup root) {
		super(context, root);
		// Each construction replaces the static instance.
		instance = this;
		backupAdapter = new IconicListAdapter(context);
		backups = new ArrayList<HashMap<String, Object>>();
	}
	
	private void showRebooterDialog() {
		new RebootDialogHelper(context)
		.showOptions(new RebootCommand.RebootType[] {
				RebootCommand.RebootType.Reboot,
				RebootCommand.RebootType.Hot_Reboot,
				RebootCommand.RebootType.Special_Reboot_Recovery,
				RebootCommand.RebootType.Restart_Statusbar});
	}
	
	/**
	 * Item ids 1, 2 and 3 must match the cases in handleMenuItem.
	 */
	public void addMenuItems(Menu menu) {
		menu.add(0, 1, 0, context.getString(R.string.m_pick_theme))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 2, 0, context.getString(R.string.title_rebooter))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, 3, 0, context.getString(R.string.m_preferences))
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}
	
	/**
	 * Returns true for the three ids added by addMenuItems and false for any other, leaving those
	 * to the caller.
	 */
	public boolean handleMenuItem(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			IconListView.showMetamorphTip(context);
			break;
		case 2:
			showRebooterDialog();
			break;
		case 3:
			context.startActivity(new Intent(context, StatusbarIconPrefs.class));
			break;
		default: return false;
		}
		
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public void renameBackup(final HashMap<String, Object> backup) {
		// Seeds pendingName with the current title, so pressing OK without typing targets the file
		// that already exists and nothing is renamed.
		pendingName = (String)backup.get("title");
		new Dialog2.DialogBuilder(context)
		.setIcon(R.drawable.tb_rename)
		.setTitle(R.string.tb_rename)
		.setEditText(pendingName,
				new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence seq, int s,
							int c, int a) {
					}

					@Override
					public void onTextChanged(
							CharSequence seq, int s, int b, int c) {
						pendingName = seq.toString();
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
						File currFile = new File((String)backup.get("file_path"));
						File parent = currFile.getParentFile();
						// The new file stays in the same directory with .zip appended: typing
						// summer for /dir/old.zip targets /dir/summer.zip.
						File newFile = new File(parent, pendingName + ".zip");
						// Empty names and names of an existing file are refused; in that case this
						// handler neither renames nor dismisses the dialog.
						if (!pendingName.equals("") && !newFile.exists()) {
							// If the rename fails, the map is left untouched and the dialog stays
							// open.
							if (!currFile.renameTo(newFile)) {
								return;
							}
							backup.put("title", pendingName);
							backup.put("file_path", newFile.getAbsolutePath());
							backupAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}
					}
				})
				.show();
	}

	/**
	 * Adds to the adapter's current item list and re-sorts it by title, so a new entry lands in
	 * order.
	 */
	public void addBackup(HashMap<String, Object> backupInfo) {
		List<HashMap<String, Object>> backups = backupAdapter.getItems();
		backups.add(backupInfo);
		Collections.sort(backups, new TitleComparator());
		backupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Orders maps by their title strings with String.compareTo, which is case-sensitive: Zed sorts
	 * before apple because capital letters have lower code points. A map without a title makes
	 * compareTitles throw NullPointerException.
	 */
	class TitleComparator implements Comparator {

		public int compareTitles(HashMap<String, Object> lhs, HashMap<String, Object> rhs) {
			String lhsTitle = (String)lhs.get("title");
			String rhsTitle = (String)rhs.get("title");
			return lhsTitle.compareTo(rhsTitle);
		}
		
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareTitles((HashMap)lhs, (HashMap)rhs);
		}
	}

	public void loadBackups() {
		// Shows the loading state and hides the current view until updateListRunnable runs.
		showLoading();
		hideCurrentView();
		new Thread() {

			@Override
			public void run() {
				// Gives the worker thread its own Looper; loop is never called, so nothing is
				// dispatched on it.
				Looper.prepare();
				List<File> files = new ArrayList<File>();
				// listFiles returns null when a directory is missing or unreadable, hence the null
				// checks below.
				final File[] fList1 = externalThemesDir.listFiles();
				final File[] fList2 = internalThemesDir.listFiles();
				
				// Collect the files of both backup directories
				if (fList1 != null && fList1.length > 0)
					files.addAll(Arrays.asList(fList1));
				
				if (fList2 != null && fList2.length > 0)
					files.addAll(Arrays.asList(fList2));
				
				// Add the zip backups to the list
				if (!files.isEmpty()) {
					for (File file : files) {
						// Only files that FileOps.isZip accepts become entries; others are logged
						// and skipped.
						if (!FileOps.isZip(file.getAbsolutePath())) {
							Log.i("ThemeBackupList", "Skipped adding '" + file + "' (not a zip)");
							continue;
						}
						HashMap<String, Object> info = createBackupInfo(file);
						backups.add(info);
					}
				}
				// Entries from both directories are merged into one title order before being
				// posted.
				Collections.sort(backups, new TitleComparator());
				handler.post(updateListRunnable);
			}
			
		}.start();
	}
	
	/**
	 * Runs on the handler's thread: hands the sorted list to the adapter, attaches the adapter and
	 * the click listener to listView, then shows the empty-state status and a short message when
	 * there are no backups.
	 */
	private Runnable updateListRunnable = new Runnable() {

		@Override
		public void run() {
			backupAdapter.setItems(backups);
			listView.setAdapter(backupAdapter);
			listView.setOnItemClickListener(itemClickListener);
			boolean bNoBackups = backups.isEmpty();
			showStatus(bNoBackups, R.string.tv_no_backups);
			if (bNoBackups)
				showMessage(R.string.tv_no_backups_small);
		}
	};

}
