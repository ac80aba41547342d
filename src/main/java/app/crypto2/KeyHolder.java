package app.crypto2;

import app.model.ByteHolder;
import app.model.Label;
import app.crypto.DataStore;

/**
 * <p>
 * The type Key holder.
 * </p>
 */
public final class KeyHolder {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibbler";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibbler";

    /**
     * The constant instance.
     */
    private static KeyHolder instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static KeyHolder getInstance() {
        // Created on the first call and kept; every later call returns that same object.
        if (instance == null) {
            instance = new KeyHolder();
        }
        return instance;
    }

    /**
     * The Key.
     */
    private DataStore key;

    /**
     * Gets encoded key.
     *
     * @param object the object
     * @return the encoded key
     */
    public final byte[] getEncodedKey(ByteHolder object) {
        // Non-Label holders are returned as they are, even if their data is null. A null object
        // throws NullPointerException here.
        if (!(object instanceof Label)) {
            return object.getData();
        }

        // if label is raw bytes, return that, else pull from security store
        if (object.getData() != null) {
            return object.getData();
        } else if (((Label) object).getText() != null) {
            // Reached only when the Label has no data but has text. setKey must have been called
            // first, or this throws NullPointerException.
            return this.key.loadBytes(((Label) object).getText());
        }
        // A Label with neither data nor text gives null, so callers must check.
        return null;
    }

    /**
     * Instantiates a new Key holder.
     */
    private KeyHolder() {
    }

    /**
     * Sets key.
     *
     * @param key the key
     */
    public final void setKey(DataStore key) {
        this.key = key;
    }

    /**
     * Check if the key store contains a key with the specified alias.
     * @param label the label with the alias name.
     * @return true if the key exists in the key store, otherwise false.
     */
    public final boolean matches(Label label) {
        // Needs setKey first. A null label throws NullPointerException.
        return this.key.existsKey(label.getText());
    }
}
