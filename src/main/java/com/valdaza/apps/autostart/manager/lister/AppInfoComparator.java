/*
 * Orders AppInfo2 objects by name, ignoring case, for sorting app lists.
 */
package com.valdaza.apps.autostart.manager.lister;

import com.valdaza.apps.autostart.manager.model.AppInfo2;

import java.util.Comparator;

public class AppInfoComparator implements Comparator<Object> {
  public AppInfoComparator() {}

  public int compareNames(AppInfo2 lhs, AppInfo2 rhs) {
    // Both names are lowercased first, so "alpha" sorts before "Beta"; a null name throws.
    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
  }

  @Override
  public int compare(Object object, Object object2) {
    // Both arguments are cast, so any other type throws ClassCastException.
    return compareNames((AppInfo2) object, (AppInfo2) object2);
  }
}
