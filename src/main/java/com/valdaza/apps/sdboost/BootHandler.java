/*
 * Stops the owning BootService when a message with what 0 arrives and ignores any other message.
 */
package com.valdaza.apps.sdboost;

import android.os.Handler;
import android.os.Message;

class BootHandler extends Handler {
	final BootService service;
	
	BootHandler(BootService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				service.stopSelf();
				break;
		}
	}
	
}
