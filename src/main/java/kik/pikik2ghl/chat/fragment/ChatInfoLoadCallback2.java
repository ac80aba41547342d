/*
 * Receives the result of a chat-info request while a progress dialog is showing, and closes that
 * dialog on both outcomes. On failure, a PayloadException shows the fragment's stored error title
 * and message, and any other failure closes the dialog silently. On success, the fragment's
 * keyEncoder turns the TokenHandler's value into a record; if that record is an Entry, its entry
 * count is sent as an event through chatInfoStore. A DelayedRefreshRunnable is then posted so the
 * member list reloads. The static block rewrites the encoded event strings before any instance
 * reads them.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import com.fenterex.async.RequestCallback;

import kik.app.model.Entry;
import app.error.PayloadException;
import app.config.xml2.TokenHandler;

final class ChatInfoLoadCallback2 extends RequestCallback { 
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    /**
     * Entry 0 is never decoded or read; after the static block, entries 1 and 2 serve as the event
     * name and the key for the count.
     */
    private static final String[] TorraBex_Encrypted_Strings = new String[] {
        "Only skids can't get plaintext. Credits to Tallowick.", // Dummy string
        "0014500008000590012300219002400006000036001250021600191000240005100118",
        "0014500008000590012300219002400004700057001030021900164"
    };
    final ProgressDialogFragment progressDialog;
    final KikChatInfoFragment chatInfoFragment;

    @Override
    public final void onFailure(Throwable throwable) {
        // dismissAllowingStateLoss closes the dialog even after the fragment's state has been
        // saved, where a plain dismiss would throw.
        progressDialog.dismissAllowingStateLoss();
        if (throwable instanceof PayloadException) {
            KikChatInfoFragment tmp = chatInfoFragment;
            tmp.showMessageDialog(tmp.errorTitle, tmp.errorMessage);
        }
    }

    @Override
    public final void onValue(Object obj) {
        TokenHandler tokenhandler;
        Contact cachekey;
        tokenhandler = (TokenHandler)obj;
        progressDialog.dismissAllowingStateLoss();
        // makeRecord may return null or a Contact that is not an Entry; then no event is sent, but
        // the reload is still posted.
        cachekey = chatInfoFragment.keyEncoder.makeRecord(tokenhandler.getValue(), false);
        if(cachekey != null && cachekey instanceof Entry)
            chatInfoFragment.chatInfoStore.event(TorraBex_Encrypted_Strings[1])
            .put(TorraBex_Encrypted_Strings[2], ((Entry)cachekey).getEntryCount()).send();
        // Posting to contentView runs loadMembers later on the view's queue, after this
        // callback has returned.
        chatInfoFragment.contentView.post(new DelayedRefreshRunnable(this));
    }

    ChatInfoLoadCallback2(KikChatInfoFragment kikchatinfofragment, ProgressDialogFragment progressdialogfragment) {
        chatInfoFragment = kikchatinfofragment;
        progressDialog = progressdialogfragment;
    }

    // Decodes the encoded entries in place; entry 0 is left as it is.
    static {
    String TorraBex_Decrypted_String_2 = "";
    String TorraBex_Encrypted_String_2;
    int TorraBex_Encryption_Start_2;
    char TorraBex_Decrypted_Character_2;
    int TorraBex_Decryption_Key_2;
    int TorraBex_Encrypted_Value_2;
    // Each entry is read as five-digit groups. Each group is parsed to a number, taken as a char,
    // and XORed with a key chosen by the group's position modulo five.
    for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++)
    {
        TorraBex_Encrypted_String_2 = TorraBex_Encrypted_Strings[i];
        TorraBex_Decrypted_String_2 = "";
        TorraBex_Encryption_Start_2 = 0;
        // The bound of length minus 4 stops before any trailing group shorter than five digits.
        // For example, a 70-digit entry gives starts 0 through 65 and so 14 characters.
        while(TorraBex_Encryption_Start_2 < TorraBex_Encrypted_String_2.length() - 4)
        {
            TorraBex_Encrypted_Value_2 = Integer.parseInt(TorraBex_Encrypted_String_2.substring(TorraBex_Encryption_Start_2, TorraBex_Encryption_Start_2 + 5));
            TorraBex_Decrypted_Character_2 = (char)TorraBex_Encrypted_Value_2;
            switch(TorraBex_Encryption_Start_2 / 5 % 5) 
            {
            case 0:
            default:
                TorraBex_Decryption_Key_2 = 208;
                break;

            case 1:
                TorraBex_Decryption_Key_2 = 108;
                break;

            case 2:
                TorraBex_Decryption_Key_2 = 86;
                break;

            case 3:
                TorraBex_Decryption_Key_2 = 18;
                break;

            case 4:
                TorraBex_Decryption_Key_2 = 181;
                break;

            case 5:
                TorraBex_Decryption_Key_2 = 102;
                break;
            }
            TorraBex_Decrypted_String_2 = TorraBex_Decrypted_String_2 + Character.toString((char)(TorraBex_Decryption_Key_2 ^ TorraBex_Decrypted_Character_2));
            TorraBex_Encryption_Start_2 += 5;
        }
        // The array reference is final but its elements are replaced in place, so decoding is
        // finished by class initialization, before onValue first reads them.
        TorraBex_Encrypted_Strings[i] = TorraBex_Decrypted_String_2;
    }

    }
}
