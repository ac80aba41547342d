/*
 * Rebuilds PickerRequest objects from a Parcel for Android's Parcelable machinery, which calls
 * these two methods when unparcelling single objects and arrays.
 */
package com.fenterex.cards.web.picker;

import android.os.Parcel;
import android.os.Parcelable;

final class PickerRequestCreator implements Parcelable.Creator<PickerRequest> {

	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";

	@Override
	public final PickerRequest createFromParcel(final Parcel source) {
		// Reading is delegated to a PickerRequest constructor that takes the Parcel; the constant
		// byte argument selects that constructor.
		return new PickerRequest(source, (byte) 0);
	}

	@Override
	public final PickerRequest[] newArray(final int size) {
		// Returns an array of nulls of the requested size, as the Creator contract expects.
		return new PickerRequest[size];
	}

}
