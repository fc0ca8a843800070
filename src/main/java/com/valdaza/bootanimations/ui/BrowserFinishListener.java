/*
 * Dialog callback that finishes the browser's activity when exit is confirmed.
 */
package com.valdaza.bootanimations.ui;

import com.valdaza.file.manager.filelist.DialogButtonListener;

class BrowserFinishListener implements DialogButtonListener {
	
	final BootAnimationBrowser browser;
	
	BrowserFinishListener(BootAnimationBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onConfirm() {
		browser.activity.finish();
	}
}
