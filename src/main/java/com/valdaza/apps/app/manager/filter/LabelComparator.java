/*
 * Orders component entries by label, ignoring case; scanPackage sorts with it, and a null label
 * throws NullPointerException.
 */
package com.valdaza.apps.app.manager.filter;

import java.util.Comparator;

class LabelComparator implements Comparator<ComponentEntry> {
   public final int compareLabels(ComponentEntry o1, ComponentEntry o2) {
      return o1.label.compareToIgnoreCase(o2.label);
   }
   
   @Override
   public final int compare(ComponentEntry o1, ComponentEntry o2) {
      return compareLabels(o1, o2);
   }
}
