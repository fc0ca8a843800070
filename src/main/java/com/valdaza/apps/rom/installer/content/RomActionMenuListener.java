/*
 * Carries out the action picked from a ROM's list-dialog menu by the chosen item's id: install,
 * start a download, delete the local zip, open the screenshot viewer or open the changelog
 * externally. Ids that match none of these do nothing.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.listdialog.ItemClickListener;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.rom.installer.mirror.RomInstaller;
import com.valdaza.apps.screenshots.ScreenshotViewer;

import java.io.File;

class RomActionMenuListener implements ItemClickListener {

	private final RomManifestEntry romInfo;
	private final File zipFile;

	final RomDetailsContent installFragment;

	RomActionMenuListener(RomDetailsContent installFragment,
			RomManifestEntry romInfo, File zipFile) {
		this.installFragment = installFragment;
		this.romInfo = romInfo;
		this.zipFile = zipFile;
	}

	@Override
	public void onItemClick(ListDialog dialog, int position, int mode) {
		final int menuId = dialog.getItem(position).getId();
		// Install and download share one path: both hand the manifest entry to a new RomInstaller.
		if (menuId == StringIds.install || menuId == StringIds.download) {
			new RomInstaller(installFragment.getContext()).install(romInfo);
		} else if (menuId == StringIds.details) {
			installFragment.startDownload(romInfo);
		} else if (menuId == StringIds.delete) {
			// The return value of delete is not used here.
			zipFile.delete();
		} else if (menuId == StringIds.screenshots) {
			Intent i = new Intent(installFragment.context, ScreenshotViewer.class);
			// The entry's tags are passed as the screenshot URL array, and the viewer opens at the
			// first one.
			i.putExtra("screenshot_urls", 
					(String[]) romInfo.getTags().toArray(new String[0]));
			i.putExtra("screenshot_position", 0);
			installFragment.launchActivity(i);
		} else if (menuId == StringIds.changelog) {
			try {
				// The entry's fileName is parsed as the changelog URI; when no activity can handle
				// it, a toast is shown instead.
				installFragment.launchActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(romInfo.fileName)));
			} catch (ActivityNotFoundException e) {
				installFragment.toast("Failed loading the changelog.");
			}
		}
	}
}
