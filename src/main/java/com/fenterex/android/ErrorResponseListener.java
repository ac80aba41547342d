/*
 * Handles a failed network request for a RemoteConfigStore: it records one of two metrics events
 * depending on whether the failure was a timeout, then fails the Deferred it was built with. Event
 * names and the failure message come from a string table decoded once in the static initializer,
 * before any callback can run.
 */
package com.fenterex.android;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;
import com.fenterex.async.Deferred;

final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Timeouts and all other VolleyErrors are counted under separate event names, table
        // entries 1 and 3.
        if(error instanceof TimeoutError) {
            this.owner.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[1]).send();
        } else {
            this.owner.metrics.event(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[3]).send();
        }

        // Both branches end here: the Deferred is failed with a new Exception carrying entry 2,
        // and the VolleyError itself is not passed on.
        this.errorCallback.setFailure(new Exception(TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather[2]));
    }

    ErrorResponseListener(RemoteConfigStore owner, Deferred errorCallback) {
        super();
        this.owner = owner;
        this.errorCallback = errorCallback;
    }

    final RemoteConfigStore owner;
    final Deferred errorCallback;

    /**
     * Entry 0 keeps its literal text; the static initializer replaces entries 1 onward with
     * decoded strings.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather;
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;

    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
        TorraBex_Credits = "TorraBex courtesy of Quillfeather";
        String[] strings = new String[]{"Only skids can\'t get plaintext. Credits to Quillfeather.", "00217001120020500109000110020100112002160011200069002280009700215001180006900173000830020900107000700023600097001580009200089002550012200204", "0020000103002040011800089001730010300219001040009400232001020020200112000690023400053002090010700011002530011600204001060006600227001140015800088000040020700053002020012400088002490005300218001240007700228001230021500109000660022600123001580012700066002250011200144", "0021700112002050010900011002010011200216001120006900228000970021500118000690017300071002190010400094002320010200202000570011000255001030020900107"};

        // Decodes every entry after the first in place: five-digit codes XORed with a position-based key.
        int index;
        for(index = 1; index < strings.length; ++index) {
            String encoded = strings[index];
            String decoded = "";
            int pos = 0;
            // Each character is five digits: pos gains 2 here and 3 at the loop end, and the bound
            // length - 4 keeps substring(pos, pos + 5) in range.
            for(decoded = ""; pos < encoded.length() - 4; pos = pos + 1 + 1) {
                int code = Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles every five characters by index pos / 5: index 0 uses 141, index 1
                // uses 21, and at pos 25 (25 / 5) % 5 = 0 gives 141 again.
                switch((pos / 5) % 5) {
                    case 1: {
                        key = 21;
                        break;
                    }
                    case 2: {
                        key = 190;
                        break;
                    }
                    case 3: {
                        key = 25;
                        break;
                    }
                    case 4: {
                        key = 43;
                        break;
                    }
                    case 5: {
                        key = 47;
                        break;
                    }
                    default: {
                        key = 141;
                    }
                }

                // The parsed number is cast to char before the XOR, keeping only its low 16 bits.
                decoded = decoded + Character.toString(((char)(((char)code) ^ key)));
                pos += 3;
            }

            strings[index] = decoded;
        }

        TorraBex_Encrypted_Strings_Courtesy_of_Quillfeather = strings;
    }
}
