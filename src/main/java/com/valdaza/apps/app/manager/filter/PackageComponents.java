/*
 * Plain holder that scanPackage fills with a package's info, label, icon, sorted components and
 * matched ad components.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

public class PackageComponents {
   public PackageInfo packageInfo;
   public List<ComponentEntry> components;
   public List<AdComponent> adComponents;
   public String label;
   public Drawable icon;
}
