/*
 * Maps SDK integers to named Android platform releases and version strings. getPlatform scans
 * every constant's versions array for the given number, and UNKNOWN is returned when none lists
 * it. getVersionName and getFullReleaseName combine the running device's release string, the
 * VERSION_NAMES table and getName into display text.
 */
package com.jrummyapps.android.opersys;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.BuildCompat;

@SuppressWarnings({"unused", "WeakerAccess", "SimplifiableIfStatement"})
public enum Platform {
  ALPHA(1) {
    @Override public String getName() {
      return "Alpha";
    }
  },
  BETA(2) {
    @Override public String getName() {
      return "Beta";
    }
  },
  CUPCAKE(3) {
    @Override public String getName() {
      return "Cupcake";
    }
  },
  DONUT(4) {
    @Override public String getName() {
      return "Donut";
    }
  },
  ECLAIR(5, 6, 7) {
    @Override public String getName() {
      return "Eclair";
    }
  },
  FROYO(8) {
    @Override public String getName() {
      return "Froyo";
    }
  },
  GINGERBREAD(9, 10) {
    @Override public String getName() {
      return "Gingerbread";
    }
  },
  HONEYCOMB(11, 12, 13) {
    @Override public String getName() {
      return "Honeycomb";
    }
  },
  ICE_CREAM_SANDWICH(14, 15) {
    @Override public String getName() {
      return "Ice Cream Sandwich";
    }
  },
  JELLY_BEAN(16, 17, 18) {
    @Override public String getName() {
      return "Jelly Bean";
    }
  },
  KITKAT(19, 20) {
    @Override public String getName() {
      return "KitKat";
    }
  },
  LOLLIPOP(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1) {
    @Override public String getName() {
      return "Lollipop";
    }
  },
  MARSHMALLOW(23) {
    @Override public String getName() {
      // A release string of exactly "N" on SDK 23 is shown as a developer preview. The preview_sdk
      // system property is appended when it is non-empty.
      if (Build.VERSION.RELEASE.equals("N")) {
        String previewSdk = SystemProperties.get("ro.build.version.preview_sdk");
        if (!TextUtils.isEmpty(previewSdk)) {
          return "N Developer Preview " + previewSdk;
        } else {
          return "N Developer Preview";
        }
      }
      return "Marshmallow";
    }
  },
  NOUGAT(24, 25) {
    @Override public String getName() {
      return "Nougat";
    }
  },
  UNKNOWN(10000) {
    @Override public String getName() {
      // The UNKNOWN constant names itself "Oreo" only when BuildCompat reports O or later, and
      // otherwise returns an empty string.
      if (BuildCompat.isAtLeastO()) {
        return "Oreo";
      } else {
        return "";
      }
    }
  };

  // The entry at index i is the version for SDK int i + 1, so SDK 21 reads index 20, "5.0".
  public static final String[] VERSION_NAMES = new String[]{
      "1.0", // 1
      "1.1", // 2
      "1.5", // 3
      "1.6", // 4
      "2.0", // 5
      "2.0.1", // 6
      "2.1", // 7
      "2.2", // 8
      "2.3", // 9
      "2.3.3", // 10
      "3.0", // 11
      "3.1", // 12
      "3.2", // 13
      "4.0", // 14
      "4.0.3", // 15
      "4.1", // 16
      "4.2", // 17
      "4.3", // 18
      "4.4", // 19
      "4.4W", // 20
      "5.0", // 21
      "5.1", // 22
      "6.0", // 23
      "7.0", // 24
      "7.1" // 25
  };

  // One or more SDK ints per constant. getPlatform returns the first constant, in declaration
  // order, whose array contains the number.
  public final int[] versions;

  /**
   * Get the version name for this version of Android. It's suggested to use the SDK_INT instead of this number to determine if a feature
   * is supported.
   *
   * @return the version name for this version of Android.
   */
  public static String getVersionName() {
    return getVersionName(Build.VERSION.SDK_INT);
  }

  /**
   * Get the version name for the specified SDK_INT. It's suggested to use the SDK_INT instead of this number to determine if a feature is
   * supported.
   *
   * @param sdkInt the SDK_INT to get the version name for
   * @return the version name for the specified SDK_INT
   */
  public static String getVersionName(int sdkInt) {
    // The running device's own SDK int gives its real release string, not the table entry. Other
    // SDK ints read the table, and SDK 26 and above, past the 25 entries, give "x.x.x".
    if (Build.VERSION.SDK_INT == sdkInt) {
      return Build.VERSION.RELEASE;
    } else if (sdkInt - 1 < VERSION_NAMES.length) {
      return VERSION_NAMES[sdkInt - 1];
    } else {
      return "x.x.x";
    }
  }

  public static String getFullReleaseName() {
    return getFullReleaseName(Build.VERSION.SDK_INT);
  }

  public static String getFullReleaseName(int sdkInt) {
    Platform platform = getPlatform(sdkInt);
    String versionName = getVersionName(sdkInt);

    // There are four cases. For example, SDK 19 on a device not running 19 gives "Android KitKat
    // (4.4)". SDK 30 on a device not running 30 gives just "Android". The two UNKNOWN branches
    // never call getName.
    if (platform == UNKNOWN && versionName.equals("x.x.x")) {
      return "Android";
    } else if (platform == UNKNOWN) {
      return "Android " + versionName;
    } else if (versionName.equals("x.x.x")) {
      return "Android " + platform.getName();
    } else {
      return String.format("Android %s (%s)", platform.getName(), versionName);
    }
  }

  public static Platform getPlatform() {
    return getPlatform(Build.VERSION.SDK_INT);
  }

  // A linear scan over all constants and their versions arrays.
  public static Platform getPlatform(int sdkInt) {
    for (Platform value : Platform.values()) {
      for (int i : value.versions) {
        if (i == sdkInt) return value;
      }
    }
    return UNKNOWN;
  }

  public abstract String getName();

  Platform(int... versions) {
    this.versions = versions;
  }
}
