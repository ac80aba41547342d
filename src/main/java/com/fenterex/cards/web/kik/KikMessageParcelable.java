/*
 * Carries one message of fourteen string fields and a string map of extras through an Android
 * Parcel. writeToParcel writes the fourteen strings in a fixed order, then the extras as a count
 * followed by key and value pairs, and the private Parcel constructor reads them in that same
 * order. KikMessageParcelableCreator reaches that constructor through the package-private overload
 * that takes a byte.
 */
package com.fenterex.cards.web.kik;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class allows us to parcel and unparcel a Kik message.
 */
public class KikMessageParcelable implements Parcelable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    public String title;
    public String subtitle;
    public String body;
    public String category;
    public String senderName;
    public String senderJid;
    public String iconUrl;
    public String imageUrl;
    public String footer;
    public String linkUrl;
    public String attribution;
    public String buttonText;
    public String buttonUrl;
    /**
     * Both constructors start extras empty; callers add entries through this public field, and it
     * must not be null when writeToParcel runs.
     */
    public HashMap extras;
    public String deepLink;
    public static final Creator CREATOR = new KikMessageParcelableCreator();

    /**
     * Argument order differs from the parcel order: s2 is senderName and s12 is senderJid, while
     * the parcel writes senderJid fourth, directly after senderName; extras begins empty.
     */
    public KikMessageParcelable(String s, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, String s13) 
    {
        extras = new HashMap();
        title = s;
        body = s1;
        senderName = s2;
        footer = s3;
        imageUrl = s4;
        linkUrl = s5;
        buttonText = s6;
        buttonUrl = s7;
        iconUrl = s8;
        subtitle = s9;
        category = s10;
        deepLink = s11;
        senderJid = s12;
        attribution = s13;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(title);
        parcel.writeString(body);
        parcel.writeString(senderName);
        parcel.writeString(senderJid);
        parcel.writeString(footer);
        parcel.writeString(imageUrl);
        parcel.writeString(linkUrl);
        parcel.writeString(buttonText);
        parcel.writeString(buttonUrl);
        parcel.writeString(iconUrl);
        parcel.writeString(subtitle);
        parcel.writeString(category);
        parcel.writeString(deepLink);
        parcel.writeString(attribution);
        // The count comes before the pairs so the reader knows how many to read; in the loop the
        // body writes the key and the update clause writes the value, and both must be Strings or
        // the cast fails.
        parcel.writeInt(extras.size());
        String key;
        String val;
        for(Iterator iterator = extras.entrySet().iterator(); iterator.hasNext(); parcel.writeString(val)) {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            key = (String)entry.getKey();
            val = (String)entry.getValue();
            parcel.writeString(key);
        }

    }

    private KikMessageParcelable(Parcel parcel)
    {
        extras = new HashMap();
        // The reads follow writeToParcel's order field for field; adding or moving a field on one
        // side only shifts every later read onto the wrong value.
        title = parcel.readString();
        body = parcel.readString();
        senderName = parcel.readString();
        senderJid = parcel.readString();
        footer = parcel.readString();
        imageUrl = parcel.readString();
        linkUrl = parcel.readString();
        buttonText = parcel.readString();
        buttonUrl = parcel.readString();
        iconUrl = parcel.readString();
        subtitle = parcel.readString();
        category = parcel.readString();
        deepLink = parcel.readString();
        attribution = parcel.readString();
        int i = parcel.readInt();
        for(int j = 0; j < i; j++)
        {
            String s = parcel.readString();
            String s1 = parcel.readString();
            extras.put(s, s1);
        }

    }

    /**
     * The byte argument is ignored; it only gives the creator in this package a way to call the
     * private constructor.
     */
    KikMessageParcelable(Parcel parcel, byte byte0)
    {
        this(parcel);
    }
}
