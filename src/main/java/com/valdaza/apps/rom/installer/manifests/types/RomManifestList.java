/*
 * Holds the installed and available ROMs of a manifest and builds filtered views of them.
 * getSortedRoms merges the installed entries with those available entries whose file names match a
 * list of GooFile entries, then sorts the result and caches it. The device and target queries all
 * start from that cached list. setExtraEntries has to be called before the first getSortedRoms
 * call, because nothing shown resets the cache afterwards.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import com.gallenor.model.GooFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RomManifestList
{

   public RomManifestList(int count, List<RomManifestInfo> installed,
         List<RomManifestInfo> available, List<DeveloperSite> groups)
   {
      super();
      this.count = count;
      this.installed = installed;
      this.available = available;
      this.groups = groups;
   }

   public List<RomManifestInfo> getSortedRoms()
   {
      if (sortedRoms == null)
      {
         sortedRoms = new ArrayList<RomManifestInfo>();
         // Installed entries are always included, even when no extra entries are set.
         sortedRoms.addAll(installed);

         // Without extra entries the list holds just the installed ROMs in their given order,
         // unsorted.
         if (extraEntries != null)
         {
            // For each extra entry, only the first available ROM whose file name matches ignoring
            // case is added. Two extra entries with the same name add that ROM twice.
            for (GooFile gooFile : extraEntries)
               for (RomManifestInfo info : available)
                  if (info.fileName.equalsIgnoreCase(gooFile.name))
                  {
                     sortedRoms.add(info);
                     break;
                  }

            // Uses the comparator's default mode, name ascending.
            Collections.sort(sortedRoms, new RomManifestComparator());
         }
      }
      return sortedRoms;
   }

   /**
    * Keeps the sorted order and matches the device ignoring case.
    */
   public List<RomManifestInfo> getRomsByDevice(String device)
   {
      List<RomManifestInfo> result = new ArrayList<RomManifestInfo>();
      for (RomManifestInfo info : getSortedRoms())
         if (info.device.equalsIgnoreCase(device))
         {
            result.add(info);
         }
      return result;
   }

   public List<RomManifestInfo> getRomsForDeviceAndTarget(
         String target, String device)
   {
      List<RomManifestInfo> result = new ArrayList<RomManifestInfo>();
      for (RomManifestInfo info : getRomsByDevice(device))
         if (info.supportsTarget(target))
         {
            result.add(info);
         }
      return result;
   }

   public void setExtraEntries(List<GooFile> entries)
   {
      extraEntries = entries;
   }

   /**
    * Returns the extra entries for which no available ROM has exactly the same file name. The
    * match here is case-sensitive, unlike in getSortedRoms, so "Rom.zip" against "rom.zip" counts
    * as missing.
    */
   public List<GooFile> getMatchedEntries()
   {
      List<GooFile> result = new ArrayList<GooFile>();
      if (extraEntries != null)
      {
         for (GooFile gooFile : extraEntries)
         {
            boolean missing = true;

            Iterator<RomManifestInfo> iterator = available.iterator();
            while (iterator.hasNext())
            {
               RomManifestInfo info = iterator.next();
               if (info.fileName.equals(gooFile.name))
               {
                  missing = false;
                  break;
               }
            }

            if (missing)
            {
               result.add(gooFile);
            }
         }
      }
      return result;
   }

   /**
    * Applies the same target filter as getRomsForDeviceAndTarget, but across every device.
    */
   public List<RomManifestInfo> getRomsByTarget(String target)
   {
      List<RomManifestInfo> result = new ArrayList<RomManifestInfo>();
      for (RomManifestInfo info : getSortedRoms())
         if (info.supportsTarget(target))
         {
            result.add(info);
         }
      return result;
   }

   public int count;
   public List<RomManifestInfo> installed;
   public List<RomManifestInfo> available;
   public List<DeveloperSite> groups;
   private List<GooFile> extraEntries;
   /**
    * Built on the first getSortedRoms call and returned as the same list object afterwards.
    */
   private List<RomManifestInfo> sortedRoms;
}
