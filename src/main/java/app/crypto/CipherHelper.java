package app.crypto;

import com.fenterex.async.Deferred;

import java.util.List;

public interface CipherHelper {

    /**
     * Interface constants are implicitly public static final, so a class implementing two of these
     * interfaces must qualify this name or the reference is ambiguous.
     */
    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    /**
     * Every method except close hands back a Deferred rather than a direct result.
     */
    Deferred decryptData(String alias, String algorithm, byte[] data);
    Deferred encodeAll(List data);
    Deferred verify(String alias, String algorithm);
    
	Deferred encryptData(String alias, String algorithm, byte[] data);
    Deferred sign(List data);
    Deferred reset();
    Deferred decode(String data);
    Deferred lookup(String phoneNumber);
    Deferred getVersion();
    
    Deferred init();
	void close();
	
}
