/*
 * Handles the DNS screen's apply button and its auto-apply switches for Wi-Fi and mobile data.
 * With the PIN lock pref on, each action waits for the PIN screen and carries a request code that
 * the controller's onActivityResult decodes; otherwise it runs at once.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.valdaza.apps.ad.blocker.pin.PinActivity;

class ApplyClickListener implements View.OnClickListener {
	final DnsChangerController controller;
	
	ApplyClickListener(DnsChangerController controller) {
		this.controller = controller;
	}

	public void onClick(View v) {
		if (v == controller.applyButton) {
			if (controller.prefs.getBoolean("lock_adblock_with_pin", false)) {
				Intent intent = new Intent(controller.context, PinActivity.class);
				intent.putExtra("mode", 3);
				((Activity) controller.context).startActivityForResult(intent, 130);
			} else {
				controller.applyDns();
			}
		} else if (v == controller.wifiSwitch || v == controller.wifiToggle
				|| v == controller.mobileSwitch || v == controller.mobileToggle) {
			boolean checked = false;
			if (v == controller.wifiSwitch || v == controller.wifiToggle) {
				// Only one widget set exists per device: Switch from API 14 up and ToggleButton
				// below, as assigned in the controller constructor, so the state is read from
				// whichever one exists.
				if (Build.VERSION.SDK_INT >= 14) {
					checked = controller.wifiSwitch.isChecked();
				} else {
					checked = controller.wifiToggle.isChecked();
				}
			} else if (v == controller.mobileSwitch || v == controller.mobileToggle) {
				if (Build.VERSION.SDK_INT >= 14) {
					checked = controller.mobileSwitch.isChecked();
				} else {
					checked = controller.mobileToggle.isChecked();
				}
			}
			if (controller.prefs.getBoolean("lock_adblock_with_pin", false)) {
				int what = -1;
				if (v == controller.wifiSwitch || v == controller.wifiToggle) {
					// Each code carries both the target and the new state: Wi-Fi on is 131, off
					// 132, mobile on 133, off 134. For example, turning Wi-Fi off with a PIN set
					// sends 132.
					what = checked ? 131 : 132;
				} else if (v == controller.mobileSwitch || v == controller.mobileToggle) {
					what = checked ? 133 : 134;
				}
				Intent intent = new Intent(controller.context, PinActivity.class);
				intent.putExtra("mode", 3);
				((Activity) controller.context).startActivityForResult(intent, what);
			} else {
				if (v == controller.wifiSwitch || v == controller.wifiToggle) {
					controller.setAutoWifi(checked);
				} else if (v == controller.mobileSwitch || v == controller.mobileToggle) {
					controller.setAutoMobile(checked);
				}
			}
		}
	}
	
}
