/*
 * Builds the ContentValues row for one Candidate and wraps a Cursor through ColumnIndexCursor.
 * Column names come from a static string table that the static block rewrites once when the class
 * loads, before any method can read it. toContentValues copies scalar fields from the Candidate
 * into the first twelve column keys. It then looks up optional attached objects by type through
 * ConversationFilter.findByType and writes columns 13 to 18 only for the objects that are present.
 */
package com.fenterex.cache2;

import kik.app.model.chat.ChatMessageItem;

import app.cache.entry.ConflictMarker;

import app.cache.entry.Binding;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.content.ContentValues;
import android.database.Cursor;

import kik.pikik2ghl.chat.activity.IntroActivity;
import app.cache.entry.LabelEntry;
import kik.app.auth.session.SerializedFilter;

final class CacheEntryValues extends ColumnIndexCursor {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";

    /**
     * Slot 0 is never rewritten. Every other entry is a run of five-digit decimal groups, and each
     * group becomes one character of a column key.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Corvane.", "00247000670016000160",
            "0022900077001820017300049002400009400155001790005400241", "002260007700183001340005000240", "00231000730016500189000000023000088001650017300058", "002240006900160",
            "002490007300170001900004300253", "002250006900169001880004400225000770016900169", "002470006900170001340005400241",
            "00231000730018100134000450024000077001600013400045002400007900173001880004700225",
            "00248000730018300170000620024200073001550017100058002250009400189001340006000250000890017000173",
            "002400006600167001710003800229000880017300182000490020200074001650017600051002240009400161", "0024000066001670017100038002290008800173001820004900202000710016100160",
            "00231000730017000189000580023100115001730018300044002250009400177001860004300252000670017000170", "00230000850018300134000500023000075", "0023000088001650017300000002480009500163",
            "00230000880016500173000000022400095001610017100000002550006900160", "00246000670017000173000580025100088001550017600059",
            "002440009200180001340005400241" };

    static {
        // Starting at 1 leaves slot 0 as it is, so only indexes 1 to 18 serve as keys.
        for (int Loop = 1; Loop < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; Loop++) {
            final String TorraBex_Value = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[Loop];
            String TorraBex_Value2 = "";

            // The bound length minus 4 lets a group start only where all five digits remain, and
            // any shorter tail is ignored. A 20-digit entry gives groups at offsets 0, 5, 10 and
            // 15, so it yields four characters.
            for (int Loop2 = 0; Loop2 < TorraBex_Value.length() - 4; Loop2 += 5) {
                // The five digits are read as one decimal number, and that number is used directly
                // as a character code.
                final char TorraBex_Character = (char) Integer.parseInt(TorraBex_Value.substring(Loop2, Loop2
                                + 5));
                int TorraBex_Key;

                // The key depends on the group's position modulo 5, so the same five keys repeat
                // along the string. Group 0 falls to the default branch, group 1 takes 44, and
                // group 5 takes the default again.
                switch ((Loop2 / 5) % 5) {
                default:
                    TorraBex_Key = 149;
                    break;
                case 1:
                    TorraBex_Key = 44;
                    break;
                case 2:
                    TorraBex_Key = 196;
                    break;
                case 3:
                    TorraBex_Key = 217;
                    break;
                case 4:
                    TorraBex_Key = 95;
                    break;
                case 5:
                    TorraBex_Key = 160;
                    break;
                }

                // Each character is XORed with its key and appended, so the output has one
                // character per complete group.
                TorraBex_Value2 += Character.toString((char) (TorraBex_Character ^ TorraBex_Key));
            }

            // The entry is overwritten in place, so every later read of the table sees the
            // rewritten key.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[Loop] = TorraBex_Value2;
        }
    }

    public CacheEntryValues(final Cursor Cursor) {
        super(Cursor);
    }

    /**
     * Columns 1 to 12 are always put, even when their value is null. Columns 13 to 18 are added
     * only when the matching attachment exists, so a row without them has no entry for those keys
     * at all.
     */
    public static ContentValues toContentValues(final Candidate Candidate) {
        // When the Candidate has no LabelEntry, the label stays null and column 1 is put as null.
        final LabelEntry LabelEntry = (LabelEntry) ConversationFilter.findByType(Candidate, LabelEntry.class);
        String TorraBex_Label = null;

        if (LabelEntry != null) {
            TorraBex_Label = LabelEntry.getLabel();
        }

        final String TorraBex_LabelEntryId = Candidate.getBody();
        final boolean TorraBex_Outgoing = Candidate.isOutgoing();
        final int TorraBex_Timestamp = Candidate.getSequence();
        final String TorraBex_Jid = Candidate.getSender();
        int TorraBex_GroupId;

        // The stored value is the length of the display text, not the text itself; no text stores
        // 0.
        if (Candidate.getDisplayName() == null) {
            TorraBex_GroupId = 0;
        } else {
            TorraBex_GroupId = Candidate.getDisplayName().length();
        }

        final long TorraBex_Counter = Candidate.getTimestamp();
        final String TorraBex_Relation = Candidate.getTitle();
        final ContentValues ContentValues = new ContentValues();

        // verifyLaunchSource runs only when both the label and the body are present, and it runs
        // before any column is written.
        if (TorraBex_Label != null && TorraBex_LabelEntryId != null) {
            IntroActivity.verifyLaunchSource(TorraBex_Label, TorraBex_LabelEntryId);
        }

        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Label);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_LabelEntryId);
        // Booleans are written here as 1 or 0 integers. isStarred in column 11 is passed to put
        // unchanged.
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Outgoing ? 1 : 0);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], TorraBex_Timestamp);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], TorraBex_Jid);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], TorraBex_GroupId);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], TorraBex_Counter);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], TorraBex_Relation);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], Candidate.isPinned() ? 1 : 0);
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10], Candidate.getVersion());
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11], Candidate.isStarred());
        ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12], Candidate.getPayload());
        // Each lookup returns null when no attachment of that type is found, and the null checks
        // below rely on that.
        final Binding Binding = (Binding) ConversationFilter.findByType(Candidate, Binding.class);
        final ConflictMarker ConflictMarker = (ConflictMarker) ConversationFilter.findByType(Candidate,
                ConflictMarker.class);
        final ChatMessageItem ChatMessageItem = (ChatMessageItem) ConversationFilter.findByType(Candidate, ChatMessageItem.class);
        final SerializedFilter SessionInfo = (SerializedFilter) ConversationFilter.findByType(Candidate, SerializedFilter.class);

        if (SessionInfo != null) {
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13], SessionInfo.toEncodedString());
        }

        if (Binding != null) {
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14], Binding.getName());
        }

        // Columns 15 and 16 are written together, or neither is written.
        if (ConflictMarker != null) {
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[15], ConflictMarker.getFirst());
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[16], ConflictMarker.getSecond());
        }

        if (ChatMessageItem != null) {
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[17], ChatMessageItem.getKey());
            ContentValues.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[18], ChatMessageItem.getAppId());
        }

        return ContentValues;
    }
}
