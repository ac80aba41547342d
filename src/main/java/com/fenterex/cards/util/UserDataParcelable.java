/*
 * Holds a main text with an optional sub text and two URLs, and moves them across Parcels and into
 * JSON. The three-argument constructor builds both URLs from one base by appending two decoded
 * suffixes. The static initializer decodes those suffixes and the JSON keys and then sets CREATOR,
 * so parceling works only after class init has run.
 */
package com.fenterex.cards.util;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataParcelable implements Parcelable{
	
	public String mainText;
    public String subText;
    public String fullUrl;
    public String thumbUrl;
	
	/**
	 * After this call toJson writes only the main text key.
	 */
	public final void clearOptionalFields() {
        subText = null;
        fullUrl = null;
        thumbUrl = null;
    }
	
	private UserDataParcelable(String t, String s, String f, String thu) {
        mainText = t;
        subText = s;
        fullUrl = f;
        thumbUrl = thu;
    }
	
	public UserDataParcelable(String t, String s, String u) {
        // With base u, fullUrl becomes u plus entry 1 and thumbUrl becomes u plus entry 2; a null
        // base leaves both null.
        this(t, s, u != null ? u + TorraBex_Encrypted_Strings[1] : null,
                u != null ? u + TorraBex_Encrypted_Strings[2] : null);
    }
	
	private static final String[] TorraBex_Encrypted_Strings;
    public static final Parcelable.Creator CREATOR;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field.
     */
    private UserDataParcelable(Parcel parcel)
    {
        mainText = parcel.readString();
        subText = parcel.readString();
        fullUrl = parcel.readString();
        thumbUrl = parcel.readString();
    }

    UserDataParcelable(Parcel parcel, byte marker)
    {
        this(parcel);
    }
    
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(mainText);
        dest.writeString(subText);
        dest.writeString(fullUrl);
        dest.writeString(thumbUrl);
        
	}

    public static JSONObject toJson(UserDataParcelable parcelable)
            throws JSONException
    {
        // If any optional field is set, the main and sub text are written, and both URLs only when
        // both are present; otherwise both URL keys become JSONObject.NULL, so they appear as
        // explicit nulls.
        if(parcelable.fullUrl != null || parcelable.subText != null || parcelable.thumbUrl != null)
        {
            JSONObject json = new JSONObject();
            // put returns the same object, so json1 is json; a null subText leaves that key
            // absent, because org.json's put with a null value stores nothing.
            JSONObject json1 = json.put(TorraBex_Encrypted_Strings[3], parcelable.mainText).put(TorraBex_Encrypted_Strings[4], parcelable.subText);
            if(parcelable.fullUrl != null && parcelable.thumbUrl != null)
            {
                json1.put(TorraBex_Encrypted_Strings[5], parcelable.fullUrl).put(TorraBex_Encrypted_Strings[6], parcelable.thumbUrl);
            } else
            {
                json1.put(TorraBex_Encrypted_Strings[5], JSONObject.NULL);
                json1.put(TorraBex_Encrypted_Strings[6], JSONObject.NULL);
            }
            return json1;
        } else
        {
            // When all optional fields are null, the object has the main text key alone.
            return (new JSONObject()).put(TorraBex_Encrypted_Strings[3], parcelable.mainText);
        }
    }

	
	// decodes the encoded strings in place
	static
	{
		String str1 = ""; char ch; //decoded text, current encoded character
	    int dKey[] = {
	    		170	/*default*/,
	    		 20	/*1*/,
	    		115	/*2*/,
	    		 72	/*3*/,
	    		126	/*4*/,
	    		 46	/*5*/
	    };
		
		String TorraBex_Credits = "Only skids can't get plaintext. Credits to Corvane.";
		
	    TorraBex_Encrypted_Strings = new String[] {TorraBex_Credits, "001330012300001000330002500132001260000300047", "00133000960002700061000190020000058000250005600025", "0022300103000220005800016002030012100022", "0020600125000000005600018002030010900061000410001900207", "002180012500016", "002220012400006000370002800196001170002600036" };
	    
	    for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
	    {
	    	for (int j = 0; j < TorraBex_Encrypted_Strings[i].length()-4; j+=5) {
	    		
	    		ch = (char) Integer.parseInt(TorraBex_Encrypted_Strings[i].substring(j, j+5));
				int index = (j/5)%5; //key index
				
				switch (index) {
				case 0:
					str1 += Character.toString((char)(dKey[index] ^ ch)); break;
				default:
					str1 += Character.toString((char)(dKey[index] ^ ch)); break;
				}
	    	}
	    	TorraBex_Encrypted_Strings[i] = str1; str1 = "";

	    }

	    
        // CREATOR is set last, after the keys and suffixes are decoded.
        CREATOR = new UserDataCreator();
	}
	
	@Override
	public int describeContents() {
		// 0 means the contents include no file descriptors.
		return 0;
	}
	
}
