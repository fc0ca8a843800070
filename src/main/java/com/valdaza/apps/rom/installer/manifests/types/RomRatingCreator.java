/*
 * Rebuilds RomRating objects from a Parcel for Android's Parcelable mechanism, and allocates
 * RomRating arrays.
 */
package com.valdaza.apps.rom.installer.manifests.types;

import android.os.Parcel;
import android.os.Parcelable;

class RomRatingCreator implements Parcelable.Creator<RomRating>
{
   public RomRatingCreator()
   {
   }

   public RomRating createFromParcel(Parcel source)
   {
      return readRomRating(source);
   }

   public RomRating[] newArray(int size)
   {
      return newRomRatingArray(size);
   }

   public RomRating readRomRating(Parcel source)
   {
      RomRating rr = new RomRating();
      // Reads three ints and then a long, in the order they must have been written to the parcel.
      rr.ratingCount = source.readInt();
      rr.ratingTotal = source.readInt();
      rr.userRating = source.readInt();
      rr.lastUpdated = source.readLong();
      return rr;
   }

   public RomRating[] newRomRatingArray(int size)
   {
      return new RomRating[size];
   }
}
