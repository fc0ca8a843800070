/*
 * Reacts to hosts list downloads for the ad blocker manager. Each finished list gets a short
 * toast, a failed download shows a dialog with its numeric error code, and a cancel gets a long
 * toast. Queue and progress updates are ignored.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.DownloadListener;

import java.util.List;

class AdBlockerDownloadListener implements DownloadListener {
	final AdBlockerManager owner;
	
	AdBlockerDownloadListener(AdBlockerManager owner) {
		this.owner = owner;
	}

	/**
	 * Queue changes are not shown anywhere, and progress below is ignored the same way.
	 */
	@Override
	public void onQueueUpdated(DownloadInfo currentDownload, int downloadsLeft,
			List<DownloadInfo> downloads) {
		
		
	}

	@Override
	public void onDownloadFinished(DownloadInfo which, boolean allFinished) {
		Toast.makeText(owner.context, ResourceIds.tst_download_finished, Toast.LENGTH_SHORT).show();
		// Called as each list finishes; only once the last one has, installs hosts using the
		// owner's current selected lists and its custom IP choice and value.
		if (allFinished)
			owner.hostsManager.installHosts(owner.hostsPath, owner.getSelectedLists(),
					owner.useCustomIp, owner.customIp);
	}

	@Override
	public void onDownloadProgress(DownloadInfo which, int overallProgress) {
		
	}

	@Override
	public void onDownloadError(DownloadInfo which, int error) {
		// The raw error code goes into the body text as is, and the OK button only dismisses the
		// dialog.
		new DialogBuilder(owner.context)
		.setTitle(ResourceIds.dt_error)
		.setBody("Download failed with error code " + error)
		.setNegativeButton(ResourceIds.db_ok,
				new DownloadErrorDismissListener(this))
		.show();
	}

	@Override
	public void onDownloadCancelled(DownloadInfo which) {
		Toast.makeText(owner.context, ResourceIds.tst_download_cancelled, Toast.LENGTH_LONG).show();
	}

}
