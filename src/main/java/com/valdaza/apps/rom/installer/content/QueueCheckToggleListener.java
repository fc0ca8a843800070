/*
 * Inverts the queue's checkToggle state each time the view it is attached to is clicked.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

class QueueCheckToggleListener implements View.OnClickListener {

	final RomInstallQueue queue;
	
	QueueCheckToggleListener(RomInstallQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void onClick(View v) {
		queue.checkToggle.setChecked(!queue.checkToggle.isChecked());
	}
}
