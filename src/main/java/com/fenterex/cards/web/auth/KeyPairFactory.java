/*
 * Creates RSA-style key pairs for the auth classes through the JDK's KeyPairGenerator, at a fixed
 * size of 2048 bits. The algorithm name is STRINGS[1], which the static block derives once at
 * class load with the same five-digit XOR scheme as AuthSubmitCallback but with its own key cycle.
 * generateKeyPair is static and keeps no state, so each call builds a new generator and a new
 * pair.
 */
package com.fenterex.cards.web.auth;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

public final class KeyPairFactory
{
    private static final String CREDITS = "TorraBex courtesy of Ferncastle";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. " +
                                         "Stealing credit is pathetic, you didn't make this or " +
                                         "even contribute to it and you know it. Google and " +
                                         "DuckDuckGo are amazing tools for searching. Did you " +
                                         "know both of those have tons of links to learning " +
                                         "material for almost any topic imaginable including " +
                                         "Java, smali, Android, programming, and reverse " +
                                         "engineering? TorraBex written by Ferncastle";

    private static final String[] STRINGS;

    static
    {
        String encoded = "001150022600205";
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Ferncastle.",
                encoded};


        // Decode the string table: five-digit groups XORed with a rotating key
        int r = 33;
        // Only index 1 is rebuilt here, and index 0 stays as written.
        for(int s = 1; s < STRINGS.length; s++)
        {
            String str = STRINGS[s];
            String d = "";
            for(int i = 0; i < str.length() - 4; i += 5)
            {
                int n = Integer.parseInt(str.substring(i, i + 5));
                int a = i;
                // Keys cycle by group position: 33, 177, 140, 234, 102, then repeat from 33 at
                // group 5.
                switch((int)(a / 5 % 5))
                {
                    case 0:
                        r = 33;
                        break;
                    case 1:
                        r = 177;
                        break;
                    case 2:
                        r = 140;
                        break;
                    case 3:
                        r = 234;
                        break;
                    case 4:
                        r = 102;
                        break;
                    case 5:
                        r = 154;
                        break;
                }

                // Casting the five-digit number to char keeps its low 16 bits before the XOR with
                // the current key.
                d += Character.toString((char)(((char)n) ^ r));
            }

            STRINGS[s] = d;
        }
    }

    public static KeyPair generateKeyPair()
    {
        KeyPairGenerator keyGen = null;
        try
        {
            keyGen = KeyPairGenerator.getInstance(STRINGS[1]);
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // initialize(int) sets the key size in bits and uses the provider's default source of
        // randomness.
        keyGen.initialize(2048);
        // A new pair is generated on every call; nothing is cached between calls.
        return keyGen.genKeyPair();
    }
}
