/*
 * Compares per-list version numbers from a remote JSON document with those stored in
 * SharedPreferences and deletes local list files that are out of date. The keys adblock_ver,
 * pornblock_ver, riskblock_ver and casinoblock_ver hold the local versions, with adblock_ver at -1
 * meaning none stored yet. checkAndUpdate seeds these through fetchVersionsIfMissing and compares
 * only on a later call, when downloadUpdates runs on a worker thread and posts the deleted file
 * names to the listener.
 */
package com.valdaza.apps.ad.blocker.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.util.download.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
	
	public interface UpdateListener {
		
		public void onUpdatesFound(List<String> files);
	}
	
	private Context context;
	private SharedPreferences prefs;
	
	/**
	 * Bound to the Looper of the constructing thread, which is where onUpdatesFound is delivered.
	 */
	private Handler handler = new Handler();
	
	private UpdateListener listener;
	
	public UpdateChecker(Context context) {
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}
	
	public UpdateChecker(Context context, SharedPreferences prefs) {
		this.context = context;
		this.prefs = prefs;
	}
	
	public void fetchVersionsIfMissing() {
		int version = prefs.getInt("adblock_ver", -1);
		
		if (version == -1) {
			new Thread() {
				
				@Override
				public void run() {
					// Defaults of 1 are stored if parsing fails; values read before a failing key
					// are kept.
					int adblock_ver = 1;
					int pornblock_ver = 1;
					int riskblock_ver = 1;
					int casinoblock_ver = 1;
					
					String url = "http://downloads.example/hosts/hosts_versions.js";
					try {
						String res = NetworkUtil.readFromUrl(url);
						JSONObject json = new JSONObject(res);
						adblock_ver = json.getInt("adblock");
						pornblock_ver = json.getInt("pornblock");
						riskblock_ver = json.getInt("riskblock");
						casinoblock_ver = json.getInt("casinoblock");
					} catch (JSONException e) {
						Log.e("UpdateChecker", "Failed parsing " + url, e);
					}
					
					// Written on every run of this thread, so adblock_ver stops being -1 and later
					// checks compare instead of seeding.
					SharedPreferences.Editor edit = prefs.edit();
					edit.putInt("adblock_ver", adblock_ver);
					edit.putInt("pornblock_ver", pornblock_ver);
					edit.putInt("casinoblock_ver", casinoblock_ver);
					edit.putInt("riskblock_ver", riskblock_ver);
					edit.commit();
				}
				
			}.start();
		}
	}
	
	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}
	
	public void checkAndUpdate() {
		// On the first call only the asynchronous seeding starts and no comparison happens.
		if (prefs.getInt("adblock_ver", -1) == -1) {
			fetchVersionsIfMissing();
			return;
		}
		
		new Thread() {
			
			@Override
			public void run() {
				Looper.prepare();
				
				downloadUpdates();
			}
			
		}.start();
	}

	public boolean downloadUpdates() {
		// A default of 1 applies to any key never stored.
		int adblock_local = prefs.getInt("adblock_ver", 1);
		int pornblock_local = prefs.getInt("pornblock_ver", 1);
		int riskblock_local = prefs.getInt("riskblock_ver", 1);
		int casinoblock_local = prefs.getInt("casinoblock_ver", 1);
		
		int adblock_web = adblock_local;
		int pornblock_web = pornblock_local;
		int riskblock_web = riskblock_local;
		int casinoblock_web = casinoblock_local;
		
		String url = "http://downloads.example/hosts/hosts_versions.js";
		try {
			String res = NetworkUtil.readFromUrl(url);
			JSONObject json = new JSONObject(res);
			adblock_web = json.getInt("adblock");
			pornblock_web = json.getInt("pornblock");
			riskblock_web = json.getInt("riskblock");
			casinoblock_web = json.getInt("casinoblock");
		} catch (JSONException e) {
			Log.e("UpdateChecker", "Failed parsing " + url, e);
			// Bad JSON leaves preferences and files untouched.
			return false;
		}
		
		SharedPreferences.Editor edit = prefs.edit();
		
		File files = context.getFilesDir();
		
		File adblock = new File(files, "hosts.adblock");
		File pornblock = new File(files, "hosts.pornblock");
		File casinoblock = new File(files, "hosts.casinoblock");
		File riskblock = new File(files, "hosts.riskblock");
		
		final List<String> updatedFiles = new ArrayList<String>();
		boolean updates = false;
		
		// A list counts as updated only if its file is present and the remote version is higher:
		// local 3, web 5 and an existing hosts.adblock stage 5, record the name and delete the
		// file. A missing file leaves its stored version unchanged, and the version is staged
		// before any new file arrives.
		if (adblock.exists() && adblock_web > adblock_local) {
			updatedFiles.add("hosts.adblock");
			edit.putInt("adblock_ver", adblock_web);
			updates = true;
			adblock.delete();
		}
		
		if (pornblock.exists() && pornblock_web > pornblock_local) {
			updatedFiles.add("hosts.pornblock");
			edit.putInt("pornblock_ver", pornblock_web);
			updates = true;
			pornblock.delete();
		}
		
		if (casinoblock.exists() && casinoblock_web > casinoblock_local) {
			updatedFiles.add("hosts.casinoblock");
			edit.putInt("casinoblock_ver", casinoblock_web);
			updates = true;
			casinoblock.delete();
		}
		
		if (riskblock.exists() && riskblock_web > riskblock_local) {
			updatedFiles.add("hosts.riskblock");
			edit.putInt("riskblock_ver", riskblock_web);
			updates = true;
			riskblock.delete();
		}
		
		// Preferences are committed only when some list changed; updatedFiles is final so the
		// posted runnable can capture it.
		if (updates) {
			edit.commit();
			
			if (listener != null) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						listener.onUpdatesFound(updatedFiles);
					}
				});
			}
		}
		
		return updates;
	}

}
