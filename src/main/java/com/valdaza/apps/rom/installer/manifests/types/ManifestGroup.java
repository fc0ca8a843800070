/*
 * Pairs a group name with its list of mirror sources; the constructor stores both references as
 * given.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import java.util.List;

public class ManifestGroup
{

   public ManifestGroup(String name, List<MirrorSource> sources)
   {
      super();
      this.name = name;
      this.sources = sources;
   }

   public String name;
   public List<MirrorSource> sources;

}
