/*
 * Refreshes the DNS screen's network info on each Wi-Fi state or connectivity broadcast it is
 * registered for, using a background thread started by the controller.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DnsChangeReceiver extends BroadcastReceiver {
	final DnsChangerController controller;
	
	DnsChangeReceiver(DnsChangerController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		controller.refreshInfo();
	}

}
