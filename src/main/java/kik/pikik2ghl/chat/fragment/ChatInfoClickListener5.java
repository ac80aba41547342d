/*
 * Builds and shows an options dialog for the chat-info contact when a view is clicked. The static
 * block first rewrites the coded entries of ENCRYPTED_STRINGS in place. onClick reads those
 * entries as action keys and a dialog argument. It picks options from the contact's flags, maps
 * each row position to its key, and passes the labels, map and view to ChatOptionsListener.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import kik.app.model.Entry;

final class ChatInfoClickListener5 implements View.OnClickListener
{
    private static final String[] ENCRYPTED_STRINGS;
    final KikChatInfoFragment chatInfoFragment;

    // Each entry after the first is a run of five-digit codes, XORed with a key chosen by position.
    static
    {
        int index = 1;
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlow.",
                "000120017300169001420011000010", "0002800164001820013000119",
                "000130018800182001450009500022001690017300149001170001600175", "00029001670016900152000720003100175",
                "0000800161001880015000081000270016500187001320011000013", "000260016100184001410011500025"};
        // Entry 0 is kept as written, since decoding starts at index 1 and replaces each later
        // entry with its result.
        for (; index < ENCRYPTED_STRINGS.length; index++)
        {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // pos advances by five each turn (next = pos + 3, then pos = next + 2). The bound
            // length - 4 keeps substring(pos, pos + 5) in range, so trailing digits short of a
            // full group are dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char ch = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The key depends on the group number modulo 5. The group at pos 10 is group 2,
                // and 10 / 5 % 5 = 2 selects 217, while groups 0, 5, 10 and so on use the default
                // 126.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 200;
                        break;
                    case 2:
                        key = 217;
                        break;
                    case 3:
                        key = 225;
                        break;
                    case 4:
                        key = 28;
                        break;
                    case 5:
                        key = 228;
                        break;
                    default:
                        key = 126;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ ch));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    ChatInfoClickListener5(KikChatInfoFragment fragment)
    {
        chatInfoFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        final KikDialogFragment.Builder builder = new KikDialogFragment.Builder(chatInfoFragment.memberListView.getResources());

        // A system account is titled through UserNames.titleFor together with the fragment's
        // title, and any other contact by its own name.
        if (chatInfoFragment.contact.isSystemAccount())
        {
            builder.setTitle(UserNames.titleFor((Entry) chatInfoFragment.contact, chatInfoFragment.title));
        }
        else
        {
            builder.setTitle(chatInfoFragment.contact.getName());
        }

        List<String> options = new ArrayList<String>();
        // num_options always equals options.size(), so each key put into actions is the row index
        // its label will have in the dialog.
        int num_options = 0;
        HashMap<Integer, String> actions = new HashMap<Integer, String>();

        //option 1: report
        if (!chatInfoFragment.contact.isSystemAccount() && !chatInfoFragment.isOwnConversation())
        {
            options.add(String.format(KikApplication.getStringRes(R.string.report_name), UserNames.getDisplayName(chatInfoFragment.contact)));
            actions.put(num_options, ENCRYPTED_STRINGS[1]);
            ++num_options;
        }

        // option 2: block
        if (!chatInfoFragment.contact.isSystemAccount() && !chatInfoFragment.isOwnConversation())
        {
            options.add(String.format(KikApplication.getStringRes(R.string.title_block_x), UserNames.getDisplayName(chatInfoFragment.contact)));
            actions.put(num_options, ENCRYPTED_STRINGS[2]);
            ++num_options;
        }

        //option 3: stop chatting
        if (!chatInfoFragment.contact.isSystemAccount() && chatInfoFragment.contact.isSelected() && !chatInfoFragment.contact.isPrivate())
        {
            options.add(KikApplication.getStringRes(R.string.find_people_stop_chatting));
            actions.put(num_options, ENCRYPTED_STRINGS[3]);
            ++num_options;
        }

        //option 4: copy group tag
        if (chatInfoFragment.contact.isSystemAccount() && ((Entry) chatInfoFragment.contact).hasNoName())
        {
            options.add(KikApplication.getStringRes(R.string.copy_group_tag));
            actions.put(num_options, ENCRYPTED_STRINGS[4]);
            ++num_options;
        }

        //option 5: view members
        if (chatInfoFragment.contact.isSystemAccount())
        {
            options.add(KikApplication.getStringRes(R.string.view_members));
            actions.put(num_options, ENCRYPTED_STRINGS[5]);
            ++num_options;
        }

        // Rows appear in insertion order, and the actions map lets each row index be matched back
        // to its key.
        builder.setItems(options.toArray(new CharSequence[options.size()]), new ChatOptionsListener(this, actions, view));

        chatInfoFragment.showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, ENCRYPTED_STRINGS[6]);
    }
}
