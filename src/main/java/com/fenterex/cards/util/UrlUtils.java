package com.fenterex.cards.util;

import android.net.Uri;

import com.fenterex.cards.web.CardWebView;

/**
 * Static URL helpers. Host checks compare only the last two host labels against TRUSTED_HOSTS.
 */
public final class UrlUtils
{
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    
    private static final String[] TorraBex_Encrypted_Strings;
    private static final String TRUSTED_HOSTS[];

    public UrlUtils()
    {
    }

    public static boolean isTrustedHost(String url)
    {
    	boolean flag;
        // Null, unparseable or host-less input counts as not listed.
        if(url == null)
        {
            flag = false;
        } else
        {
            Uri uri = Uri.parse(url);
            if(uri != null && uri.getHost() != null)
            {
                String host = uri.getHost();
                // reduce the host to its last two labels
                int dot = host.indexOf('.');
                // Example: for "a.b.c.d", start ends at 4 and host becomes "c.d". A host with no
                // dot or one dot is left unchanged.
                int lastDot = host.lastIndexOf('.');
                int start = 0;
                for(; dot < lastDot; dot = host.indexOf('.', start))
                    start = dot + 1;
                if(start > 0)
                    host = host.substring(start);
                String hosts[] = TRUSTED_HOSTS;
                for(String trusted : hosts)
                {
                    // The match is exact and case-sensitive, with no wildcard or suffix matching.
                    if(trusted.equals(host))
                        return true;
                }

                return false;
            } else
            {
                flag = false;
            }
        }
        return flag;
    }

    public static String normalizeScheme(String url)
    {
        if(url != null)
        {
            // The prefix test is on lowercase text, but the kept tail comes from the original url,
            // so its case is preserved.
            String lower = url.toLowerCase();
            if(lower.startsWith(TorraBex_Encrypted_Strings[5]) || lower.startsWith(TorraBex_Encrypted_Strings[6]))
            {
                String prefix = TorraBex_Encrypted_Strings[7];
                // The first four characters are always dropped, whichever of the two prefixes
                // matched.
                String result = prefix + url.substring(4, url.length());
                return result;
            }
        }
        return url;
    }

    /**
     * Returns false when either input is null or when normalization yields null.
     */
    public static boolean isSameHost(String first, String second)
    {
        if(first != null && second != null)
        {
            String normalizedFirst;
            normalizedFirst = normalizeScheme(CardWebView.normalizeKeepScheme(first));
            String normalizedSecond = normalizeScheme(CardWebView.normalizeKeepScheme(second));
            if(normalizedFirst != null && normalizedFirst.equals(normalizedSecond))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSpecialScheme(String url)
    {
        if(url != null) {
            String lower = url.toLowerCase();
            // Uses the same two prefixes as normalizeScheme. Keep both in step if the table
            // changes.
            if(lower.startsWith(TorraBex_Encrypted_Strings[5]) || lower.startsWith(TorraBex_Encrypted_Strings[6]))
            {
                return true;
            }
        }
        return false;
    }

    public static String encodeHost(String url)
    {
        return CardWebView.normalizeBare(url);
    }

    public static String encodeLabel(String url)
    {
        return CardWebView.normalizeKeepScheme(url);
    }
    
    // decodes the encoded strings in place
    static
    {
    	String str1 = ""; char ch; //decoded text, current encoded character
        int dKey[] = {
        		215	/*default*/,
        		210	/*1*/,
        		 91	/*2*/,
        		131	/*3*/,
        		 55	/*4*/,
        		 29	/*5*/
        };
    	
    	String TorraBex_Credits = "Only skids can't get plaintext. Credits to Corvane.";
    	
        TorraBex_Encrypted_Strings = new String[] { TorraBex_Credits, "00188001870004800173000840018400191", "001800019000050002320006700191001870004000173000840018400191", "001810018300047002260008400187001870004800173000840018400191", "001800019000048001730009000175", "0018000179000410023100013", "001800017900041002310006800237", "00191001660004700243" };
        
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
    	
    	// This must run after the decode loop, or TRUSTED_HOSTS would hold encoded text.
    	TRUSTED_HOSTS = (new String[] {
            TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2], TorraBex_Encrypted_Strings[3], TorraBex_Encrypted_Strings[4]
        });
    }
}
