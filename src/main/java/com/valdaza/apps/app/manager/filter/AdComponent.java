/*
 * Pairs a component with the adNetworks row it matched, keeping that row's network name and type.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.ComponentInfo;

public class AdComponent {
   public ComponentInfo component;
   public String adName, adType;
   
   public AdComponent(ComponentInfo info, String[] networkHandler) {
      component = info;
      adName = networkHandler[0];
      adType = networkHandler[2];
   }
}
