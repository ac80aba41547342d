/*
 * Receives the outcome of an asynchronous attempt to join a hashtag group and updates the
 * KikHashtagChatInfoFragment. On success it opens a chat fragment built with the returned Entry;
 * on failure it shows a message dialog whose text depends on the error code. Both paths call
 * showDefaultDialog on the fragment first.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.app.model.Entry;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.UserNames;
import app.error.PayloadException;

final class JoinGroupResultListener extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final KikHashtagChatInfoFragment hashtagFragment;
    /**
     * Only used to fill the title of the message shown for error code 404.
     */
    final String hashtag;

    @Override
    public final void onFailure(Throwable error) {
        this.hashtagFragment.showDefaultDialog();
        // Code 404 is reported as the public group being full; every other code gets a generic
        // retry message under a random exclamation title.
        int codeOf = PayloadException.codeOf(error);
        String title;
        String message;
        switch (codeOf) {
            case 404:
                title = KikApplication.getFormattedString(R.string.you_cant_join_hashtag, this.hashtag);
                message = KikApplication.getStringRes(R.string.public_group_already_full);
                break;
            default:
                title = UserNames.randomCutesyExclamation();
                message = KikApplication.getStringRes(R.string.something_went_wrong_try_again);
                break;
        }
        this.hashtagFragment.showMessageDialog(title, message);
    }

    JoinGroupResultListener(KikHashtagChatInfoFragment kikHashtagChatInfoFragment, String hashtag) {
        this.hashtagFragment = kikHashtagChatInfoFragment;
        this.hashtag = hashtag;
    }

    @Override
    public final void onValue(Object value) {
        // The cast throws ClassCastException if anything other than a Entry arrives.
        Entry filterSetting = (Entry) value;
        this.hashtagFragment.showDefaultDialog();
        // The returned Entry becomes the filter setting of the new chat fragment.
        this.hashtagFragment.showFragment(new KikChatFragment.ChatFragmentBuilder().setFilterSetting(filterSetting));
    }
}
