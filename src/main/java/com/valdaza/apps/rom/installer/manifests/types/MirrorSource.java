/*
 * Describes a download source as a base URL, a list of mirror names and an optional suffix.
 * getMirror picks one mirror at random on its first call and returns that same mirror afterwards.
 * buildUrl turns a mirror into a download path through RomUtils and adds the suffix as a final
 * path segment.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import android.text.TextUtils;

import com.valdaza.apps.rom.installer.recovery2.RomUtils;

import java.util.List;
import java.util.Random;

public class MirrorSource
{

   public MirrorSource(String baseUrl, List<String> mirrors, String suffix)
   {
      super();
      this.baseUrl = baseUrl;
      this.mirrors = mirrors;
      this.suffix = suffix;
   }

   public String baseUrl;

   public List<String> mirrors;

   // Appended to the download path by buildUrl when not empty
   private String suffix;

   // Mirror picked at random on the first call to getMirror
   private String selectedMirror;

   public String getMirror()
   {
      if (selectedMirror == null)
      {
         // nextInt(n) yields 0 to n-1, so three mirrors give index 0, 1 or 2. An empty list makes
         // nextInt throw IllegalArgumentException.
         int index = new Random().nextInt(mirrors.size());
         index = index == mirrors.size() ? index - 1 : index;
         selectedMirror = mirrors.get(index);
      }
      return selectedMirror;
   }

   public String buildUrl(String mirror)
   {
      // With suffix "x" the result is the download path followed by "/x". A null or empty suffix
      // leaves the path as RomUtils returns it.
      String url = RomUtils.getDownloadPath(mirror);
      if (!TextUtils.isEmpty(this.suffix))
         url = new StringBuilder(String.valueOf(url)).append(
               "/").append(suffix).toString();
      return url;
   }

}
