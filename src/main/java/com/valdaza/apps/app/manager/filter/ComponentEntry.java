/*
 * Holds one scanned component with its resolved label, icon and enabled state, and classifies it
 * by its ComponentInfo subclass; whoever creates an entry for a receiver must set the receiver
 * flag.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Drawable;

public class ComponentEntry {
   public String label;
   public boolean enabled;
   public ComponentInfo component;
   public Drawable icon;
   public boolean receiver;

   public ComponentEntry(ComponentInfo info, String label, boolean enabled,
         Drawable icon) {
      component = info;
      this.label = label;
      this.enabled = enabled;
      this.icon = icon;
   }
   
   public final boolean isService() {
      return component instanceof ServiceInfo;
   }
   
   /**
    * Receivers also arrive as ActivityInfo, so the receiver flag is what separates them from
    * activities.
    */
   public final boolean isActivity() {
      return component instanceof ActivityInfo && !receiver;
   }
   
   public final boolean isProvider() {
      return component instanceof ProviderInfo;
   }
   
   public final boolean isReceiver() {
      return receiver;
   }
}
