/*
 * Rebuilds RomManifestInfo objects from a Parcel for Android's Parcelable mechanism, and allocates
 * typed arrays of them. Fields are read back in one fixed sequence, which must match the sequence
 * in which they were written to the parcel.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

class RomManifestInfoCreator implements Parcelable.Creator<RomManifestInfo>
{
   public RomManifestInfoCreator()
   {
   }

   public RomManifestInfo createFromParcel(Parcel source)
   {
      return readRomManifestInfo(source);
   }

   public RomManifestInfo[] newArray(int size)
   {
      return newRomManifestInfoArray(size);
   }

   public RomManifestInfo readRomManifestInfo(Parcel source)
   {
      RomManifestInfo ri = new RomManifestInfo();
      ri.fileName = source.readString();
      ri.manifestUrl = source.readString();
      ri.version = source.readString();
      ri.name = source.readString();
      ri.md5 = source.readString();
      // readStringList fills an existing list, so both lists are created first. Targets are read
      // before mirrors to keep the parcel order.
      ri.targets = new ArrayList<String>();
      ri.mirrors = new ArrayList<String>();
      source.readStringList(ri.targets);
      source.readStringList(ri.mirrors);
      // The installed flag travels as an int, and only 1 counts as true.
      ri.installed = source.readInt() == 1;
      ri.device = source.readString();
      ri.developer = source.readString();
      ri.changelog = source.readString();
      ri.iconUrl = source.readString();
      ri.description = source.readString();
      ri.url = source.readString();
      ri.date = source.readString();
      ri.size = source.readLong();
      // The nested rating is read with RomRating's class loader so that its creator can be found.
      // A null written into the parcel comes back as null.
      ri.rating = (RomRating) source.readParcelable(RomRating.class
            .getClassLoader());
      ri.notes = source.readString();
      return ri;
   }

   public RomManifestInfo[] newRomManifestInfoArray(int size)
   {
      return new RomManifestInfo[size];
   }
}
