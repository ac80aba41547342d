package app.crypto;

import java.net.URL;
import java.security.interfaces.RSAPrivateKey;
import java.util.Map;

public interface Connector {

    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    URL getUrl();

    /**
     * Only RSA private keys can be returned.
     */
    RSAPrivateKey getPrivateKey();
    
    /**
     * Declared to throw Exception, so every caller must catch or propagate it. Implementations may
     * declare fewer exceptions.
     */
    String signRequest(Map headers, String method, byte[] body) throws Exception;
    
    String requestToken(Map params, String body) throws Exception;
    
    void connect();

}
