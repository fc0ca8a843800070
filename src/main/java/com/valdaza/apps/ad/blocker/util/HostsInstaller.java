/*
 * Writes a hosts file to a given path through a root shell in one of two ways: copying a local
 * hosts.local copy, which is downloaded first when absent, or building one from a header, chosen
 * list files from the app's files directory, the user's own black, redirection and white entries
 * and an optional replacement IP. Each job runs on a worker thread between remounting system
 * read-write and read-only, then sets mode 0644 and root ownership. Results return through the
 * Handler made in the constructor: fatal problems dismiss the progress dialog and call onFailed,
 * while step problems call onError and are collected for onInstalled. When built from an
 * AdBlocker, its hosts info is reloaded after each success.
 */
package com.valdaza.apps.ad.blocker.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.ad.blocker.data.AdBlocker;
import com.valdaza.apps.ad.blocker.data.AdLists;
import com.valdaza.apps.ad.blocker.types.HostsInfoHolder;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.download.Downloader;
import com.valdaza.apps.util.file.FileUtil;
import com.jrummyapps.adblocker.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class HostsInstaller {
  
  private final static String TAG = "HostsInstaller";
  
  /**
   * Created by each job before its thread starts; the failure and success runnables both dismiss
   * it, so it must exist before either is posted.
   */
  private EasyDialog mPbarDialog;
  private SharedPreferences mPrefs;
  private OnInstallListener mOnInstallListener;
  /**
   * Created in the constructor, so it posts to the looper of the constructing thread and listener
   * callbacks run there, not on the worker threads.
   */
  private Handler mHandler;
  private Context mContext;
  private int mThemeId;
  /**
   * One root shell shared by every command this instance runs, from whichever worker thread is
   * active.
   */
  private Shell mShell = new Shell.RootShell();
  /**
   * Only set by the AdBlocker constructor; when null, the hosts info refresh after a job is
   * skipped.
   */
  private AdBlocker mAdBlocker;
  
  public interface OnInstallListener {
    
    void onInstalled(List<String> errors);
    
    void onFailed(String error);
    
    void onError(String error);
  }
  
  public HostsInstaller(Context context) {
    this(context, EasyDialog.THEME_HOLO);
  }
  
  public HostsInstaller(Context context, int themeId) {
    this.mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.mHandler = new Handler();
    this.mContext = context;
    this.mThemeId = themeId;
  }
  
  /**
   * Reuses the context constructor, then swaps the default shared preferences for the AdBlocker's
   * own, so the custom IP is saved there.
   */
  public HostsInstaller(AdBlocker adBlocker) {
    this(adBlocker.getContext(), EasyDialog.THEME_HOLO);
    this.mPrefs = adBlocker.getPrefs();
    this.mAdBlocker = adBlocker;
  }
  
  public void setOnInstallListener(OnInstallListener callback) {
    this.mOnInstallListener = callback;
  }
  
  /**
   * Escapes single quotes so the value can be placed inside a single-quoted
   * shell argument.
   */
  private static String escapeSingleQuotes(String value) {
    // Example: it's becomes it'\''s, which closes the quoted argument, adds an escaped quote and
    // reopens it.
    if(value == null) return null;
    return value.replace("'", "'\\''");
  }
  
  /**
   * Ends a job: dismisses the dialog and calls onFailed on the handler's thread; every caller
   * returns right after posting it.
   */
  private void sendFailedMessage(final String error) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mPbarDialog.dismiss();
        if(mOnInstallListener != null)
          mOnInstallListener.onFailed(error);
      }
    });
  }
  
  /**
   * Reports a step error without dismissing the dialog, so the job goes on; callers also add the
   * same text to the errors list passed to onInstalled.
   */
  private void sendErrorMessage(final String error) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        if(mOnInstallListener != null)
          mOnInstallListener.onError(error);
      }
    });
  }
  
  /**
   * Copies the hosts.local file to the specified installation path, downloading
   * it first if it is missing. Shows a progress dialog during the process.
   * 
   * @param installPath
   *          location where hosts should be installed
   */
  public void disableAdBlocking(final String installPath) {
    // hosts.local in the app's files directory is the source copied over installPath.
    final File localhosts = new File(mContext.getFilesDir(), "hosts.local");
    // When the file is missing, this call only starts a download and returns; onFinished calls the
    // method again once the file exists, and that second call does the copy.
    if(!localhosts.exists()) {
      String path = localhosts.getAbsolutePath();
      DownloadInfo info = new DownloadInfo("https://downloads.example/hosts/hosts.local");
      info.name = "hosts.local";
      info.downloadPath = path;
      Downloader downloader = new Downloader(info).showProgressDialog(mContext);
      downloader.setDownloadListener(new Downloader.DownloadListener() {
        @Override
        public void onDownloadCancelled(DownloadInfo info) {
        }
        
        @Override
        public void onErrored(DownloadInfo info, int errorCode) {
          // A download error only shows a dialog; no listener callback fires and no progress
          // dialog exists yet.
          new EasyDialog.Builder(mContext, EasyDialog.THEME_HOLO)
              .setTitle(R.string.dt_error)
              .setMessage("Error downloading hosts file. Please make sure you have a good internet connection.")
              .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).show();
        }
        
        @Override
        public void onFinished(DownloadInfo info, boolean isLastDownload) {
          // Only a file that is now there is copied; else this would download it again.
          if(localhosts.exists()) disableAdBlocking(installPath);
        }
        
        @Override
        public void onStart(DownloadInfo info, int connections, List<DownloadInfo> parts) {
        }
        
        @Override
        public void onUpdate(DownloadInfo info, int downloadedBytes) {
        }
      });
      downloader.download();
      return;
    }
    mPbarDialog = new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false)
        .setCancelable(false).setTitle(R.string.please_wait).setTitleBarProgress(true)
        .setIndeterminateProgress(R.string.dm_disabling_ad_blocking).show();
    
    new Thread() {
      @Override
      public void run() {
        // Looper.prepare gives this worker thread a looper, so code on it that needs one, such as
        // creating a Handler, does not throw; the thread never loops.
        Looper.prepare();
        
        // Nothing is added to this list in this method, so onInstalled gets an empty list.
        final List<String> errors = new ArrayList<String>();
        
        long size = localhosts.length();
        // Space is checked against the size of hosts.local before remounting, so a full partition
        // fails without touching system.
        if(!FileUtil.hasEnoughSpaceOnPartition(installPath, size)) {
          sendFailedMessage(mContext.getString(R.string.error_not_enough_space));
          return;
        }
        
        if(!Remounter.mountSystemRw()) {
          sendFailedMessage(mContext.getString(R.string.error_mounting_system));
          return;
        }
        
        // cat with redirection runs inside the root shell, so the write to installPath happens
        // with root rights.
        String command = "cat \"" + localhosts + "\" > \"" + installPath + "\"";
        // System is remounted read-only before reporting, so the failure path after a successful
        // remount still restores it.
        if(!mShell.run(command).success()) {
          Remounter.mountSystemRo();
          sendFailedMessage(mContext.getString(R.string.error_creating_hosts));
          return;
        }
        
        // Any path is made 0644, owned by root:root.
        RootCommands.chmod(installPath, "0644");
        RootCommands.chown(installPath, "0", "0");
        Remounter.mountSystemRo();
        
        // Hosts info is read from the AdBlocker's own install path, not from installPath, and its
        // load runnable is posted to refresh the display.
        if(mAdBlocker != null) {
          HostsInfoHolder holder = mAdBlocker.getHostsInfo(mAdBlocker.getInstallPath());
          mAdBlocker.setHostsInfo(holder);
          mHandler.post(mAdBlocker.mLoadHostsInfo);
        }
        
        // Posted after the AdBlocker refresh on the same handler, so the refresh runs first.
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            mPbarDialog.dismiss();
            if(mOnInstallListener != null)
              mOnInstallListener.onInstalled(errors);
          }
        });
      }
    }.start();
  }
  
  /**
   * Applies each user list entry to the file at path through the root shell; it does no remount,
   * so install calls it while system is still writable. Each item's data is an Object array
   * holding the type at index 1, the host at 2 and the IP at 3. Black and Redirection append a
   * line, White deletes matching lines, other types are skipped, and failures are only logged.
   */
  public void applyUserLists(String path) {
    for(EasyDialog.ListItem item : AdLists.getAdLists(mContext)) {
      Object[] data = (Object[])item.data;
      String type = (String)data[1];
      String host = (String)data[2];
      String ip = (String)data[3];
      if(type.equals("Black") || type.equals("Redirection")) {
        String command = "echo '" + escapeSingleQuotes(ip) + "    " + escapeSingleQuotes(host)
            + "' >> \"" + path + "\"";
        if(!mShell.run(command).success())
          Log.i(TAG, "Failed adding " + host + " to the hosts file");
      } else if(type.equals("White")) {
        String busybox = RootUtils.getBusyboxUtil(mContext);
        // sed empties in place every line containing the host anywhere, with the host used as a
        // pattern; host ads.example also clears a line for ads.example.org.
        String command = busybox + " sed -i 's|.*" + escapeSingleQuotes(host) + ".*||g' \"" + path + "\"";
        if(!mShell.run(command).success())
          Log.i(TAG, "Failed removing " + host + " from the hosts file");
      }
    }
  }
  
  /**
   * Merges the specified files and hosts header info with the custom IP (if
   * used) into the specified hosts file location. Shows a progress dialog
   * during process.
   * 
   * @param path
   *          hosts file location
   * @param merge
   *          list of files to be merged together
   * @param useCustomIp
   *          true if custom IP should be set in the hosts file
   * @param customIp
   *          IP used to redirect ads to
   */
  public void install(final String path, final List<String> merge, final boolean useCustomIp,
      final String customIp) {
    // Shown on the calling thread before the worker starts, so the caller must be on a thread that
    // can show dialogs.
    mPbarDialog = new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(false)
        .setCancelable(false).setTitle(R.string.please_wait).setTitleBarProgress(true)
        .setIndeterminateProgress(R.string.dm_installing_hosts).show();
    
    new Thread() {
      @Override
      public void run() {
        Looper.prepare();
        
        final List<String> errors = new ArrayList<String>();
        
        File f;
        File files = mContext.getFilesDir();
        // The header goes to hosts.tmp in the app's files directory so the root shell's cat can
        // copy it to path.
        File temp = new File(files, "hosts.tmp");
        try {
          FileWriter fw = new FileWriter(temp);
          BufferedWriter bw = new BufferedWriter(fw);
          bw.write(Consts.Hosts.HOSTS_HEADER);
          bw.close();
        } catch(Exception e) {
          sendFailedMessage(mContext.getString(R.string.error_creating_hosts));
          return;
        }
        // Needed space is the header file plus every list file; File.length is 0 for a missing
        // file, so a missing list adds nothing. Example: a 1 KB header and lists of 200 KB and 50
        // KB need 251 KB on path's partition.
        long size = temp.length();
        for(String file : merge) {
          f = new File(files, file);
          size += f.length();
        }
        if(!FileUtil.hasEnoughSpaceOnPartition(path, size)) {
          sendFailedMessage(mContext.getString(R.string.error_not_enough_space));
          return;
        }
        
        if(!Remounter.mountSystemRw()) {
          sendFailedMessage(mContext.getString(R.string.error_mounting_system));
          return;
        }
        
        // Create the hosts file
        String command = "cat \"" + temp + "\" > \"" + path + "\"";
        // On failure system is remounted read-only and hosts.tmp is removed before reporting.
        if(!mShell.run(command).success()) {
          Remounter.mountSystemRo();
          sendFailedMessage(mContext.getString(R.string.error_creating_hosts));
          temp.delete();
          return;
        }
        // hosts.tmp is deleted on both the failure and success paths, so none is left after this
        // step.
        temp.delete();
        
        // Merge the files
        for(String file : merge) {
          // Lists are appended in merge order; a failed append is recorded and reported but does
          // not stop the remaining lists.
          command = "cat \"" + new File(files, file) + "\" >> \"" + path + "\"";
          if(!mShell.run(command).success()) {
            String error = mContext.getString(R.string.error_appending_hosts, file);
            errors.add(error);
            sendErrorMessage(error);
          }
        }
        
        // User entries come after the merge, so White removals also clear matching lines from the
        // header and merged lists, and Black lines land at the end.
        applyUserLists(path);
        
        // Process and add custom IP
        if(useCustomIp) {
          // customIp is stored before the sed runs, so it stays saved even when the replacement
          // fails.
          SharedPreferences.Editor editor = mPrefs.edit();
          editor.putString("custom_ip", customIp);
          editor.commit();
          String busybox = RootUtils.getBusyboxUtil(mContext);
          command = busybox + " sed -i 's|127.0.0.1|" + escapeSingleQuotes(customIp) + "|g' \"" + path
              + "\"";
          if(!mShell.run(command).success()) {
            String error = mContext.getString(R.string.error_setting_custom_ip);
            errors.add(error);
            sendErrorMessage(error);
          }
        }
        
        // Mode and owner are set while system is still writable, before the read-only remount.
        RootCommands.chmod(path, "0644");
        RootCommands.chown(path, "0", "0");
        Remounter.mountSystemRo();
        
        if(mAdBlocker != null) {
          HostsInfoHolder holder = mAdBlocker.getHostsInfo(mAdBlocker.getInstallPath());
          mAdBlocker.setHostsInfo(holder);
          mHandler.post(mAdBlocker.mLoadHostsInfo);
        }
        
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            mPbarDialog.dismiss();
            if(mOnInstallListener != null)
              mOnInstallListener.onInstalled(errors);
          }
        });
      }
    }.start();
  }
}
