/*
 * Install location choices, each wrapping the matching PackageInfo constant through getValue;
 * Unknown carries -1, which matches none of those constants.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageInfo;

public enum InstallLocation {
   
   Auto(PackageInfo.INSTALL_LOCATION_AUTO),
   Internal(PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY),
   External(PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL),
   Unknown(-1);
   
   private int value;
   
   private InstallLocation(int i) {
      value = i;
   }
   
   public int getValue() {
      return value;
   }
}
