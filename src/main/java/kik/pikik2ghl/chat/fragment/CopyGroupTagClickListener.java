/*
 * Opens a dialog titled with the group's title when a view is clicked, offering one copy-group-tag
 * action that a ShareDialogClickListener handles, given this listener and the clicked view. The
 * dialog tag comes from a string table that is converted in place when the class loads. It uses
 * the same five-digit-group scheme as the audio listener, but with its own keys.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import android.view.View;

import java.util.ArrayList;

import kik.pikik2ghl.R;

final class CopyGroupTagClickListener implements View.OnClickListener {
    private static final String[] ENCODED_STRINGS;
    final KikHashtagChatInfoFragment fragment;

    // Decodes the obfuscated string table when the class is loaded.
    static {
        int index = 1;
        ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Alex Sample.",
                "002430018100168000080010100240"};
        for (; index < ENCODED_STRINGS.length; index++) {
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            int end;
            // pos advances by exactly five per pass, producing one output character per decimal
            // group; a tail under five digits is never read.
            for (int pos = 0; pos < encoded.length() - 4; pos = end + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int next = pos + 1;
                int key;
                // The key cycles by group ordinal modulo 5, so pos 0 uses the default 151, pos 5
                // uses 220 and pos 20 uses 10.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 220;
                        break;
                    case 2:
                        key = 201;
                        break;
                    case 3:
                        key = 100;
                        break;
                    case 4:
                        key = 10;
                        break;
                    case 5:
                        key = 16;
                        break;
                    default:
                        key = 151;
                        break;
                }
                end = next + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            ENCODED_STRINGS[index] = decoded;
        }
    }

    CopyGroupTagClickListener(KikHashtagChatInfoFragment this$0) {
        this.fragment = this$0;
    }
    @Override
    public final void onClick(View v) {
        // The builder takes its resources from memberListView, so that view has to be set before
        // any click.
        KikDialogFragment.Builder builder = new KikDialogFragment.Builder(this.fragment.memberListView.getResources());
        builder.setTitle(this.fragment.group.getTitle());
        ArrayList<CharSequence> actions = new ArrayList<>();
        actions.add(KikApplication.getStringRes(R.string.copy_group_tag));
        builder.setItems((CharSequence[]) actions.toArray(new CharSequence[actions.size()]), new ShareDialogClickListener(this, v));
        // The dialog is shown in the default scope, with converted entry 1 as its tag.
        this.fragment.showDialog(builder.fragment, KikScopedDialogFragment.DialogScope.DEFAULT_SCOPE, ENCODED_STRINGS[1]);
    }
}
