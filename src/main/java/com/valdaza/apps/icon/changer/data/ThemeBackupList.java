/*
 * Lists theme backup zip files from two backup folders and offers restore, rename and delete for
 * each entry. loadList scans both folders on a worker thread, turns each zip into a map with
 * convertFileToThemeBackup, sorts the maps by title, then posts the loadList Runnable, which binds
 * the list to the adapter and shows either the list or an empty message. An item click opens an
 * options dialog; rename and delete change the file on disk and then edit the adapter's list in
 * place. The most recently constructed instance is kept in a static field so other code can reach
 * it, for example to call addBackupToList.
 */
package com.valdaza.apps.icon.changer.data;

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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.icon.changer.activities.ThemeInstallerActivity;
import com.valdaza.apps.icon.changer.adapter.IconicListAdapter;
import com.valdaza.apps.icon.changer.util.Consts;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.views.BaseListView;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.rebooter.RebootHelper;
import com.jrummyapps.thememanager.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeBackupList extends BaseListView {

	/**
	 * Entries from this folder and the older one below are merged into one list.
	 */
	private static final File BACKUP_FOLDER = new File(Consts.ICON_BACKUP_DIR);
	private static final File OLD_BACKUP_FOLDER = new File(Consts.OLD_BACKUP_DIRECTORY);
	private static final String TAG = "ThemeBackupList";

	private static final int MENU_PICK_THEME = 1;
	private static final int MENU_REBOOTER = 2;
	private static final int MENU_PREFERENCES = 3;

	/**
	 * Map key holding the backup's absolute path; renameBackup rewrites it when the file moves.
	 */
	private static final String KEY_PATH = "file_path";

	/**
	 * Set by every constructor call, so it refers to the latest instance only.
	 */
	private static ThemeBackupList themeBackupList;

	/**
	 * Holds the rename dialog's text as typed; the OK handler reads it.
	 */
	private String mBackupName;
	private Handler mHandler;
	private IconicListAdapter mAdapter;
	/**
	 * Replaced with a new list on each loadList and handed directly to the adapter by the loadList
	 * Runnable.
	 */
	private List<HashMap<String,Object>> mBackups;
	
	public ThemeBackupList(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}
	
	public ThemeBackupList(Context context, ViewGroup root) {
		super(context, root);
		// A no-argument Handler is bound to the constructing thread's Looper, so work posted from
		// the scan thread runs on that thread.
		mHandler = new Handler();
		themeBackupList = this;
		mAdapter = new IconicListAdapter(context);
		mBackups = new ArrayList<HashMap<String,Object>>();
	}
	
	public static ThemeBackupList getThemeBackupList() {
		return themeBackupList;
	}

	/**
	 * Dialog positions are 0 restore, 1 rename, 2 delete, matching the order of the options and
	 * icons arrays.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			final HashMap<String,Object> backup = mAdapter.getItem(position);
			final String[] options = {mContext.getString(R.string.db_restore), 
					mContext.getString(R.string.tb_rename),
					mContext.getString(R.string.tb_delete)};
			final Drawable[] icons = {mContext.getResources().getDrawable(R.drawable.tb_add),
					mContext.getResources().getDrawable(R.drawable.tb_rename),
					mContext.getResources().getDrawable(R.drawable.tb_delete)};
			new EasyDialog.Builder(mContext)
			.setIcon(R.drawable.fb_zip)
			.setTitle((String) backup.get("title"))
			.setItems(icons, options, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if(which == 0){
						Intent install = new Intent(mContext, ThemeInstallerActivity.class);
						// The installer receives the zip's path under the "zip_path" extra.
						install.putExtra("zip_path", (String) backup.get(KEY_PATH));
						safeStartActivity(mContext, install);
					}else if(which == 1){
						renameBackup(backup);
					}else{
						String path = (String) backup.get(KEY_PATH);
						// The entry is removed from the adapter only when delete() succeeds.
						if(new File(path).delete()){
							mAdapter.getListItems().remove(backup);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}).setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		}
	};

	/**
	 * Orders maps by title using String.compareTo, which is case-sensitive: "Zeta" sorts before
	 * "alpha" because uppercase letters have lower code points.
	 */
	class BackupComparator implements Comparator<HashMap<String, Object>> {

		@Override
		public int compare(HashMap<String, Object> item1, HashMap<String, Object> item2) {
			String t1 = (String) item1.get("title");
			String t2 = (String) item2.get("title");
			return t1.compareTo(t2);
		}
	}

	/**
	 * Sets the loaded backups on the list adapter and shows either the list or the empty message.
	 */
	private Runnable loadList = new Runnable(){
		@Override
		public void run() {
			mAdapter.setListItems(mBackups);
			// The adapter and click listener are set again on every run, so each reload rebinds
			// the list.
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(mOnItemClickListener);
			boolean empty = mBackups.isEmpty();
			showEmptyList(empty, R.string.tv_no_backups);
			if(empty)setSmallMessage(R.string.tv_no_backups_small);
		}
	};

	/**
	 * Convert a file object to a backup.  This generates the data to add to the list adapter.
	 */
	public static final HashMap<String,Object> convertFileToThemeBackup(File file){
		// hh gives hours 01–12, so half past noon renders as 12:30:00 PM. Month names and AM/PM
		// follow the default locale.
		String lastModified = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a").format(file.lastModified());
		HashMap<String,Object> item = new HashMap<String, Object>();
		item.put("icon", R.drawable.fb_zip);
		// Only the ".zip" suffix is stripped: "my.zipper.zip" becomes "my.zipper".
		item.put("title", file.getName().replaceAll("\\.zip$", ""));
		item.put("summary", lastModified);
		item.put(KEY_PATH, file.getAbsolutePath());
		return item;
	}

	/**
	 * The edit field starts with the current title, and every text change overwrites mBackupName.
	 */
	public void renameBackup(final HashMap<String,Object> backup){
		mBackupName = (String) backup.get("title");
		new EasyDialog.Builder(mContext)
		.setIcon(R.drawable.tb_rename)
		.setTitle(R.string.tb_rename)
		.setEditText(mBackupName, new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mBackupName = s.toString();
			}
		})
		.setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String path = (String) backup.get(KEY_PATH);
				File f = new File(path);
				File folder = f.getParentFile();
				// The new file stays in the same folder with ".zip" appended: typing "night" for
				// /x/old.zip targets /x/night.zip.
				File rename = new File(folder, mBackupName + ".zip");

				// An empty name or an existing target does nothing and leaves the dialog open.
				// Keeping the current name also counts as existing. The map is updated only when
				// renameTo succeeds.
				if(!mBackupName.equals("") && !rename.exists()){
					if(f.renameTo(rename)){
						backup.put("title", mBackupName);
						backup.put(KEY_PATH, rename.getAbsolutePath());
						mAdapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}
			}			
		}).show();
	}

	public void onCreateOptionsMenu(Menu menu) {
		// The preferences item has no ALWAYS or IF_ROOM bit, so it stays in the overflow menu.
		menu.add(0, MENU_PICK_THEME, 0, mContext.getString(R.string.m_pick_theme)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_REBOOTER, 0, mContext.getString(R.string.title_rebooter)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(0, MENU_PREFERENCES, 0, mContext.getString(R.string.m_preferences)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
	}

	/**
	 * Returns true for the three handled IDs and false for anything else, so unknown items fall
	 * through to the caller.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_PICK_THEME:
			StatusBarIcons.pickTheme(mContext);
			return true;
		case MENU_REBOOTER:
			showRebootOptions();
			return true;
		case MENU_PREFERENCES:
			safeStartActivity(mContext, new Intent(mContext, StatusbarIconPrefs.class));
			return true;
		default:
			return false;
		}
	}

	private void showRebootOptions() {
		RebootHelper rh = new RebootHelper(mContext);
		// Offers four choices: normal reboot, hot reboot, reboot to recovery, and restart of the
		// status bar.
		rh.showOptions(new Rebooter.RebootOption[]{Rebooter.RebootOption.Reboot, Rebooter.RebootOption.Hot_Reboot,
				Rebooter.RebootOption.Special_Reboot_Recovery, Rebooter.RebootOption.Restart_Statusbar});
	}


	/**
	 * Add a backup to the current list adapter and re-sort it, without reloading the list from disk.
	 */
	public void addBackupToList(final HashMap<String, Object> backup){
		// Edits the adapter's own list; after loadList this is the same object as mBackups.
		mAdapter.getListItems().add(backup);
		Collections.sort(mAdapter.getListItems(), new BackupComparator());
		mAdapter.notifyDataSetChanged();
	}

	public void loadList(){
		// Progress stays visible and the list hidden until the posted Runnable calls
		// showEmptyList.
		showProgress();
		hideList();
		mBackups = new ArrayList<HashMap<String,Object>>();
		new Thread(){
			public void run(){
				Looper.prepare();

				List<File> files = new ArrayList<File>();

				// listFiles returns null for a missing or unreadable folder; each result is
				// checked, so such a folder simply adds no entries.
				File[] f = BACKUP_FOLDER.listFiles();
				File[] old = OLD_BACKUP_FOLDER.listFiles();
				if(f != null && f.length > 0){
					files.addAll(Arrays.asList(f));
				}
				if(old != null && old.length > 0){
					files.addAll(Arrays.asList(old));
				}

				if(!files.isEmpty()){
					for(File file : files){
						String zipFile = file.getAbsolutePath();
						// Files that FileUtils.isZipFile rejects are logged and left out.
						if(!FileUtils.isZipFile(zipFile)){
							Log.i(TAG, "Skipped adding '"+ file +"' (not a zip)");
							continue;
						}
						HashMap<String,Object> backup = convertFileToThemeBackup(file);
						mBackups.add(backup);
					}
				}
				// Sorting happens before the post, so the Runnable receives an ordered list.
				Collections.sort(mBackups, new BackupComparator());
				mHandler.post(loadList);
			}
		}.start();
	}


	/**
	 * A null intent is ignored; otherwise a fixed message is logged and the activity is started
	 * through the given context.
	 */
	public static void safeStartActivity(Context mContext, Intent intent){
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if(intent == null){
			return;
		}else{
			mContext.startActivity(intent);
		}
	}

}
