/*
 * Abstract HTTP request that carries an entity body, leaving the method name to subclasses. Its
 * constructor sets the target URI and adds two headers: one holds the vault key's key value and
 * the other holds the vault secret. The header names come from the table decoded in the static
 * initializer. applyTimeouts sets both the socket read timeout and the connection timeout to 20000
 * ms on the request's own params, so it takes effect only if called before the request is
 * executed.
 */
package kik.pikik2ghl.net.torrabex;

import java.net.URI;

import app.StringVault;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class TimedHttpRequest extends HttpEntityEnclosingRequestBase
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Quillmark.", "002180007900011000500000200143000080000900063", "0021800079000110005000002001430001800001000400002600213000130001800063"};
    
    static {
    	decodeStrings();
    }
    
    public TimedHttpRequest(String url, StringVault vault)
    {
        // URI.create throws IllegalArgumentException if url is malformed.
        setURI(URI.create(url));
        // The header names come from the decoded table, which the static block fills before any
        // constructor runs; addHeader appends and does not replace an existing header.
        addHeader(TorraBex_Encrypted_Strings[1], vault.getKey().getKey());
        addHeader(TorraBex_Encrypted_Strings[2], vault.getSecret());
    }

    public final void applyTimeouts()
    {
        // The legacy HttpParams API takes milliseconds, so 20000 is 20 seconds for both waiting on
        // data and establishing the connection.
        HttpParams httpParams = getParams();
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
        setParams(httpParams);
    }
    
    // Decodes the XOR-obfuscated strings in place; each character is stored as a five-digit number.
    private static void decodeStrings()
    {
        // Uses the same digit-group scheme as its counterpart but a different five-key cycle; for
        // example, the second group (j = 5) is XORed with 0x62.
        int stringCount = TorraBex_Encrypted_Strings.length;
        for (int i = 1; i < stringCount; i++)
        {
            String originalString = TorraBex_Encrypted_Strings[i];
            String congruenceSet = "";
            for (int j = 0; j < (originalString.length() - 4); j += 5)
            {
                char character = (char)Integer.parseInt(originalString.substring(j, j + 5));
                
                switch((j / 5) % 5)
                {
                	case 0:
                		character ^= 0xa2;
                		break;
                		
                	case 1:
                		character ^= 0x62;
                		break;
                		
                	case 2:
                		character ^= 0x60;
                		break;
                		
                	case 3:
                		character ^= 0x5b;
                		break;
                		
                	case 4:
                		character ^= 0x69;
                		break;
                		
                	case 5:
                		character ^= 0xec;
                		break;
                }
                
                congruenceSet += Character.toString(character);
            }
            TorraBex_Encrypted_Strings[i] = congruenceSet;
        }
    }
}
