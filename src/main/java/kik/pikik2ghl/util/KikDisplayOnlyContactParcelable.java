package kik.pikik2ghl.util;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Setting;

/**
 * Writes a display-only member into a Parcel: name, picture URL, verified (as a byte).
 * ParcelCreator reads it back as a Setting.
 */
public class KikDisplayOnlyContactParcelable implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    private final Setting member;

    public KikDisplayOnlyContactParcelable(Setting member) {
        this.member = member;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member.getLabel());
        dest.writeString(member.getValue());
        dest.writeByte((byte) (member.isEnabled() ? 1 : 0));
    }
}
