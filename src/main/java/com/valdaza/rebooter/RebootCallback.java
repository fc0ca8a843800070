/*
 * Tells the caller how a reboot prompt ended: dismissed, or command run with its reboot type and
 * success.
 */
package com.valdaza.rebooter;

import com.valdaza.apps.root.RebootType;

public interface RebootCallback {

	void onDismissed();
	void onCommandDone(RebootType type, boolean success);
}
