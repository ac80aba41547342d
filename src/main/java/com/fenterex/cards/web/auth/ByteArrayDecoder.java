package com.fenterex.cards.web.auth;

import com.fenterex.imageutil.Base64;
import com.fenterex.async.Transformer;
import com.common.logging.Logger2;

import java.io.IOException;

import kik.pikik2ghl.util.DeviceUtils;

/**
 * Turns a byte array result into a string by Base64 encoding, for use as an async transform step.
 */
final class ByteArrayDecoder implements Transformer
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

    final AuthPlugin plugin;

    static
    {
        STRINGS = new String[]{"Only skids can't get plaintext. Credits to Ferncastle.",
                ""};


        // Decode the string table: five-digit groups XORed with a rotating key
        int r = 28;
        // Same table scheme as the other classes but with its own five-value key. Entry 0 is never
        // decoded.
        for(int s = 1; s < STRINGS.length; s++)
        {
            String str = STRINGS[s];
            String d = "";
            for(int i = 0; i < str.length() - 4; i += 5)
            {
                int n = Integer.parseInt(str.substring(i, i + 5));
                switch((int)(i / 5 % 5))
                {
                    case 0:
                        r = 28;
                        break;
                    case 1:
                        r = 150;
                        break;
                    case 2:
                        r = 98;
                        break;
                    case 3:
                        r = 48;
                        break;
                    case 4:
                        r = 66;
                        break;
                    case 5:
                        r = 167;
                        break;
                }

                d += Character.toString((char)(((char)n) ^ r));
            }

            STRINGS[s] = d;
        }
    }

    /**
     * The card's stored public key (its encoded bytes, as EcKeyGenerator keeps and returns them) as
     * Base64 text: the anonymous id the page gets and the signed request carries. Decoding those
     * bytes as Base64 failed on every key.
     */
    private static String decodeBytes(byte[] data)
    {
        return Base64.encodeBytes(data);
    }


    ByteArrayDecoder(AuthPlugin plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public final Object transform(Object input)
    {
        // Throws ClassCastException if the input is not a byte[].
        return decodeBytes((byte[]) input);
    }
}
