/*
 * Orders ReceiverInfo objects by packageName ignoring case, a field that PackageLister fills with
 * the app label.
 */
package com.valdaza.apps.autostart.manager.lister;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

import java.util.Comparator;

public class ReceiverInfoComparator implements Comparator<Object> {
  public ReceiverInfoComparator() {}

  public int comparePackageNames(ReceiverInfo lhs, ReceiverInfo rhs) {
    return lhs.getPackageName().toLowerCase().compareTo(rhs.getPackageName().toLowerCase());
  }

  @Override
  public int compare(Object object, Object object2) {
    // Both arguments are cast, so any other type throws ClassCastException.
    return comparePackageNames((ReceiverInfo) object, (ReceiverInfo) object2);
  }
}
