package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.Intent;

import com.box.androidlib.a_2;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.box.BoxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper that deletes application backups from a Box folder. Simply call
 * {@link #deleteBackup(CloudApp, DeleteCallback)} and iterate if there are
 * multiple items to be deleted.
 */
public class CloudAppDeleter {

	/**
	 * -1 means no id. Only ids other than -1 are queued for deletion.
	 */
	private long dataId = -1;
	private long mediaId = -1;
	private long extraId = -1;
	private long apkId = -1;
	
	/**
	 * Built only on the first call. Later calls from DeleteFileListener reuse it, so one instance
	 * serves a single backup.
	 */
	private List<Long> pendingIds;
	private int deleteIndex;
	
	private a_2 boxClient;
	private String folder;
	private Context context;

	/**
	 * Instantiates a new deleter with the Box connection details.
	 * 
	 * @param helper The Box helper which provides the client, auth token and context.
	 */
	public CloudAppDeleter(BoxHelper helper) {
		this.boxClient = helper.getClient();
		this.folder = helper.getAuthToken();
		this.context = helper.getContext();
	}
	
	/**
	 * Deletes the specified backup from a Box folder. Each file of the backup
	 * is deleted in turn; the callback is told the number of files and when
	 * the backup has been deleted or a deletion failed.
	 * 
	 * @param backup The backup which exists on Box and is to be deleted.
	 * @param callback The callback for any point of interest.
	 */
	public void deleteBackup(final CloudApp backup, final DeleteCallback callback) {
		if (pendingIds == null) {
			pendingIds = new ArrayList<Long>();
			deleteIndex = 0;
			try {
				// Each id is first parsed from a path string, for example "12345" gives 12345. If
				// that fails and tag is a result array, the id is read from a fixed slot, 0 to 3.
				// Otherwise it stays -1.
				apkId = Long.parseLong(backup.jsonPath);
			} catch (NumberFormatException e) {
				// A tag array shorter than the slot index throws here.
				com.box.androidlib.a.a[] results = null;
				if (backup.tag != null && backup.tag instanceof com.box.androidlib.a.a[]) {
					results = (com.box.androidlib.a.a[]) backup.tag;
					apkId = results[0].a();
				}
			}
			try {
				dataId = Long.parseLong(backup.apkPath);
			} catch (NumberFormatException e) {
				com.box.androidlib.a.a[] results = null;
				if (backup.tag != null && backup.tag instanceof com.box.androidlib.a.a[]) {
					results = (com.box.androidlib.a.a[]) backup.tag;
					dataId = results[1].a();
				}
			}
			try {
				mediaId = Long.parseLong(backup.tarGzPath);
			} catch (NumberFormatException e) {
				com.box.androidlib.a.a[] results = null;
				if (backup.tag != null && backup.tag instanceof com.box.androidlib.a.a[]) {
					results = (com.box.androidlib.a.a[]) backup.tag;
					if (results[2] != null) {
						mediaId = results[2].a();
					}
				}
			}
			try {
				extraId = Long.parseLong(backup.pngPath);
			} catch (NumberFormatException e) {
				com.box.androidlib.a.a[] results = null;
				if (backup.tag != null && backup.tag instanceof com.box.androidlib.a.a[]) {
					results = (com.box.androidlib.a.a[]) backup.tag;
					if (results[3] != null) {
						extraId = results[3].a();
					}
				}
			}
			
			// Queue order is delete order.
			if (apkId != -1) {
				pendingIds.add(apkId);
			}
			if (dataId != -1) {
				pendingIds.add(dataId);
			}
			if (mediaId != -1) {
				pendingIds.add(mediaId);
			}
			if (extraId != -1) {
				pendingIds.add(extraId);
			}
			
			// Called once per backup. The count can be 0.
			callback.onCount(pendingIds.size());
		}
		
		// With nothing queued, the first call broadcasts and reports the backup as deleted right
		// away.
		if (deleteIndex >= pendingIds.size()) {
			// All files deleted, broadcast the removed backup
			Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
			intent.putExtra("cloud_apps", backup);
			context.sendBroadcast(intent);
			callback.onDeleted(backup);
		} else {
			// The index is advanced before the request. A successful response comes back through
			// DeleteFileListener, which calls this method again.
			long id = pendingIds.get(deleteIndex);
			deleteIndex++;
			boxClient.a(folder, "file", id, new DeleteFileListener(this, callback, backup));
		}
	}
}
