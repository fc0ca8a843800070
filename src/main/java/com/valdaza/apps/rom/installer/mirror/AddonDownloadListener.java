/*
 * OK button of one mirror-group step in RomInstaller: it queues the chosen source of that group
 * for download and then moves the wizard on.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.DialogInterface;

import com.valdaza.apps.rom.installer.manifests.types.ManifestGroup;
import com.valdaza.apps.rom.installer.manifests.types.MirrorSource;
import com.valdaza.apps.util.download.DownloadInfo;

class AddonDownloadListener implements DialogInterface.OnClickListener {

	/* package */ final RomInstaller owner;
	private final ManifestGroup item;

	AddonDownloadListener(RomInstaller owner,
			ManifestGroup item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// selectedIndex is reset to 0 by showOptionsDialog and set by OptionSelectListener, so it
		// indexes this group's sources.
		MirrorSource source = item.sources.get(owner.selectedIndex);

		DownloadInfo download = new DownloadInfo("");
		download.name = source.baseUrl;
		download.url = source.getMirror();
		download.path = source.buildUrl(download.url);
		owner.downloads.add(download);

		// After the last group, e.g. stepIndex reaching 2 with 2 groups, addons are offered when
		// the manifest has any; otherwise downloads start.
		owner.stepIndex++;
		if (owner.stepIndex < owner.manifest.getGroups().size()) {
			owner.showOptionsDialog();
		} else if (owner.manifest.getSources() != null &&
				!owner.manifest.getSources().isEmpty()) {
			owner.showAddonsDialog();
		} else {
			owner.startDownloads();
		}
	}
}
