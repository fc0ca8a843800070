/*
 * Models one ROM entry of a manifest: its naming, version, supported targets, candidate mirror
 * URLs, hash and size, plus the mirror sources and groups shared with the manifest. Several values
 * are derived on demand and depend on each other. getFileName uses resolvePath on getMirror when
 * no custom name is set, and getVersion falls back to getFileName when no version name is stored.
 * The chosen mirror and a derived version name are kept in fields after their first use.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import android.text.TextUtils;

import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

public class RomManifestEntry
{

   /**
    * Short form for an entry whose mirror is already known. Only the name, the mirror and, when a
    * manifest is given, its sources and groups are set; targets and mirrorUrls stay null.
    */
   public RomManifestEntry(String name, String mirror, RomManifest manifest)
   {
      super();
      this.name = name;
      this.selectedMirror = mirror;
      if (manifest != null)
      {
         this.sources = manifest.getSources();
         this.groups = manifest.getGroups();
      }
   }

   public RomManifestEntry(String name, String version, List<String> targets,
         List<String> mirrorUrls, String hash, String versionName, String branch, String author,
         List<String> tags, String customName, String fileName, List<MirrorSource> sources,
         List<ManifestGroup> groups, long sizeBytes)
   {
      super();
      this.name = name;
      this.version = version;
      this.targets = targets;
      this.mirrorUrls = mirrorUrls;
      this.hash = hash;
      this.versionName = versionName;
      this.branch = branch;
      this.author = author;
      this.tags = tags;
      this.customName = customName;
      this.fileName = fileName;
      this.sources = sources;
      this.groups = groups;
      this.sizeBytes = sizeBytes;
   }

   /**
    * replaceAll swaps a run of digits and dots that is followed by a hyphen and the rest of the
    * string for just that run, so "4.2.1-nightly" gives "4.2.1". A name with no such run comes
    * back unchanged.
    */
   public String getVersion()
   {
      if (TextUtils.isEmpty(versionName))
      {
         // The derived name is written back into versionName, so this lookup, which may pick a
         // mirror, happens only once. Every ".zip" substring is removed, so "rom-1.0.zip" becomes
         // "rom-1.0".
         versionName = getFileName().replace(".zip", "");
      }
      String v = versionName.replaceAll("([0-9.]+?)-.+", "$1");
      if (v == null)
      {
         v = "Unknown";
      }
      else if (v.length() == 0)
      {
         // An empty result is reported as "Unknown" rather than as an empty string.
         v = "Unknown";
      }
      return v;
   }

   public void setSources(List<MirrorSource> sources)
   {
      this.sources = sources;
   }

   /**
    * A null or empty target list means the entry fits every target. Otherwise a listed target must
    * match ignoring case, or be exactly "all" in lower case.
    */
   public boolean supportsTarget(String target)
   {
      if (targets == null)
      {
         return true;
      }
      if (targets.isEmpty())
      {
         return true;
      }
      for (String t : targets)
      {
         if (t.equalsIgnoreCase(target) || t.equals("all"))
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Builds the download path for the mirror through RomUtils and appends customName as a last
    * segment when it is set. The result also replaces whatever resolvedPath held before.
    */
   public String resolvePath(String mirror)
   {
      resolvedPath = null;
      resolvedPath = RomUtils.getDownloadPath(mirror);
      if (!TextUtils.isEmpty(customName))
      {
         resolvedPath = new StringBuilder(String.valueOf(resolvedPath)).append(
               "/").append(customName)
               .toString();
      }
      return resolvedPath;
   }

   public List<String> getTags()
   {
      return tags;
   }

   public void setGroups(List<ManifestGroup> groups)
   {
      this.groups = groups;
   }

   public String getFileName()
   {
      // With no custom name, the file name is the last segment of the download path for the chosen
      // mirror. This means the first call may pick a mirror at random.
      if (TextUtils.isEmpty(customName))
      {
         return new File(resolvePath(getMirror())).getName();
      }
      return customName;
   }

   public List<MirrorSource> getSources()
   {
      return sources;
   }

   public List<ManifestGroup> getGroups()
   {
      return groups;
   }

   public String getMirror()
   {
      // Chooses one of mirrorUrls at random on first use and keeps it, so later path and name
      // lookups agree. A mirror passed to the short constructor is used as is. An empty mirrorUrls
      // list makes nextInt throw.
      if (selectedMirror == null)
      {
         int maximum = new Random().nextInt(mirrorUrls.size());
         maximum = maximum == mirrorUrls.size() ? maximum - 1
               : maximum;
         selectedMirror = mirrorUrls.get(maximum);
         return selectedMirror;
      }
      else
      {
         return selectedMirror;
      }
   }

   // Manifest elements
   public String name;
   public String version;
   public List<String> targets;
   public List<String> mirrorUrls;
   public String hash;
   private String versionName;
   private String branch;
   public String author;
   public String fileName;
   /**
    * Starts at -1 and only the full constructor replaces it; the short constructor leaves it at
    * -1.
    */
   public long sizeBytes = -1;

   // Extra variables
   private String customName;
   private List<String> tags;
   private List<MirrorSource> sources;
   /**
    * Holds the last value computed by resolvePath.
    */
   private String resolvedPath;
   private String selectedMirror;

   private List<ManifestGroup> groups;
}
