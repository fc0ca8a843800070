/*
 * Describes the toolbox binary as a Box, reachable as a lazily created shared instance, as a new
 * instance for a given path, or rebuilt from a Parcel through CREATOR. Its applet list comes from
 * getSymlinks and is cached in the inherited applets field on first use.
 */
package com.jrummyapps.android.shell.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class ToolBox extends Box {

  /**
   * volatile so that the double-checked locking in get() publishes a fully built instance.
   */
  private static volatile ToolBox instance = null;

  private static final String[] APPLETS = new String[] {
      "cat", "chcon", "chmod", "chown", "clear", "cmp", "cp", "date", "dd", "df", "dmesg", "du",
      "getenforce", "getevent", "getprop", "getsebool", "grep", "hd", "id", "ifconfig", "iftop",
      "insmod", "ioctl", "ionice", "kill", "ln", "load_policy", "log", "ls", "lsmod", "lsof", "md5",
      "mkdir", "mkswap", "mount", "mv", "nandread", "netstat", "newfs_msdos", "notify", "printenv",
      "ps", "readlink", "renice", "restorecon", "rm", "rmdir", "rmmod", "route", "runcon",
      "schedtop", "sendevent", "setconsole", "setenforce", "setprop", "setsebool", "sleep", "smd",
      "start", "stop", "swapoff", "swapon", "sync", "top", "touch", "umount", "uptime", "vmstat",
      "watchprops", "wipe"
  };

  /**
   * Returns a new, uncached instance on each call, unlike get().
   */
  public static ToolBox from(String path) {
    return new ToolBox(path);
  }

  public static ToolBox get() {
    if (instance == null) {
      synchronized (ToolBox.class) {
        // The second null check under the lock stops two threads from both creating an instance.
        if (instance == null) instance = new ToolBox();
      }
    }
    return instance;
  }

  private ToolBox() {
    super("toolbox");
  }

  private ToolBox(String path){
    super(path, "toolbox");
  }

  private ToolBox(Parcel in) {
    super(in);
  }

  @Override public List<String> getApplets() {
    if (applets == null) {
      applets = getSymlinks();
    }
    return applets;
  }

  /**
   * A symlinked applet counts at once. A name found only in APPLETS counts when exists() is true;
   * any other name returns false.
   */
  @Override public boolean hasUtil(String applet) {
    if (getApplets().contains(applet)) {
      return true;
    } else {
      for (String a : APPLETS) {
        if (TextUtils.equals(a, applet)) {
          return exists();
        }
      }
      return false;
    }
  }

  public static final Parcelable.Creator<ToolBox> CREATOR = new Parcelable.Creator<ToolBox>() {
    @Override public ToolBox createFromParcel(Parcel in) {
      return new ToolBox(in);
    }

    @Override public ToolBox[] newArray(int size) {
      return new ToolBox[size];
    }
  };
}
