package kik.pikik2ghl.chat.fragment;

import android.view.View;

import com.fenterex.cards.util.CardUtils;
import com.fenterex.cards.web.WebUrlFormatter;
import com.fenterex.input.fragment.FragmentBase;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;

/**
 * Click handler for the browser entry in the conversations list: records the click, then opens the
 * browser tab.
 */
final class ConversationsBrowserClickListener implements View.OnClickListener {
    private static final String[] ENCODED_STRINGS = {
        "Only skids can't get plaintext. Credits to Harlowe.",
        "000080025200193000550014600047002520014200019001300005600235002030004600193000050025400203000460013200046",
        "000240023500207000510014200036",
        "0000800252001930005500146000470025200142000020014800062002500019300046",
        "000310022000226",
        "000340025000218000480014600112001610012900040001420003900235001280004300136000330016000205000470014000101",
        "000140022500195000330013600036",
        "0001400235002220005200137",
        "000080025200193000550014600047002520014200002001480006200250001930004600193000300023900222000480013200046" };

    static {
        // Decodes every entry after the first in place: 5-digit groups XORed with a rotating key
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String str1 = ENCODED_STRINGS[i];
            String str2 = "";
            // Trailing digits that don't fill a whole group of 5 are ignored.
            for (int j = 0; j < str1.length() - 4;) {
                int i1 = Integer.parseInt(str1.substring(j, j + 5));
                char c = (char) i1;

                int key = 0;
                // The key depends on where the group sits in the entry, so the same group of
                // digits decodes differently at different positions.
                int switchHelper = (j / 5) % 5;
                switch (switchHelper) {
                    case 0:
                        key = 74;
                        break;
                    case 1:
                        key = 142;
                        break;
                    case 2:
                        key = 174;
                        break;
                    case 3:
                        key = 64;
                        break;
                    case 4:
                        key = 225;
                        break;
                    case 5:
                        key = 222;
                        break;
                }

                int result = c ^ key;
                j += 5;
                str2 = str2 + Character.toString((char) result);
            }
            String res = str2;
            ENCODED_STRINGS[i] = res;
        }
    }

    final KikConversationsFragment conversationsFragment;
    
    ConversationsBrowserClickListener(final KikConversationsFragment conversationsFragment) {
        this.conversationsFragment = conversationsFragment;
    }
    
    @Override
    public final void onClick(final View view) {
        // Both events are committed before the tab opens. Entry 5 is the address the browser tab
        // loads, and it is also sent, raw and formatted, as event properties.
        this.conversationsFragment.metricsStore.event(ENCODED_STRINGS[1]).put(ENCODED_STRINGS[2], ENCODED_STRINGS[3]).put(ENCODED_STRINGS[4], ENCODED_STRINGS[5]).put(ENCODED_STRINGS[6], WebUrlFormatter.format(ENCODED_STRINGS[5])).put(ENCODED_STRINGS[7], ChatActivityHelper.getVisibleCount()).send();
        this.conversationsFragment.metricsStore.event(ENCODED_STRINGS[8]).send();
        // The tab title is entry 5 passed through encodeLabel, so the tab always shows the same
        // address it opens.
        final FragmentBase.TabHolder tabHolder = new KikCardBrowserFragment.BrowserCallbacks().setUrl(ENCODED_STRINGS[5]).setTitle(CardUtils.encodeLabel(ENCODED_STRINGS[5])).setTab(FragmentBase.TabHolder.TabType.THIRD);
        ChatActivityHelper.createBuilder(tabHolder, this.conversationsFragment.getActivity()).start();
    }
}
