/*
 * Wraps a Bundle of fragment arguments behind typed get and put methods for subclasses declared
 * inside a Fragment class. A static block decodes a string table once, and index one of that table
 * is the key under which the enclosing Fragment's canonical name is stored. The constructor and
 * setBundle both write that name, so the bundle carries it after either call. getBundle hands out
 * the live Bundle.
 */
package kik.pikik2ghl.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class FragmentArgsBase {
    /**
     * Entry zero stays as written; every later entry is replaced in place by the static block
     * before any constructor reads index one.
     */
    private final static String[] ENCRYPTED_STRINGS = new String[]{
            "Only skids can't get plaintext. Credits to Quillmaker.",
            "0007400239001840018200184000720023700186002430025000070002380019100182001890008500239001910018200142000830023100180002450017300079002420014500237001660006900234001820018200142000830023100180002450017300079002420014400244001690008200245"
        };
    // decodes every entry after the first in place
    static {
        // Starting at one leaves entry zero untouched.
        for(int i=1; i<ENCRYPTED_STRINGS.length; ++i){
            int keyType;
            String string = ENCRYPTED_STRINGS[i];
            String stringDecryptSoFar = "";
            // each group of five digits encodes one character
            for (int charStart = 0; charStart < string.length() - 4; charStart += 5) {
                // The loop bound keeps charStart + 5 within the string, so a trailing group of
                // fewer than five digits is skipped.
                int charToUse = Integer.parseInt(string.substring(charStart, charStart + 5));
                // The group index modulo 5 picks the key, cycling 33, 134, 211, 152, 200; for
                // example charStart 35 is group 7, 7 % 5 = 2, key 211.
                switch (charStart / 5 % 5) {
                    case 5:
                        keyType = 58;
                        break;
                    case 4:
                        keyType = 200;
                        break;
                    case 3:
                        keyType = 152;
                        break;
                    case 2:
                        keyType = 211;
                        break;
                    case 1:
                        keyType = 134;
                        break;
                    default:
                        keyType = 33;
                }
                // The parsed group is XORed with its key, and the low 16 bits become one
                // character.
                stringDecryptSoFar += Character.toString((char) (keyType ^ charToUse));
            }
            ENCRYPTED_STRINGS[i] = stringDecryptSoFar;
        }
    }
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmaker";

    /**
     * Starts empty until setBundle replaces it; puts made afterwards land in whatever Bundle was
     * passed in.
     */
    private Bundle bundle = new Bundle();

    /**
     * getEnclosingClass is null for a top-level class, so isAssignableFrom throws
     * NullPointerException there; a class nested in a non-Fragment gets IllegalArgumentException.
     */
    protected FragmentArgsBase() {
        if(!Fragment.class.isAssignableFrom(this.getClass().getEnclosingClass()))
            throw new IllegalArgumentException();
        this.putString2(ENCRYPTED_STRINGS[1], this.getOwnerName());
    }

    /**
     * A null args becomes a new empty Bundle, and the owner-name entry is written again,
     * overwriting any value args held under that key.
     */
    public final void setBundle(Bundle args) {
        this.bundle = args != null ? args : new Bundle();
        this.putString2(ENCRYPTED_STRINGS[1], this.getOwnerName());
    }

    /**
     * For a nested class a.b.ChatFragment.Args this gives a.b.ChatFragment.
     */
    private String getOwnerName() {
        return this.getClass().getEnclosingClass().getCanonicalName();
    }

    /* ----------------------------- typed accessors for the bundle  ------------------------------- */

    protected final void putByteArray(final String key, final byte[] value) {
        bundle.putByteArray(key, value);
    }
    /**
     * An absent key yields false, boxed.
     */
    public final Boolean getBoolean2(final String key) {
        return bundle.getBoolean(key);
    }
    /**
     * Unlike getBoolean2, an absent key yields true.
     */
    protected final Boolean getBooleanDefaultTrue(final String key) {
        return bundle.getBoolean(key, true);
    }
    protected final void putBoolean(final String key, final boolean value) {
        bundle.putBoolean(key, value);
    }
    public final Serializable getSerializable(final String key) {
        return bundle.getSerializable(key);
    }
    protected final void putSerializable(final String key, final Serializable serializable) {
        bundle.putSerializable(key, serializable);
    }


    protected final Parcelable getParcelable(final String key) {
        return bundle.getParcelable(key);
    }
    protected final void putParcelable(final String key, final Parcelable value) {
        bundle.putParcelable(key, value);
    }

    public final String getString2(final String key) {
        return bundle.getString(key);
    }
    protected final void putString2(final String key, final String value) {
        bundle.putString(key, value);
    }
    public final ArrayList<String> getStringArrayList(final String key){
        return bundle.getStringArrayList(key);
    }
    public final void putStringArrayList(final String key, final ArrayList<String> value){
        bundle.putStringArrayList(key, value);
    }

    /**
     * def is returned only when the key is absent.
     */
    public final int getInt2(final String key, final int def) {
        return bundle.getInt(key, def);
    }
    protected final void putInt(final String key, final int value) {
        bundle.putInt(key, value);
    }

    /**
     * Returns -1 when the key is absent.
     */
    protected final long getLong(final String key) {
        return bundle.getLong(key, -1);
    }
    protected final void putLong(final String key, final long value) {
        bundle.putLong(key, value);
    }

    public final Bundle getBundle() {
        return bundle;
    }
}
