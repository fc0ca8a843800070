/*
 * Lists the app backups in one Box folder through a chain of asynchronous callbacks. listApps
 * creates the folder if needed and then requests its listing, and parseListing groups the files
 * into entries. Each entry's json is then downloaded and parsed on its own EntryParseThread.
 * Parsed apps reach the callback through mainHandler as one onApp each, followed by a single
 * onApps with the shared apps list once hasPendingEntries reports nothing left.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.DAO.BoxFolder;
import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.util.files.CacheLocations;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BoxListing {
	static final Handler mainHandler = new Handler();
	Context context;
	private BoxHelper session;
	private File backupDir;
	IconCache iconLoader;
	BoxFolder boxFolder;
	private List<BackupEntry> entries;
	boolean allLoaded, createFailed;
	List<CloudApp> apps;
	CloudAppsCallback callback;
	/**
	 * Maps an entry name to true once that entry's json download has ended, whether it succeeded
	 * or hit an I/O error; hasPendingEntries reads it.
	 */
	HashMap<String, Boolean> completed;

	public BoxListing(BoxHelper session) {
		this.session = session;
		this.context = this.session.getContext();
		this.backupDir = new File(CacheLocations.getCacheDir(context), "box.com");
		this.iconLoader = IconCache.getInstance();
		this.completed = new HashMap<String, Boolean>();
		this.apps = new ArrayList<CloudApp>();

		this.backupDir.mkdirs();

	}

	void parseListing(BoxFolder folder) {
		final Iterator<? extends BoxFile> iterator = folder.getFilesInFolder()
				.iterator();
		entries = new ArrayList<BackupEntry>();
		while (iterator.hasNext()) {
			final BoxFile json = iterator.next();
			// Only .json files start an entry; "com.x.json" gives entry "com.x" after its
			// five-character suffix is dropped.
			if (!json.getFileName().endsWith(".json"))
				continue;
			final String entry;
			try {
				entry = json.getFileName().substring(0, json.getFileName().length() - 5);
			} catch (IndexOutOfBoundsException e) {
				continue;
			}
			// Find the files that belong to this backup
			BoxFile apk = null;
			BoxFile tarGz = null;
			BoxFile png = null;
			// Rescans the whole folder for each json; the break fires only on a non-matching name
			// after all three siblings have been found.
			Iterator<? extends BoxFile> fs = folder.getFilesInFolder().iterator();
			while (fs.hasNext()) {
				BoxFile file = fs.next();
				String name = file.getFileName();
				if (name.equals(entry + ".apk")) {
					apk = file;
				} else if (name.equals(entry + ".tar.gz")) {
					tarGz = file;
				} else if (name.equals(entry + ".png")) {
					png = file;
				} else if (apk != null && tarGz != null && png != null) {
					break;
				}
			}
			// Only the .apk is required; a missing tar.gz or png leaves a null slot in the
			// four-element array.
			if (apk == null) {
				Log.d("Box.com", "APK file missing for " + entry
						+ " Box.com backup");
			} else {
				File jsonFile = new File(backupDir, entry + ".json");
				if (isInBackupDir(jsonFile)) {
					BoxFile[] files = { json, apk, tarGz, png };
					entries.add(new BackupEntry(entry, files, jsonFile));
				} else {
					Log.d("Box.com", "Skipping " + entry
							+ " Box.com backup: invalid file name");
				}
			}
		}
		// No EntryParseThread will run, so onApps is called here directly.
		if (entries.isEmpty()) {
			callback.onApps(apps);
		} else {
			for (BackupEntry entry : entries) {
				readEntry(entry);
			}
		}
	}

	private boolean isInBackupDir(File file) {
		try {
			String base = backupDir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// The trailing separator stops a sibling such as box.com2 from passing the prefix test
			// for box.com.
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void readEntry(final BackupEntry entry) {
		Log.d("Box.com", "Reading data for " + entry.name);
		session.getClient().download(session.getAuthToken(), entry.files[0].getId(), entry.jsonFile, null,
				new EntryDownloadCallback(this, entry));
	}

	final void parseEntry(final String entry, final File jsonFile,
			final BoxFile[] files) {
		new EntryParseThread(this, jsonFile, files, entry).start();
	}

	/**
	 * Null or empty entries count as pending; otherwise the list is done only when every entry
	 * name maps to true in completed.
	 */
	final boolean hasPendingEntries() {
		if (entries == null || entries.isEmpty()) {
			return true;
		}
		for (BackupEntry entry : entries) {
			final Object val = completed.get(entry.name);
			if (val == null)
				return true;
			boolean test = val instanceof Boolean;
			if (test) {
				if (!((Boolean) val))
					return true;
			}
		}
		return false;
	}

	public void listApps(final CloudAppsCallback callback) {
		final Box api = this.session.getClient();
		final String accCheck = this.session.getAuthToken();
		this.callback = callback;
		// After a failed create, listApps reports onStarted without trying again.
		if (boxFolder == null && createFailed) {
			this.callback.onStarted();
			return;
		} else if (boxFolder == null) {
			session.getClient().createFolder(session.getAuthToken(), 0,
					BoxConstants.FOLDER_NAME, false,
					new FolderCreateCallback(this));
		} else {
			Log.d("Box.com", "Listing " + BoxConstants.FOLDER_NAME
					+ " on Box.com ...");
			api.getAccountTree(accCheck, boxFolder.getId(), new String[] { "onelevel",
					"show_path_ids", "show_path_names" },
					new FolderListCallback(this));
		}
	}
}
