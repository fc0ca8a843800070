/*
 * Runs on the handler thread after a file's voltages were written. It toasts success, then rereads
 * the table through loadVoltages so the list shows what the cpu0 table file now holds.
 */
package com.valdaza.apps.voltage.control.view;

import android.widget.Toast;

import com.valdaza.apps.StringIds;

final class ApplyFileDoneRunnable implements Runnable {
	
	final ApplyFileThread owner;

	ApplyFileDoneRunnable(ApplyFileThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(owner.owner.owner.context, StringIds.voltagesApplied, Toast.LENGTH_LONG).show();
		owner.owner.owner.loadVoltages();
	}
}
