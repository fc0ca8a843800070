package com.valdaza.apps.app.manager.appinfo;

import java.util.Comparator;

/*package*/
class SizeComparator implements Comparator<Object[]> {
  /*package*/ final AppInfoView host;

  /*package*/ SizeComparator(AppInfoView host) {
    this.host = host;
  }

  /**
   * Orders entries by the size in their first element, largest first.
   */
  public int compareSizes(Object[] a, Object[] b) {
    // Element 0 must be a Long. Another type throws ClassCastException, and null fails on
    // unboxing.
    long size1 = (Long) a[0];
    long size2 = (Long) b[0];
    if (size1 > size2) return -1;
    if (size1 < size2) return 1;
    return 0;
  }

  @Override
  public int compare(Object[] a, Object[] b) {
    return compareSizes(a, b);
  }
}
