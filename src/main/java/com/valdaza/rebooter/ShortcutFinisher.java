/*
 * Adapts RebootCallback to the shortcut screen, so completing or cancelling the menu both call
 * finish on the held RebootShortcut.
 */
package com.valdaza.rebooter;

/** Notify activity upon menu completion. */
final class ShortcutFinisher implements RebootCallback {
	
	final RebootShortcut shortcut;
	
	ShortcutFinisher(RebootShortcut s) {
		shortcut = s;
	}

	@Override
	public final void onComplete() {
		shortcut.finish();
	}
	
	@Override
	public final void onCancel() {
		shortcut.finish();
	}
	
}
