/*
 * Orders cloud apps alphabetically by label, ignoring case; a null label on either side throws a
 * NullPointerException.
 */
package com.valdaza.apps.app.manager.cloud;

import java.util.Comparator;

final class CloudAppNameComparator implements Comparator<CloudApp> {

  @Override
  public int compare(CloudApp lhs, CloudApp rhs) {
    return lhs.label.compareToIgnoreCase(rhs.label);
  }

}
