/*
 * Rebuilds the owner's minfree editor to match editorStyle: sliders for SeekBar_MB, the pages
 * editor for any other style; exceptions are discarded.
 */
package com.valdaza.apps.task.manager.ui;

class ModeRunnable implements Runnable {
	final MinfreeView owner;

	ModeRunnable(MinfreeView mv) {
		owner = mv;
	}

	@Override
	public void run() {
		try {
			switch (owner.editorStyle) {
			case SeekBar_MB:
				owner.rebuildSliders();
				break;
			default:
				owner.rebuildPagesEditor();
				break;
			}
		} catch (Exception e) {
		}
	}
}
