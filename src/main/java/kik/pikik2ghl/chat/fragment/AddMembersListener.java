/*
 * Handles the reply to a request made from KikChatInfoFragment, and both outcomes first call the
 * fragment's showDefaultDialog. On success it takes the returned Entry as the fragment's contact,
 * looks up the conversation for that entry's JID string, and records that JID as originalJid. On
 * failure it turns the error's code and payload into a message dialog. The Entry passed at
 * construction is read only on failure, for its label in the 4002 message.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.RequestCallback;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import kik.app.model.Entry;
import app.error.PayloadException;

final class AddMembersListener extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    /**
     * Entry given at construction; its label fills the first slot of the 4002 roster message.
     */
    final Entry result;
    final KikChatInfoFragment chatInfoFragment;

    AddMembersListener(KikChatInfoFragment kikchatinfofragment, Entry entry) {
        chatInfoFragment = kikchatinfofragment;
        result = entry;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        chatInfoFragment.showDefaultDialog();
        // A failure that is not a PayloadException keeps code 100 with no payload, so it ends in
        // showMessageResource(100).
        int i = 100;
        Object obj = null;
        if(throwable instanceof PayloadException) {
            PayloadException payloadexception = (PayloadException)throwable;
            i = payloadexception.getCode();
            obj = payloadexception.getPayload();
        }
        // Codes without their own case go to showMessageResource with the raw code, and so does
        // 4002 unless it has both a label and a payload.
        switch (i) {
            case 104:
                // For 104 the payload, cast to String, is the whole dialog body, under a random
                // exclamation as the title.
                chatInfoFragment.showMessageDialog(UserNames.randomCutesyExclamation(), (String)obj);
                break;
            case 201:
                {
                    String s = (String)obj;
                    // If code 201 carries no payload, the retrieving_ string stands in for the
                    // name in the upgrade message.
                    String s1 = s == null
                            ? KikApplication.getStringRes(R.string.retrieving_) : s;
                    chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error),
                            KikApplication.getFormattedString(R.string.participant_needs_upgrade_message, s1));
                    break;
                }
            case 202:
                chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error),
                        KikApplication.getStringRes(R.string.adding_to_convo_fail_message));
                break;
            case 203:
                chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error),
                        KikApplication.getStringRes(R.string.group_error_not_a_member));
                break;
            case 4002:
                {
                    String s = result.getLabel();
                    // Both values must be present. The payload is cast to a List and joined into
                    // one string through the fragment's keyEncoder, so the label and that joined
                    // string fill the message's two slots.
                    if (s != null && obj != null) {
                        String s1 = UserNames.joinAllNames((List)obj, chatInfoFragment.keyEncoder);
                        chatInfoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error),
                                KikApplication.getFormattedString(R.string.group_error_bad_roster_status, s, s1));
                        break;
                    }
                    chatInfoFragment.showMessageResource(i);
                    break;
                }
            default:
                chatInfoFragment.showMessageResource(i);
                break;
        }
    }

    @Override
    public final void onValue(Object obj) {
        // The value is cast straight to Entry. Identity is the conversation stored under the
        // entry's JID string, and all three fragment fields are set before the dialog reset.
        Entry entry = (Entry)obj;
        chatInfoFragment.contact = entry;
        chatInfoFragment.identity = chatInfoFragment.conversationManager.getConversation(entry.getJidString());
        chatInfoFragment.originalJid = entry.getJidString();
        chatInfoFragment.showDefaultDialog();
    }
}
