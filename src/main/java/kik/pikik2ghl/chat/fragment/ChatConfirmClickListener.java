/*
 * Responds to the chat screen's confirmation dialog by abandoning the pending content item. It
 * closes the media tray, clears the compose text, records a compose event, re-enables sending,
 * drops the item and closes the dialog, and if the first media tray entry is a gallery widget it
 * also cancels that widget's loading. The event label comes from the class's string table, which
 * the static initializer rewrites once when the class loads, so the label is ready before any
 * click.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import android.content.DialogInterface;

import kik.pikik2ghl.widget.GalleryWidget;
final class ChatConfirmClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int action)
    {
        chatFragment.dismissMediaTray();
        chatFragment.clearComposeText();
        // The item is read before discardContentItem so that the tracked description and the
        // discard both refer to the item being dropped.
        ChatMessageItem mi = chatFragment.getPendingContentItem();
        // keepDraft is used only as an event value passed through here; it does not change what
        // this method does.
        chatFragment.trackComposeEvent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] , keepDraft, KikChatFragment.describeContentItem(mi));
        chatFragment.sendButton.setEnabled(true);
        chatFragment.refreshComposeBar();
        chatFragment.discardContentItem(mi);
        dialoginterface.dismiss();
        // getCount is checked first so getItem(0) is never called on an empty adapter, and the
        // instanceof test rules out non-gallery entries before the cast.
        if(chatFragment.mediaTrayAdapter.getCount() > 0 && chatFragment.mediaTrayAdapter.getItem(0) != null && (chatFragment.mediaTrayAdapter.getItem(0) instanceof GalleryWidget))
            ((GalleryWidget)chatFragment.mediaTrayAdapter.getItem(0)).cancelLoading();
    }

    ChatConfirmClickListener(KikChatFragment kikchatfragment, boolean flag)
    {
        chatFragment = kikchatfragment;
        keepDraft = flag;
    }
    final KikChatFragment chatFragment;
    final boolean keepDraft;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
        "Only skids can't get plaintext. Credits to Tallowmere.",
        "00088001470025500063002190011300138002380004800204000570016800253000590020200110001490022600042002040012400137"
    };

    // Decodes the encoded strings in place: 5-digit char codes XORed with a position-dependent key
    static {
        // The loop starts at 1, so entry 0 keeps its literal text and only the later entries are
        // rewritten.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String TempDecodeString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String DecodedString = "";
            // Each character takes 5 digits, and the bound of length minus 4 stops before a
            // shorter tail, so a 12-digit string gives 2 characters.
            for (int j = 0; j < TempDecodeString.length() - 4; j += 5) {
                char ch = (char) Integer.parseInt(TempDecodeString.substring(j, j + 5));
                // The key depends on the character's position: j=10 is character 2 and takes the
                // case 2 key, while j=25 is character 5 and wraps to the default key.
                switch ((j / 5) % 5) {
                    case 1:
                        ch ^= (char) (0xE0 | 0x7);
                        break;
                    case 2:
                        ch ^= (char) (0x8B);
                        break;
                    case 3:
                        ch ^= (char) (0x5E);
                        break;
                    case 4:
                        ch ^= (char) (0xB8);
                        break;
                    case 5:
                        ch ^= (char) (0xDF);
                        break;
                    default:
                        ch ^= (char) (0x19);
                        break;
                }
                DecodedString += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = DecodedString;
        }
    }
}
