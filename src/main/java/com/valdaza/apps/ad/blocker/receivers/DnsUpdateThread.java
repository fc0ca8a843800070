/*
 * Runs off the main thread to reapply the DNS servers saved in preferences when the live net.dns1
 * or net.dns2 system properties no longer match them.
 */
package com.valdaza.apps.ad.blocker.receivers;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ad.blocker.hosts.NetworkUtils;

class DnsUpdateThread extends Thread {
	final NetworkChangeReceiver receiver;

	DnsUpdateThread(NetworkChangeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Looper.prepare();
		String dns1 = NetworkUtils.getSystemProperty("net.dns1");
		String dns2 = NetworkUtils.getSystemProperty("net.dns2");
		String savedDns1 = NetworkChangeReceiver.prefs.getString("dns1", "");
		String savedDns2 = NetworkChangeReceiver.prefs.getString("dns2", "");
		// A mismatch on either server rewrites both; unset preferences default to an empty string
		// and are compared and applied as such.
		if (!savedDns1.equals(dns1) || !savedDns2.equals(dns2)) {
			Log.i("NetworkChangeReceiver", "Set dns1 to " + savedDns1);
			Log.i("NetworkChangeReceiver", "Set dns2 to " + savedDns2);
			NetworkUtils.setDnsServers(savedDns1, savedDns2);
		}
	}
}
