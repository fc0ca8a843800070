/*
 * Long-press handler that builds and shows a context menu dialog for the pressed file, through the
 * browser's fileManager.
 */
package com.valdaza.bootanimations.ui;

import android.view.View;

import com.valdaza.file.manager.actions.FileContextMenu;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemLongClickListener;

class BrowserItemLongClickListener implements OnItemLongClickListener {
	
	final BootAnimationBrowser browser;
	
	BrowserItemLongClickListener(BootAnimationBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void onItemLongClick(View view, FileItem item) {
		// fileManager is read at press time, which relies on setup having created it.
		new FileContextMenu(browser.fileManager, item).createDialog().show();		
	}
	
}
