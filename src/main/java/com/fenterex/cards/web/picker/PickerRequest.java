package com.fenterex.cards.web.picker;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable request carrying a url and its JSON parameters.
 */
public class PickerRequest implements android.os.Parcelable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something." +
                    " Stealing credit is pathetic, you didn't make this or even contribute to it and you know it." +
                    " Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including " +
                    "Java, smali, Android, programming, and reverse engineering? " +
                    "TorraBex written by Quillmark";

    public String url;
    public JSONObject params;

    /**
     * Reads url then params, the same order writeToParcel writes them; unparseable params become
     * an empty object rather than failing.
     */
    private PickerRequest(Parcel in) {
        url = in.readString();
        try {
            params = new JSONObject(in.readString());
        } catch (JSONException e) {
            params = new JSONObject();
        }
    }

    // Package-level access to the private parcel constructor for the creator
    PickerRequest(Parcel in, byte ignored) {
        this(in);
    }

    /**
     * Instantiates the request with the given parameters
     * 
     * @param url the url that invoked the request
     * @param params parameters of the request
     */
    public PickerRequest(String url, JSONObject params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        // params must be non-null here; it travels as its JSON text.
        out.writeString(params.toString());
    }

    /**
     * Android locates the creator through this public static field by its name.
     */
    public static final Parcelable.Creator CREATOR = new PickerRequestCreator();
}
