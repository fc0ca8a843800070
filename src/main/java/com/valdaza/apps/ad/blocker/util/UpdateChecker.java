/*
 * Tracks version numbers for four downloadable hosts lists in shared preferences and compares them
 * with a JSON object read from a fixed URL. The first runCheck only seeds the stored versions
 * through init; later calls run isUpdateAvailable on a worker thread. A list whose local file
 * exists and whose online version is higher has its file in the app's files directory deleted and
 * its stored version raised, and its file name is posted to the listener through the Handler.
 */
package com.valdaza.apps.ad.blocker.util;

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
  
  private final static String VERSIONS_URL = "https://downloads.example/hosts/hosts_versions.js";
  /**
   * Created in the constructor, so listener callbacks run on the constructing thread's looper.
   */
  private Handler mHandler;
  private Context mContext;
  private SharedPreferences mPrefs;
  private OnUpdateCheckListener mOnUpdateCheckListener;
  
  public interface OnUpdateCheckListener {
    
    void onUpdate(List<String> updates);
  }
  
  public UpdateChecker(Context context) {
    this(context, PreferenceManager.getDefaultSharedPreferences(context));
  }
  
  public UpdateChecker(Context context, SharedPreferences prefs) {
    this.mHandler = new Handler();
    this.mContext = context;
    this.mPrefs = prefs;
  }
  
  public void setOnUpdateCheckListener(OnUpdateCheckListener listener) {
    this.mOnUpdateCheckListener = listener;
  }
  
  public void init() {
    // -1 means no versions are stored yet; any stored value makes init return at once.
    int current = mPrefs.getInt("adblock_ver", -1);
    if(current != -1) return;
    new Thread() {
      @Override
      public void run() {
        // Each version defaults to 1, so if parsing fails all four are stored as 1 and later
        // checks compare online versions against 1.
        int adblock = 1, pornblock = 1, riskblock = 1, casinoblock = 1;
        try {
          String contents = NetworkUtil.readFromUrl(VERSIONS_URL);
          JSONObject versions = new JSONObject(contents);
          adblock = versions.getInt("adblock");
          pornblock = versions.getInt("pornblock");
          riskblock = versions.getInt("riskblock");
          casinoblock = versions.getInt("casinoblock");
        } catch(JSONException e) {
          Log.e("UpdateChecker", "Failed parsing " + VERSIONS_URL, e);
        }
        // Written even when parsing failed, so after this commit runCheck no longer calls init.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("adblock_ver", adblock);
        editor.putInt("pornblock_ver", pornblock);
        editor.putInt("casinoblock_ver", casinoblock);
        editor.putInt("riskblock_ver", riskblock);
        editor.commit();
      }
    }.start();
  }
  
  public void runCheck() {
    // On first run only the versions are seeded; the check waits for the next run.
    if(mPrefs.getInt("adblock_ver", -1) == -1) {
      init();
      return;
    }
    new Thread() {
      @Override
      public void run() {
        // isUpdateAvailable posts its callback through mHandler, so the listener does not run on
        // this worker thread.
        Looper.prepare();
        isUpdateAvailable();
      }
    }.start();
  }
  
  /**
   * Compares local hosts.* versions with online versions and deletes the
   * outdated hosts.* files
   * 
   * @return true if there are out of date hosts.* files
   */
  public boolean isUpdateAvailable() {
    // Missing stored versions default to 1, matching init's fallback.
    int adblockCurrentVer = mPrefs.getInt("adblock_ver", 1);
    int pornblockCurrentVer = mPrefs.getInt("pornblock_ver", 1);
    int riskblockCurrentVer = mPrefs.getInt("riskblock_ver", 1);
    int casinoblockCurrentVer = mPrefs.getInt("casinoblock_ver", 1);
    
    int adblockVer = 1, pornblockVer = 1, riskblockVer = 1, casinoblockVer = 1;
    try {
      String contents = NetworkUtil.readFromUrl(VERSIONS_URL);
      JSONObject versions = new JSONObject(contents);
      adblockVer = versions.getInt("adblock");
      pornblockVer = versions.getInt("pornblock");
      riskblockVer = versions.getInt("riskblock");
      casinoblockVer = versions.getInt("casinoblock");
    } catch(JSONException e) {
      Log.e("UpdateChecker", "Failed parsing " + VERSIONS_URL, e);
      // A parse failure returns before any file is deleted or preference changed.
      return false;
    }
    
    SharedPreferences.Editor editor = mPrefs.edit();
    File files = mContext.getFilesDir();
    File adblock = new File(files, "hosts.adblock");
    File pornblock = new File(files, "hosts.pornblock");
    File riskblock = new File(files, "hosts.riskblock");
    File casinoblock = new File(files, "hosts.casinoblock");
    
    final List<String> hosts = new ArrayList<String>();
    
    // A list counts only when its file exists, so an absent file never triggers an update and
    // keeps its stored version. Example: stored adblock_ver 3, online 4 and hosts.adblock present:
    // the file is deleted, adblock_ver becomes 4 and hosts.adblock is listed.
    boolean updates = false;
    if(adblock.exists()) {
      if(adblockVer > adblockCurrentVer) {
        updates = true;
        hosts.add("hosts.adblock");
        editor.putInt("adblock_ver", adblockVer);
        adblock.delete();
      }
    }
    if(pornblock.exists()) {
      if(pornblockVer > pornblockCurrentVer) {
        updates = true;
        hosts.add("hosts.pornblock");
        editor.putInt("pornblock_ver", pornblockVer);
        pornblock.delete();
      }
    }
    if(casinoblock.exists()) {
      if(casinoblockVer > casinoblockCurrentVer) {
        updates = true;
        hosts.add("hosts.casinoblock");
        editor.putInt("casinoblock_ver", casinoblockVer);
        casinoblock.delete();
      }
    }
    if(riskblock.exists()) {
      if(riskblockVer > riskblockCurrentVer) {
        updates = true;
        hosts.add("hosts.riskblock");
        editor.putInt("riskblock_ver", riskblockVer);
        riskblock.delete();
      }
    }
    // Preferences are committed only when a list changed; names are listed in the order adblock,
    // pornblock, casinoblock, riskblock.
    if(updates) {
      editor.commit();
      if(mOnUpdateCheckListener != null) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            mOnUpdateCheckListener.onUpdate(hosts);
          }
        });
      }
    }
    // The result is true whenever a list was outdated, whether or not a listener is set.
    return updates;
  }
}
