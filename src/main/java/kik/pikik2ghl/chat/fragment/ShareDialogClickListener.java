/*
 * When a dialog button is clicked, this listener copies the chat fragment's group URL to the
 * clipboard and reports an analytics event about it. It reaches the fragment through the
 * CopyGroupTagClickListener it is built with. It uses the given view only to get a Context for the
 * clipboard. It ignores which button was pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.fenterex.imageutil.ClipboardHelper;

final class ShareDialogClickListener implements DialogInterface.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
    private static final String[] STRING_TABLE = {"Only skids can't get plaintext. Credits to Tessaly.", "00228000510009700082001330019500124000860007300143002100004400049001110012900192", "00243000610011800027001720019400050001180007900136", "002470006100099000790013700196000530009700090001420021100047000490012000143002100005000101", "002380004700049001180013300202000620011600073"};
    /**
     * Supplies the Context for the clipboard; any attached view of the same window would do.
     */
    final View anchorView;

    final CopyGroupTagClickListener copyListener;

    static {
        // Decodes the table in place (entry 0 is left as is): every five digits are a char code XOR-ed with a key picked by position.
        for (int i = 1; i < STRING_TABLE.length; i++) {
            String encoded = STRING_TABLE[i];
            StringBuilder decoded = new StringBuilder();
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Keys rotate over five group positions; for example, group 3 uses 59 and group 5
                // wraps back to the default key 167.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 92;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 59;
                        break;
                    case 4:
                        key = 224;
                        break;
                    case 5:
                        key = 148;
                        break;
                    default:
                        key = 167;
                        break;
                }
                decoded.append((char) (key ^ code));
            }
            STRING_TABLE[i] = decoded.toString();
        }
    }

    ShareDialogClickListener(CopyGroupTagClickListener copyGroupTagClickListener, View view) {
        this.copyListener = copyGroupTagClickListener;
        this.anchorView = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = this.copyListener.fragment.group.getUrl();
        // The URL is passed both as the clip label and as the copied text.
        ClipboardHelper.copyToClipboard(this.anchorView.getContext(), tag, tag);
        // The event has three values: the URL length minus one (a 9-char URL reports 8), the
        // number of items in the group, and a constant false. The URL must be non-null, because
        // length() is called on it.
        this.copyListener.fragment.chatInfoStore.event(STRING_TABLE[1]).put(STRING_TABLE[2], tag.length() - 1).put(STRING_TABLE[3], this.copyListener.fragment.group.getItems().size()).put(STRING_TABLE[4], false).send();
    }
}
