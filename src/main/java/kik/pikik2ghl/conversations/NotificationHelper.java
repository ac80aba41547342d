/*
 * Builds notification and title text for conversations, checks whether a package is installed, and
 * reads a stored id from preferences. The table of encoded strings is decoded once, in place, by
 * the static initializer when the class loads, and every method reads its separators, suffixes,
 * tags, keys and package name from that table. buildNotificationText picks a picture notice, a
 * message notice or the sender's name; joinItemNames builds a short list from describeItem
 * results.
 */
package kik.pikik2ghl.conversations;

import app.model.EntryCache;

import kik.app.model.chat.ChatMessageItem;

import kik.pikik2ghl.util.UserNames;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;


import app.model.Contact;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.MediaStrings;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;

public final class NotificationHelper
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";

    private final static String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Quillmoth.",
            "00236002090018500194000190022600220002520014300016002350021500160",// Preference key
            "00183", // Default stored id, parsed as hex
            "",// Empty String
            "0017100152",// Separator after each name
            "001690015000252",// Suffix for shortened text
            "002280021500191001940002000238002110025200137000070024300150001770014100018002260020200179",// Tag shown as picture message
            "00228002150019100194000200023800211002520013700007002430015000181001410001900235002210016000149",// Tag shown as picture message
            "00228002150019100194000240023200215001810012800026001690021700188001360001300232002090018200194000080022600217001600014100029002350022100252001410001500247" // Package name checked by isPackageInstalled
    };

    // Decodes every entry after the first: five-digit groups XOR-ed with a key chosen by group position.
    static
    {
        String encrypted = "";
        int enc_length = 0;
        char key = 0;

        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            encrypted = TorraBex_Encrypted_Strings[i];
            // The slot is emptied first because decoded characters are appended to it one at a
            // time.
            TorraBex_Encrypted_Strings[i] = "";
            for (int i1 = 0;
                    i1 < encrypted.length() - 4;
                    i1 += 5) {
                enc_length = Integer.parseInt(encrypted.substring(i1,i1 + 5));
                // The group index modulo five picks the key, so groups 0 and 5 both use 135 and
                // group 6 uses 184.
                switch(  i1 / 5 % 5)
                {
                    case 0: key = 135; break;
                    case 1: key = 184; break;
                    case 2: key = 210; break;
                    case 3: key = 236; break;
                    case 4: key = 127; break;
                    case 5: key = 225; break;
                }
                TorraBex_Encrypted_Strings[i] += Character.toString((char) (enc_length ^ key));
            }
        }
    }

    public static boolean isPackageInstalled(Context context)
    {
        if (context == null){
            return false;
        }

        try{
            // getPackageInfo throws when the package is missing, and any exception it throws is
            // reported as not installed.
            context.getPackageManager().getPackageInfo(TorraBex_Encrypted_Strings[8], 0);
        } catch (Exception ignored) {
            return false;
        }

        return true;
    }

    public static String buildNotificationText(Candidate candidate, Context context)
    {
        boolean photoModelExists = false;
        String multipartName = TorraBex_Encrypted_Strings[3];
        int lastSpace  = -1;

        ChatMessageItem userMessage = (ChatMessageItem) ConversationFilter.toItem(candidate, 8);
        if( userMessage != null && ( TorraBex_Encrypted_Strings[6].equals( userMessage.getTag() ) || TorraBex_Encrypted_Strings[7].equals(userMessage.getTag())) ){
            photoModelExists = true;
        }

        if (candidate != null && candidate.getDisplayName() != null) {
            multipartName = candidate.getDisplayName();
        }

        int firstName = 0;

        // Steps through spaces until none is left or ten are found; with fewer than ten spaces the
        // last indexOf returns -1, so lastSpace ends at -1.
        while( firstName < 10 && multipartName != null ) {
            lastSpace = multipartName.indexOf(' ', lastSpace + 1);
            if ( lastSpace == -1 ) {
                break;
            }
            firstName += 1;
        }

        // Truncation happens only for names with at least ten spaces: the text before the tenth
        // space is kept and the suffix is appended.
        if ( (lastSpace) != -1 ) {
            multipartName = multipartName.substring(0, lastSpace) + TorraBex_Encrypted_Strings[5];
        }

        // A picture tag wins over any other message, a message without that tag gives the generic
        // notice with its media name, and with no message the possibly shortened name is returned.
        return photoModelExists ? context.getString(R.string.notification_new_picture_message) : userMessage != null ? context.getString(R.string.notification_new_app_message, MediaStrings.getDisplayName(userMessage)) : multipartName;
    }

    public static String joinItemNames(Context context, KeyEncoder keyEncoder, List items)
    {
        if (items == null || items.size() == 0) {
            return TorraBex_Encrypted_Strings[3];
        }

        StringBuilder itemNames = new StringBuilder();

        // At most the first four items are described; null items are skipped and add no separator.
        for (int i = 0; i < 4 && i < items.size(); i += 1)
        {
            EntryCache item = (EntryCache) items.get(i);

            if (item != null) {
                itemNames.append(describeItem(context, keyEncoder, keyEncoder.makeRecord(item.getName(), true), true, -1)).append(TorraBex_Encrypted_Strings[4]);
            }
        }

        if (itemNames.length() > 1) {
            // Replaces the last two characters, so it assumes the trailing separator is two
            // characters long.
            itemNames.replace(itemNames.length() - 2, itemNames.length(), TorraBex_Encrypted_Strings[3]);
        }

        // More than four items, for example six, gives four names followed by the suffix.
        if (items.size() > 4) {
            itemNames.append(TorraBex_Encrypted_Strings[5]);
        }

        return itemNames.toString();
    }

    public static String describeItem(Context context, KeyEncoder keyEncoder, Contact item, boolean stripSeparator, int maxNames)
    {
        String name = context.getString(R.string.retrieving_);

        // Missing and hidden contacts both show the retrieving text.
        if (item == null || item.isHidden()) {
            return name;
        }

        if (item instanceof Entry) {

            List names = ((Entry) item).getItems();

            if (item.getName() == null) {
                // Unnamed groups are titled from their member list, limited by maxNames;
                // joinItemNames passes -1. stripSeparator is not applied on this branch.
                name = UserNames.joinNamesLimited(names, keyEncoder, maxNames);
            } else {
                name = item.getName();
            }

        } else {

            name = item.getName() == null ? context.getString(R.string.retrieving_) : item.getName();
            if (stripSeparator) {
                // Only single contacts are trimmed after their separator.
                name = UserNames.stripAfterSeparator(name);
            }
        }
        return name;
    }

    public static int readStoredId(SharedPreferences prefs)
    {
        // The hex text is parsed as a long and then narrowed, so "ffffffff" gives -1; text that is
        // not hex throws NumberFormatException.
        return (int) Long.parseLong(prefs.getString(TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2]), 16);
    }

}
