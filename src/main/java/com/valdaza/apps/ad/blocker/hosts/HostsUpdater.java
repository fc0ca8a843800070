/*
 * Keeps version numbers for four downloadable hosts files in SharedPreferences and deletes local
 * copies that fall behind the online versions file. initVersions seeds the stored versions from
 * the server only when adblock_ver is missing. update starts that seed and an UpdateThread that
 * runs checkForUpdates. Names of deleted files reach the listener through NotifyListenerTask,
 * posted to the Handler.
 */
package com.valdaza.apps.ad.blocker.hosts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.util.download.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks Server for new versions of hosts files
 */
public class HostsUpdater {
	private Context context;
	/**
	 * Bound to the looper of the thread that constructs this HostsUpdater; listener callbacks run
	 * there.
	 */
	private Handler handler = new Handler();
	UpdateListener listener;
	/**
	 * VersionInitThread writes to this directly through owner.prefs.
	 */
	SharedPreferences prefs;

	public HostsUpdater(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	public HostsUpdater(Context context, SharedPreferences prefs) {
		this.context = context;
		this.prefs = prefs;
	}

	/**
	 * -1 marks never initialized; any stored value, even 1, skips the fetch.
	 */
	public void initVersions() {
		int currVers = prefs.getInt("adblock_ver", -1);
		if (currVers == -1) {
			new VersionInitThread(this).start();
		}
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	/**
	 * The two threads start without waiting on each other, so on first use checkForUpdates may
	 * compare against the default of 1 if the seed has not committed yet.
	 */
	public void update() {
		initVersions();
		new UpdateThread(this).start();
	}

	public boolean checkForUpdates() {
		// Missing keys default to 1 here, not to the -1 that initVersions tests for.
		int adblockVer = prefs.getInt("adblock_ver", 1);
		int pornblockVer = prefs.getInt("pornblock_ver", 1);
		int casinoblockVer = prefs.getInt("casinoblock_ver", 1);
		int riskblockVer = prefs.getInt("riskblock_ver", 1);
		// Versions of the hosts files already stored. A local file older
		// than the version online is deleted

		try {
			// Get the json file
			String url = "http://updates.example/hosts/hosts_versions.js";
			String data = NetworkUtil.readFromUrl(url);
			// Get the version numbers
			JSONObject json = new JSONObject(data);
			int onlineAdblockVer = json.getInt("adblock");
			int onlinePornblockVer = json.getInt("pornblock");
			int onlineCasinoblockVer = json.getInt("casinoblock");
			int onlineRiskblockVer = json.getInt("riskblock");
			SharedPreferences.Editor edit = prefs.edit();
			// Check if versions are newer then current versions then delete old
			// version
			File dir = context.getFilesDir();
			File hosts1 = new File(dir, "hosts.adblock");
			File hosts2 = new File(dir, "hosts.pornblock");
			File hosts3 = new File(dir, "hosts.casinoblock");
			File hosts4 = new File(dir, "hosts.riskblock");
			boolean flag = false;
			List<String> hosts = new ArrayList<String>();
			// A list is refreshed only if its file already exists; a newer online version with no
			// local file leaves the stored version alone. Example: stored 3, online 4, file
			// present, so the file is deleted and 4 is stored.
			if (hosts1.exists() && (onlineAdblockVer > adblockVer)) {
				hosts.add("hosts.adblock");
				edit.putInt("adblock_ver", onlineAdblockVer);
				flag = true;
				hosts1.delete();
			}
			if (hosts2.exists() && (onlinePornblockVer > pornblockVer)) {
				hosts.add("hosts.pornblock");
				edit.putInt("pornblock_ver", onlinePornblockVer);
				flag = true;
				hosts2.delete();
			}
			if (hosts3.exists() && (onlineCasinoblockVer > casinoblockVer)) {
				hosts.add("hosts.casinoblock");
				edit.putInt("casinoblock_ver", onlineCasinoblockVer);
				flag = true;
				hosts3.delete();
			}
			if (hosts4.exists() && (onlineRiskblockVer > riskblockVer)) {
				hosts.add("hosts.riskblock");
				edit.putInt("riskblock_ver", onlineRiskblockVer);
				flag = true;
				hosts4.delete();
			}
			// Preferences are written and the listener told only when at least one file was
			// deleted; the return value reports the same.
			if (flag) {
				edit.commit();
				if (listener != null)
					handler.post(new NotifyListenerTask(this, hosts));
			}
			return flag;
		} catch (JSONException e1) {
			// Could not parse the versions file
			Log.e("UpdateChecker",
					"Failed parsing http://updates.example/hosts/hosts_versions.js",
					e1);
		}
		// Reached only after a JSONException, which can come only before any file is deleted or
		// any version is stored.
		return false;
	}
}
