/*
 * Starts playback once extraction succeeds; on failure notifies the listener if one is set.
 */
package com.valdaza.bootanimations.player;

import com.valdaza.file.manager.extract.ExtractCallback;

class PlayerCallback implements ExtractCallback {

	final AnimationPlayer owner;

	PlayerCallback(AnimationPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished(boolean successful) {
		if (successful)
			owner.start();
		else {
			if (owner.listener != null)
				owner.listener.onFinished();
		}
	}
}
