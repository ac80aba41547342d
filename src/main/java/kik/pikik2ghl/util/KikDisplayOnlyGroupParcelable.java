/*
 * Wraps an Article so it can be written to a Parcel. It writes the title, description, url and
 * author as strings, then the items as a typed list of KikDisplayOnlyContactParcelable. Whatever
 * reads it back through CREATOR has to read the fields in this same order.
 */
package kik.pikik2ghl.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.Article;
import app.model.Setting;

public class KikDisplayOnlyGroupParcelable implements Parcelable
{

    /**
     * Parcelable requires this static field; Android finds it by name to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new KikDisplayOnlyGroupCreator();
    private Article group;

    public KikDisplayOnlyGroupParcelable(Article group)
    {
        this.group = group;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Each item from getItems() is treated as a Setting and wrapped, so that writeTypedList can
     * write it. An empty item list is written as a list of size zero after the four strings.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(group.getTitle());
        dest.writeString(group.getDescription());
        dest.writeString(group.getUrl());
        dest.writeString(group.getAuthor());
        List converted = new ArrayList();
        for(Iterator iterator = group.getItems().iterator(); iterator.hasNext(); converted.add(new KikDisplayOnlyContactParcelable((Setting)iterator.next())));
        dest.writeTypedList(converted);
    }

    public final Article getGroup()
    {
        return group;
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
}
