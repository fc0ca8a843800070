/*
 * Callback for the DeleteTask started by deleteSelection. On success it removes the reported
 * file's absolute path from the browser's list; a failure changes nothing.
 */
package com.valdaza.file.manager.actions2;

import com.valdaza.file.manager.dialogs.DeleteCallback;

import java.io.File;

class ChooserListener implements DeleteCallback {
	
	ChooserListener(BrowserMenus browserMenus) {
		outer = browserMenus;
	}
	
	private final BrowserMenus outer;

	@Override
	public void onChooserResult(boolean success, File file) {
		if (success)
			outer.browser.removeFileFromList(file.getAbsolutePath());
	}
}
