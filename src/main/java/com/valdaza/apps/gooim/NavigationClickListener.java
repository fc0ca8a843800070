/*
 * Click handler for breadcrumb items: it reads the target folder from the item's tag and navigates
 * there unless it is already the current folder.
 */
package com.valdaza.apps.gooim;

import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

class NavigationClickListener implements View.OnClickListener {
	final FileBrowser owner;

	NavigationClickListener(FileBrowser browser) {
		owner = browser;
	}

	public void onClick(View view) {
		if (view.isSoundEffectsEnabled() == true) {
			view.playSoundEffect(SoundEffectConstants.CLICK);
		}
		// Tags are set by buildNavigationBar with a trailing separator; an untagged view falls
		// back to the root "/".
		String navigateTo = (String) view.getTag();
		navigateTo = navigateTo == null ? File.separator : navigateTo;
		// Both forms are checked because tags end with a separator and absolute paths do not: with
		// current "/devs", the tag "/devs/" matches and nothing reloads.
		if (TextUtils.equals(owner.currentDirectory.getAbsolutePath(), navigateTo)
				|| TextUtils.equals(owner.currentDirectory.getAbsolutePath() + File.separator, navigateTo)) {
			return;
		}
		// Example: the tag "/devs/" clicked from "/devs/abc" becomes "/devs" before navigating.
		if (navigateTo.endsWith(File.separator)) {
			navigateTo = navigateTo.substring(0, navigateTo.length() - 1);
		}
		owner.navigateTo(navigateTo);
	}
}
