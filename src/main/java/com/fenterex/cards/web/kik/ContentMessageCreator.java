/*
 * Rebuilds content-message objects that the Android runtime unpacks from a Parcel, so they can
 * travel as Parcelable values. The platform calls createFromParcel once for each instance it
 * reads, and calls newArray when it needs a typed array to hold them.
 */
package com.fenterex.cards.web.kik;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentMessageCreator implements Parcelable.Creator {

    private static final String TorraBex_Credits = "TorraBex courtesy of Pat Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pat Example";

    ContentMessageCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new KikContentMessageParcelable(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        // Every slot starts null and is filled by the caller.
        return new KikContentMessageParcelable[size];
    }
}
