package com.valdaza.apps.ad.blocker.receivers;

import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.ad.blocker.hosts.NetworkUtils;

/**
 * Applies the DNS servers saved in preferences after a network change.
 */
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
		String set1 = NetworkChangeReceiver.prefs.getString("dns1", "");
		String set2 = NetworkChangeReceiver.prefs.getString("dns2", "");
		// Servers are set only when a saved value differs from the current system property, so
		// repeated broadcasts with matching values do nothing.
		if (!set1.equals(dns1) || !set2.equals(dns2)) {
			Log.i("NetworkChangeReceiver", "Set dns1 to " + set1);
			Log.i("NetworkChangeReceiver", "Set dns2 to " + set2);
			NetworkUtils.setDnsServers(set1, set2);
		}
	}
}
