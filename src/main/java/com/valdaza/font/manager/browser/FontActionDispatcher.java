/*
 * Routes the action picked in a font's action dialog to a preview, an install, a file send, or a
 * favorite toggle, all working through the fragment and activity reached via the click listener
 * that created this dispatcher.
 */
package com.valdaza.font.manager.browser;

import com.valdaza.file.manager.dialogs.SendFileTask;
import com.valdaza.font.manager.actions.FontAction;
import com.valdaza.font.manager.actions.FontActionListener;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.model.FontInfo;

import java.io.File;

class FontActionDispatcher implements FontActionListener {
	final ServerItemClickListener owner;
	
	FontActionDispatcher(ServerItemClickListener serverItemClickListener) {
		owner = serverItemClickListener;
	}
	
	@Override
	public void onAction(FontAction action, FontInfo font) {
		switch (action) {
			case Preview:
				FontPreviewPanel.showPreview(owner.owner.activity, font);
				break;
			case Install:
				new FontInstaller(owner.owner.activity).installFont(font);
				break;
			case Send:
				new SendFileTask(owner.owner.activity, new File(font.getPath())).send();
				break;
			// Whether the favorite is added or removed depends on the font's installed flag, which
			// FontDownloader sets when the name is in the favorites list.
			case Favorite:
				if (font.isInstalled()) {
					owner.owner.removeFavorite(font);
				} else {
					owner.owner.addFavorite(font);
				}
				break;
		}
	}
}
