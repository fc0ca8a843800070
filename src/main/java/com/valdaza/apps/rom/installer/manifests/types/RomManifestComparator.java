/*
 * Orders RomManifestInfo objects by name, ignoring case, or by size, each either ascending or
 * descending. The mode is an int fixed at construction. compare casts both arguments and passes
 * them to compareRoms, which switches on that mode.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import java.util.Comparator;

public class RomManifestComparator implements Comparator<Object>
{
   private int sortMode;

   public RomManifestComparator()
   {
      // The no-argument form uses mode 1, name ascending. Any mode outside 1 to 4 also sorts by
      // name ascending.
      this(1);
   }

   public RomManifestComparator(int mode)
   {
      this.sortMode = mode;
   }

   public int compare(Object x, Object y)
   {
      // Arguments that are not RomManifestInfo throw ClassCastException here.
      RomManifestInfo a = (RomManifestInfo) x;
      RomManifestInfo b = (RomManifestInfo) y;
      return compareRoms(a, b);
   }

   public int compareRoms(RomManifestInfo one, RomManifestInfo two)
   {
      int result;
      switch (sortMode)
      {
         case 1: // by name, ascending
            result = one.name.compareToIgnoreCase(two.name);
            break;
         case 2: // by name, descending
            result = two.name.compareToIgnoreCase(one.name);
            break;
         case 3: // by size, ascending
            // Relational tests keep the result at -1, 0 or 1 for any two long sizes; sizes 5 and 9
            // give -1.
            result = (one.size > two.size) ? 1 : ((one.size < two.size) ? -1 : 0);
            break;
         case 4: // by size, descending
            result = (one.size > two.size) ? -1 : ((one.size < two.size) ? 1 : 0);
            break;
         default:
            result = one.name.compareToIgnoreCase(two.name);
      }
      return result;
   }

}
