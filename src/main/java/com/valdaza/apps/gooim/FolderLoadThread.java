package com.valdaza.apps.gooim;

import android.os.Looper;
import android.text.TextUtils;

import com.gallenor.browse.GooBrowser;
import com.gallenor.model.GooFile;

import java.io.File;
import java.util.List;

/**
 * Background loader for one folder. It sets the browser's current and root folders, lists the
 * folder with the current search query, and expands a leading unnamed entry into its own listing.
 * The result is posted to the main thread through FolderResultPoster.
 */
class FolderLoadThread extends Thread {
	final FileBrowser owner;
	private final String path;
	private final boolean restore;

	FolderLoadThread(FileBrowser browser, String path, boolean restore) {
		owner = browser;
		this.path = path;
		this.restore = restore;
	}

	public void run() {
		Looper.prepare();
		if (path == null) {
			// A null path means the root; the listing below is still requested with the original
			// null path.
			owner.currentDirectory = new File("/");
		} else {
			owner.currentDirectory = new File(path);
		}

		// Only the first load of this browser sets the root that navigateUp stops at.
		if (owner.rootDirectory == null) {
			owner.rootDirectory = owner.currentDirectory;
		}

		List<GooFile> result = GooBrowser.listDevFiles(path, owner.searchQuery);

		// A first entry with an empty name is followed instead of shown. When it is the only
		// entry, the result becomes its listing; otherwise it is removed and its listing is
		// appended after the other entries.
		if (!result.isEmpty()) {
			GooFile temp = result.get(0);
			if (result.size() == 1
					&& TextUtils.isEmpty(temp.name)) {
				result.clear();
				result.addAll(GooBrowser.listDevFiles(temp.path, owner.searchQuery));
			} else if (TextUtils.isEmpty(temp.name)) {
				// This local shadows the path field; the post below still sends the requested
				// path, not the followed one.
				String path = temp.path;
				result.remove(temp);
				result.addAll(GooBrowser.listDevFiles(path, owner.searchQuery));
			}
		}
		// Results are posted to the main handler because showEntries changes views.
		FileBrowser.mainHandler.post(new FolderResultPoster(this, result, path, restore));
	}
}
