/*
 * Seeds the four stored hosts-file versions from the online versions file on a background thread.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.SharedPreferences;
import android.util.Log;

import com.valdaza.apps.util.download.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionInitThread extends Thread {
    final HostsUpdater owner;

    VersionInitThread(HostsUpdater owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        String url = "http://updates.example/hosts/hosts_versions.js";
        // Each key not yet read when parsing fails keeps its default of 1, and the prefs are still
        // written afterwards. Example: if riskblock is absent, adblock and pornblock keep their
        // online values, while riskblock and casinoblock stay at 1.
        int adblockVer = 1, pornblockVer = 1, casinoblockVer = 1, riskblockVer = 1;
        try {
            String data = NetworkUtil.readFromUrl(url);
            JSONObject json = new JSONObject(data);
            adblockVer = json.getInt("adblock");
            pornblockVer = json.getInt("pornblock");
            riskblockVer = json.getInt("riskblock");
            casinoblockVer = json.getInt("casinoblock");
        } catch (JSONException e) {
            Log.e("UpdateChecker", "Failed parsing " + url, e);
        }
        SharedPreferences.Editor edit = owner.prefs.edit();
        edit.putInt("adblock_ver", adblockVer);
        edit.putInt("pornblock_ver", pornblockVer);
        edit.putInt("casinoblock_ver", casinoblockVer);
        edit.putInt("riskblock_ver", riskblockVer);
        // Once this commits, adblock_ver is no longer -1, so initVersions will not start another
        // seed.
        edit.commit();
    }
}
