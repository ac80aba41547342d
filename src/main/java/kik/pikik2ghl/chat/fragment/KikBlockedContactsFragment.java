/*
 * Shows the contacts the user has blocked, with avatars from messagesUri, and marks its data
 * loaded as soon as arguments are read. Choosing a query result opens the chat-info screen for
 * that JID, while onContactChosen does nothing. The logContactsImpression hook is reused to
 * restore the search state and launch KikAddToBlockFragment through ChatActivityHelper. Recents
 * are turned off for this screen.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.model.Contact;
import kik.pikik2ghl.KikDataProvider;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.FragmentArgsBase;

public class KikBlockedContactsFragment extends KikDefaultContactsListFragment {

    /**
     * Carries no arguments, only constant strings.
     */
    public final static class BlockedArgsBuilder extends FragmentArgsBase {
        private static final String TorraBex_Credits = "TorraBex courtesy of Oakfield";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Oakfield";
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Oakfield";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Oakfield";

    @Override
    protected final void readArguments(Bundle bundle) {
        setAvatarUri(KikDataProvider.messagesUri);
        // Called right after setting the avatar source, with the bundle unread.
        setDataLoaded();
    }

    @Override
    protected final int getTitleResId() {
        return R.string.title_block_list;
    }

    @Override
    protected final String getHintText() {
        return getString(R.string.format_no_contacts_found_click_to_add_contacts);
    }

    @Override
    protected final boolean canAddContacts() {
        // Paired with the plus icon from getSearchIcon, which marks the entry for adding someone
        // to the list.
        return true;
    }

    @Override
    protected final boolean isAddingMembers() {
        return false;
    }

    @Override
    protected final boolean isGroupMode() {
        return false;
    }

    @Override
    protected final boolean isLoadingMore() {
        return false;
    }

    @Override
    protected final boolean isRefreshing() {
        return false;
    }

    @Override
    protected final void onContactChosen(Contact contact) {

    }

    @Override
    protected final void onQueryResults(String jid, String name) {
        // Routes through openStartGroup, which is overridden here to open contact details instead.
        openStartGroup(jid);
    }

    @Override
    protected final String getSearchHint() {
        return getString(R.string.you_haven_t_blocked_anyone);
    }

    @Override
    protected final Drawable getSearchIcon() {
        return getResources().getDrawable(R.drawable.plus_grey);
    }

    @Override
    protected final String getContextTitle() {
        return null;
    }

    @Override
    protected final void startChatWith(Contact contact) {
    }

    @Override
    protected final boolean isContactsVisible() {
        return true;
    }

    @Override
    protected final void logContactsImpression() {
        restoreQueryAndFocus();
        ChatActivityHelper.createBuilder(new KikAddToBlockFragment.ArgsBuilder(), getActivity()).start();
    }

    @Override
    protected final void openStartGroup(String jid) {
        // Shows KikChatInfoFragment for the given JID and tags the request with code 1.
        showFragment(new KikChatInfoFragment.Builder().withJid(jid).withRequestCode(1));
    }

    // Overriding so that Recents will not be enabled on Block listing screen
    @Override
    protected final boolean isRecentsEnabled() {
        return false;
    }
}
