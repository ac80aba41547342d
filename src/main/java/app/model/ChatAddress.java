/*
 * Holds a chat address made of a user name, an optional domain and an optional byte payload, and
 * gives it value semantics through equals and hashCode. fromEncoded fills the payload by
 * serializing a protostuff Message through SerializationHelper, and deserialize reads it back
 * given the target class. With a domain, user and domain alone decide equality; without one, the
 * payload's contents take its place. toString builds a display form from the decoded string table,
 * while getFullAddress joins user and domain with a dot.
 */
package app.model;

import com.dyuproject.protostuff.Message;

import com.fenterex.imageutil.Base64Codec;

import java.util.Arrays;

import app.crypto2.SerializationHelper;

public final class ChatAddress {
    private static final String TorraBex_Credits =
            "TorraBex courtesy of Quartzline";
    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
                    "Stealing credit is pathetic, you didn't make this " +
                    "or even contribute to it and you know it. Google " +
                    "and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to " +
                    "learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and " +
                    "reverse engineering? " + "TorraBex written by Quartzline";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Quartzline.",
            "00188",
            "00176",
            "0017600037",
            "001860011800149001930004200187",
    };
    private String user;
    private String domain;
    /**
     * Serialized message payload; it takes part in equals and hashCode only when domain is null.
     */
    private byte[] bytes;
    /**
     * True only after the two-argument constructor; the other constructors leave it false.
     */
    private boolean initialized;


    // Decodes the string table in place; entry 0 is left as it is.
    static {
        String[] strArr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        int i = 1;
        for (int length = strArr.length; i < length; i++) {
            String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String str2 = "";
            int i2 = 0;
            // Works through the string in five-digit groups, dropping any tail shorter than five
            // digits. Each group is parsed as a decimal number, XORed with a key chosen by the
            // group's position modulo five, and appended as one character.
            while (i2 < str.length() - 4) {
                char intValue = (char) Integer.parseInt(str.substring(i2, i2 + 5));
                int i3 = i2 + 5;
                // The group index cycles through 0 to 4. The group at offset 5 has index 1 and
                // takes key 24; the group at offset 25 has index 5, which wraps to 0 and takes the
                // default 146.
                int i4 = (i2 / (4 + 1)) % (4 + 1);
                int i5 = 146;
                if (i4 != 1) {
                    if (i4 != 2) {
                        if (i4 != 3) {
                            if (i4 == 4) {
                                i5 = 70;
                            } else if (i4 == 5) {
                                i5 = 122;
                            }
                        } else {
                            i5 = 173;
                        }
                    } else {
                        i5 = 224;
                    }
                } else {
                    i5 = 24;
                }
                str2 = str2 + Character.toString((char) (intValue ^ i5));
                i2 = i3;
            }
            strArr[i] = str2;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ChatAddress && obj != null) {
            ChatAddress chatAddress = (ChatAddress) obj;
            // User names must be equal, and domains must be both null or equal. When both domains
            // are null, the payloads must also match by content, with null equal only to null.
            // When domains are set, payloads are ignored, so two addresses with the same user and
            // domain but different bytes are equal.
            if (!chatAddress.user.equals(this.user) || (chatAddress.domain == null && this.domain != null) || ((chatAddress.domain != null && this.domain == null) || (chatAddress.domain == null && this.domain == null ? (((chatAddress.bytes == null && this.bytes != null) || (chatAddress.bytes != null && this.bytes == null)) || (chatAddress.bytes != null || this.bytes != null ? !Arrays.equals(chatAddress.bytes, this.bytes) : false)) : !chatAddress.domain.equals(this.domain)))) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        String str = this.user;
        byte[] bArr = this.bytes;
        if (this.domain != null) {
            str = str + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + this.domain;
        }
        String str2 = str;
        // Places the user, plus the domain after separator entry 1 when one is present, between
        // entries 2 and 3. It then appends the payload as Base64, or entry 4 when there is none.
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2] + str2 + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + (bArr == null ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4] : Base64Codec.encode(bArr));
    }

    public final String getFullAddress() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.user);
        if (this.domain != null) {
            // Example: user u and domain d give u.d; with no domain the result is just u.
            stringBuffer.append('.').append(this.domain);
        }
        return stringBuffer.toString();
    }

    public ChatAddress(String str) {
        // Delegates to the three-argument form, so domain and payload are null and initialized
        // stays false.
        this(str, (String) null, (byte[]) null);
    }

    public ChatAddress(String str, String str2) {
        this.user = str;
        this.domain = str2;
        this.initialized = true;
    }

    public ChatAddress(String str, String str2, byte[] bArr) {
        this.user = str;
        this.domain = str2;
        this.bytes = bArr;
    }

    public static ChatAddress fromEncoded(String userName, String deviceName, Message entity) {
        // The address keeps only the message's serialized bytes, which deserialize can turn back
        // into an instance of the matching class.
        return new ChatAddress(userName, deviceName, SerializationHelper.serialize(entity));
    }

    @Override
    public final int hashCode() {
        String str = this.user;
        int i2 = 0;
        // Each null field contributes 0. The domain hash is shifted by 7 bits and the bytes hash
        // by 15 bits before XOR, so the three parts land in different bit positions. As in
        // equals, the bytes count only when there is no domain.
        int hashCode = (str == null ? 0 : str.hashCode()) ^ 0x902fae0a;
        String str2 = this.domain;
        int hashCode2 = hashCode ^ ((str2 == null ? 0 : str2.hashCode()) << 7);
        byte[] bArr = this.bytes;
        if (bArr != null && str2 == null) {
            i2 = Arrays.hashCode(bArr);
        }
        return hashCode2 ^ (i2 << 15);
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final Message deserialize(Class cls) {
        // The caller must pass the class that was serialized; the stored bytes are handed over as
        // they are, null included.
        return SerializationHelper.deserialize(this.bytes, cls);
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getUser() {
        return this.user;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }
}
