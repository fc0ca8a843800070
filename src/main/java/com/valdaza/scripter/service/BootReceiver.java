/*
 * Queues the boot-script worker through BootService.start for any broadcast it receives, ignoring
 * the intent.
 */
package com.valdaza.scripter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	    BootService.start(context);
	}
}
