/*
 * Static helpers for network state: the device's IPv4 address, a label for the current connection,
 * and reading or setting DNS properties through a root shell. getLocalIpAddress tries the JVM host
 * lookup first and falls back to the Wi-Fi connection info. getConnectionLabel combines a general
 * connectivity check with isWifiConnected to choose one of three string resources.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.NetworkUtil;
import com.jrummyapps.library.R;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {

	public static String getLocalIpAddress(Context context) {
		String ip = "";
		try {
			// The Wi-Fi fallback runs when this lookup throws or resolves to a loopback address.
			InetAddress localHost = InetAddress.getLocalHost();
			ip = localHost.getHostAddress();
			if (ip != null && !localHost.isLoopbackAddress())
				return ip;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipNum = wifiInfo.getIpAddress();
		// The address is stored little-endian
		ip = (ipNum & 0xFF) + "." +
				((ipNum >> 8) & 0xFF) + "." +
				((ipNum >> 16) & 0xFF) + "." +
				((ipNum >> 24) & 0xFF);
		return ip;
	}

	public static String getSystemProperty(String name) {
		// An empty string is passed as the default to RootCommands.getprop.
		return RootCommands.getprop(name, "");
	}

	public static void setDnsServers(String dns1, String dns2) {
		// The same pair is written to both the net and the pdp01 properties, one setprop per shell
		// run, each value quoted first.
		Shell shell = new Shell.RootShell();
		shell.run(new String[]{"setprop net.dns1 " + shellQuote(dns1)});
		shell.run(new String[]{"setprop net.dns2 " + shellQuote(dns2)});
		shell.run(new String[]{"setprop net.pdp01.dns1 " + shellQuote(dns1)});
		shell.run(new String[]{"setprop net.pdp01.dns2 " + shellQuote(dns2)});
	}

	private static String shellQuote(String value) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' so the shell
		// reads it as literal text, e.g. it's becomes 'it'\''s'; a null value becomes the text
		// null.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	public static boolean isWifiConnected(Context context) {
		boolean isConnected;
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Connected means Wi-Fi is on and associated with a network; any exception gives false.
			if (wifiManager.isWifiEnabled() && wifiInfo.getSSID() != null
					&& wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		} catch (Exception e) {
			isConnected = false;
		}
		return isConnected;
	}

	public static String getConnectionLabel(Context context) {
		if (!NetworkUtil.isConnectedToNetwork(context)) {
			// Wi-Fi is tested only after general connectivity, so no network reads as
			// not_connected; any other connected state counts as mobile.
			return context.getString(R.string.not_connected);
		} else if (isWifiConnected(context)) {
			return context.getString(R.string.wifi);
		}
		return context.getString(R.string.mobile);
	}
}
