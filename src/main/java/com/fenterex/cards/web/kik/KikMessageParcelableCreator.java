/*
 * Supplies the Parcelable.Creator for KikMessageParcelable. createFromParcel passes a dummy byte
 * of 0 to reach the package-private constructor, which reads the fields back in the order
 * writeToParcel wrote them. newArray returns a typed array of the requested length whose slots are
 * all null.
 */
package com.fenterex.cards.web.kik;

import android.os.Parcel;
import android.os.Parcelable;

final class KikMessageParcelableCreator implements Parcelable.Creator {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new KikMessageParcelable(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return ((new KikMessageParcelable[i]));
    }
}
