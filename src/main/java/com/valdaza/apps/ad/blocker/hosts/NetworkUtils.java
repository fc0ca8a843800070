/*
 * Static network helpers: finding the device's IPv4 address, reading system properties, setting
 * DNS properties as root, and telling Wi-Fi apart from other connections for display.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.HttpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils
{

    public NetworkUtils()
    {
    }

    /**
     * Prefers the address from InetAddress.getLocalHost when it is not loopback. Otherwise, or
     * when that lookup throws, it falls back to the Wi-Fi connection's address.
     */
    public static String getLocalIpAddress(Context context)
    {
        try
        {
            InetAddress localhost = InetAddress.getLocalHost();
            if(localhost != null && !localhost.isLoopbackAddress())
                return localhost.getHostAddress();
        }
        catch(UnknownHostException e)
        {
            e.printStackTrace();
        }
        int address = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        // The Wi-Fi address holds the first octet in its lowest byte. For 0x0A01A8C0 the bytes
        // from low to high are 0xC0, 0xA8, 0x01 and 0x0A, giving 192.168.1.10. Masking with 0xff
        // after each shift drops the sign bits that >> copies in when the top byte is 128 or more.
        // An address of 0 yields 0.0.0.0.
        return (new StringBuilder(String.valueOf(address & 0xff))).append(".").append(address >> 8 & 0xff).append(".").append(address >> 16 & 0xff).append(".").append(address >> 24 & 0xff).toString();
    }

    public static String getSystemProperty(String name)
    {
        return RootCommands.getProperty(name, "");
    }

    /**
     * Sets both the generic and the pdp01 DNS properties through one root shell. Each value is
     * escaped and wrapped in single quotes, so a value containing a quote still forms one
     * argument. The setprop results are not checked.
     */
    public static void setDnsServers(String primaryDns, String secondaryDns)
    {
        Shell rootshell = new RootShell();
        String primary = HostsInstaller.escapeSingleQuotes(primaryDns);
        String secondary = HostsInstaller.escapeSingleQuotes(secondaryDns);
        rootshell.run(new String[] {
            (new StringBuilder("setprop net.dns1 '")).append(primary).append("'").toString()
        });
        rootshell.run(new String[] {
            (new StringBuilder("setprop net.dns2 '")).append(secondary).append("'").toString()
        });
        rootshell.run(new String[] {
            (new StringBuilder("setprop net.pdp01.dns1 '")).append(primary).append("'").toString()
        });
        rootshell.run(new String[] {
            (new StringBuilder("setprop net.pdp01.dns2 '")).append(secondary).append("'").toString()
        });
    }

    public static boolean isWifiConnected(Context context)
    {
        boolean connected = false;
        try
        {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Counts as connected when Wi-Fi is enabled, associated and an SSID is reported. Any exception
            // gives false.
            if(wifiManager.isWifiEnabled() && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED && wifiInfo.getSSID() != null)
                connected = true;
            else
                connected = false;
        }
        catch(Exception e) { }
        return connected;
    }

    /**
     * Any active connection that fails isWifiConnected's test is labelled mobile.
     */
    public static String getConnectionName(Context context)
    {
        if(!HttpUtils.isNetworkConnected(context))
            return context.getString(ResourceIds.not_connected);
        if(isWifiConnected(context))
            return context.getString(ResourceIds.wifi);
        else
            return context.getString(ResourceIds.mobile);
    }
}
