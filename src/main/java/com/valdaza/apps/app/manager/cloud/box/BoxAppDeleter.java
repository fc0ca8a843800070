package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.content.Intent;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.ResponseListeners.DeleteListener;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.box.BoxHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class BoxAppDeleter.
 */
public class BoxAppDeleter {

	/** The m api. */
	private Box mBox;

	/** The m auth token. */
	private String mAuthToken;

	/** The m file ids. */
	private List<Long> mFileIds;

	/** The m position. */
	private int mPos;

	/** The m context. */
	private Context mContext;

	/** The m apk file id. */
	private long mApkFileId = -1;

	/** The m tar gz file id. */
	private long mTarGzFileId = -1;

	/** The m png file id. */
	private long mPngFileId = -1;

	/** The m json file id. */
	private long mJsonFileId = -1;

	/**
	 * Instantiates a new box app deleter.
	 * 
	 * @param helper
	 *            the helper
	 */
	public BoxAppDeleter(BoxHelper helper) {
		this.mBox = helper.getApi();
		this.mAuthToken = helper.getAuthToken();
		this.mContext = helper.getContext();
	}

	/**
	 * The listener interface for receiving boxAppDelete events.
	 */
	public interface BoxAppDeleteListener {

		/**
		 * On start.
		 * 
		 * @param totalSteps
		 *            the total steps
		 */
		public void onStart(int totalSteps);

		/**
		 * On progress.
		 */
		public void onProgress();

		/**
		 * On finished.
		 * 
		 * @param app
		 *            the app
		 */
		public void onFinished(CloudApp app);

		/**
		 * On failed.
		 * 
		 * @param app
		 *            the app
		 */
		public void onFailed(CloudApp app);
	}

	/**
	 * Execute.
	 * 
	 * @param app
	 *            the app
	 * @param listener
	 *            the listener
	 */
	public void execute(final CloudApp app, final BoxAppDeleteListener listener) {
		// The setup runs only on the first call. Later calls come from the delete callback and
		// resume at mPos, so one instance serves one app and keeps its list after finishing.
		if (mFileIds == null) {
			mFileIds = new ArrayList<Long>();
			mPos = 0;
			try {
				// A numeric path is taken as the file id. Otherwise the id comes from BoxFile[]
				// data in the order json, apk, tar.gz, icon (indices 0 to 3). If neither gives an
				// id, it stays -1 (the lister leaves the tar.gz and icon entries null when they are missing).
				mJsonFileId = Long.parseLong(app.jsonPath);
			} catch (NumberFormatException e) {
				if (app.data != null && app.data instanceof BoxFile[]) {
					mJsonFileId = ((BoxFile[]) app.data)[0].getId();
				}
			}

			try {
				mApkFileId = Long.parseLong(app.apkPath);
			} catch (NumberFormatException e) {
				if (app.data != null && app.data instanceof BoxFile[]) {
					mApkFileId = ((BoxFile[]) app.data)[1].getId();
				}
			}
			try {
				mTarGzFileId = Long.parseLong(app.tarPath);
			} catch (NumberFormatException e) {
				if (app.data != null && app.data instanceof BoxFile[] && ((BoxFile[]) app.data)[2] != null) {
					mTarGzFileId = ((BoxFile[]) app.data)[2].getId();
				}
			}
			try {
				mPngFileId = Long.parseLong(app.iconPath);
			} catch (NumberFormatException e) {
				if (app.data != null && app.data instanceof BoxFile[] && ((BoxFile[]) app.data)[3] != null) {
					mPngFileId = ((BoxFile[]) app.data)[3].getId();
				}
			}

			// Only ids that were found are queued, so the step count can be below 4, e.g. 3 when
			// there is no icon.
			if (mJsonFileId != -1)
				mFileIds.add(mJsonFileId);

			if (mApkFileId != -1)
				mFileIds.add(mApkFileId);

			if (mTarGzFileId != -1)
				mFileIds.add(mTarGzFileId);

			if (mPngFileId != -1)
				mFileIds.add(mPngFileId);

			listener.onStart(mFileIds.size());
		}

		// This is reached once every queued file is deleted, or at once when none were queued.
		if (mPos >= mFileIds.size()) {
			Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
			intent.putExtra("cloud_apps", app);
			mContext.sendBroadcast(intent);
			listener.onFinished(app);
			return;
		}

		// Files are deleted one at a time, and each completion re-enters execute for the next.
		final long nextFileId = mFileIds.get(mPos);
		mPos++;

		mBox.delete(mAuthToken, "file", nextFileId, new DeleteListener() {
			@Override
			public void onComplete(String status) {
				if (!"s_delete_node".equals(status)) {
					// An error status ends the chain, and the remaining files are not deleted.
					listener.onFailed(app);
					return;
				}
				listener.onProgress();
				// A successful completion moves on to the next file.
				execute(app, listener);
			}

			@Override
			public void onIOException(IOException e) {
				// An IO error ends the chain, and the remaining files are not deleted.
				listener.onFailed(app);
			}
		});
	}
}
