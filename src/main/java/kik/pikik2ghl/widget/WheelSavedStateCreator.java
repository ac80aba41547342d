/*
 * Parcelable.Creator that rebuilds ProgressWheel.WheelSavedState objects from a Parcel when saved
 * view state is restored. Because it uses the raw type, its methods return Object.
 */
package kik.pikik2ghl.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class WheelSavedStateCreator
        implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel parcel) {
        // The WheelSavedState constructor reads from the parcel, so it must read fields in the
        // same order they were written.
        return new ProgressWheel.WheelSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the requested size holding nulls, as the Creator contract expects;
        // the caller fills it.
        return new ProgressWheel.WheelSavedState[size];
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
}
