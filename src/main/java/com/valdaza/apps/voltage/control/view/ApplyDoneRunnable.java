/*
 * Runs on the handler thread after ApplyVoltagesThread finishes. It refreshes the shared adapter
 * so rows show their new saved values, then toasts that voltages were applied.
 */
package com.valdaza.apps.voltage.control.view;

import android.widget.Toast;

import com.valdaza.apps.StringIds;

final class ApplyDoneRunnable implements Runnable {
	
	final ApplyVoltagesThread owner;

	ApplyDoneRunnable(ApplyVoltagesThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		VoltageControlView.adapter.notifyDataSetChanged();
		Toast.makeText(owner.owner.context, StringIds.voltagesApplied, Toast.LENGTH_LONG).show();
	}
}
