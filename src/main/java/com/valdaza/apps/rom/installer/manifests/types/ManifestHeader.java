/*
 * Carries a manifest's title, tag list, URL, md5 value and notes as public fields, stored by the
 * constructor exactly as passed, with no checks.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import java.util.List;

public class ManifestHeader
{

   public ManifestHeader(String title, List<String> tags, String url, String md5, String notes)
   {
      super();
      this.title = title;
      this.tags = tags;
      this.url = url;
      this.md5 = md5;
      this.notes = notes;
   }

   public String title;

   public List<String> tags;

   public String url;

   public String md5;

   public String notes;

}
