/*
 * Handles a matched route by reading a token from the query parameters, splitting it at the first
 * separator, and passing the leading part, the path parameters and the whole token to
 * SessionResponseParser.parse. A missing separator or a null parse result ends the activity with
 * an error message. Otherwise the parsed item and the activity go to ShareHelper.buildShareChain.
 * The parameter key, separator and error text come from a string table that the static initializer
 * rewrites once when the class loads.
 */
package kik.pikik2ghl.chat.activity;

import kik.app.model.chat.ChatMessageItem;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

import app.auth.session.SessionResponseParser;
import kik.pikik2ghl.app.cache.ShareHelper;

final class LandingResultHandler extends RoutePattern {

    /**
     * The owning activity is both where errors are reported and the context given to the share
     * chain.
     */
    final KikApiLandingActivity activity;

    @Override
	public final void onMatch(Map params, Map pathParams) {
        // The params map must hold a String under this key; a missing key leaves inputToken null,
        // so the indexOf call below throws.
        String inputToken = (String) params.get(TorraBex_Encrypted_Strings[1]);
        int separatorIndex = inputToken.indexOf(TorraBex_Encrypted_Strings[2]);

        // Rejecting a token with no separator here keeps substring from receiving a negative end
        // index.
        if (separatorIndex < 0) {
            KikApiLandingActivity.showErrorAndFinish(activity, TorraBex_Encrypted_Strings[3]);
            return;
        }

        // If the separator sits at index 8, characters 0 to 7 are parsed, while the full token
        // still goes in as the third argument.
        ChatMessageItem result = SessionResponseParser.parse(inputToken.substring(0, separatorIndex), pathParams, inputToken);

        // Both failure paths show the same message, so the user cannot tell them apart.
        if (result == null) {
            KikApiLandingActivity.showErrorAndFinish(activity, TorraBex_Encrypted_Strings[3]);
            return;
        }

        ShareHelper.buildShareChain(result, activity);
    }

    LandingResultHandler(final KikApiLandingActivity activity, final String s) {
        // The pattern is passed to RoutePattern, which decides when onMatch runs.
        super(s);
        this.activity = activity;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Quillmark";

    private static final String[] TorraBex_Encrypted_Strings;

    static {
        TorraBex_Encrypted_Strings = new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.",
            "00072002370018100192001710009300248001620021100181",
            "00007",
            "001130022600177001920017000081002320023100243001630007300249001620021000178"};
        
        // Decodes every entry after the first: five-digit groups, each XORed with a key chosen by the group's position.
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String text = TorraBex_Encrypted_Strings[i];
            String decrypted = "";
            
            int encChar;
            
            // With the bound at length minus 4, j + 5 never passes the end, so a trailing run of
            // fewer than five digits is dropped.
            for(int j = 0; j < text.length() - 4; j += 5) {
                char encodedChar = (char) Integer.parseInt(text.substring(j, j + 5));
                // The key cycles with the group index: group 0 uses 56, groups 1 to 4 use 140,
                // 199, 161 and 198, and group 5 wraps back to 56.
                switch((j / 5) % 5) {
                    case 1:
                        encChar = (char)140;
                        break;
                    case 2:
                        encChar = (char)199;
                        break;
                    case 3:
                        encChar = (char)161;
                        break;
                    case 4:
                        encChar = (char)198;
                        break;
                    case 5:
                        encChar = (char)159;
                        break;
                    default:
                        encChar = (char)56;
                        break;
                }
                
                decrypted += Character.toString((char) (encodedChar ^ encChar));
            }
            
            // The entry is overwritten in place, so onMatch reads the same indices after decoding.
            TorraBex_Encrypted_Strings[i] = decrypted;
        }
    }

}
