package kik.pikik2ghl.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.model.Article;

/**
 * Reads what KikDisplayOnlyGroupParcelable writes: title, description, url, author, then the
 * members. The join token does not travel.
 */
final class KikDisplayOnlyGroupCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        String title = source.readString();
        String description = source.readString();
        String url = source.readString();
        String author = source.readString();
        ArrayList items = new ArrayList();
        source.readTypedList(items, KikDisplayOnlyContactParcelable.CREATOR);
        return new KikDisplayOnlyGroupParcelable(new Article(title, description, url, author, null, items));
    }

    @Override
    public final Object[] newArray(int size) {
        return new KikDisplayOnlyGroupParcelable[size];
    }
}
