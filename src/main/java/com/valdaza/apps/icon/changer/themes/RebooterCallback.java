/*
 * Closes the view when the reboot menu is dismissed and also when a reboot command finishes,
 * whatever type was chosen.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.root.RebootType;
import com.valdaza.rebooter.RebootCallback;

class RebooterCallback implements RebootCallback {

    final IconChangerView owner;

	RebooterCallback(IconChangerView owner) {
        this.owner = owner;
	}

	@Override
	public void onDismissed() {
        owner.close();
	}

	@Override
	public void onCommandDone(RebootType result, boolean closing) {
        owner.close();
	}
}
