/*
 * Lists every regular file under the download directory and offers actions on each one through a
 * popup menu. loadFiles shows a loading state and starts LoadBackupsThread, which walks and sorts
 * the files off the UI thread. That thread replaces files, then posts refreshRunnable through the
 * static handler to redraw the rows. Menu choices come back through BackupItemMenuListener to
 * openFile, deleteFiles, showFileInfo or the static ROM queue. The RecoveryInstaller bound in the
 * constructor flashes zip files.
 */
package com.valdaza.apps.rom.manager.backups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.apps.rom.manager.install.RecoveryInstaller;
import com.valdaza.apps.rom.manager.model.RomFile;
import com.valdaza.apps.views.ResultsView;
import com.valdaza.file.manager.actions.FileDeleter;
import com.valdaza.file.manager.archive2.ArchiveLoader;
import com.valdaza.file.manager.util.FileTypes;
import com.valdaza.menu.ActionMenu;
import com.valdaza.menu.OptionItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the files found under the download directory and offers actions on
 * each of them through a popup menu. Built on {@link ResultsView} to manage
 * top level views and display styles.
 */
public final class BackupListView extends ResultsView implements OnItemClickListener {

	/**
	 * Built when the class is first loaded, so it posts to the looper of that thread; background
	 * loaders use it to reach the list.
	 */
	static Handler handler = new Handler();

	/**
	 * Parallel to menuIcons: item i takes title i and icon i. The title id is also the item id
	 * that BackupItemMenuListener matches on.
	 */
	private static final int[] menuTitles = { 
		StringIds.open, StringIds.delete, StringIds.add_to_queue, StringIds.file_info, StringIds.more_options 
	};

	private static final int[] menuIcons = {
			Drawables.ic_open, Drawables.ic_delete, Drawables.ic_add_to_queue, Drawables.ic_info, Drawables.ic_more_options
	};

	/**
	 * @param activity the activity whose content view hosts this list
	 */
	public BackupListView (Activity activity) {
		// The root of the activity's content view is the container that ResultsView is given.
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	private BackupListView (Context context, ViewGroup root) {
		super(context, root);
		resources = context.getResources();
		backupManager = new RecoveryInstaller(context);
		// The service is bound here; refresh is what unbinds it.
		backupManager.bindService();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Descends into each directory and collects only non-directory entries, in listing order. For
	 * example, a.zip plus sub/b.zip gives [a.zip, sub/b.zip]. When listFiles returns null (the
	 * path is missing or not a directory), the result is an empty list.
	 */
	public static List listFilesRecursive (String dir) {
		List files = new ArrayList();
		File path = new File(dir);
		File[] entries = path.listFiles();
		if (entries != null) {
			for (File entry : entries) {
				if (entry.isDirectory()) {
					files.addAll(listFilesRecursive(entry.getPath()));
				} else {
					files.add(entry);
				}
			}
			return files;
		} else return files;
	}

	public static void registerFile (File file) {
		// The queue is created on first use, and each call appends a new RomFile even when the
		// same path is already queued.
		if (RomQueue.queue == null) RomQueue.queue = new ArrayList();
		RomFile rom = new RomFile();
		rom.setName(file.getName());
		rom.setPath(file.getPath());
		RomQueue.queue.add(rom);
	}

	List files = new ArrayList();
	FileListAdapter adapter = new FileListAdapter(this);
	Runnable refreshRunnable = new RefreshBackupsRunnable(this);
	Resources resources;

	private RecoveryInstaller backupManager;

	public final void refresh () {
		backupManager.unbindService();
	}

	public final void openFile (File file) {
		// APKs go to the system package installer, zips are flashed with the recovery set in
		// preferences, and any other file gets the file info view.
		if (file.getName().endsWith("apk")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} else if (FileTypes.isZipFile(file.getPath())) {
			String recovery = new Preferences(context).getRecovery();
			backupManager.flashFiles(recovery, new String[] { file.getPath() });
		} else showFileInfo(file);
	}

	public final void deleteFiles (File... files) {
		// Null or empty input returns before any delete task is created.
		if (files == null || files.length == 0) return;
		FileDeleter task = new FileDeleter(context, files);
		// On success the callback prunes every listed file that no longer exists, not just the
		// ones passed here.
		task.setOnDeleteListener(new RemoveMissingCallback(this));
		task.execute();
	}

	public final List getFiles () {
		return files;
	}

	public final void loadFiles () {
		hideCurrentView();
		showLoadingState();
		new LoadBackupsThread(this).start();
	}

	public final void showFileInfo (File file) {
		ArchiveLoader task = new ArchiveLoader(context);
		// The wait dialog cannot be cancelled by the user; ShowFileInfoCallback dismisses it once
		// a file is selected.
		ConfigurableDialog dialog = new DialogBuilder(context)
			.setCancelable(false)
			.setCanceledOnTouchOutside(false)
			.setTitle(StringIds.please_wait)
			.setProgressMessage(StringIds.loading)
			.create();
		task.load(file, new ShowFileInfoCallback(this, dialog));
	}

	@Override
	public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		ActionMenu menu = new ActionMenu(context);
		// The file is looked up by row position when the click happens.
		File file = adapter.getFile(position);
		OptionItem item;
		for (int i = 0; i < menuTitles.length; i ++) {
			item = new OptionItem();
			item.setId(menuTitles[i]);
			item.setTitle(resources.getString(menuTitles[i]));
			item.setIcon(resources.getDrawable(menuIcons[i]));
			menu.addItem(item);
		}
		// Each click gets a new listener bound to that row's file.
		menu.setOnItemSelectedListener(new BackupItemMenuListener(this, file));
		menu.show(view);
	}

}
