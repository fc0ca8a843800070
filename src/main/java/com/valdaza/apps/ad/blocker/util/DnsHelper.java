package com.valdaza.apps.ad.blocker.util;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.NetworkUtil;
import com.jrummyapps.adblocker.R;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Helpers for reading network state and setting DNS system properties; setting them needs a root
 * shell.
 */
public class DnsHelper {
  
  public static final String NET_DNS1_PROP = "net.dns1",
      NET_DNS2_PROP = "net.dns2", NET_PDP_DNS1_PROP = "net.pdp01.dns1",
      NET_PDP_DNS2_PROP = "net.pdp01.dns2";
  
  /**
   * Tries to retrieve a system property
   * 
   * @param prop
   *          the name of the system property
   * @return value of the system property
   */
  public static String getprop(String prop) {
    return RootCommands.getprop(prop, "");
  }
  
  /**
   * Tries to get the local host address first, if it doesn't work will use the
   * int from getIpAddress
   * 
   * @param context
   * @return the wifi ip address
   */
  public static String getWifiIp(Context context) {
    try {
      InetAddress local = InetAddress.getLocalHost();
      String s = local.getHostAddress();
      // The local host address is preferred. WifiManager is used when the lookup throws, returns
      // null or yields a loopback address.
      if(s != null && !local.isLoopbackAddress()) return s;
    } catch(UnknownHostException e) {
      e.printStackTrace();
    }
    WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    int ip = wm.getConnectionInfo().getIpAddress();
    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
        + ((ip >> 24) & 0xFF);
  }
  
  /**
   * Checks if wifi is enabled and connected
   * 
   * @param context
   * @return true if wifi is enabled and connected
   */
  public static boolean checkWifiState(Context context) {
    try {
      WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wi = wm.getConnectionInfo();
      // Wifi counts as connected only when it is enabled, has a non-null SSID and has completed
      // association. Any exception is reported as false.
      if(wm.isWifiEnabled() && wi.getSSID() != null
          && wi.getSupplicantState() == SupplicantState.COMPLETED) return true;
    } catch(Exception e) {
    }
    return false;
  }
  
  /**
   * Checks if wifi is connected, if nothing then assume mobile
   * 
   * @param context
   * @return the type of network currently being used
   */
  public static String getNetworkType(Context context) {
    if(!NetworkUtil.isConnectedToNetwork(context))
      return context.getString(R.string.not_connected);
    if(checkWifiState(context))
      return context.getString(R.string.wifi);
    else
      return context.getString(R.string.mobile);
  }
  
  /**
   * Sets both the wifi and mobile DNS properties to the specified dns
   * addresses
   * 
   * @param dns1
   *          dns1 address
   * @param dns2
   *          dns2 address
   */
  public static void setDns(String dns1, String dns2) {
    // wifi
    Shell sh = new Shell.RootShell(); 
    // The same pair goes to the wifi (net.dns*) and mobile (net.pdp01.dns*) properties. No setprop
    // result is checked.
    sh.run("setprop net.dns1 " + shellQuote(dns1));
    sh.run("setprop net.dns2 " + shellQuote(dns2));
    // mobile
    sh.run("setprop net.pdp01.dns1 " + shellQuote(dns1));
    sh.run("setprop net.pdp01.dns2 " + shellQuote(dns2));
  }
  
  /**
   * Wraps the value in single quotes so it is passed to the shell as one
   * literal argument.
   */
  private static String shellQuote(String value) {
    // Each embedded quote becomes close-quote, escaped quote, reopen, so a'b becomes 'a'\''b'. A
    // null value becomes 'null'.
    return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
  }
}
