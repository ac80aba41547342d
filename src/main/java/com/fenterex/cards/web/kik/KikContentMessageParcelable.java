/*
 * Moves a content message through an Android Parcel as a type, body, URL and title, two string
 * maps (extras, properties) and a list of ContentItem entries. writeToParcel writes the four
 * strings, then each map and the list as a count followed by its entries, and the private Parcel
 * constructor reads them back in exactly that order, so the two must be changed together. A second
 * public constructor builds the object from a ChatMessageItem, and getUrls reads back the keys
 * that constructor stored. Android finds the CREATOR field to rebuild instances.
 */
package com.fenterex.cards.web.kik;

import kik.app.model.chat.ChatMessageItem;

import android.os.Parcel;
import android.os.Parcelable;


import com.fenterex.messaging.content.entries.ContentEntry;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class allows us to parcel and unparcel a content message.
 */
public class KikContentMessageParcelable implements Parcelable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    /**
     * The public fields may be reassigned, but writeToParcel calls size() on extras, properties
     * and items, so none of them may be null when the object is parceled.
     */
    public String contentTitle;
    public ArrayList items;
    public String contentType;
    public Hashtable extras;
    public Hashtable properties;
    public String contentBody;
    public String contentUrl;
    public static final Creator CREATOR = new ContentMessageCreator();
    @Override
    public int describeContents()
    {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(contentType);
        parcel.writeString(contentBody);
        parcel.writeString(contentUrl);
        parcel.writeString(contentTitle);
        // Each map is written as a count and then key and value pairs, so the reader knows how
        // many pairs to read back.
        parcel.writeInt(extras.size());
        String key;
        String val;
        // The loop body writes the key, and the update clause then writes the value, so each pair
        // comes out key first, then value; every key and value must be a String or the cast throws
        // ClassCastException.
        for(Iterator iterator = extras.entrySet().iterator(); iterator.hasNext(); parcel.writeString(val)) {
            java.util.Map.Entry entry1 = (java.util.Map.Entry)iterator.next();
            key = (String)entry1.getKey();
            val = (String)entry1.getValue();
            parcel.writeString(key);
        }

        parcel.writeInt(properties.size());
        for(Iterator iterator1 = properties.entrySet().iterator(); iterator1.hasNext(); parcel.writeString(val)) {
            java.util.Map.Entry entry2 = (java.util.Map.Entry)iterator1.next();
            key = (String)entry2.getKey();
            val = (String)entry2.getValue();
            parcel.writeString(key);
        }

        parcel.writeInt(items.size());
        ContentItem contentitem;
        // Each item takes six strings: key, value, label, description and url in the body, then
        // icon in the update clause; the reading constructor expects that same sequence.
        for(Iterator iterator2 = items.iterator(); iterator2.hasNext(); parcel.writeString(contentitem.getIcon())) {
            contentitem = (ContentItem)iterator2.next();
            parcel.writeString(contentitem.getKey());
            parcel.writeString(contentitem.getValue());
            parcel.writeString(contentitem.getLabel());
            parcel.writeString(contentitem.getDescription());
            parcel.writeString(contentitem.getUrl());
        }

    }

    private KikContentMessageParcelable(Parcel parcel)
    {
        // The collections are created before reading so the loops can fill them; an empty parcel
        // section with count 0 leaves them empty.
        items = new ArrayList();
        extras = new Hashtable();
        properties = new Hashtable();
        contentType = parcel.readString();
        contentBody = parcel.readString();
        contentUrl = parcel.readString();
        contentTitle = parcel.readString();
        int i = parcel.readInt();
        for(int j = 0; j < i; j++)
        {
            String s = parcel.readString();
            String s3 = parcel.readString();
            // Hashtable rejects null keys and values, so a pair written from a null string and
            // read back as null makes put throw NullPointerException.
            extras.put(s, s3);
        }

        int k = parcel.readInt();
        for(int l = 0; l < k; l++)
        {
            String s1 = parcel.readString();
            String s4 = parcel.readString();
            properties.put(s1, s4);
        }

        int i1 = parcel.readInt();
        for(int j1 = 0; j1 < i1; j1++)
        {
            String s2 = parcel.readString();
            String s5 = parcel.readString();
            String s6 = parcel.readString();
            String s7 = parcel.readString();
            String s8 = parcel.readString();
            String s9 = parcel.readString();
            // Key and value go to the ContentItem constructor and the other four strings are
            // applied through setters, matching the six-string layout written per item.
            ContentItem contentitem = new ContentItem(s2, s5);
            contentitem.setLabel(s6);
            contentitem.setDescription(s7);
            contentitem.setUrl(s8);
            contentitem.setIcon(s9);
            items.add(contentitem);
        }

    }

    /** The links of the items, in their order, as a ChatMessageItem takes them. */
    public final ArrayList getUrls() {
        ArrayList urls = new ArrayList();
        for (Object item : items) {
            // This collects each item's key rather than its url, because the ChatMessageItem
            // constructor stores each link as the key; for example, two items give a list of their
            // two keys, in list order.
            urls.add(((ContentItem) item).getKey());
        }
        return urls;
    }

    /**
     * The byte argument is ignored; this package-private overload only lets code in this package
     * reach the private Parcel constructor.
     */
    KikContentMessageParcelable(Parcel parcel, byte byte0)
    {
        this(parcel);
    }

    public KikContentMessageParcelable(ChatMessageItem chatmessageitem, String s)
    {
        items = new ArrayList();
        extras = new Hashtable();
        properties = new Hashtable();
        contentType = chatmessageitem.getKey();
        contentBody = chatmessageitem.getAppId();
        contentUrl = chatmessageitem.getRequiredVersion();
        contentTitle = s;
        // The message's links travel as items: the link as key, its platform (null for every device) as value.
        for (Object entry : chatmessageitem.getEntries()) {
            ContentEntry link = (ContentEntry) entry;
            items.add(new ContentItem(link.getPrimaryValue(), link.getSecondaryValue()));
        }
        // putAll into a Hashtable throws NullPointerException if any text entry or extra has a
        // null key or value.
        properties.putAll(chatmessageitem.getTextEntries());
        extras.putAll(chatmessageitem.getExtras());
    }
}
