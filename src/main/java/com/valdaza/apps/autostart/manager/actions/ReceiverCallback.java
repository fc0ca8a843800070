package com.valdaza.apps.autostart.manager.actions;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

/**
 * Callback for when toggling a receiver.
 *
 */
public interface ReceiverCallback {
	/**
	 * Fired before the receiver's state change is attempted.
	 * It does not wait for the root process to return a success or error. 
	 */
	public void onReceiverAction(ReceiverInfo receiver);
	/**
	 * This is fired when the root process returns a result, error or success.
	 */
	public void onReceiverToggled(ReceiverInfo receiver, boolean success);
}
