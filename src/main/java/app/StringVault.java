package app;

import app.crypto2.TextUtils2;

import app.model.Coordinate;
import app.crypto.DataStore;
import app.crypto2.CryptoUtils;
public class StringVault {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    /**
     * The static block replaces entries 1 to 5 in place and leaves index 0 untouched. Entries 1 to
     * 4 are the store entry names and entry 5 is passed to deriveKey.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Hexwright.",
            "002070022200182001680001800226002160018600173000270020000205001670017300089002300019700183",
            "0020700222001820016800018002260021600186001730002700200002050016700173000890025200205001600019100000002270022200183",
            "00207002220018200168000180022600216001860017300027002000020500167001730008900249002230018200190000250023700193001820014700007002370022300160001670001800245",
            "00207002220018200168000180022600216001860017300027002000020500167001730008900233001930017800165000270021100220001780019100004002310020100170",
            "0022600197001440015800000001920015500186001910004500196001940017000254000670025300203001590018600014"
    };

    static {
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++){
            String content = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String ret = "";
            int xor;
            // Each character is a five-digit decimal group. The length-4 bound drops a shorter
            // trailing group, so a 90-digit entry yields 18 characters.
            for(int j = 0; j < content.length()-4; j+=5){
                char encryptedChar = (char) Integer.parseInt(content.substring(j, j + 5));

                // The mask index is the group number mod 5, so the mask sequence repeats every
                // five characters.
                switch((j / 5) % 5){
                    case 0: xor = 140;/*10001100*/break;
                    case 1: xor = 172;/*10101100*/break;
                    case 2: xor = 211;/*11010011*/break;
                    case 3: xor = 204;/*11001100*/break;
                    case 4: xor = 119;/*01110111*/break;
                    case 5: xor = 185;/*10111001*/break;
                    default: xor = 0;
                }
                // XOR with the same mask twice gives back the starting value, so this one step
                // reverses it.
                char decryptedChar = (char) (encryptedChar ^ xor);

                ret += Character.toString(decryptedChar);
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
        }
    }

    private Coordinate key;
    private String userName;
    private final String secret;
    private final String salt;

    /**
     * Returns null if the store is null or the key or user name entry is missing. A missing
     * password or verification entry still gives a vault, with a null secret or salt.
     */
    public static StringVault load(DataStore dataStore) {
        if (dataStore == null) {
            return null;
        }

        String keyString = dataStore.getValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        String userName = dataStore.getValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        String password = dataStore.getValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
        String verification = dataStore.getValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);

        if (keyString == null || userName == null) {
            return null;
        }

        return new StringVault(Coordinate.parse(keyString), userName, password, verification);
    }

    private StringVault(Coordinate key, String userName, String secret, String salt) {
        this.key = key;
        this.userName = userName;
        this.secret = secret;
        this.salt = salt;
    }

    /**
     * Uses entry 4, the same entry that exportCredentials fills with the hex root key and that
     * load reads back as the salt.
     */
    public static void writeEncoded(byte[] verification, DataStore dataStore) {
        dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TextUtils2.bytesToHex(verification));
    }

    /**
     * Both derivations use the same user name and entry 5, so only the password differs. Both run
     * before any store call, so a throw there leaves the store as it was.
     */
    public static void exportCredentials(Coordinate key, String userName, String password, String masterPassword, DataStore dataStore) {
        byte[] hashedPass = CryptoUtils.deriveKey(password, userName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        byte[] rootKey = CryptoUtils.deriveKey(masterPassword, userName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);

        // Matches load: key text, user name, hashed password read as secret, root key read as
        // salt. key.toString must be accepted by Coordinate.parse for load to rebuild the key.
        dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], key.toString());
        dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], userName);
        dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TextUtils2.bytesToHex(hashedPass));
        dataStore.hasSameValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TextUtils2.bytesToHex(rootKey));
    }

    /** The passkey (hex) that exportCredentials keeps as the secret for this password hash and name. */
    public static String deriveSecret(String password, String userName) {
        return TextUtils2.bytesToHex(CryptoUtils.deriveKey(password, userName, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]));
    }

    public final String getSalt() {
        return salt;
    }

    public final Coordinate getKey() {
        return key;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getSecret() {
        return secret;
    }
}
