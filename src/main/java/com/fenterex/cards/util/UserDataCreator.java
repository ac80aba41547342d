/*
 * Rebuilds UserDataParcelable objects from a Parcel for Android's Parcelable mechanism and serves
 * as that class's CREATOR.
 */
package com.fenterex.cards.util;

import android.os.Parcel;
import android.os.Parcelable;

final class UserDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The byte argument only picks the package-visible constructor, which forwards to the
        // private constructor that reads the Parcel.
        return new UserDataParcelable(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserDataParcelable[i];
    }
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";

}
