/*
 * OK button of the addons dialog: it queues every checked addon source for download and then
 * starts the downloads.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.util.download.DownloadInfo;

import java.util.List;

class ConfirmAddonsListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstaller owner;
	private final int count;
	private final boolean[] selection;
	private final List addons;

	ConfirmAddonsListener(RomInstaller owner,
			int count,
			boolean[] selection,
			List addons) {
		this.owner = owner;
		this.count = count;
		this.selection = selection;
		this.addons = addons;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// count, selection and addons all come from one showAddonsDialog call, so index i names
		// the same addon in each; with selection {true, false, true}, addons 0 and 2 are queued.
		for (int i = 0; i < count; i++) {
			if (selection[i]) {
				// The list is raw, so each element is cast back to MirrorSource.
				MirrorSource source = (MirrorSource) addons.get(i);
				DownloadInfo download = new DownloadInfo("");
				download.name = source.baseUrl;
				download.url = source.getMirror();
				download.path = source.buildUrl(download.url);
				owner.downloads.add(download);
			}
		}

		owner.startDownloads();
	}
}
