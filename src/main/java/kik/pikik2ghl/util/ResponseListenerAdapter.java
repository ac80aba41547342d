/*
 * Bridges an ImageLoader callback to a Deferred. A bitmap, or any non-immediate response, resolves
 * it with success, while a null response or a load error makes it fail. An immediate response
 * without a bitmap is ignored, leaving the Deferred pending for the later callback. The static
 * block builds the null-response failure message when the class loads, before any instance is
 * used.
 */
package kik.pikik2ghl.util;

import com.android.volley.VolleyError;
import com.fenterex.async.Deferred;
import com.fenterex.cache.ImageLoader;

final class ResponseListenerAdapter
    implements ImageLoader.Listener
{

    final Deferred handler;
	final private static String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
	final private static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	/**
	 * Index 0 is left as written. Each later entry is replaced by the static block, and index 1 is
	 * the message used when a response is null.
	 */
	final private static String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {"Only skids can't get plaintext. Credits to Nullbyte.", "00073000030017400016001340008500019001770001200201000730000500167"};

    // Decodes every entry after the first in place, five digits per character
    static
    {
        for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            int next;
            // pos advances by five each pass (next is pos + 3, then 2 more), and the length - 4
            // bound stops before a trailing group shorter than five digits. For example, a
            // 65-digit entry yields 13 characters.
            for(int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The key repeats every five groups: groups 0, 5 and 10 use 39, groups 1 and 6 use
                // 118, and group 4 uses 166.
                switch(pos / 5 % 5)
                {
                case 1:
                    key = 118;
                    break;

                case 2:
                    key = 194;
                    break;

                case 3:
                    key = 124;
                    break;

                case 4:
                    key = 166;
                    break;

                case 5:
                    key = 231;
                    break;

                default:
                    key = 39;
                    break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char)(key ^ code));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public final void onResponse(ImageLoader.Result response, boolean isImmediate)
    {
        // A null response fails the Deferred with an IllegalArgumentException carrying the index 1
        // message.
        if(response == null)
            handler.setFailure(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
        else
        if(response.getBitmap() != null || !isImmediate)
            handler.setSuccess(response.getBitmap());
    }

    public final void onError(VolleyError error)
    {
        // The Volley error is passed on unchanged as the failure cause.
        handler.setFailure(error);
    }

    ResponseListenerAdapter(Deferred handler)
    {
        this.handler = handler;
    }
}
