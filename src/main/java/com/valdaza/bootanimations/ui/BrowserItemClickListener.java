/*
 * Handles taps on file browser items by archive type. A zip holding desc.txt becomes a read-only
 * BootAnimation shown in the action menu. An APK goes to ApkAction, a script goes to
 * DirectoryLoader, and any other file goes to an open-with dialog.
 */
package com.valdaza.bootanimations.ui;

import android.view.View;

import com.valdaza.apps.DrawableResources;
import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.file.manager.actions.handlers.ApkAction;
import com.valdaza.file.manager.actions.handlers.DirectoryLoader;
import com.valdaza.file.manager.actions.OpenWithDialogs;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.file.manager.thumbnail.ArchiveType;

class BrowserItemClickListener implements OnItemClickListener {
	
	final BootAnimationBrowser browser;
	
	BrowserItemClickListener(BootAnimationBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onItemClick(View view, FileItem item) {
		// Handle the file selected
		if (item.getArchiveType() == ArchiveType.ZIP && BootAnimationBrowser.hasDescriptor(item.getPath())) {
			BootAnimation bootAnimation = new BootAnimation();
			bootAnimation.setName(item.getName());
			bootAnimation.setIcon(browser.activity.getResources().getDrawable(DrawableResources.fb_video));
			bootAnimation.setPath(item.getPath());
			// This call overwrites the previous setPath, so the item ends up carrying the absolute
			// path.
			bootAnimation.setPath(item.getAbsolutePath());
			bootAnimation.setSize(item.getSize());
			// The file is already on the device, so the item is marked Downloaded rather than
			// being offered for download.
			bootAnimation.setState(AnimationState.Downloaded);
			BootAnimationActions actions = new BootAnimationActions(browser.activity);
			actions.setReadOnly(true);
			actions.showActionMenu(bootAnimation);
		} else if (item.getArchiveType() == ArchiveType.APK) {
			new ApkAction(browser.fileManager, item).run();
		} else if (item.getArchiveType() == ArchiveType.SCRIPT) {
			new DirectoryLoader(browser.activity, item).load();
		} else {
			new OpenWithDialogs(browser.activity).openFile(item);
		}
	}
}
