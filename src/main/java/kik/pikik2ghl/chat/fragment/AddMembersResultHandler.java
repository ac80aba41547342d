/*
 * Reports the outcome of adding members to a group on the member list fragment. Both success and
 * failure first call showDefaultDialog. A failure then takes its code and payload from a
 * PayloadException when there is one, and turns them into either a titled message dialog or a
 * message chosen by code.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.AbstractCallback;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import app.error.PayloadException;

final class AddMembersResultHandler extends AbstractCallback {

    /**
     * Creates a new instance of this callback.
     *
     * @param fragment the member list fragment.
     */
    AddMembersResultHandler(KikGroupMembersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Runs before the code is examined, so it happens for every failure, including those that
        // fall through to showMessageResource.
        fragment.showDefaultDialog();

        // A throwable that is not a PayloadException keeps code 100 and a null payload, so it ends
        // in showMessageResource(100).
        int errorCode = 100;
        Object payload = null;

        if (throwable instanceof PayloadException) {
            PayloadException payloadException = (PayloadException) throwable;
            errorCode = payloadException.getCode();
            payload = payloadException.getPayload();
        }

        switch(errorCode) {
            case 201:
                // User with the username needs to upgrade.
                String username = (String) payload;
                if (username == null) {
                    username = KikApplication.getStringRes(R.string.retrieving_);
                }

                String title = KikApplication.getStringRes(R.string.title_error);
                String message = KikApplication.getFormattedString(R.string.participant_needs_upgrade_message, username);
                fragment.showMessageDialog(title, message);
                break;
            case 202:
                fragment.showMessageDialog(
                        KikApplication.getStringRes(R.string.title_error),
                        KikApplication.getStringRes(R.string.adding_to_convo_fail_message));
                break;
            case 203:
                String error = KikApplication.getStringRes(R.string.group_error_not_a_member);
                fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), error);
                break;
            case 4002:
                //bad group roster change
                String status = (fragment.groupData != null) ? fragment.groupData.getName() : null;
                if (status != null && payload != null) {
                    // This cast is unchecked, so a payload that is not a List fails here, but
                    // elements that are not Strings get past it.
                    List<String> userNames = (List<String>) payload;
                    String name = UserNames.joinAllNames(userNames, fragment.contactStore);
                    String message2 = KikApplication.getFormattedString(R.string.group_error_bad_roster_status, status, name);
                    fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_error), message2);
                } else {
                    fragment.showMessageResource(errorCode);
                }
                break;
            case 104:
                // The title comes from randomCutesyExclamation and the message is the payload
                // itself, which may be null.
                String title2 = UserNames.randomCutesyExclamation();
                String message3 = (String) payload;
                fragment.showMessageDialog(title2, message3);
                break;

            // Codes without a case of their own, including the default 100, are shown by their
            // code alone.
            default:
                fragment.showMessageResource(errorCode);
        }
    }

    @Override
    public final void onValue(Object value) {
        // Success makes only the call that failure makes first, and shows no message.
        fragment.showDefaultDialog();
    }

    /** The member list fragment. */
    final KikGroupMembersListFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
