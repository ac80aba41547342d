/*
 * Rebuilds Setting objects from a Parcel by reading two strings and then one byte, in that fixed
 * order, which must match the order the Setting was written in.
 */
package kik.pikik2ghl.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Setting;

final class ParcelCreator
  implements Parcelable.Creator
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

  public final Object createFromParcel(Parcel paramParcel)
  {
    String str1 = paramParcel.readString();
    String str2 = paramParcel.readString();
    // Any nonzero byte reads as true; only 0 gives false.
    boolean bool = paramParcel.readByte() != 0;
    return new Setting(str1, str2, bool);
  }

  public final Object[] newArray(int paramInt)
  {
    // The array's elements start out as null.
    return new Setting[paramInt];
  }
}
