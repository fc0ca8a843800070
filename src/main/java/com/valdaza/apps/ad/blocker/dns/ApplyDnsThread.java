/*
 * Applies the chosen DNS pair on a background thread. It joins the four boxes of each server into
 * an address and saves the spinner position and both addresses before setting the servers. It then
 * reloads network info and posts a view update to the UI handler.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.SharedPreferences;

import com.valdaza.apps.ad.blocker.hosts.NetworkUtils;

class ApplyDnsThread extends Thread {
	final DnsChangerController controller;
	
	ApplyDnsThread(DnsChangerController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		final String dns1 = controller.readAddress(controller.dns1Edits);
		final String dns2 = controller.readAddress(controller.dns2Edits);
		
		SharedPreferences.Editor editor = controller.prefs.edit();
		editor.putInt("which_dns", controller.dnsSpinner.getSelectedItemPosition());
		editor.putString("dns1", dns1);
		editor.putString("dns2", dns2);
		editor.commit();
		
		NetworkUtils.setDnsServers(dns1, dns2);

		controller.loadNetworkInfo();
		DnsChangerController.handler.post(controller.updateViewsTask);
	}
	
}
