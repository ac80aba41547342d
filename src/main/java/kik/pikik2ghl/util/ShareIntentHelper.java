/*
 * Classifies chat message items into content types and builds intents that hand a file to other
 * apps. Both jobs read one string table that the static initializer decodes in place before
 * anything else runs, and the same initializer then fills a fixed set of known app ids from that
 * table. resolveContentType checks the item's stored type first, then set membership, then two
 * adapters, then two specific app ids, so the order of those checks decides the result.
 */
package kik.pikik2ghl.util;

import kik.app.model.chat.ChatMessageItem;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenterex.view.adapters.PhotoContentAdapter;
import com.fenterex.view.adapters.ContentBannerAdapter;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class ShareIntentHelper {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarrelwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarrelwick";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarrelwick.","001140007900245000600021400120000750018200119001970010100014002510011500208001160008200249","00114000790024500060002140012000075001820011900197001010001400255001150020900125000690023400107","001140007900245000600021400120000750018200119001970010100014002380012300217001160007900181001130022000124000690023400115","00114000790024500060002140012000075001820011900197001010001400238001230021700116000790018100117002200012500076002530009600196","0011200078002520009600210001200006800182001230021100101000690024600102001470011200067002360012300210001270001400200000910025400090","00120000770024900117002160006200010","001260008500236000980020000101","00112000780025200096002100012000068001820012700216001170007300249000600022000114000840024100125002110006300105002130008300250000840012700219000830023700069001170020200087"};

    /**
     * Holds table entries 1 to 4 after decoding; it is filled once in the static block and only
     * read by isKnownType.
     */
    private static final Set KNOWN_TYPES;

    static{
        {
            // decode the string table: each 5-digit group is a char XORed with a rotating key
            for(int q = 1; q < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; q++){
                // Entry 0 is skipped and keeps its text; each later entry is overwritten with its
                // decoded form, which is why every index lookup elsewhere sees decoded text.
                String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[q];
                String x= "";
                // Each step consumes five digits, and the length minus 4 bound drops any trailing
                // group shorter than five.
                for(int i = 0; i < s.length() - 4; i+=5){
                    char c = (char)Integer.parseInt(s.substring(i, i+5));
                    int key;

                    // The key depends on the group's position mod 5, so keys cycle: group 0 uses
                    // 17, group 1 uses 32, group 5 uses 17 again.
                    switch ((i / 5) % 5) {
                        case 0:
                        default:
                            key = 17;
                            break;
                        case 1:
                            key = 32;
                            break;
                        case 2:
                            key = 152;
                            break;
                        case 3:
                            key = 18;
                            break;
                        case 4:
                            key = 189;
                            break;
                        case 5:
                            key = 44;
                            break;
                    }

                    x+=Character.toString((char)(c^key));
                }
                TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[q] = x;
            }
        }
        // This runs after the decoding loop because it reads decoded entries; a HashSet makes
        // contains compare by equals.
        HashSet types = new HashSet();

        for(int index = 0; index < 4; ++index) {
            String type = new String[]{TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]}[index];
            types.add(type);
        }

        KNOWN_TYPES = types;
    }

    /**
     * A null item gives UNSPECIFIED; otherwise a stored UNSPECIFIED becomes SUPPORTED or
     * UNSUPPORTED according to whether the app id is in KNOWN_TYPES.
     */
    public static ChatMessageItem.ContentType resolveContentType(final ChatMessageItem chatMessageItem) {
        ChatMessageItem.ContentType contentType;
        if (chatMessageItem == null) {
            contentType = ChatMessageItem.ContentType.UNSPECIFIED;
        }
        else {
            contentType = chatMessageItem.getContentType();
            if (contentType == ChatMessageItem.ContentType.UNSPECIFIED) {
                if (isKnownType(chatMessageItem.getAppId())) {
                    contentType = ChatMessageItem.ContentType.SUPPORTED;
                }
                else {
                    contentType = ChatMessageItem.ContentType.UNSUPPORTED;
                }
            }
            // This also applies when getContentType itself returned UNSUPPORTED; the photo adapter
            // is asked first, so an item both adapters accept becomes SUPPORTED, not BANNER.
            if (contentType == ChatMessageItem.ContentType.UNSUPPORTED) {
                if (PhotoContentAdapter.canHandle(chatMessageItem)) {
                    contentType = ChatMessageItem.ContentType.SUPPORTED;
                }
                else if (ContentBannerAdapter.canHandle(chatMessageItem)) {
                    contentType = ChatMessageItem.ContentType.BANNER;
                }
            }
            // Calling equals on the table entry means a null app id just fails the test; since
            // entries 1 and 2 are in KNOWN_TYPES, such an item with an unspecified type goes
            // UNSPECIFIED, then SUPPORTED, then SPECIAL.
            if (contentType == ChatMessageItem.ContentType.SUPPORTED && (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(chatMessageItem.getAppId()) || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(chatMessageItem.getAppId()))) {
                contentType = ChatMessageItem.ContentType.SPECIAL;
            }
        }
        return contentType;
    }

    /**
     * Uses table entry 5 as the action, the internal images URI as data, entry 6 as the MIME type,
     * and entry 7 as the extra key for the file URI.
     */
    public static Intent createImageIntent(final File file) {
        final Intent intent = new Intent(ShareIntentHelper.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType(ShareIntentHelper.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        intent.putExtra(ShareIntentHelper.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], Uri.fromFile(file));
        return intent;
    }

    public static Intent createFileIntent(final File file) {
        // Uses the same extra key as createImageIntent, but with entry 8 as the action, null data
        // and no MIME type.
        final Intent intent = new Intent(ShareIntentHelper.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], (Uri)null);
        intent.putExtra(ShareIntentHelper.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], Uri.fromFile(file));
        return intent;
    }

    /**
     * A null argument returns false, because the set only holds decoded table entries.
     */
    public static boolean isKnownType(final String type) {
        return ShareIntentHelper.KNOWN_TYPES.contains(type);
    }
}
